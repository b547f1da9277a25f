/*
 * Turns callbacks from the vod download manager into user feedback and app state. Most
 * per-download callbacks map the download id to its nick through the manager, parse that as a long
 * id and post a DownloadStateEventNew with the matching state on the default EventBus. Completion
 * instead stores the id-to-object pair in SPUtils and updates state through the replay download
 * service. Add results and errors surface as toasts.
 */
package com.rendanor.app.view.activity.replayeCache.listener;

import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.gensee.down.VodDownloadManager;
import com.orhanobut.logger.Logger;
import com.rendanor.app.view.activity.replayeCache.YunduoReplayDownloadService;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.view.event.DownloadStateEventNew;
import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;

import org.greenrobot.eventbus.EventBus;

public class ZSDownloadListener implements VodDownloadManager.DownloadUIListener {

    YunduoReplayDownloadService yunduoReplayDownloadService;

    @Override
    public void onVodErr(String s) {
        // Shows the manager's error text as a short toast on the application context, so no
        // activity is needed.
        Toast.makeText(YunApplation.getYunApplation(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddDownload(int result) {
        YunApplation yunApplaction = YunApplation.getYunApplation();
        // Each known result code shows its own toast; codes not listed show nothing.
        switch (result){
            case 0:
                Toast.makeText(yunApplaction, "下载开始", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(yunApplaction, "录制件已在下载队列中", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(yunApplaction, "已有下载任务 。将被添加到队列稍后下载", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(yunApplaction, "SD卡异常", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(yunApplaction, "下载地址为空", Toast.LENGTH_SHORT).show();
                break;
            case -201:
                Toast.makeText(yunApplaction, "请先调用vodSite.getObject(),onVodObject 响应后再下载", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onDLFinish(String s, String obj) {
        // Stores the object string under the download id key in the default SPUtils preferences.
        SPUtils.getInstance().put(s, obj);
         YunduoReplayDownloadService.getInstance();
         // The nick must parse as a long; a non-numeric nick makes Long.parseLong throw
         // NumberFormatException.
         String nickId = VodDownloadManager.getIns().getNickForDownloadId(s);
         // Completion goes through the service's state change instead of a direct event post.
         YunduoReplayDownloadService.changeVideoStateZS(Long.parseLong(nickId), DownloadStateNew.COMPLETED);
    }

    @Override
    public void onDLPrepare(String s) {
        Logger.d("onDLPrepare");
        String nickId = VodDownloadManager.getIns().getNickForDownloadId(s);
        EventBus.getDefault().post(new DownloadStateEventNew(Long.parseLong(nickId), "", DownloadStateNew.WAITING));
    }

    @Override
    public void onDLPosition(String s, int i) {
        Logger.d("下载进度："+i);
        //更新进度
        String nickId = VodDownloadManager.getIns().getNickForDownloadId(s);
        // Every progress tick reposts the downloading state; the percentage i is only logged and
        // is not carried in the event.
        EventBus.getDefault().post(new DownloadStateEventNew(Long.parseLong(nickId), "", DownloadStateNew.DOWNLOGING));
    }

    @Override
    public void onDLStart(String s) {
        String nickId = VodDownloadManager.getIns().getNickForDownloadId(s);
        EventBus.getDefault().post(new DownloadStateEventNew(Long.parseLong(nickId), "", DownloadStateNew.DOWNLOGING));
        Logger.d("下载开始");
    }

    @Override
    public void onDLStop(String s) {
        String nickId = VodDownloadManager.getIns().getNickForDownloadId(s);
        // A stop maps to the paused state.
        EventBus.getDefault().post(new DownloadStateEventNew(Long.parseLong(nickId), "", DownloadStateNew.PAUSEING));
        Logger.d("下载停止");
    }

    @Override
    public void onDLError(String s, int i) {
        String nickId = VodDownloadManager.getIns().getNickForDownloadId(s);
        // Posts the error state; the error code i is not forwarded.
        EventBus.getDefault().post(new DownloadStateEventNew(Long.parseLong(nickId), "", DownloadStateNew.ERROR));
        Toast.makeText(YunApplation.getYunApplation(), "", Toast.LENGTH_LONG).show();
        Logger.d("下载出错");
    }

    @Override
    public void onRecordInfo(String s, long l, long l1, long l2) {

    }
}
