/*
 * Keeps the app's user, school, login and playback settings in one private SharedPreferences file
 * named by PREFERENCE_NAME, reached through a single shared Setting object. Each getInstance call
 * rebinds that object to a Context and reloads the preferences into a static field, so some
 * getInstance call must come before any accessor or before the static getPreferences and clearAll.
 * Every setter writes one key and commits synchronously; getters return a fixed default when the
 * key is absent. clearUserInfo and clearLoginSchool reset groups of keys and empty two local
 * tables through YunApplation's DAO session.
 */
package com.dravadex.yunduoketang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.AppInfoManager;

public class Setting {

    /**
     * Created once at class load; both getInstance methods return this same object and only change
     * its context and preferences.
     */
    private static Setting mInstance = new Setting();
    /**
     * Used by the clear methods and by the AppInfoManager lookups behind the version-keyed flags;
     * null until a getInstance call has run.
     */
    private Context mContext;
    public static String PREFERENCE_NAME = "user";
    /**
     * Static and replaced on each getInstance call; every accessor reads it, so using one before
     * any getInstance throws NullPointerException.
     */
    private static SharedPreferences mUserPreferences;
    /**
     * Default returned by getSDKEnvironment when nothing has been stored.
     */
    public static final int SET_DEFAULT_VALUE = -1;

    public Setting() {
    }

    public static Setting getInstance(Context context) {
        // The instance is shared, so the Context of the most recent caller is the one later calls
        // use.
        mInstance.mContext = context;
        // The same name always opens the same file, so any Context of the app reads the same
        // values.
        mUserPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return mInstance;
    }

    public static Setting getInstance() {
        // Uses the application-wide YunApplation.context, so it works where no Context is at hand,
        // and it replaces any Context set earlier.
        mInstance.mContext = YunApplation.context;
        mUserPreferences = YunApplation.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return mInstance;
    }

    public boolean isUnValidUser() {
        // True when no user is stored, since both the default and the cleared value are -1, and
        // also for a stored 0.
        return getUserId() <= 0;
    }

    public void clearUserInfo() {

        // Logs the user out locally: user and student ids and the VIP flag go back to -1, the
        // values their getters default to, and tokenSign is emptied; school, company and token
        // keys are kept, so the chosen school survives.
        getInstance(mContext).setUserId(-1);
        getInstance().setTokenSign("");
        getInstance(mContext).setStuId(-1);
        getInstance(mContext).setVipFlag(-1);
        getInstance(mContext).setAutoPlay(false);
        getInstance(mContext).setReceivePush(true);
        getInstance(mContext).setUnWifiPlay(true);
        // Both tables are emptied through the shared DAO session, so their rows do not outlast the
        // logout.
        YunApplation.getMDaoSession().getQaSaveDataDao().deleteAll();
        YunApplation.getMDaoSession().getQaHistoryDao().deleteAll();
    }

    public void clearLoginSchool() {
        // Resets the same user and playback keys as clearUserInfo except tokenSign, and also
        // leaves the school: URL and suffix are set to a single space, not empty, while company,
        // school id, token and splash URL are cleared.
        getInstance(mContext).setSchoolUrl(" ");
        getInstance(mContext).setSchoolSuffix(" ");
        getInstance(mContext).setCompanyId(-1);
        getInstance(mContext).setUserId(-1);
        getInstance(mContext).setStuId(-1);
        getInstance(mContext).setVipFlag(-1);
        getInstance(mContext).setSchoolId(-1);
        getInstance(mContext).setToken("");
        getInstance(mContext).setAutoPlay(false);
        getInstance(mContext).setReceivePush(true);
        getInstance(mContext).setUnWifiPlay(true);
        getInstance(mContext).setSplashUrl("");
        YunApplation.getMDaoSession().getQaSaveDataDao().deleteAll();
        YunApplation.getMDaoSession().getQaHistoryDao().deleteAll();
    }

    public static SharedPreferences getPreferences() {
        // Null until a getInstance call has loaded the preferences.
        return mUserPreferences;
    }
    public static void clearAll(){
        // Removes every key in the file, including the privacy, first-launch and per-user
        // agreement flags; commit writes before returning.
        getPreferences().edit().clear().commit();
    }

