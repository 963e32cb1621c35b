/*
 * Lists the enabled input sources as "{name:name,...}" in key order, taking each name from its
 * property key with the LiveTV prefix removed and keeping only keys whose value is TRUE in any
 * case.
 */
package com.ralsadex.appconfiger.legacy;

import com.ralsadex.appconfiger.LoadFromConfiger;
import com.ralsadex.appconfiger.MyLogger;

public class SourceSupportLegacy implements ILegacySupport {
	
	private final String LIVETV_KEY = "ro.sita.model.LiveTV.";
    String[] mKeys = null;

    public SourceSupportLegacy(String[] keys) {
        this.mKeys = keys;
    }

    @Override
    public String getLegacyKeyValue() {
        String returnValue = "[NULL]";

        StringBuffer sb = new StringBuffer();
        String propertyValue = "";
        sb.append("{");

        for (String key : mKeys) {
            propertyValue = LoadFromConfiger.loadProducatConfig(key, "[NULL]");
            // Keys need to start with LIVETV_KEY: "ro.sita.model.LiveTV.HDMI1" becomes "HDMI1",
            // and a key shorter than the prefix throws StringIndexOutOfBoundsException.
            String newkey = key.substring(LIVETV_KEY.length());
            MyLogger.mLog().d("getLegacyKeyValue propertyValue:" + propertyValue + ", newkey:" + newkey);
            if (propertyValue.equalsIgnoreCase(ILegacySupport.VALUE_TRUE)) {
                sb.append(newkey);
                sb.append(ILegacySupport.SPLIT_COLON);
                sb.append(newkey);
                sb.append(ILegacySupport.SPLIT_COMMA);
            }
        }

        // Removes the comma after the last pair: HDMI1 and ATV true give "{HDMI1:HDMI1,ATV:ATV}",
        // none true gives "{}".
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");

        returnValue = sb.toString();
        MyLogger.mLog().d("SourceSupportLegacy returnValue:" + returnValue);
        return returnValue;
    }

}
