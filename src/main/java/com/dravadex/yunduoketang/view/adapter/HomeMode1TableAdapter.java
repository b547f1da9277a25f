/*
 * Binds the home screen's top-tab rows, each with a name and an icon. Each icon's left and right
 * margins come from a spacing value that setSingleLine works out from the screen width. If
 * setSingleLine is not called before rows are bound, the spacing stays at its default of zero. The
 * icon is either a bundled resource or a remote image loaded through Glide, chosen by the tab's
 * type.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.ScreenUtils;
import com.dravadex.yunduoketang.view.bean.HomeTopTabBean;

import java.util.List;

public class HomeMode1TableAdapter extends BaseQuickAdapter<HomeTopTabBean, BaseViewHolder> {


    Context context;

    boolean isSingleLine = false;//是否是单行

    public HomeMode1TableAdapter(Context context, List<HomeTopTabBean> data) {
        super(R.layout.item_home_mode1_top_tab, data);
        this.context = context;
    }


    /**
     * Solves for the margin so that fixed-width icons and their two side margins fill the screen
     * width. When `is` is true, 4.5 icons fit, which means 9 margins: with a 1080px screen and
     * 180px icons, (1080 - 810) / 9 = 30. Otherwise 4 icons and 8 margins give (1080 - 720) / 8 =
     * 45.
     */
    public void setSingleLine(boolean is) {
        isSingleLine = is;
        if (isSingleLine) {
            //单行
            int home_banner_item_width = (int) context.getResources().getDimension(R.dimen.home_banner_item_one_img_width);
            // Multiplying by 4.5 makes this a double expression, so the result is truncated once
            // by the cast. The other branch floors through integer division.
            home_banner_item_space = (int) ((ScreenUtils.getScreenWidth(context) - home_banner_item_width * 4.5) / 9);

        } else {
            int home_banner_item_width = (int) context.getResources().getDimension(R.dimen.home_banner_item_one_img_width);
            home_banner_item_space = (ScreenUtils.getScreenWidth(context) - home_banner_item_width * 4) / 8;
        }
    }


    int home_banner_item_space;


    @Override
    protected void convert(BaseViewHolder helper, HomeTopTabBean item) {
        ImageView iImageView = helper.getView(R.id.item_image);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) iImageView.getLayoutParams();
        // Mutates the row's existing layout params in place, putting the same margin on both sides
        // of every icon.
        llp.setMargins(home_banner_item_space, 0, home_banner_item_space, 0);
        selectTabImage(iImageView, item);
        helper.setText(R.id.item_name, item.getName());
    }

    private void selectTabImage(ImageView imageView, HomeTopTabBean item) {
        // Type 1 sets the tab's resource id directly. Any other value loads the icon path through
        // Glide and shows my_home if the load fails.
        if (item.getNavBarType() == 1) {
            //类型 1内置 2外置
            imageView.setImageResource(item.getImgResId());
        } else {
            GlideApp.with(context).load(CommonUtil.getImageUrl(item.getIco()))
                    .error(R.mipmap.my_home).into(imageView);//加载小图标
        }
    }
}
