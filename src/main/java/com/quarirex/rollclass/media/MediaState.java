/*
 * String constants naming media playback states, compared with equals against a player's reported
 * state.
 */
package com.quarirex.rollclass.media;

/**
 * 媒体(音频，视频)的状态
 */
public class MediaState {
	
	/** 播放 */
	public static String MEDIA_PLAY = "play";
	
	/** 暂停播放 */
	public static String MEDIA_PAUSE = "pause";
	
	/** 停止播放 */
	public static String MEDIA_STOP = "stop";
	
	public static String MEDIA_START = "start";

}
