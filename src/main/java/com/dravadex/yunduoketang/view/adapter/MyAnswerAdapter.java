/*
 * Lists the questions the user has answered and opens one after checking it on the server. convert
 * fills each row from its QaListBean.DataBean. A tap runs checkAndOpen, which sends the token, the
 * user id and the question id to qa/queryQuestStatus. Only a reply with flag 0 leads to
 * openDetail, which starts QaDetailActivity. Any other reply shows an error through the activity.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.MyQaActivity;
import com.rendanor.app.view.activity.QaDetailActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

import java.util.List;

/**
 * The questions the user has answered, one row each: the question, who asked it and when, and how
 * many answers it has. A tap first asks the server whether the question still exists (its author
 * may have deleted it), then opens its detail page.
 */
public class MyAnswerAdapter extends BaseQuickAdapter<QaListBean.DataBean, BaseViewHolder> {

    private final MyQaActivity activity;
    private final NetManager mNetManager;

    public MyAnswerAdapter(MyQaActivity activity, List<QaListBean.DataBean> data, NetManager netManager) {
        super(R.layout.item_my_answer, data);
        this.activity = activity;
        this.mNetManager = netManager;
        setOnItemClickListener((adapter, view, position) -> {
            QaListBean.DataBean item = getItem(position);
            if (item != null) {
                checkAndOpen(item);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, QaListBean.DataBean item) {
        // A missing or empty title shows as an empty string instead of being passed to the view
        // as-is.
        helper.setText(R.id.tv_answer_question, CheckUtil.isEmpty(item.getQuestionTitle()) ? "" : item.getQuestionTitle());
        String user = CheckUtil.isEmpty(item.getUserName()) ? "" : item.getUserName();
        String time = CheckUtil.isEmpty(item.getLaunchTime()) ? "" : item.getLaunchTime();
        // trim drops the joining space when one side is empty: user "Li" with no time shows "Li",
        // not "Li ".
        helper.setText(R.id.tv_answer_user, (user + " " + time).trim());
        helper.setText(R.id.tv_answer_desc, item.getAnswerCount() + "个回答");
    }

    private void checkAndOpen(final QaListBean.DataBean item) {
        // The request starts from the common base object; the token, user id and question id are
        // then added to it.
        JsonObject object = BasicBean.newInstance(activity);
        object.addProperty("token", Setting.getInstance(activity).getToken());
        object.addProperty("userId", Setting.getInstance(activity).getUserId());
        object.addProperty("id", item.getId());
        // NO_CACHE fetches the status fresh on every tap, so a question deleted since the last
        // check is not opened from a cached reply.
        mNetManager.getApiData("qa/queryQuestStatus", object, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The result can be null, and the next check treats null the same as a
                        // non-zero flag.
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult>() {
                        });
                        // Only flag 0 opens the question. Otherwise the server's message is shown,
                        // or "该问题已被删除" when there is no result or its message is empty.
                        if (result != null && result.getFlag() == 0) {
                            openDetail(item);
                        } else {
                            activity.noticeError(result == null || CheckUtil.isEmpty(result.getMsg()) ? "该问题已被删除" : result.getMsg());
                        }
                    }
                });
    }

    /** Course questions open as type 2, material questions as type 3, as in the question lists. */
    private void openDetail(QaListBean.DataBean item) {
        Intent intent = new Intent(activity, QaDetailActivity.class);
        // courseFlag 1 gives TYPE 2; any other value gives TYPE 3.
        intent.putExtra("TYPE", item.getCourseFlag() == 1 ? 2 : 3);
        // CanDel is true only when the question's userId equals the signed-in user's id.
        intent.putExtra("CanDel", item.getUserId() == Setting.getInstance(activity).getUserId());
        intent.putExtra("ID", item.getId());
        activity.startActivity(intent);
    }
}
