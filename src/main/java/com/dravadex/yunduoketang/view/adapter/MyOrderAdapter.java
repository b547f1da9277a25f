/*
 * Shows the user's orders in a RecyclerView and also supplies the paint, margins and visibility
 * for the divider decorations. setData replaces the list and addData appends to it, and both
 * refresh every row. Each Holder renders one OrderBean and, when tapped, reads the order back from
 * mDatas at its adapter position. Tapping a row whose status is "未支付" or "支付失败" opens
 * PayNewActivity for that order. Tapping the cancel button on such a row passes the order to the
 * listener set through setmOnItemClickListener.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanor.app.view.activity.PayNewActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.OrderBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.divider.FlexibleDividerDecoration;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.Holder> implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider, HorizontalDividerItemDecoration.MarginProvider {
    /**
     * Owned by the adapter: setData copies the incoming items into this list rather than keeping
     * the caller's list.
     */
    private ArrayList<OrderBean> mDatas = new ArrayList<>();
    /**
     * Used to inflate rows, read resources and strings, and start the payment screen.
     */
    Activity context;
    /**
     * Cancel taps are forwarded only when CheckUtil.isNotEmpty accepts this listener.
     */
    private OnButtonClickListener mOnItemClickListener;


    public MyOrderAdapter(Activity context) {
        this.context = context;
    }

    /**
     * datas must not be null, because ArrayList.addAll throws on a null collection.
     */
    public void setData(ArrayList<OrderBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing orders, but notifyDataSetChanged still rebinds every row, not
     * just the new ones.
     */
    public void addData(ArrayList<OrderBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot uses parent only for layout params; RecyclerView attaches
        // the row itself.
        return new Holder(context.getLayoutInflater().inflate(R.layout.item_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.setData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint p = new Paint();
        // Converts 15 dp to pixels; for example, a density of 2.0 gives a 30 px stroke.
        p.setStrokeWidth(15 * context.getResources().getDisplayMetrics().density);
        p.setColor(context.getResources().getColor(R.color.gray_six));
        return p;
    }

    /**
     * Zero margins on both sides and no hidden positions mean every row gets a full-width divider.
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

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_course_name)
        TextView name;
        @BindView(R.id.order_order_num)
        TextView num;
        @BindView(R.id.order_order_time)
        TextView orderTime;
        @BindView(R.id.order_order_money)
        TextView cost;
        @BindView(R.id.order_pay_type)
        TextView type;
        @BindView(R.id.order_pay_status)
        TextView status;
        @BindView(R.id.order_pay_time)
        TextView payTime;
        @BindView(R.id.order_pay_retry)
        Button retry;
        @BindView(R.id.order_pay_cancel)
        Button cancel;
        @BindView(R.id.order_pay_layout)
        RelativeLayout payLayout;

        @OnClick(R.id.order_item_root)
        void click() {
            // Reads the order from the current adapter position rather than the bound bean, so the
            // lookup follows inserts and removals.
            OrderBean bean = mDatas.get(getAdapterPosition());
            // Only these two statuses open payment, which matches the rows where setData shows
            // payLayout; other statuses ignore the tap.
            if (bean.getPayStatus().equals("未支付") || bean.getPayStatus().equals("支付失败")) {
                Intent intent = new Intent(context, PayNewActivity.class);
                // The payment screen receives the commodity id under "comId" and the order id
                // under "orderId".
                intent.putExtra("comId", mDatas.get(getAdapterPosition()).getCommodityId());
                intent.putExtra("orderId", mDatas.get(getAdapterPosition()).getId());
                context.startActivity(intent);
            }
        }

        @OnClick(R.id.order_pay_cancel)
        void clickCancel() {
            OrderBean bean = mDatas.get(getAdapterPosition());
            // Cancel uses the same status rule as a row tap, so paid or in-remittance orders never
            // reach the listener.
            if (bean.getPayStatus().equals("未支付") || bean.getPayStatus().equals("支付失败")) {
                if(CheckUtil.isNotEmpty(mOnItemClickListener)) {
                    // Passes the cancel button as the view, together with the order and its
                    // current position.
                    mOnItemClickListener.onItemClick(cancel,bean,getAdapterPosition());
                }
            }
        }

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(OrderBean bean) {

            String btype = "";
            // Maps the commodity type to a label prefix, ignoring case. For example, "member" with
            // the name X shows "会员:X". Unknown types get an empty prefix, so only the name shows.
            if ("COMMODITY_CLASS".equalsIgnoreCase(bean.getCommdityType())) {
                btype = "课程:";
            } else if ("COMMODITY_PACKAGE".equalsIgnoreCase(bean.getCommdityType())) {
                btype = "课程包:";
            } else if ("MEMBER".equalsIgnoreCase(bean.getCommdityType())) {
                btype = "会员:";
            } else if ("INTEGRAL".equalsIgnoreCase(bean.getCommdityType())) {
                btype = "积分:";
            }else if("COMMODITY_CLASS_REBUY".equalsIgnoreCase(bean.getCommdityType())){
                btype = "课程重复购买:";
            }


            name.setText(btype + bean.getCommodityName());
            num.setText(context.getString(R.string.order_order_num, bean.getOrderNum()));
            orderTime.setText(context.getString(R.string.order_order_time, bean.getOrderTime()));
            // The pay price is converted to a double and formatted by
            // CommonUtil.covertYuanToString before it fills the money template.
            cost.setText(context.getString(R.string.order_order_money, CommonUtil.covertYuanToString(bean.getPayPrice().doubleValue())));
            // Visibility is set on both branches because recycled holders may still carry GONE or
            // VISIBLE from an earlier row.
            if (CheckUtil.isNotEmpty(bean.getPayType())) {
                type.setVisibility(View.VISIBLE);
                type.setText(context.getString(R.string.order_pay_type, bean.getPayType()));
            } else {
                type.setVisibility(View.GONE);
            }
            // All branches set the retry text to green. Success uses the success status template;
            // every other status uses the unpaid template. payLayout shows only for "支付失败" and
            // "未支付"; unknown statuses fall into the last branch and hide it.
            if (bean.getPayStatus().equals("支付成功")) {
                retry.setText(context.getString(R.string.order_pay_success));
                retry.setTextColor(CommonUtil.getColor(R.color.green));
                status.setText(Html.fromHtml(String.format(context.getString(R.string.order_pay_status_successed), bean.getPayStatus())));
                payLayout.setVisibility(View.GONE);
            } else if (bean.getPayStatus().equals("汇款中")) {
                retry.setText(context.getString(R.string.order_pay_retry));
                retry.setTextColor(CommonUtil.getColor(R.color.green));
                status.setText(Html.fromHtml(String.format(context.getString(R.string.order_pay_status_unpay), bean.getPayStatus())));
                payLayout.setVisibility(View.GONE);
            } else if (bean.getPayStatus().equals("支付失败")) {
                retry.setText(context.getString(R.string.order_pay_retry));
                retry.setTextColor(CommonUtil.getColor(R.color.green));
                status.setText(Html.fromHtml(String.format(context.getString(R.string.order_pay_status_unpay), bean.getPayStatus())));
                payLayout.setVisibility(View.VISIBLE);
            } else if(bean.getPayStatus().equals("未支付")){
                retry.setText(context.getString(R.string.order_pay_retry));
                retry.setTextColor(CommonUtil.getColor(R.color.green));
                status.setText(Html.fromHtml(String.format(context.getString(R.string.order_pay_status_unpay), bean.getPayStatus())));
                payLayout.setVisibility(View.VISIBLE);
            } else {
                retry.setText(context.getString(R.string.order_pay_retry));
                retry.setTextColor(CommonUtil.getColor(R.color.green));
                status.setText(Html.fromHtml(String.format(context.getString(R.string.order_pay_status_unpay), bean.getPayStatus())));
                payLayout.setVisibility(View.GONE);
            }
            // The empty check decides visibility, and payTime is set back to VISIBLE each time so
            // a recycled row that was hidden earlier appears again.
            if(CheckUtil.isEmpty(bean.getPayTimeStr())){
                payTime.setVisibility(View.GONE);
            }else {
                payTime.setText(context.getString(R.string.order_pay_time,bean.getPayTime()));
                payTime.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setmOnItemClickListener(OnButtonClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Callback for cancel taps, receiving the cancel button, the order and its adapter position.
     */
    public interface OnButtonClickListener {
        void onItemClick(View v, OrderBean bean, int pos);
    }
}
