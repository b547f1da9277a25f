/*
 * Persists player settings and per-video playback positions in the private shared-preferences file
 * named by PREFERENCE_NAME. getInstance must run first: it stores the context and opens the
 * preferences into a static field. Every getter, setter and clearAll then reads that field. Each
 * setter writes one key and commits synchronously, and each getter returns a fixed default when
 * its key is absent.
 */
package com.dravadex.yunduoketang.blvsbase.base.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PolyvSetting {
	
	public static String PREFERENCE_NAME = "user_blvs";

	private static PolyvSetting mInstance = new PolyvSetting();
	private static SharedPreferences mUserPreferences;
	private Context mContext;
	
	public static PolyvSetting getInstance(Context context) {
		mInstance.mContext = context;
		// The preferences are reopened on every call, so the static handle follows the last
		// context passed in. Before the first call it is null, and the static methods would fail.
		mUserPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return mInstance;
	}

	public static SharedPreferences getPreferences() {
		return mUserPreferences;
	}
	
	public static void clearAll() {
		getPreferences().edit().clear().commit();
	}
	
	public void setBlvsSdkScretStr(String blvsSdkScretStr) {
		getPreferences().edit().putString("blvsSdkScretStr", blvsSdkScretStr).commit();
	}

	public String getBlvsSdkScretStr() {
		return getPreferences().getString("blvsSdkScretStr", "");
	}
	
	public void setBlvsSecretKey(String secretKey) {
		getPreferences().edit().putString("blvssecretKey", secretKey).commit();
	}

	public String getBlvsSecretKey() {
		return getPreferences().getString("blvssecretKey", "");
	}
	
	public void setBlvsPramsKey(String secretKey) {
		getPreferences().edit().putString("blvsPramsKey", secretKey).commit();
	}

	public String getBlvsPramsKey() {
		return getPreferences().getString("blvsPramsKey", "");
	}
	
	public void setBlvsLiveAppId(String secretKey) {
		getPreferences().edit().putString("blvsLiveAppId", secretKey).commit();
	}

	public String getBlvsLiveAppId() {
		return getPreferences().getString("blvsLiveAppId", "");
	}
	
	public void setBlvsLiveAppSecret(String secretKey) {
		getPreferences().edit().putString("blvsLiveAppSecret", secretKey).commit();
	}

	public String getBlvsLiveAppSecret() {
		return getPreferences().getString("blvsLiveAppSecret", "");
	}
	
	public void setBitRate(int bitRate){
		getPreferences().edit().putInt("BitRate", bitRate).commit();
	}
	
	public int getBitRate(){
		// A return of -1 means no bit rate has been stored yet.
		return getPreferences().getInt("BitRate", -1);
	}
	
	public void setPolyVideoProgress(String videoVid, long progress) {
		// Each video gets its own entry: vid "ab12" is stored under the key "video_progressab12",
		// and an empty vid gives the bare prefix.
		getPreferences().edit().putLong("video_progress" + videoVid, progress).commit();
	}
	
	public long getPolyVideoProgress(String videoVid) {
		// Returns 0 when no position has been saved for this vid.
		return getPreferences().getLong("video_progress" + videoVid, 0);
	}
}
