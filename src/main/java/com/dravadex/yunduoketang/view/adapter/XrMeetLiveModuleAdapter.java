/*
 * Binds collapsible module rows. Each row holds its own nested list of lessons and a footer text
 * view, and each row's open or closed state, lesson adapter, footer view and footer mode live on
 * the data item itself. Tapping a title toggles the row and, on opening, asks the fragment to
 * fetch lessons through changeLessonData. Tapping the footer either fetches more or shrinks and
 * restores the lesson list. The outer row count can be capped at showCount through doActionPut and
 * lifted through doActionShow.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.fragment.XrMeetLiveModuleLessonFragment;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveModuleBean;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.TextViewUtils;

import java.util.List;

public class XrMeetLiveModuleAdapter extends BaseQuickAdapter<MeetLiveModuleBean.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * Handed to each row's lesson adapter only during convert, so a new value reaches a row only
     * when that row is bound again.
     */
    int tabType;

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
    /**
     * While true, getItemCount reports showCount (10) instead of the real row count.
     */
    private boolean ctrlCount =false;
    private int showCount =10;
    /**
     * Values of item.loadMoreType that choose which branch the footer click runs.
     */
    public static final int TYPE_LESSON_LOADMORE = 3001;
    public static final int TYPE_LESSON_PUT= 3002;
    public static final int TYPE_LESSON_SHOW= 3003;
    /**
     * Supplies the Context for each nested layout manager and performs the lesson fetch in
     * changeLessonData.
     */
    private XrMeetLiveModuleLessonFragment fragment;


    public XrMeetLiveModuleAdapter(XrMeetLiveModuleLessonFragment context, List<MeetLiveModuleBean.DataBeanX.DataBean> data) {
        super(R.layout.xr_item_meet_module_expandable_lv0, data);
        this.fragment = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, MeetLiveModuleBean.DataBeanX.DataBean item) {
        TextView mName = helper.getView(R.id.xr_item_course_type_name);
        RecyclerView recyclerView = helper.getView(R.id.xr_rv_list);
        TextView mMore = helper.getView(R.id.tv_module_load_more);
        ImageView xr_iv_up_down = helper.getView(R.id.xr_iv_up_down);
        TextViewUtils.setText(mName, item.getName());
        mName.setTag(helper.getLayoutPosition());

        // Recycled holders carry another row's state, so visibility and arrow angle are reset from
        // item.onclick on every bind: true hides the list and footer with the arrow at 0, false
        // shows them with the arrow at -180.
        recyclerView.setVisibility(item.onclick ? View.GONE : View.VISIBLE);
        mMore.setVisibility(item.onclick ? View.GONE : View.VISIBLE);
        xr_iv_up_down.setRotation(item.onclick ? 0 : -180);
        // Set again on each bind so that the listener captures this item and this holder's views,
        // not those of the row last shown in it.
        helper.getView(R.id.xr_rl_module_title).setOnClickListener(v -> {
            changeStatus(item, xr_iv_up_down, recyclerView, mMore);
        });
        // A lesson adapter is built on the item's first bind and reused after. The item keeps it and
        // its footer view so that changeLessonData can reach them later.
        final XrMeetLiveLessonAdapter mAdapter = item.adapter != null ? (XrMeetLiveLessonAdapter) item.adapter : new XrMeetLiveLessonAdapter(fragment, null,item);
        item.adapter = mAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setTabType(tabType);
        // changeLessonData reads item.adapter and item.moreTv, so an item must have been bound at
        // least once before a fetch can reach its views.
        item.moreTv =mMore;
        initLoadMore(mMore, item);

    }


    /**
     * A true onclick marks the row as collapsed. Expanding it shows the list and requests lessons
     * with isLoadMore false, while the footer's load-more tap passes true.
     */
    private void changeStatus(MeetLiveModuleBean.DataBeanX.DataBean item, ImageView xr_iv_up_down, RecyclerView recyclerView, TextView mMore) {
        if (item.onclick) {
            item.onclick =false;
            recyclerView.setVisibility(View.VISIBLE);
            mMore.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(xr_iv_up_down, "rotation", 0, -180).start();
            changeLessonData(item,false);
        } else {
            item.onclick =true;
            recyclerView.setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(xr_iv_up_down, "rotation", -180, 0).start();
        }
    }

    /**
     * Passes the item's id, its lesson adapter, the load-more flag and its footer to the fragment,
     * which does the fetch and fills the list.
     */
    public void changeLessonData(MeetLiveModuleBean.DataBeanX.DataBean item,boolean isLoadMore){
        this.fragment.getClassModuleLessonsBymid(item.getId(),(XrMeetLiveLessonAdapter)item.adapter,isLoadMore, (TextView)item.moreTv);
    }


    /**
     * 初始化加载更多的点击监听
     */
    private void initLoadMore(TextView mMore, MeetLiveModuleBean.DataBeanX.DataBean item) {
        // Runs on every bind, so the footer shows the load_more label with its icon even when
        // item.loadMoreType is PUT or SHOW, until the next tap.
        initMore(mMore);
        // Read from item.adapter, which convert assigns before calling this method; calling it
        // first would leave the cast value unset.
        XrMeetLiveLessonAdapter mAdapter = (XrMeetLiveLessonAdapter) item.adapter;
        // Footer cycle, kept per row in item.loadMoreType: LOADMORE fetches more and stays LOADMORE.
        // PUT shrinks the lesson list and switches to SHOW with the label 展开. SHOW restores the full
        // list and switches back to PUT with the label 收起.
        mMore.setOnClickListener(v -> {
                switch (item.loadMoreType) {
                    case TYPE_LESSON_LOADMORE:
                        changeLessonData(item,true);
                        item.loadMoreType = TYPE_LESSON_LOADMORE;
                        initMore(mMore);
                        break;
                    case TYPE_LESSON_PUT:
                        item.loadMoreType = TYPE_LESSON_SHOW;
                        // Clears the loading icon that initMore placed at the start of the text.
                        mMore.setCompoundDrawables(null, null, null, null);
                        mMore.setText("展开");
                        mAdapter.doActionPut();
                        break;
                    case TYPE_LESSON_SHOW:
                        item.loadMoreType = TYPE_LESSON_PUT;
                        mMore.setCompoundDrawables(null, null, null, null);
                        mMore.setText("收起");
                        mAdapter.doActionShow();
                        break;
                    default:
                        break;
                }
            }
        );
    }


    /**
     * Restores the footer's default look: the loading icon at the start, the description colour,
     * 12sp text and the load_more string.
     */
    public void initMore(TextView textView) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtil.getDrawable(R.mipmap.course_section_loading_icon), null, null, null);
        textView.setTextColor(CommonUtil.getColor(R.color.subject_desc_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(R.string.load_more);
    }

    @Override
    public int getItemCount() {
        if(ctrlCount){
            return showCount;
        }else{
            return super.getItemCount();
        }
    }


    /**
     * Caps the rows at showCount and redraws the whole list.
     */
    public void doActionPut() {
        ctrlCount =true;
        notifyDataSetChanged();
    }

    /**
     * Lifts the cap, so the full row count shows again.
     */
    public void doActionShow() {
        ctrlCount =false;
        notifyDataSetChanged();

    }
}
