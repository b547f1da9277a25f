/*
 * Plays an inserted audio or video stream on this surface with an IjkMediaPlayer and keeps it in
 * step with commands from the shared CCAtlasClient singleton. On construction it reads a stored
 * media url and type, works out from the interact bean whether that media is already running, and
 * starts a player. It then registers two listeners: one for interlude commands (init, play, pause,
 * timeupdate, close), which handles only messages with an increasing timeId, and one for main
 * media sync, which seeks when drift reaches 3 seconds. initMediaPlayer replaces any existing
 * player, and its prepared and seek-complete listeners apply the stored position and the play or
 * pause state.
 */
package com.bokecc.ccsskt.example.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.Toast;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CCMediaSurfaceView extends SurfaceView {
	/**
	 * 播放器组件
	 */
	private IMediaPlayer mCCVideoPlayer = null;
	/**
	 * Used only by showToast, which shows nothing unless this is an Activity.
	 */
	private Context context;
	/**
	 * 媒体的url
	 */
	private String mediaUrl = "";
	/**
	 * 暂停后的播放位置
	 */
	private long currentPosition = 0l;
	/**
	 * 媒体显示监听
	 */
	private OnIsVisiableMadieListener mOnIsVisiableMadieListener;
	/**
	 * 视频宽高监听
	 */
	private OnVideoWHListener onVideoWHListener;
	/**
	 * 当前类型是否为视频
	 */
	private boolean isVideoType = false;
	/**
	 * 当前流类型
	 */
	private String isMediaType = "";
	/**
	 * 当前是否有直播流对象
	 */
	private boolean isHasVideoAudio = false;
	/**
	 * 视频是否处于播放状态
	 */
	private boolean isVideoStatus = false;
	/**
	 * 进度条的显示与隐藏
	 */
	private OnProgressShowHide mOnProgressShowHide;
	/**
	 * 最后处理的插播消息时间戳
	 */
	private long currentTime = 0;
	/**
	 * 播放地址
	 */
    private String rtmpUrl = "";
	/**
	 * 回传播放状态的监听
	 */
	private OnVideoPlayStateListener mOnVideoPlayStateListener;
	/**
	 * 播放器状态，-1出错，0未就绪，1已就绪
	 */
	private int mPlayerStatu = 0;
	/**
	 * Bound to the constructing thread's looper; holds only the delayed pause posted from
	 * onSeekComplete, which the play command cancels.
	 */
	private Handler handler;
	/**
	 * 同步时间差
	 */
	private OnMediaDelayListener mOnMediaDelayListener;

	private CCAtlasClient ccAtlasClient;

	public CCMediaSurfaceView(Context context) {
		super(context);
		initSurface(context);
	}

	public CCMediaSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSurface(context);
	}

	public CCMediaSurfaceView(Context context, AttributeSet attrs, int arg2) {
		super(context, attrs, arg2);
		initSurface(context);
	}

	/**
	 * Shared by all three constructors, so every instance reads the same stored url and type and
	 * re-registers both listeners on the singleton client.
	 */
	private void initSurface(Context con) {
		this.context = con;
		handler = new Handler();
		ccAtlasClient = CCAtlasClient.getInstance();
		// 当前视频地址
		mediaUrl = ccAtlasClient.getString("cc_video_client_media_url");
		// 当前类型是否为视频
		isVideoType = ccAtlasClient.getBoolean("cc_video_client_is_video_type", false);
		// 初始化当前插播媒体状态
		try {
			// A player is created here only when a url was stored and an interact bean exists; the
			// listeners below are registered in every case.
			if (!TextUtils.isEmpty(mediaUrl) && ccAtlasClient.getInteractBean() != null) {
				// Media counts as already running if either a video or an audio object exists. The
				// media type then comes from the stored flag, not from which object is present.
				if ((ccAtlasClient.getInteractBean().getVideo() == null) && (ccAtlasClient.getInteractBean().getAudio() == null)) {
					isHasVideoAudio = false;
				} else {
					isHasVideoAudio = true;
					if (isVideoType) {
						isMediaType = "videoMedia";
					} else {
						isMediaType = "audioMedia";
					}
				}
				if(isHasVideoAudio) {
					try {
						if (isVideoType) {
							// A status string of "1" is taken as playing; any other value leaves
							// the media paused.
							isVideoStatus = ccAtlasClient.getInteractBean().getVideo().getString("status").equals("1");
						} else {
							isVideoStatus = ccAtlasClient.getInteractBean().getAudio().getString("status").equals("1");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 初始化播放器
				initMediaPlayer(isVideoType, mediaUrl);
			}
		} catch (Exception e) {
		}

		// 注册插播音视频通信监听
		ccAtlasClient.setOnInterludeMediaListener(new OnInterludeMediaListener() {
			@Override
			public void onInterlude(JSONObject jsonObject) {
                try {
                    String mHandler = jsonObject.getString("handler");
					String mType = jsonObject.getString("type");
                    String timeId = jsonObject.getString("timeId");
                    // Only a strictly newer timeId is handled. For example, after 1000 has been
                    // handled, 1000 and 999 are dropped, while 1001 is processed and becomes the
                    // new mark.
                    if (currentTime >= Long.valueOf(timeId)) {
                        return;
                    }
                    currentTime = Long.valueOf(timeId);
                    if (mHandler.equals("init")) {
                        if (mOnIsVisiableMadieListener != null) {
                            // 是否是视频
							mOnIsVisiableMadieListener.isShowMadie(mType.equals("videoMedia"));
                        }
                        // Commands after init are filtered against this type, so the matching
                        // check below depends on init having run first.
                        isMediaType = mType;
                        // 新初始化的媒体不定位到已有进度
                        isHasVideoAudio = false;

                        // 当前类型是否为视频
                        if (mType.equals("videoMedia")) {
                            isVideoType = true;
                        } else {
                            isVideoType = false;
                        }

                        // A freshly initialised media starts in the paused state, so a later seek
                        // completion pauses it unless a play command arrives.
                        isVideoStatus = false;
                        initMediaPlayer(mType.equals("videoMedia"), jsonObject.getJSONObject("msg").getString("src"));
                    } else {
                        // 不是该终端的流直接无视
                        if (!isMediaType.equals(mType)) {
                            return;
                        }
                        switch (mHandler) {
							case "play":
								isVideoStatus = true;
								// Cancels a pending delayed pause from onSeekComplete, so it
								// cannot stop playback that has just been resumed.
								handler.removeCallbacksAndMessages(null);
								if (mCCVideoPlayer == null) {
									showToast("播放器未初始化");
									return;
								}
								try {
									if (!mCCVideoPlayer.isPlaying() && mCCVideoPlayer != null) {
										mCCVideoPlayer.start();
									}
								} catch (Exception e) {

								}
								if (mOnVideoPlayStateListener != null) {
									// Play-state codes sent here: 0 playing, 1 paused, 2 closed.
									mOnVideoPlayStateListener.setVideoPlayState(0);
								}
								break;
							case "pause":
								isVideoStatus = false;
								if (mCCVideoPlayer == null) {
									showToast("播放器未初始化");
									return;
								}
								if (mOnVideoPlayStateListener != null) {
									mOnVideoPlayStateListener.setVideoPlayState(1);
								}
								mCCVideoPlayer.pause();
								break;
							case "timeupdate":
								if (mCCVideoPlayer == null) {
									showToast("播放器未初始化");
									return;
								}
                                // Seeks are applied only once the player is prepared. The message
                                // time is in seconds, so 12.5 becomes 12500 ms.
                                if (mPlayerStatu == 1) {
                                    mCCVideoPlayer.seekTo((int) (jsonObject.getJSONObject("msg").getDouble("time") * 1000));
                                }
								break;
							case "close":
								if (mCCVideoPlayer == null) {
									showToast("播放器未初始化");
									return;
								}
								if (mOnIsVisiableMadieListener != null) {
									mOnIsVisiableMadieListener.isShowMadie(false);
								}
								if (mOnVideoPlayStateListener != null){
									mOnVideoPlayStateListener.setVideoPlayState(2);
								}
								// After close the player is gone, and further play, pause or seek
								// commands only toast until a new init arrives.
								mCCVideoPlayer.stop();
								mCCVideoPlayer.release();
								mCCVideoPlayer = null;
								mPlayerStatu = 0;
								break;
							default:
								showToast("unkonw handler");
								break;
						}
                    }
                } catch (JSONException e) {
                    showToast("插播音视频数据解析异常 [ " + e.getMessage() + " ]");
                }
			}
		});

		// 注册主媒体同步监听
		ccAtlasClient.setOnMediaSyncListener(new OnMediaSyncListener() {
			@Override
			public void OnMediaSync(JSONObject jsonObject) {
                try {
					JSONObject object = jsonObject.getJSONObject("data");
					String current_time = object.getString("current_time");
					if (mCCVideoPlayer != null && mCCVideoPlayer.isPlaying()) {
						// The local position is divided as a long, so its seconds are truncated.
						// For example, current_time "10.7" with the player at 7900 ms gives 10.7 -
						// 7 = 3.7, which is at least 3, so the player seeks to 10700 ms.
						float abs = Math.abs(Float.parseFloat(current_time) - mCCVideoPlayer.getCurrentPosition() / 1000);
						if (abs >= 3) {
							if (mOnMediaDelayListener != null) {
								// The reported cloud time is cut to whole seconds; the third
								// argument is the same drift as computed above.
								mOnMediaDelayListener.setMediaDelay(String.valueOf((int) object.getDouble("current_time")), String.valueOf(mCCVideoPlayer.getCurrentPosition() / 1000), Math.abs(Float.parseFloat(current_time) - mCCVideoPlayer.getCurrentPosition() / 1000));
							}
							mCCVideoPlayer.seekTo((long) (object.getDouble("current_time") * 1000));
						}
					}
                } catch (JSONException e) {
                    e.printStackTrace();
                }
			}
		});
	}

	/**
	 * 初始化媒体播放器
	 * 
	 * @param isVideo
	 */
	private void initMediaPlayer(final boolean isVideo, String url) {
		// The progress indicator shown here is hidden again on prepare, on error, on completion or
		// when setup throws.
		if (mOnProgressShowHide != null) {
			mOnProgressShowHide.show();
		}
		try {
			// Any previous player is stopped if playing and released before a new one is made; for
			// audio, its display is detached first.
			if (mCCVideoPlayer != null) {
                if (!isVideo) {
                    mCCVideoPlayer.setDisplay(null);
                }
                if (mCCVideoPlayer.isPlaying()) {
                    mCCVideoPlayer.stop();
                }
				mCCVideoPlayer.release();
				mCCVideoPlayer = null;
			}
			mCCVideoPlayer = new IjkMediaPlayer();
			IjkMediaPlayer mIjkMediaPlayer = (IjkMediaPlayer) mCCVideoPlayer;
            mIjkMediaPlayer.setOption(4, "enable-accurate-seek", 1L);
            // 重置播放器
			mPlayerStatu = 0;
			mCCVideoPlayer.setLooping(true);
			mCCVideoPlayer.setScreenOnWhilePlaying(true);
			// 音频流类型设为音乐
			mCCVideoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// 播放监听
			mCCVideoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(IMediaPlayer mp) {
					if(onVideoWHListener != null) {
						onVideoWHListener.setVideoWH(mp.getVideoWidth(), mp.getVideoHeight());
					}
					if (mOnVideoPlayStateListener != null) {
						mOnVideoPlayStateListener.setVideoPlayState(0);
					}

					// The start offset comes from the interact bean's current_time in seconds,
					// turned into ms. It is applied only when joining media that was already
					// running, never after an init command.
					int pos = 0;
					if (isHasVideoAudio) {
                        try {
                            if (isVideoType) {
                                pos = (int) (ccAtlasClient.getInteractBean().getVideo().getDouble("current_time") * 1000);
                            } else {
                                pos = (int) (ccAtlasClient.getInteractBean().getAudio().getDouble("current_time") * 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
						// 如果已有插播媒体，则在开始时直接定位到当前时间节点
						if (pos > 0) {
							mCCVideoPlayer.seekTo(pos);
						}
					}
					if (mp != null) {
						mp.setDisplay(getHolder());
						// Playback always starts after prepare; pausing to match a paused state is
						// left to onSeekComplete, which runs only after a seek.
						mp.start();
					}
					if (mOnProgressShowHide != null) {
						mOnProgressShowHide.hide();
					}
					mPlayerStatu = 1;
				}
			});
			mCCVideoPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(final IMediaPlayer mp) {
					if(mp != null){
						if(!isVideoStatus){  // 如果此时是暂停状态
							if(mp.isPlaying()){
								mp.setDisplay(getHolder());
								// 回传暂停播放按钮状态
								if (mOnVideoPlayStateListener != null){
									mOnVideoPlayStateListener.setVideoPlayState(1);
								}
								// 延迟两秒暂停
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mp.pause();
									}
								}, 2000);
							}
						}
						if(isVideoStatus){ // 如果是播放状态
							if(!mp.isPlaying()){ // 如果是暂停
								mp.setDisplay(getHolder());
								mp.start();
							}
						}
					}
				}
			});
			// 播放错误
			mCCVideoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(IMediaPlayer mp, int what, int extra) {
					// The failing player is reset and released; the field is cleared only if it
					// still points to that player, so an error from a replaced player leaves the
					// current one alone.
					mp.reset();
					mp.release();
					if (mCCVideoPlayer == mp) {
						mCCVideoPlayer = null;
					}
					showToast("播放出错 [ " + what + "-" + extra + " ]");
					if (mOnProgressShowHide != null) {
						mOnProgressShowHide.hide();
					}
					// Status -1 also blocks timeupdate seeks until a new player is prepared.
					mPlayerStatu = -1;
					return false;
				}
			});
			mCCVideoPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(IMediaPlayer mp) {
					if (mOnProgressShowHide != null) {
						mOnProgressShowHide.hide();
					}
				}
			});
			// Preparation is asynchronous; everything after this point happens in the listeners
			// above.
			mCCVideoPlayer.setDataSource(url);
			mCCVideoPlayer.prepareAsync();
		} catch (Exception e) {
			// Any exception during setup ends up here, and the half-built player is stopped,
			// detached and released.
			showToast("初始化播放器失败 [ " + e.toString() + " ]");
			if (mOnProgressShowHide != null) {
				mOnProgressShowHide.hide();
			}
			if(mCCVideoPlayer != null) {
				mCCVideoPlayer.stop();
				mCCVideoPlayer.setDisplay(null);
				mCCVideoPlayer.release();
			}
		}
	}


	/**
	 * Empty messages are skipped, and the toast is posted to the UI thread so listener callbacks
	 * can use it from any thread.
	 */
	protected void showToast(final String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 暂停视频 视频记录暂停时间
	 */
	public void pauseVideo() {
		// Stores the position in ms for seekToVideo; a failing pause or query is ignored.
		if (mCCVideoPlayer != null) {
			try {
				mCCVideoPlayer.pause();
				currentPosition = mCCVideoPlayer.getCurrentPosition();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 恢复播放视频
	 */
	public void seekToVideo() {
		// A stored position of 0 means nothing was saved. This only seeks; whether playback
		// resumes is decided by onSeekComplete from isVideoStatus.
		if (mCCVideoPlayer != null && currentPosition != 0) {
			mCCVideoPlayer.seekTo(currentPosition);
		}
	}

	/**
	 * 停止播放
	 */
	public void stopVideo() {
		if (mCCVideoPlayer != null) {
			mCCVideoPlayer.stop();
		}
	}

	/**
	 * 释放视频
	 */
	public void releaseVideo() {
		if (mCCVideoPlayer != null) {
			mCCVideoPlayer.release();
		}
	}

	/**
	 * 媒体显示与隐藏监听
	 *
	 */
	public interface OnIsVisiableMadieListener {
		/**
		 * Called with true for video media; close calls it with false to hide the view.
		 */
		void isShowMadie(boolean isVideo);
	}

	public void setOnIsVisiableMadieListener(OnIsVisiableMadieListener mOnIsVisiableMadieListener) {
		this.mOnIsVisiableMadieListener = mOnIsVisiableMadieListener;
	}

	/**
	 * 获取视频宽高
	 *
	 */
	public void setOnVideoWHListener(OnVideoWHListener onVideoWHListener) {
		this.onVideoWHListener = onVideoWHListener;
	}

	public interface OnVideoWHListener {
		void setVideoWH(int videoWidth, int videoHeight);
	}

	/**
	 * 进度条显示与隐藏接口
	 *
	 */
	public interface OnProgressShowHide {
		void show();

		void hide();
	}

	public void setOnProgressShowHide(OnProgressShowHide mOnProgressShowHide) {
		this.mOnProgressShowHide = mOnProgressShowHide;
	}

	/**
	 * Returns the stored flag read at construction, or the type of the last init command.
	 */
	public boolean getVideoType() {
		return isVideoType;
	}

	/**
	 * 播放状态设置接口
	 */
	public interface OnVideoPlayStateListener {
		/**
		 * Receives 0 for playing, 1 for paused and 2 for closed.
		 */
		void setVideoPlayState(int status);
	}

	public void setOnVideoPlayStateListener(OnVideoPlayStateListener mOnVideoPlayStateListener) {
		this.mOnVideoPlayStateListener = mOnVideoPlayStateListener;
	}

	/**
	 * 同步主屏幕时间差
	 *
	 */
	public interface OnMediaDelayListener {
		/**
		 * cloudTime is whole server seconds, localTime is truncated player seconds, and error is
		 * their absolute difference in seconds, always at least 3.
		 */
		void setMediaDelay(String cloudTime, String localTime, float error);
	}

	public void setOnMediaDelayListener(OnMediaDelayListener mOnMediaDelayListener) {
		this.mOnMediaDelayListener = mOnMediaDelayListener;
	}
}