    /**
     * -1 marks no user, matching the getUserId default.
     */
    public void setUserId(long userId) {
        mUserPreferences.edit()
                .putLong("userId", userId)
                .commit();
    }
    public void setStuId(long userId) {
        mUserPreferences.edit()
                .putLong("stuId", userId)
                .commit();
    }

    /**
     * Stored as an int, so it has to be read with getInt as getVipFlag does, which then widens it
     * to long.
     */
    public void setVipFlag(int status) {
        mUserPreferences.edit().putInt("vipFlag", status).commit();
    }

    public void setBlvsSdkScretStr(String blvsSdkScretStr) {
        mUserPreferences.edit()
                .putString("blvsSdkScretStr", blvsSdkScretStr)
                .commit();
    }

    public String getBlvsSdkScretStr() {
        return mUserPreferences.getString("blvsSdkScretStr", "");
    }

    public void setBlvsSecretKey(String signKey) {
        mUserPreferences.edit()
                .putString("blvssecretKey", signKey)
                .commit();
    }

    public String getBlvsSecretKey() {
        return mUserPreferences.getString("blvssecretKey", "");
    }

    public void setBlvsPramsKey(String paramsKey) {
        mUserPreferences.edit()
                .putString("blvsPramsKey", paramsKey)
                .commit();
    }

    public String getBlvsPramsKey() {
        return mUserPreferences.getString("blvsPramsKey", "");
    }

    public void setBlvsLiveAppId(String liveAppId) {
        mUserPreferences.edit()
                .putString("blvsLiveAppId", liveAppId)
                .commit();
    }

    public String getBlvsLiveAppId() {
        return mUserPreferences.getString("blvsLiveAppId", "");
    }

    public void setBlvsLiveAppSecret(String liveAppSecret) {
        mUserPreferences.edit()
                .putString("blvsLiveAppSecret", liveAppSecret)
                .commit();
    }

    public String getBlvsLiveAppSecret() {
        return mUserPreferences.getString("blvsLiveAppSecret", "");
    }

    public void setCCUserId(String userId) {
        mUserPreferences.edit()
                .putString("CCUserId", userId)
                .commit();
    }

    public String getCCUserId() {
        return mUserPreferences.getString("CCUserId", "");
    }

    public void setCCApiKey(String apiKey) {
        mUserPreferences.edit()
                .putString("CCApiKey", apiKey)
                .commit();
    }

    public String getCCApiKey() {
        return mUserPreferences.getString("CCApiKey", "");
    }

    public void setPhoneNum(String Num) {
        mUserPreferences.edit()
                .putString("phone", Num)
                .commit();
    }

    public String getPhoneNum() {
        return mUserPreferences.getString("phone", "");
    }

    public long getUserId() {
        return mUserPreferences.getLong("userId", -1);
    }

    public long getStuId() {
        return mUserPreferences.getLong("stuId", -1);
    }

    public long getVipFlag() {
        return mUserPreferences.getInt("vipFlag", -1);
    }

    public long getCompanyId() {
        return mUserPreferences.getLong("companyId", -1);
    }

    public boolean isClearAppInfoed() {
        // The key is the current version name plus "_AppInfo", so after a version change the flag
        // reads false again.
        return mUserPreferences.getBoolean(AppInfoManager.getInstance(mContext).getVersionName() + "_AppInfo",
                false);
    }

    public void setClearAppInfoed() {
        mUserPreferences.edit()
                .putBoolean(AppInfoManager.getInstance(mContext).getVersionName() + "_AppInfo", true)
                .commit();
    }

    public boolean isFirst() {
        // Keyed by the bare version name and true by default, so it reports a first launch once
        // for each new version until setFirst runs.
        return mUserPreferences.getBoolean(AppInfoManager.getInstance(mContext).getVersionName(), true);
    }

    public void setFirst() {
        mUserPreferences.edit()
                .putBoolean(AppInfoManager.getInstance(mContext).getVersionName(), false)
                .commit();
    }
    public boolean isAgreePrivacyagreement() {
        return mUserPreferences.getBoolean("AgreePrivacyagreement", false);
    }

