/*
 * Binds one card per membership level: icon, name, discount text, a consumption line and a list of
 * plans inflated at bind time. What a card shows depends on the level's open way, the config's
 * becomeMember setting, and whether the user is a member and at which level. Each plan row gets a
 * buy button whose label and member-type code follow that state; a tap sends a logged-out user to
 * login and otherwise opens the payment screen with the plan id.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.activity.PayNewActivity;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.VipAreabBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.TextViewUtils;

import java.util.List;

public class VipAreaAdpater extends BaseQuickAdapter<VipAreabBean.CompanyMemberLevelAndLevelDetial, BaseViewHolder> {
    /**
     * 1 means member; setIsVip changes it, and convert re-derives userIsVip from it, so a new
     * value shows only once rows are rebound.
     */
    public int isVip;
    VipAreabBean.CompanyMemberConfig config;
    /**
     * Compared with each item's id to choose between renew and upgrade.
     */
    int userMemberId;

    boolean userIsVip = false;
    Context context;

    public VipAreaAdpater(Context context , int isvip, int userMemberId, VipAreabBean.CompanyMemberConfig companyMemberConfig, List<VipAreabBean.CompanyMemberLevelAndLevelDetial> data) {
        super(R.layout.item_vip_area, data);
        this.config = companyMemberConfig;
        this.userMemberId = userMemberId;

        this.context = context;

        this.isVip = isvip;
        this.userIsVip = isvip==1;
    }
    public void setIsVip(int num){
        isVip = num;
    }
    @Override
    protected void convert(BaseViewHolder helper, VipAreabBean.CompanyMemberLevelAndLevelDetial item) {

        ImageView img_section_icon = helper.getView(R.id.img_section_icon);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_privilege = helper.getView(R.id.tv_privilege);
        TextView tv_consumption = helper.getView(R.id.tv_consumption);
        final LinearLayout li_items = helper.getView(R.id.li_items);

        Glide.with(context).load(CommonUtil.getImageUrl(item.getIco())).into(img_section_icon);

        TextViewUtils.setText(tv_name,item.getVipName());
        // A discount of 0 selects the partly-free wording; any other value is placed before the 折
        // unit, e.g. 8 gives text ending in 8折.
        TextViewUtils.setText(tv_privilege,item.getDiscount()==0?"优惠：部分课程免费":"优惠：部分课程"+item.getDiscount()+"折");

        // Open way 1 shows the line in red with a contact-the-administrator message, always
        // visible. Otherwise it states the spending threshold in black and is visible only when
        // becomeMember is 1.
        if (item.getOpenWay() == 1){
            helper.setVisible(R.id.tv_consumption,true);
            tv_consumption.setTextColor(CommonUtil.getColor(R.color.red));
            TextViewUtils.setText(tv_consumption,"开通此会员需要联系管理员");
        }else {
            tv_consumption.setTextColor(CommonUtil.getColor(R.color.text_black));
            helper.setVisible(R.id.tv_consumption,config.getBecomeMember()==1);
            TextViewUtils.setText(tv_consumption,"累积消费"+item.getConsumption()+"元，即可成为"+item.getVipName());
        }

        userIsVip = isVip==1;


        // The plan list appears only when becomeMember is 0, the level has plans and open way is
        // not 1; in any other case it is hidden and binding stops.
        if (!(config.getBecomeMember() == 0&&CheckUtil.isNotEmpty(item.getCmld())&&item.getOpenWay()!=1)){
            li_items.setVisibility(View.GONE);

            return;
        }
        li_items.setVisibility(View.VISIBLE);
        // Recycled rows still hold plan views from their previous item, so they are cleared before
        // new ones are added.
        li_items.removeAllViews();

        String action_str;
        String buy_membertype;

        boolean isEqual = item.getId() == userMemberId;

        // A member on the same level renews (xx), a member on another level upgrades (sj), and a
        // non-member buys (gm); the code goes to the payment screen.
        if (userIsVip){
            if (isEqual){
                action_str = "续费";
                buy_membertype = "xx";
            }else {
                action_str = "升级";
                buy_membertype = "sj";
            }
        }else {
            action_str = "去开通";
            buy_membertype = "gm";
        }

        for (final VipAreabBean.Cmld cmld:item.getCmld()){
            View view = View.inflate(context,R.layout.item_vip_area_item,null);
            TextView tv_cmld_name = view.findViewById(R.id.tv_cmld_name);
            TextView tv_price = view.findViewById(R.id.tv_price);
            final Button bt_buy = view.findViewById(R.id.bt_buy);


            TextViewUtils.setText(tv_cmld_name,cmld.getName());
            // A zero price shows the free label in the free color; otherwise the amount passes
            // through covertYuanToString with a ¥ prefix.
            if (cmld.getPrice()==0){
                tv_price.setText("免费");
                tv_price.setTextColor(CommonUtil.getColor(R.color.free_color));
            }else {
                tv_price.setText("￥"+ CommonUtil.covertYuanToString(cmld.getPrice()));
                tv_price.setTextColor(CommonUtil.getColor(R.color.price_color));
            }

            CommonUtil.setGradientDrawable(bt_buy,R.color.blue);
            bt_buy.setText(action_str);
            final String buy_membertype_new = buy_membertype;
            bt_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user id of -1 is treated as logged out.
                    if (Setting.getInstance(context).getUserId()==-1){
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else {
                        Intent intent = new Intent(context, PayNewActivity.class);
                        intent.putExtra(Common.PAY_KEY_MEMBERID,cmld.getId());
                        intent.putExtra("comId",cmld.getId());
                        intent.putExtra(Common.PAY_KEY_MEMBERTYPE, buy_membertype_new);
                        context.startActivity(intent);
                    }
                }
            });
            li_items.addView(view);

        }

    }
}
