package com.rendanor.app.view.activity.coursePackage;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.net.response.bean.CoursePackageNewBean;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;

/**
 * Contract between the course-package detail screen and its presenter (CoursePackagePresenter).
 * The view is also the progress dialog host, so the presenter hands it straight to its request
 * subscribers.
 */
public interface CoursePackageDetailConstract {

    interface View extends BaseView<Presenter>, IProgressDialog {

        /** The package as loaded, before the presenter decides whether it can be shown. */
        void update(CoursePackageNewBean bean);

        /** Shows the package; null when the server sent no data. */
        void fillData(CoursePackageNewBean bean);

        /** Closes the screen (the package was taken off sale). */
        void finishActivity();

        /** The package's favourite state after a collect / uncollect request. */
        void updateCollection(boolean isCollected);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
