/*
 * Pairs the presenter and view roles of the replay cache screen: the presenter loads replay
 * records for a class type id and shows dialogs, while the view receives the records, supplies the
 * course id and reacts once a delete is confirmed.
 */
package com.rendanor.app.view.activity.replayeCache.contract;

import android.content.Context;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;

import java.util.List;

public interface RepalyCacheManageContract {

    interface Presenter extends BasePresenter<View> {

        void getHttpListData(long classTypeId);

        void showPerDialog(Context context,String topTip,String phone,String content);

        void showDeleteDialog(Context context);
    }


    interface View extends BaseView<Presenter>, IProgressDialog {

        void setHttpListData(List<LivePlayBean> data);

        long getCourseID();

        void showDeleteDialogViewState();

    }
}
