// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.callback;

import com.gensee.qa.QaQuestion;

/** Question-and-answer events of a room. */
public interface IQACallback {
    void onQaJoinConfirm(int result);

    void onQaSettingUpdate(boolean enable, boolean autoDispatch, boolean autoPublish);

    void onQaQuestion(QaQuestion question, int action);
}
