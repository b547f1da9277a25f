// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.pen.callback;

/** Pen service events delivered on the UI thread. */
public interface OnUiCallback {
    void onStateChanged(int state, String address);

    void onPenPositionChanged(int type, int x, int y, int pressure, byte state);

    void onPageNumberOnly(int pageNum);

    void onPageNumberAndCategory(int pageNum, int category);

    void onPageInfo(int pageNum, int category);

    void opneReportedData();

    void closeReportedData();

    void cleanDeviceDataWithType(int type);

    void setSyncPassWordWithOldPassWord(String oldPassWord, String newPassWord);

    void opneReportedDataCallBack(int result);

    void startSyncNoteWithPassWordCallBack(int result);

    void closeReportedDataCallBack(int result);

    void requetSleepTimeCallBack(int time);

    void requetMemorySizeCallBack(int size);

    void cleanDeviceDataWithTypeCallBack(int result);

    void onCheckPressureing();

    void onCheckPressurePen();

    void onCheckPressureFinish(int result);

    void onSupportPenPressureCheck(boolean supported);

    void onSetSyncPassWordWithOldPasswordCallback(int result);

    void startSyncNoteWithPassWord(String passWord);

    void onSyncProgress(String sectionName, int sectionCount, int totalSectionCount);

    void onOffLineNoteSyncFinished(String head, byte[] data);

    void onOffLineNoteHeadReceived(String head);

    void onPenServiceError(String message);

    void onUpdateFirmwareProgress(int progress, int total, String info);

    void onUpdateFirmwareFinished();

    void onCheckModuleUpdate();

    void onUpdateModuleFinished();

    void onCheckModuleUpdateFinish(byte[] data);

    void onRobotKeyEvent(int code);
}