    public void setAgreePrivacyagreement(boolean isAgree) {
        mUserPreferences.edit()
                .putBoolean("AgreePrivacyagreement", isAgree)
                .commit();
    }

    public void setCompanyId(long companyId) {
        mUserPreferences.edit()
                .putLong("companyId", companyId)
                .commit();
    }

    public void setSchoolId(long schoolId) {
        mUserPreferences.edit()
                .putLong("schoolId", schoolId)
                .commit();
    }

    public String getSplashUrl() {
        return mUserPreferences.getString("showUrl", "");
    }

    public void setSplashUrl(String splashUrl) {
        mUserPreferences.edit()
                .putString("showUrl", splashUrl)
                .commit();
    }

    public long getSchoolId() {
        return mUserPreferences.getLong("schoolId", -1);
    }

    public String getSchoolUrl() {
        return mUserPreferences.getString("schoolUrl", "");
    }

    public String getSchoolSuffix() {
        return mUserPreferences.getString("schoolSuffix", "");
    }

    public void setSchoolUrl(String schoolUrl) {
        mUserPreferences.edit()
                .putString("schoolUrl", schoolUrl)
                .commit();
    }

    public void setSchoolSuffix(String schoolSuffix) {
        mUserPreferences.edit()
                .putString("schoolSuffix", schoolSuffix)
                .commit();
    }

    public String getToken() {
        return mUserPreferences.getString("token", "");
    }

    public void setToken(String token) {
        mUserPreferences.edit()
                .putString("token", token)
                .commit();
    }

    public void setUnWifiPlay(boolean unWifiPlay) {
        mUserPreferences.edit()
                .putBoolean("unWifiPlay", unWifiPlay)
                .commit();
    }

    public boolean isUnWifiPlay() {
        return mUserPreferences.getBoolean("unWifiPlay", true);
    }

    public void setAutoPlay(boolean autoPlay) {
        mUserPreferences.edit()
                .putBoolean("autoPlay", autoPlay)
                .commit();
    }

    public boolean isAutoPlay() {
        return mUserPreferences.getBoolean("autoPlay", false);
    }

    //消息推送
    public boolean isReceivePush() {
        // Defaults to false when unset, while both clear methods store true.
        return mUserPreferences.getBoolean("receivePush", false);
    }

    public void setReceivePush(boolean receivePush) {
        mUserPreferences.edit()
                .putBoolean("receivePush", receivePush)
                .commit();
    }

    /**
     * sdk 设置的环境
     */
    public void setSDKEnvironment(int environment) {
        mUserPreferences.edit()
                .putInt("SDKEnvironment", environment)
                .commit();
    }

    public int getSDKEnvironment() {
        // Returns SET_DEFAULT_VALUE (-1) until an environment has been stored.
        return mUserPreferences.getInt("SDKEnvironment", SET_DEFAULT_VALUE);
    }

    /**
     * 是否强制更新提示配置
     *
     */
    public void setForceUpdate(boolean receivePush) {
        mUserPreferences.edit()
                .putBoolean("ForceUpdate", receivePush)
                .commit();
    }

    public boolean getForceUpdate() {
        return mUserPreferences.getBoolean("ForceUpdate", false);
    }

    public boolean isAgreeQAProtocol() {
        // The key ends with the current user id, so agreement is kept per user; with no user
        // stored it falls under the id -1.
        return mUserPreferences.getBoolean("agreeqaprotocol" + getUserId(), false);
    }

    public void setAgreetQAProtocol() {
        // Records agreement for whichever user id is stored at call time, so the user id must be
        // set first.
        mUserPreferences.edit()
                .putBoolean("agreeqaprotocol" + getUserId(), true)
                .commit();
    }

    public void setAuditStatus(boolean auditStatus) {
        mUserPreferences.edit()
                .putBoolean("AuditStatus", auditStatus)
                .commit();
    }

    public boolean isAuditStatus() {
        return mUserPreferences.getBoolean("AuditStatus", false);
    }

