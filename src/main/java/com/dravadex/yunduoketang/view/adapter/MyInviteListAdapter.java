package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.activity.MyInviteListActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.InviteMyRecordBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;

/**
 * Invite records, one row each: who was invited (and by whom, for records of the people one's
 * invitees brought in), what the reward was for (registration or first purchase), when, and the
 * reward itself in vouchers or points.
 */
public class MyInviteListAdapter extends BaseQuickAdapter<InviteMyRecordBean, BaseViewHolder> {

    /** inviteType of a record: the invitee registered, or made a first purchase. */
    public static final int INVITE_TYPE_REGISTER = 1;
    public static final int INVITE_TYPE_CONSUME = 2;
    /** rewardType of a record: the reward is a voucher amount, or points. */
    public static final int REWARD_TYPE_VOUCHER = 1;
    public static final int REWARD_TYPE_INTEGRAL = 2;

    private final MyInviteListActivity activity;

    public MyInviteListAdapter(MyInviteListActivity activity) {
        super(R.layout.item_invite_record);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteMyRecordBean item) {
        String invitee = CheckUtil.isEmpty(item.getInviteesName()) ? "" : item.getInviteesName();
        // Records of second-level invites name the inviter as well.
        String name = CheckUtil.isEmpty(item.getInviteName()) ? invitee : item.getInviteName() + " 邀请 " + invitee;
        helper.setText(R.id.tv_invite_name, name);
        String type;
        switch (item.getInviteType()) {
            case INVITE_TYPE_REGISTER:
                type = "邀请注册";
                break;
            case INVITE_TYPE_CONSUME:
                type = "首次消费";
                break;
            default:
                type = "";
                break;
        }
        helper.setText(R.id.tv_invite_type, type);
        helper.setText(R.id.tv_invite_time, CheckUtil.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        String value = CheckUtil.isEmpty(item.getRewardValue()) ? "0" : item.getRewardValue();
        String reward = item.getRewardType() == REWARD_TYPE_INTEGRAL
                ? CommonUtil.getIntegralName() + " +" + value
                : "代金劵 +" + value;
        helper.setText(R.id.tv_invite_reward, reward);
    }
}
