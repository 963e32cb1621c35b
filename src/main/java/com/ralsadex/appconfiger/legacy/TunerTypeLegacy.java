/*
 * Lists the enabled tuner standards as "{A,B,...}" in key order, each name being its property key
 * minus the LiveTV prefix, kept only when the value is TRUE in any case.
 */
package com.ralsadex.appconfiger.legacy;

import com.ralsadex.appconfiger.LoadFromConfiger;
import com.ralsadex.appconfiger.MyLogger;

public class TunerTypeLegacy implements ILegacySupport {
	private final String LIVETV_KEY = "ro.sita.model.LiveTV.";
    String[] mKeys = null;

    public TunerTypeLegacy(String[] keys) {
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
            // Every key is assumed to start with LIVETV_KEY; "ro.sita.model.LiveTV.DVB-T2" becomes
            // "DVB-T2".
            String newkey = key.substring(LIVETV_KEY.length());
            MyLogger.mLog().d("getLegacyKeyValue propertyValue:" + propertyValue + ", newkey:" + newkey);
            if (propertyValue.equalsIgnoreCase(ILegacySupport.VALUE_TRUE)) {
                sb.append(newkey);
                sb.append(ILegacySupport.SPLIT_COMMA);
            }
        }

        // Drops the trailing comma after the last name: DVB-T and DVB-S2 true give
        // "{DVB-T,DVB-S2}", none true gives "{}".
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");

        returnValue = sb.toString();
        MyLogger.mLog().d("TunerTypeLegacy returnValue:" + returnValue);
        return returnValue;
    }

}
