package com.rendanor.app.view.activity.component;

import com.dravadex.yunduoketang.base.BasePresenter;
import com.dravadex.yunduoketang.base.BaseView;
import com.dravadex.yunduoketang.net.response.bean.ContactUsBean;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.view.bean.WXBindBean;

/**
 * Contract between the settings screen and its presenter. The view is also the progress dialog
 * host, so the presenter hands it straight to its request subscribers.
 */
public interface SettingContract {

    interface View extends BaseView<Presenter>, IProgressDialog {

        /** Shows the WeChat binding state (row visible only when the school's switch is on). */
        void updateWXInfo(WXBindBean wxBindBean);

        /** Whether the school lets users log in with a user name (registerConfig usernameFlag 1). */
        void isOpenUserName(boolean isOpen);

        /** Result of the account log-off request; true when the account was removed. */
        void logOffAccount(boolean isSuccess);

        /** The school's contact config; null when no contact way is switched on. */
        void updateContact(ContactUsBean contact);
    }

    interface Presenter extends BasePresenter<View> {

        void getWXBindConfig();

        void bindWx(WXBindBean bean);

        void unBindWx(WXBindBean bean);

        void getRegisterConfig();

        void logOffAccount();
    }
}
