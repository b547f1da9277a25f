// Stand-in for the BaijiaYun live/playback SDK (com.baijiayun, not available here): written from the app's calls.
package com.baijiayun.download;

/** One playback download. */
public class DownloadTask {
}
