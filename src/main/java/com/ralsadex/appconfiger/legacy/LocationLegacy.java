/*
 * Returns the configured value of the last of its property keys, or the marker "[NULL]" when that
 * value is null, empty or "[NULL]"; keys are fixed at construction and read on every call.
 */
package com.ralsadex.appconfiger.legacy;

import com.ralsadex.appconfiger.LoadFromConfiger;
import com.ralsadex.appconfiger.MyLogger;

public class LocationLegacy implements ILegacySupport {
    String[] mKeys = null;

    public LocationLegacy(String[] keys) {
        this.mKeys = keys;
    }

    @Override
    public String getLegacyKeyValue() {
        String returnValue = "[NULL]";
        String propertyValue = "[NULL]";

        // Later keys overwrite earlier ones, so only the last lookup counts; no keys means
        // "[NULL]".
        for (String key : mKeys) {
            propertyValue = LoadFromConfiger.loadProducatConfig(key, "[NULL]");
            MyLogger.mLog().d("getLegacyKeyValue propertyValue:" + propertyValue);
        }
        if (propertyValue != null && !"".equals(propertyValue) && !"[NULL]".equals(propertyValue)) {
            returnValue = propertyValue;
        }
        MyLogger.mLog().d("LocationLegacy returnValue:" + returnValue);
        return returnValue;
    }

}
