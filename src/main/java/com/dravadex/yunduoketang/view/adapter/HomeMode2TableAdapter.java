/*
 * Binds top-tab rows that show a name and an icon. The icon comes from a bundled resource or a
 * remote image, depending on the tab's type. Icon margins are applied only while isNeedSetSpace is
 * on. setSingleLine turns it on and derives the margin from the screen width, while needSetSpace
 * toggles it without changing the margin.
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

public class HomeMode2TableAdapter extends BaseQuickAdapter<HomeTopTabBean, BaseViewHolder> {


    Context context;
    boolean isSingleLine = false;//是否是单行

    int home_banner_item_space = 0;

    /**
     * While false, bound icons keep whatever margins their layout params already hold.
     */
    boolean isNeedSetSpace = false; //是否需要设置边距

    public HomeMode2TableAdapter(Context context, List<HomeTopTabBean> data) {
        super(R.layout.item_home_mode2_top_tab, data);
        this.context = context;

    }


    /**
     * Turning this on without having called setSingleLine applies margins of zero.
     */
    public void needSetSpace(boolean is) {
        isNeedSetSpace = is;
    }

    /**
     * Always enables margins. When `is` is true, the width is shared by 4.5 icons and 9 margins,
     * otherwise by 4 icons and 8 margins. For example, with a 1080px screen and 200px icons: (1080
     * - 900) / 9 = 20, or (1080 - 800) / 8 = 35.
     */
    public void setSingleLine(boolean is) {
        isNeedSetSpace = true;
        isSingleLine = is;
        if (isSingleLine) {
            //单行
            int home_banner_item_width = (int) context.getResources().getDimension(R.dimen.home_banner_item_img_width);
            home_banner_item_space = (int) ((ScreenUtils.getScreenWidth(context) - home_banner_item_width * 4.5) / 9);

        } else {
            int home_banner_item_width = (int) context.getResources().getDimension(R.dimen.home_banner_item_img_width);
            home_banner_item_space = (ScreenUtils.getScreenWidth(context) - home_banner_item_width * 4) / 8;
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeTopTabBean item) {
        ImageView iImageView = helper.getView(R.id.item_image);
        if (isNeedSetSpace) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) iImageView.getLayoutParams();
            llp.setMargins(home_banner_item_space, 0, home_banner_item_space, 0);
        }
        selectTabImage(iImageView, item);
        helper.setText(R.id.item_name, item.getName());
    }

    private void selectTabImage(ImageView imageView, HomeTopTabBean item) {
        // Type 1 sets the tab's resource id directly. Other types load the icon path through
        // Glide, with my_home shown on error.
        if (item.getNavBarType() == 1) {
            //类型 1内置 2外置
            imageView.setImageResource(item.getImgResId());
        } else {
            GlideApp.with(context).load(CommonUtil.getImageUrl(item.getIco()))
                    .error(R.mipmap.my_home).into(imageView);//加载小图标
        }

    }
}
