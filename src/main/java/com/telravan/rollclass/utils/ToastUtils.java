package com.telravan.rollclass.utils;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.telravan.rollclass.ApplicationContext;

/**
 * Holds one shared Toast so a new message replaces the one on screen instead of queuing behind it.
 */
public class ToastUtils
{

	//唯一Toast
	private static Toast toast = null;

	/**
	 * 显示toast
	 * @param tipMsg
	 */
	public static void show( String tipMsg )
	{
		// Duration 0 maps to Toast.LENGTH_SHORT.
		show( tipMsg, 0 );

	}

	/**
	 * 显示toast
	 * @param strId
	 */
	public static void show( int strId )
	{
		show( strId, 0 );
	}

	/**
	 * 显示toast
	 * @param strId
	 * @param duration
	 */
	public static void show( int strId, int duration )
	{
		// strId must be a string resource id; an unknown id makes getString throw.
		String tip = ApplicationContext.mContext.getResources().getString( strId );
		show( tip, duration );
	}

	/**
	 * 显示toast
	 * @param tip
	 * @param duration
	 */
	public static void show( String tip, int duration )
	{
		// Cancelling first keeps only the latest message visible when calls come quickly.
		if( toast != null )
		{
			toast.cancel();//如果不为空就取消显示
		}

		toast = Toast.makeText( ApplicationContext.mContext, tip, duration );// 创建一个toast对象

		// Any duration other than 0 or 1 is read as milliseconds: the toast is set to LENGTH_LONG
		// and cancelled after that delay, e.g. 1500 hides it after 1.5 s. A delay above the long
		// length cannot extend it.
		if( duration != 0 && duration != 1 )//如果文字显示时间不符合要求，就设置默认的时间长度
		{
			toast.setDuration( Toast.LENGTH_LONG );
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, normally the main thread.
			Handler handler = new Handler();
			handler.postDelayed( new CancelRunnable( toast ), duration );

		}
		else
		{
			toast.setDuration( duration );
		}

		toast.show();
	}

	//使用ToastUtils.showCustomToast(R.layout.等属性

	/**
	 * 弹出自定义布局的toast
	 * @param defStyle 要弹出的布局样式
	 * @param gravity 弹出位置
	 * @param xOffset x轴偏移
	 * @param yOffset y轴偏移
	 * @param duration 显示时间
	 * @return
	 */
	public static Toast showCustomToast( int defStyle, int gravity, int xOffset, int yOffset, int duration )
	{
		// Each call makes its own Toast and leaves the shared one untouched, so custom toasts can
		// stack with plain ones.
		Toast toast = new Toast( ApplicationContext.mContext );
		toast.setGravity( gravity, xOffset, yOffset );//定位
		// defStyle is a layout resource id, inflated with no parent.
		View v = LayoutInflater.from( ApplicationContext.mContext ).inflate( defStyle, null );
		toast.setView( v );
		if( duration != 0 && duration != 1 )//如果文字显示时间不符合要求，就设置默认的时间长度
		{
			toast.setDuration( Toast.LENGTH_LONG );
			Handler handler = new Handler();
			handler.postDelayed( new CancelRunnable( toast ), duration );
		}
		else
		{
			toast.setDuration( duration );
		}
		toast.show();//弹出
		// Returned so the caller can cancel it early.
		return toast;

	}

	/**
	 * 弹出自定义布局的toast
	 * @param defStyle 要弹出的布局样式
	 * @param gravity 弹出位置
	 * @param duration 显示时间
	 * @return
	 */
	public static Toast showCustomToast( int defStyle, int gravity, int duration )
	{
		return showCustomToast( defStyle, gravity, 0, 0, duration );
	}

	/**
	 * 弹出自定义布局的toast
	 * @param defStyle 要弹出的布局样式
	 * @param gravity 弹出位置
	 * @return
	 */
	public static Toast showCustomToast( int defStyle, int gravity )
	{
		return showCustomToast( defStyle, gravity, 0 );
	}

	/**
	 * 弹出自定义布局的toast
	 * @param defStyle 要弹出的布局样式
	 * @return
	 */
	public static Toast showCustomToast( int defStyle )
	{
		// Defaults to bottom centre, zero offset, short duration.
		return showCustomToast( defStyle, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL );
	}

	/**
	 * 用来提示toast时间到了取消显示的Runnable
	 */
	static class CancelRunnable implements Runnable
	{
		private Toast toast;

		public CancelRunnable( Toast toast )
		{
			this.toast = toast;
		}

		public void run()
		{
			toast.cancel();
		}

	}
}
