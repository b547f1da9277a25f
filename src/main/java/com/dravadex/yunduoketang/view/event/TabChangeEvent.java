/*
 * Holds a list of LiveFace entries supplied through the constructor or the setter; the no-argument
 * constructor leaves the list null until setFaces is called.
 */
package com.dravadex.yunduoketang.view.event;

import com.dravadex.yunduoketang.net.response.bean.LiveFace;

import java.util.List;

/**
 * 视频播放 学生表情
 */
public class TabChangeEvent {
    private List<LiveFace> faces;

    public TabChangeEvent(List<LiveFace> faces) {
        this.faces=faces;
    }

    public List<LiveFace> getFaces() {
        return faces;
    }

    public void setFaces(List<LiveFace> faces) {
        this.faces = faces;
    }

    public TabChangeEvent() {
    }

}
