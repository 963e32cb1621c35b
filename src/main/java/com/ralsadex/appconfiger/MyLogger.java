package com.ralsadex.appconfiger;

import android.util.Log;

/**
 * The shared logger of the library. Every message goes to android.util.Log under one tag.
 */
public class MyLogger {
	/**
	 * Every message the library logs can be filtered in logcat under this one tag.
	 */
	private static final String TAG = "AppConfiger";
	/**
	 * mLog() always returns this same instance.
	 */
	private static final MyLogger myLogger = new MyLogger();

	public static MyLogger mLog(){
		return myLogger;
	}

	public void d(String msg){
		Log.d(TAG, msg);
	}

	public void e(String msg){
		Log.e(TAG, msg);
	}
}
