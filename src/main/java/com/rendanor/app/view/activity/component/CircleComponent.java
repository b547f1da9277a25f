package com.rendanor.app.view.activity.component;

import com.dravadex.yunduoketang.net.response.bean.QaClassifiesBean;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.net.response.bean.QaTagBean;

import java.util.List;

/**
 * Contract of the Q&A list (QaListActivity and QaPresenter): what the presenter asks of the screen
 * and what the screen asks of the presenter.
 */
public interface CircleComponent {

    interface View {
        /**
         * A list page arrived. loadType 1 is a refresh (replace), loadType 2 the next page
         * (append); mode is QaListActivity.NORMAL or QaListActivity.TAGS (a filtered query).
         */
        void update2loadData(int loadType, List<QaListBean.DataBean> list, int mode);

        /** The filter was confirmed with this classify and tag, at these positions in the popup. */
        void update2AddTags(QaClassifiesBean.DataBean.QcListBean qcItem, QaTagBean.DataBean tagItem, int qcPosition, int tagPosition);

        /** The question with this id, shown at pos, was deleted on the server. */
        void update2DeleteCircle(int circleId, int pos);

        void update2DeleteFavort(int circlePosition, String favortId);

        void update2DeleteComment(int circlePosition, String commentId);
    }

    interface Presenter {
        void addTags(int position);

        /** Asks for confirmation, then deletes the question circleId shown at pos. */
        void deleteCircle(int circleId, int pos);

        /** Opens the reply screen (type doubles as the request code). */
        void addComment(int type, int questionId, int answerLevel, String replyName);

        void addFavort(int currentCircleIndex);

        void deleteFavort(int circlePosition, String favortId);

        void deleteComment(int circlePosition, String commentId);
    }
}
