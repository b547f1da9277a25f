// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

/** Document events of a room. */
public interface IDocCallBack {
    void onDocJoinConfirm(boolean confirm);

    void onDocOpened(PduDoc doc);

    void onDocClosed(int docId);

    void onDocRename(int docId, String name);

    void onDocPageSize(int docId, int pageNums);

    void onDocPageReady(int docId, PduPage page, byte[] data);

    void onDocGotoPage(int docId, int pageId, int step);

    void onDocGotoAnimation(int docId, int aniId, int animType);

    void onDocReceiveAnno(int docId, int pageId, AbsAnno anno);

    void onDocRemoveAnno(int docId, int pageId, long annoId);

    void onDocSavedOnServer(int docId, boolean ok, boolean keep);

    void onDocUploadStatus(int docId, int status);

    void onPageChanged(int docId, int pageId, int width, int height);
}
