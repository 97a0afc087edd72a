/*
 * Loads animations from the app's animation resources using the application-wide context in
 * ApplicationContext.mContext, so callers need no Context of their own. Each translate getter
 * delegates to getAnimation, choosing only the resource and whether a listener is attached. The
 * audio-disk getter loads a rotation animation the same way but attaches no listener.
 */
package com.telravan.rollclass.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;

public class LocalAnimationUtils {

	/**
	 * The cast requires the resource id to define a translate animation. A null listener is passed
	 * straight through, which is what the getters without a listener parameter do.
	 */
	public static TranslateAnimation getAnimation(int id, Animation.AnimationListener listener){
		Context mContext = ApplicationContext.mContext;
		TranslateAnimation anim = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, id);
		anim.setAnimationListener(listener);
		return anim;
	}

	public static TranslateAnimation getMainUpwardsAnimation(){
		return getAnimation(R.anim.main_activity_top_open_anim, null);
	}

	public static TranslateAnimation getMainAnimation(Animation.AnimationListener listener){
		return getAnimation(R.anim.main_activity_top_open_anim, listener);
	}

	public static TranslateAnimation getMainDownwardsAnimation(Animation.AnimationListener listener){
		return getAnimation(R.anim.main_activity_bottom_open_anim, listener);
	}

	public static TranslateAnimation getMainUpwardsReverseAnimation(){
		return getAnimation(R.anim.main_activity_top_close_anim, null);
	}

	public static TranslateAnimation getMainDownwardsReverseAnimation(){
		return getAnimation(R.anim.main_activity_bottom_close_anim, null);
	}

	public static RotateAnimation getAudioDiskAnimation(){
		Context mContext = ApplicationContext.mContext;
		return (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_audio_disk_rotate);
	}
}
