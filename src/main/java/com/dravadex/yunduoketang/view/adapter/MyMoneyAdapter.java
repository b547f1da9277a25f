package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.bean.MultipleItem;
import com.dravadex.yunduoketang.view.bean.MyMoneyBean;
import com.dravadex.yunduoketang.view.bean.MyPointsHeadBean;

import java.util.List;

/**
 * A history grouped by month: a type 1 row heads each month with what was gained and used in it,
 * then one type 2 row per entry (title, time, amount). Used for the balance and the points history.
 */
public class MyMoneyAdapter extends BaseMultiItemQuickAdapter<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>, BaseViewHolder> {

    public static final int TYPE_HEAD = 1;
    public static final int TYPE_ITEM = 2;

    public MyMoneyAdapter(List<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>> data) {
        super(data);
        addItemType(TYPE_HEAD, R.layout.item_my_money_head);
        addItemType(TYPE_ITEM, R.layout.item_my_money);
    }

    /** The entry rows among the given rows, which is what a page counts; month headers are not. */
    public static int countItems(List<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>> rows) {
        int count = 0;
        if (rows != null) {
            for (MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean> row : rows) {
                if (row.getItemType() == TYPE_ITEM) count++;
            }
        }
        return count;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean> item) {
        if (item.getItemType() == TYPE_HEAD) {
            MyPointsHeadBean head = item.getHead();
            if (head == null) {
                return;
            }
            helper.setText(R.id.tv_year_month, text(head.getYearMonth()));
            helper.setText(R.id.tv_obtain_use, "获得 " + number(head.getObtain()) + "  使用 " + number(head.getUse()));
        } else {
            MyMoneyBean.DataBean.DataListBean row = item.getData();
            if (row == null) {
                return;
            }
            helper.setText(R.id.tv_record_title, text(row.getTitle()));
            helper.setText(R.id.tv_record_time, text(row.getCreateTime()));
            helper.setText(R.id.tv_record_money, number(row.getMoney()));
        }
    }

    private static String text(String value) {
        return CheckUtil.isEmpty(value) ? "" : value;
    }

    private static String number(String value) {
        return CheckUtil.isEmpty(value) ? "0" : value;
    }
}
