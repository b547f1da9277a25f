/*
 * Receives progress, status and error callbacks from the CC download SDK for one video id and
 * passes each one on to every lesson that uses that video. Lesson ids are kept in a duplicate-free
 * list: the constructor adds the first, later callers add or remove more, and getListenerNum tells
 * how many still share the download. Each callback updates the lessons' states through the
 * download service. Progress callbacks also post a DownloadStateEvent on the service's event bus
 * so the UI can redraw.
 */
package com.dravadex.yunduoketang.service;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import java.util.ArrayList;
import java.util.List;

public class CCDownloadListener implements DownloadListener {

	String TAG=getClass().getSimpleName();
	
	/**
	 * addLessonid2List keeps this list free of duplicates, so each lesson gets one state change
	 * and one event per callback.
	 */
	List<Long> lessonidList =new ArrayList<Long>();
	String vid;
	YunduoDownloadService service;

	public CCDownloadListener(YunduoDownloadService yunduoVideoService, long lessonid, String s) {
		addLessonid2List(lessonid);
		this.vid=s;
		this.service=yunduoVideoService;
	}

	public int getListenerNum(){
		return lessonidList.size();
	}

	public void addLessonid2List(long lessonid){
		if(!isContain(lessonid)) {
			lessonidList.add(lessonid);
		}
	}

	public void removeLessonidFromList(long lessonid){
		if(CheckUtil.isNotEmpty(lessonidList)) {
			int index=-1;
			for(int i=0;i<lessonidList.size();i++){
				// The boxed Long is unboxed before ==, so the values are compared, not the
				// references.
				if(lessonidList.get(i)==lessonid){
					index=i;
					break;
				}
			}
			if(index>=0) {
				lessonidList.remove(index);
			}
		}
	}

	public boolean isContain(long lessonid){
		if(CheckUtil.isNotEmpty(lessonidList)) {
			for (long v : lessonidList) {
				if (lessonid == v) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	下载进度回调，同步更新各课时的下载状态并发送进度事件
	 */
	@Override
	public void handleProcess(long downlength, long totallength, String arg2) {
		if(CheckUtil.isNotEmpty(lessonidList)){
			for(long lessonid:lessonidList){
				// Completed lessons are skipped. Other lessons are switched to DOWNLOGING only
				// when not already in that state, so the state is not reset on every progress
				// tick, but a progress event is still posted each time.
				if(YunduoDownloadService.getInstance().getVideoState(lessonid) == DownloadState.COMPLETED) {
					continue;
				}else {
					if(YunduoDownloadService.getVideoState(lessonid) != DownloadState.DOWNLOGING) {
						service.changeVideoState(lessonid, vid, DownloadState.DOWNLOGING);
					}
					//发送更新ui事件   目的 更新下载进度
					YunduoDownloadService.getEventBus().post(new DownloadStateEvent(lessonid, vid, DownloadState.DOWNLOGING,downlength,totallength));
				}
			}
		}
	}

	@Override
	public void handleException(HuodeException arg0, int arg1) {
		if(CheckUtil.isNotEmpty(lessonidList)){
			for(long lessonid:lessonidList){
				service.changeVideoState(lessonid, vid, DownloadState.ERROR);
			}
		}
	}

	@Override
	public void handleStatus(String vidd, int status) {
		 // Locks the service's video map so all lessons move to the new state together; a status
		 // other than 100, 200, 300 or 400 keeps the default WAITING.
		 synchronized (YunduoDownloadService.getVideoMap()) {
			DownloadState state=DownloadState.WAITING;
			switch (status) {
				case 100:
					state=DownloadState.WAITING;
					break;
				case 200:
					state=DownloadState.DOWNLOGING;
					break;
				case 300:
					state=DownloadState.PAUSEING;
					break;
				case 400:
					state=DownloadState.COMPLETED;
					break;
				default:
					break;
			}
			if(CheckUtil.isNotEmpty(lessonidList)){
				for(long lessonid:lessonidList){
					// Uses the vid field set in the constructor, not the vidd argument.
					service.changeVideoState(lessonid, vid, state);
				}
			}
		 }
	}

	@Override
	public void handleCancel(String arg0) {
	}

	@Override
	public void getFormat(String arg0) {
	}

}
