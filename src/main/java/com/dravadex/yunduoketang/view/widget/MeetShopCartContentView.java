/*
 * Lists the picked hours stored in the local database. initMeetInfo stores the DaoSession and
 * fills the list. refresh queries the rows whose IsHasMeetHour is 0, hands them to the adapter and
 * shows the empty text when there are none. Each row's remove link deletes that row, lists again,
 * then finds the view with id handle under the same parent and refreshes its count, so the list
 * and the handle stay in step. Before initMeetInfo, the list stays empty.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.fragment.MeetMainTimeFragment;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.database.bean.TeacherHourBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.TeacherHourBeanDao;

import java.util.List;

/**
 * The open booking cart: the picked hours, each with "删除" to take it out again. Taking one out
 * also updates the cart's handle (the sibling MeetShopCartHeadView).
 */
public class MeetShopCartContentView extends LinearLayout {

    private final RecyclerView recyclerView;
    private final TextView tvEmpty;
    private final CartAdapter adapter = new CartAdapter();
    /**
     * This is null until initMeetInfo is called; refresh returns early while it is null.
     */
    private DaoSession daoSession;

    public MeetShopCartContentView(Context context) {
        this(context, null);
    }

    public MeetShopCartContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetShopCartContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LayoutInflater.from(context).inflate(R.layout.view_meet_shop_cart_content, this, true);
        recyclerView = findViewById(R.id.rv_cart);
        tvEmpty = findViewById(R.id.tv_cart_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void initMeetInfo(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The list is filled as soon as the session is known, so callers need not call refresh
        // themselves.
        refresh();
    }

    /** Lists the picked hours again. */
    public void refresh() {
        if (daoSession == null) {
            return;
        }
        List<TeacherHourBean> picked = daoSession.getTeacherHourBeanDao().queryBuilder()
                .where(TeacherHourBeanDao.Properties.IsHasMeetHour.eq(0))
                .list();
        // setNewData replaces the whole list, so rows already deleted from the database disappear
        // here.
        adapter.setNewData(picked);
        tvEmpty.setVisibility(picked.isEmpty() ? VISIBLE : GONE);
    }

    private void removeHour(TeacherHourBean hour) {
        // This is only reached from a row, and rows exist only after refresh ran with a session,
        // so daoSession is set here.
        daoSession.getTeacherHourBeanDao().delete(hour);
        refresh();
        if (getParent() instanceof ViewGroup) {
            // The handle is looked up by id among the parent's views. If the parent is not a
            // ViewGroup, or the view with that id is not a MeetShopCartHeadView, only this list
            // updates.
            View handle = ((ViewGroup) getParent()).findViewById(R.id.handle);
            if (handle instanceof MeetShopCartHeadView) {
                ((MeetShopCartHeadView) handle).refresh();
            }
        }
    }

    private class CartAdapter extends BaseQuickAdapter<TeacherHourBean, BaseViewHolder> {
        CartAdapter() {
            // The adapter starts without data; rows arrive through setNewData in refresh.
            super(R.layout.item_meet_cart, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherHourBean item) {
            // The row text is built from the hour's lessonId by MeetMainTimeFragment.getHourLabel.
            helper.setText(R.id.tv_cart_item_name, MeetMainTimeFragment.getHourLabel(item.getLessonId()));
            // The listener is set again on every bind and captures that row's item, so a recycled
            // row removes the hour it currently shows.
            helper.getView(R.id.tv_cart_item_remove).setOnClickListener(v -> removeHour(item));
        }
    }
}