    public void setSubjectId(int bjectId) {
        mUserPreferences.edit()
                .putInt("mSubjectId", bjectId)
                .commit();
    }

    public int getSubjectId() {
        // Returns 0 when no subject has been stored.
        return mUserPreferences.getInt("mSubjectId", 0);
    }

    public void setSubjectNameNew(String subjectName) {
        mUserPreferences.edit()
                .putString("mSubjectNameNew", subjectName)
                .commit();
    }

    public String getSubjectNameNew() {
        return mUserPreferences.getString("mSubjectNameNew", "");
    }

    /**
     * The generic accessors share the same file as the named keys, so a caller-chosen key can
     * overwrite one of them; reading a key with a different type than it was stored with throws
     * ClassCastException.
     */
    public void setIntSp(String key, int value) {
        mUserPreferences.edit()
                .putInt(key, value)
                .commit();
    }

    public int getIntSp(String key, int defaultValue) {
        return mUserPreferences.getInt(key, defaultValue);
    }

    public void setStringSp(String key, String value) {
        mUserPreferences.edit()
                .putString(key, value)
                .commit();
    }

    public String getStringSp(String key, String defaultValue) {
        return mUserPreferences.getString(key, defaultValue);
    }

    public void setBooleanSp(String key, boolean value) {
        mUserPreferences.edit()
                .putBoolean(key, value)
                .commit();
    }

    public boolean getBooleanSp(String key, boolean defaultValue) {
        return mUserPreferences.getBoolean(key, defaultValue);
    }

    public boolean getBooleanSp(String key) {
        // Same as getBooleanSp with a false default.
        return getBooleanSp(key, false);
    }
    public void setPlayBackSign(int autoPlay) {
        mUserPreferences.edit()
                .putInt("playBackSign", autoPlay)
                .commit();
    }
    public int getPlayBackSign() {
        // Defaults to 1 when unset, unlike most int settings here which default to -1 or 0.
        return mUserPreferences.getInt("playBackSign", 1);
    }



    /**
     * 撤销授权
     */
    public void setCancelAuthorization(Boolean CancelAuthorization) {
        mUserPreferences.edit()
                .putBoolean("CancelAuthorization", CancelAuthorization)
                .commit();
    }


    public boolean isCancelAuthorization() {
        return mUserPreferences.getBoolean("CancelAuthorization", false);
    }


    public void setPhoneUDID(String PhoneUDID) {
        mUserPreferences.edit()
                .putString("phoneudid", PhoneUDID)
                .commit();
    }

    public String getPhoneUDID() {
        return mUserPreferences.getString("phoneudid", "");
    }

    public void setPersonalizedRecommend(Boolean personalizedRecommend) {
        // Stored under the key "Gxhnrtj"; any other reader must use that exact key.
        mUserPreferences.edit()
                .putBoolean("Gxhnrtj", personalizedRecommend)
                .commit();
    }


    public boolean isPersonalizedRecommend() {
        return mUserPreferences.getBoolean("Gxhnrtj", false);
    }

    /**
     * 各接口加密验证
     */
    public void setTokenSign(String tokenSign) {
        // Emptied by clearUserInfo but not by clearLoginSchool.
        mUserPreferences.edit().
                putString("tokenSign", tokenSign).
                commit();
    }

    public String getTokenSign() {
        return mUserPreferences.getString("tokenSign", "");
    }

    public void setPublicKey(String publicKey) {
        // RSAUtils reads this on every add call, so a newly stored key takes effect with the next
        // call.
        mUserPreferences.edit().
                putString("PublicKey", publicKey).
                commit();
    }

    public String getPublicKey() {
        return mUserPreferences.getString("PublicKey", "");
    }

    /**
     * API root that the developer screen sets; YunApplation applies it to UrlList.ROOT_URL at
     * start. Empty keeps the built-in root.
     */
    public void setApiRootUrl(String apiRootUrl) {
        mUserPreferences.edit().
                putString("apiRootUrl", apiRootUrl).
                commit();
    }

    public String getApiRootUrl() {
        return mUserPreferences.getString("apiRootUrl", "");
    }
}
