/*
 * Stand-in for the TV platform's TvManager, which the device provides. Its property store is the
 * JVM's system properties, so that -Dro.sita.model.LiveTV.DVB-C=TRUE sets a value.
 */
package com.ralsadex.tvmanager;

public class TvManager {
	private static final TvManager tvManager = new TvManager();
	private final Property property = new Property();

	public static TvManager getInstance(){
		return tvManager;
	}

	public Property getProperty(){
		return property;
	}

	/**
	 * The device's property store, where the ro.sita.model.* keys live.
	 */
	public static class Property {
		public String get(String key, String defValue){
			return System.getProperty(key, defValue);
		}
	}
}
