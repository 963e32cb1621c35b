package com.ralsadex.appconfiger;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What an app does: prints each key of the comma-separated system property "keys" with its value
 * as a string, an int and a boolean.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigerExample {

	@Test
	public void printKeys() {
		Context context = RuntimeEnvironment.getApplication();
		AppConfiger appConfiger = AppConfiger.getInstance(context);
		// With no "keys" property, the default "" still splits into one empty key, so one line
		// prints. The defaults of getInt and getBoolean are strings.
		for (String key : System.getProperty("keys", "").split(",")) {
			System.out.println(key + " string:" + appConfiger.getString(key, "")
					+ " int:" + appConfiger.getInt(key, "-1")
					+ " boolean:" + appConfiger.getBoolean(key, "false"));
		}
	}
}
