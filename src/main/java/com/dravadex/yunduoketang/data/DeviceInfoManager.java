/*
 * Answers device queries for the app: storage space and paths, screen metrics, network type, OS
 * data and a persistent device id. A single shared instance is used, and each getInstance call
 * replaces its context, so context-based methods use whichever context was passed last. The path
 * methods build on each other: getAppRootFilePath picks external storage when it is mounted and
 * the app cache dir otherwise. getFilePath appends /Android/data/ and the package name, and the
 * download and image directories sit below that.
 */
package com.dravadex.yunduoketang.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.ut.device.UTDevice;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.MD5;
import com.dravadex.yunduoketang.util.Setting;

import java.io.File;

/**
 * Suppresses the warnings for the older StatFs block calls and the network-info call used below.
 */
@SuppressWarnings("deprecation")
public class DeviceInfoManager {
	private final static DeviceInfoManager mInstance = new DeviceInfoManager();
	private Context mContext;

	private DeviceInfoManager() {
	}

	public static DeviceInfoManager getInstance(Context context) {
		mInstance.mContext = context;
		return mInstance;
	}

	public boolean isSdcardAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获取 SDCard 可用最大空间
	 *
	 * @return SDCard可用最大空间
	 */
	public long getSDAvailableSize() {
		// 空间计算
		long availableSize;
		// Measures whichever root getAppRootFilePath chose, so without mounted external storage
		// this reports free space in the cache directory.
		StatFs stat = new StatFs(getAppRootFilePath());
		// 可用空间
		if (Build.VERSION.SDK_INT >= 18) {
			availableSize = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
		} else {
			// Both ints are widened before multiplying: 4096-byte blocks times 1,000,000 free
			// blocks is 4,096,000,000, which is past the int maximum.
			availableSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
		}
		
		return availableSize;
	}
	
	/**
	 * 获取 SDcard 容量
	 * 
	 * @return SDcard容量
	 */
	public long getSDTotalSize() {
		// 空间计算
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// 总空间
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// blockSize is already a long, so the product is computed in 64 bits.
		return blockSize * totalBlocks;
	}

	public String getCacheDir() {
		return mContext.getCacheDir().getPath();
	}

	public String getCacheDataDir() {
		return mContext.getCacheDir().getPath() + File.separator + "data-cache";
	}

	public String getStorageDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public String getDownloadPath() {
		return getFileDownloadPath();
	}

	public String getFileDownloadPath() {
		return getFilePath() + "/videodownload";
	}

	public String getAppRootFilePath() {
		if (isSdcardAvailable())
			return getStorageDirectory();
		else
			return getCacheDir();
	}

	public String getFilePath() {
		return getAppRootFilePath() + "/Android/data/" + mContext.getPackageName();
	}

	public String getImageCacheDierctory() {
		return getFilePath() + "/images/";
	}

	public int getScreenWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	// -1: no network, 0: wifi, 1: other network
	public int isWifi() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			return -1;
		} else {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
				return 0;
			else
				return 1;
		}

	}

	public float getDensity() {
		return mContext.getResources().getDisplayMetrics().density;
	}

	public String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public int getOSCode() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public String getDeviceModule() {
		return Build.MODEL;
	}

	public String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	public String getUUID() {
		String uuid = Setting.getInstance().getPhoneUDID();
		if(CheckUtil.isEmpty(uuid)) {
			// The id is generated only when none is stored: the device identifier is MD5-hashed
			// and saved in Setting, so later calls return the same stored value.
			uuid = MD5.md5(UTDevice.getUtdid(mContext));
			Setting.getInstance().setPhoneUDID(uuid);
		}
		return uuid;
	}

}
