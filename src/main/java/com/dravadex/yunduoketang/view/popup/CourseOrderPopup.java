/*
 * Shows a dropdown list of four sort options below an anchor view, and marks the chosen one with
 * an icon and blue text. The option list lives in a static field shared by all instances and is
 * filled lazily by getDatas during construction. Tapping a row records its position, forwards the
 * tap to the listener given by the caller and closes the popup; the next showPopupWindow redraws
 * the rows so the new selection shows. The class also supplies the paint, margins and visibility
 * used by the list's divider decoration.
 */
package com.dravadex.yunduoketang.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.divider.FlexibleDividerDecoration;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

@Deprecated
public class CourseOrderPopup extends BasePopupWindow implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    RecyclerView swipe_target;
    CourseOrderAdapter adapter;
    Context mContext;
    public static final int COUNTDOWN_TIME = 60;
    /**
     * Static, so every instance shares and mutates the same list; getDatas refills it only when it
     * is empty.
     */
    public static List<OrderTypeBean> datas = new ArrayList<>();
    /**
     * Per instance, so a new popup starts with the first option marked even though the shared
     * option list persists.
     */
    int selectPosition = 0; //默认第一项被选中
    BaseQuickAdapter.OnItemClickListener listener;


    /**
     * 创建一个popupwindow
     */
    public CourseOrderPopup(final Activity context, BaseQuickAdapter.OnItemClickListener listener) {
        // The call to initView must come after super(context), because initView looks up views
        // inside the popup content.
        super(context);
        this.mContext = context;
        this.listener=listener;
        initView();

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_rt_menu);
    }

    public List<OrderTypeBean> getDatas() {
        // Builds the four default options only when the shared list is empty, so later instances
        // reuse the first-built list, and their adapters hold that same object.
        if (CheckUtil.isEmpty(datas)) {
            datas = new ArrayList<>();
            datas.add(new OrderTypeBean("综合", "zh"));
            datas.add(new OrderTypeBean("按热度", "hot"));
            datas.add(new OrderTypeBean("价格升序", "asc"));
            datas.add(new OrderTypeBean("价格降序", "desc"));
        }
        return datas;
    }



    private void initView() {
        // Called first so that datas is filled before it is handed to the adapter below.
        getDatas();
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        // The width is forced to match the parent, so the rows span the whole popup.
        swipe_target.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        swipe_target.setLayoutManager(new LinearLayoutManager(getContext()));
        swipe_target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new CourseOrderAdapter(R.layout.item_course_order_menu_popup, datas);
        /**
         * 分割线
         */
        swipe_target.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).
                paintProvider(this).visibilityProvider(this).marginProvider(this).build());
        swipe_target.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the callback and dismiss, so the next showPopupWindow renders this
                // row as selected.
                selectPosition = position;
                /**
                 * 被点击的item 回调
                 */
                if (CheckUtil.isNotEmpty(listener)) {
                    listener.onItemClick(adapter, view, position);
                }
                dismiss();
            }
        });
    }


    @Override
    public void showPopupWindow(View anchor) {
        // The offset is the anchor height minus 2; a 100-pixel-tall anchor gives 98.
        setOffsetY(anchor.getHeight() - 2);
        // Rebinds every row so the icon and colour reflect the selectPosition recorded on the last
        // tap.
        adapter.notifyDataSetChanged();
        super.showPopupWindow(anchor);
    }


    /**
     * 排序选项 适配器
     */
    public class CourseOrderAdapter extends BaseQuickAdapter<OrderTypeBean, BaseViewHolder> {
        public CourseOrderAdapter(int layoutResId, List<OrderTypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, OrderTypeBean bean) {
            ImageView imgIcon =baseViewHolder.getView(R.id.img_icon);
            baseViewHolder.setText(R.id.tv_title,bean.getTitle());
            // Each row's layout position is compared with selectPosition; with selectPosition 2,
            // only the third row shows the icon and blue text.
            if (selectPosition == baseViewHolder.getLayoutPosition()) {
                imgIcon.setVisibility(View.VISIBLE);
                baseViewHolder.setTextColor(R.id.tv_title, CommonUtil.getColor(R.color.blue));
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the titles stay aligned
                // across rows.
                imgIcon.setVisibility(View.INVISIBLE);
                baseViewHolder.setTextColor(R.id.tv_title, CommonUtil.getColor(R.color.chat_name_other_people));
            }
        }
    }

    /**
     * Zero left and right margins, together with shouldHideDivider returning false, mean this
     * provider neither indents nor hides any divider.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }


    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is created on each call, giving a 1-pixel line in the gray_five colour.
        Paint paint = new Paint();
        paint.setStrokeWidth((float) (1));
        paint.setColor(CommonUtil.getColor(R.color.gray_five));
        return paint;
    }


    /**
     * Pairs a display title with a sort key. The adapter shows only the title, while the key
     * travels with the bean in datas.
     */
    public static class OrderTypeBean {
        public String title;
        public String orderKey;

        public OrderTypeBean(String title, String orderKey) {
            this.title = title;
            this.orderKey = orderKey;

        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrderKey() {
            return orderKey;
        }

        public void setOrderKey(String orderKey) {
            this.orderKey = orderKey;
        }
    }

}
