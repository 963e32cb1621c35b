/*
 * Stand-in for the TV platform's TDeviceInfo, which the device provides. The project id and client
 * type are the properties tv.projectid and tv.clienttype of the TvManager stand-in's store.
 */
package com.ralsadex.deviceinfo;

import com.ralsadex.tvmanager.TvManager;

public class TDeviceInfo {
	private static final TDeviceInfo info = new TDeviceInfo();

	public static TDeviceInfo getInstance(){
		return info;
	}

	public int getProjectID(){
		return Integer.parseInt(TvManager.getInstance().getProperty().get("tv.projectid", "0"));
	}

	public String getClientType(int projectId){
		return TvManager.getInstance().getProperty().get("tv.clienttype", null);
	}
}
