/*
 * Stand-in for the TV platform's TTvChannelManager, which the device provides. The country code is
 * the property tv.country of the TvManager stand-in's store.
 */
package com.ralsadex.tvmanager;

import android.content.Context;

public class TTvChannelManager {
	private static final TTvChannelManager manager = new TTvChannelManager();

	public static TTvChannelManager getInstance(Context context){
		return manager;
	}

	public String getSystemCountryCode(){
		return TvManager.getInstance().getProperty().get("tv.country", null);
	}
}
