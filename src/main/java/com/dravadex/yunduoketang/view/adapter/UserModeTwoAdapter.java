/*
 * Binds user menu rows from UserHold items: an icon resource, a title, and flags for a top spacer
 * and a divider. Icon size comes from the theme mode given at construction, and the divider's left
 * indent is derived from that same width. Only the row whose name is R.string.my_wx also shows a
 * status line with the nickname; every other row hides those views.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.bean.UserHold;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

public class UserModeTwoAdapter extends BaseQuickAdapter<UserHold, BaseViewHolder> {
    int set_item_icon_width_mode2;
    int set_item_icon_width_mode3;
    int set_item_icon_right_margin;
    int set_space;

    ThemeModeEnum themeModeEnum;
    public UserModeTwoAdapter(Context context,ThemeModeEnum themeModeEnum) {
        super(R.layout.item_user_mode2);
        this.themeModeEnum = themeModeEnum;

        // Dimensions are read once here; getDimension returns pixels as a float, and the cast
        // drops any fraction.
        set_item_icon_width_mode2 = (int)context.getResources().getDimension(R.dimen.set_item_icon_width_mode2);
        set_item_icon_width_mode3 = (int)context.getResources().getDimension(R.dimen.set_item_icon_width_mode3);
        set_item_icon_right_margin = (int)context.getResources().getDimension(R.dimen.set_item_icon_right_margin);
        set_space = (int)context.getResources().getDimension(R.dimen.set_space);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHold item) {
        ImageView ivIcon = helper.getView(R.id.img_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);

        View viewTopSpace = helper.getView(R.id.view_top_space);
        View viewDiver = helper.getView(R.id.view_driver);

        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams)ivIcon.getLayoutParams();
        // Mode two width is the default; only MODE_THREE swaps in the mode three width, and the
        // square icon uses it for both sides.
        int temWidth = set_item_icon_width_mode2;

        switch (themeModeEnum){
            case MODE_THREE:
                temWidth = set_item_icon_width_mode3;
                break;
            default:

                break;
        }
        constraintParams.width = temWidth;
        constraintParams.height = temWidth;

        // The divider is indented by spacing plus the icon's right margin plus the icon width,
        // e.g. 16 + 12 + 24 = 52 px, so it starts past the icon.
        int margin = set_space+set_item_icon_right_margin+temWidth;

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)viewDiver.getLayoutParams();
        linearLayoutParams.setMargins(margin,0,0,0);

        ivIcon.setImageResource(item.getId());
        // A non-empty hole name overrides the title; otherwise getName() is used as a string
        // resource id.
        if (CheckUtil.isNotEmpty(item.getHoleName())){
            tvTitle.setText(item.getHoleName());
        }else {
            tvTitle.setText(item.getName());
        }


        viewTopSpace.setVisibility(item.isShowTopSpace()?View.VISIBLE:View.GONE);
        viewDiver.setVisibility(item.isShowDivider()?View.VISIBLE:View.GONE);


        TextView tv_wx_status = helper.getView(R.id.tv_wx_status);
        TextView tv_subtitle = helper.getView(R.id.tv_subtitle);
        // Both extra views are hidden on every bind because row views are recycled, and an earlier
        // my_wx row may have left them visible.
        tv_wx_status.setVisibility(View.GONE);
        tv_subtitle.setVisibility(View.GONE);
        if (item.getName() == R.string.my_wx){
            tv_wx_status.setVisibility(View.VISIBLE);
            tv_subtitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mContext.getString(item.getName()));
            String wxNickName = item.getWxNickName();
            // An empty nickname shows the unbound text; a nickname equal to the literal string
            // below is shown as blank instead.
            tv_wx_status.setText(CheckUtil.isEmpty(wxNickName)? YunApplation.context.getString(R.string.wx_unbind):wxNickName);
            if (!TextUtils.isEmpty(wxNickName)&&wxNickName.equals("获取昵称为空")){
                tv_wx_status.setText("");
            }
        }
    }
}
