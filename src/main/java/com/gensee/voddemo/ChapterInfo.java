package com.gensee.voddemo;

/**
 * One page of a document in a recording, flattened for the chapter list: the document it belongs
 * to and the moment (ms from the start) the page was shown.
 */
public class ChapterInfo {
    private String docId;
    private String docName;
    private int docPageNum;
    private int docType;
    private long pageTimeStamp;
    private String pageTitle;

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocPageNum(int docPageNum) {
        this.docPageNum = docPageNum;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public long getPageTimeStamp() {
        return pageTimeStamp;
    }

    public void setPageTimeStamp(long pageTimeStamp) {
        this.pageTimeStamp = pageTimeStamp;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
