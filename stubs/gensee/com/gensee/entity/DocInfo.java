// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.entity;

import java.util.ArrayList;
import java.util.List;

/** A document of a recording and its pages. */
public class DocInfo {
    private String docId;
    private String docName;
    private int type;
    private List<PageInfo> pages = new ArrayList<>();

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getType() {
        return type;
    }

    public int getPageNum() {
        return pages == null ? 0 : pages.size();
    }

    public List<PageInfo> getPages() {
        return pages;
    }
}
