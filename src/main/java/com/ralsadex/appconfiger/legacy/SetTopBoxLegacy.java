/*
 * Returns the configured value of its last property key, falling back to "FALSE" instead of
 * "[NULL]" when that value is null, empty or "[NULL]"; legacyKeyMap builds it with the
 * LiveTV.SetTopBox key.
 */
package com.ralsadex.appconfiger.legacy;

import com.ralsadex.appconfiger.LoadFromConfiger;
import com.ralsadex.appconfiger.MyLogger;

public class SetTopBoxLegacy implements ILegacySupport {
    String[] mKeys = null;

    public SetTopBoxLegacy(String[] keys) {
        this.mKeys = keys;
    }

    @Override
    public String getLegacyKeyValue() {
        // This default makes an unset key read as "FALSE", and an empty key array also gives
        // "FALSE".
        String returnValue = ILegacySupport.VALUE_FALSE;
        String propertyValue = "[NULL]";

        for (String key : mKeys) {
            propertyValue = LoadFromConfiger.loadProducatConfig(key, "[NULL]");
            MyLogger.mLog().d("getLegacyKeyValue propertyValue:" + propertyValue);
        }
        if (propertyValue != null && !"".equals(propertyValue) && !"[NULL]".equals(propertyValue)) {
            returnValue = propertyValue;
        }
        MyLogger.mLog().d("SetTopBoxLegacy returnValue:" + returnValue);
        return returnValue;
    }

}
