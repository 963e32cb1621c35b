/*
 * Builds a brace-wrapped, comma-separated list of new feature names from boolean-style legacy
 * properties: each key whose value equals "TRUE" in any case has its last dotted segment matched
 * against the old names below, and a match appends the paired new name. Names appear in key order,
 * so with CI and HDR true the result is "{CI,hdr}", and with none true it is "{}".
 */
package com.ralsadex.appconfiger.legacy;

import com.ralsadex.appconfiger.LoadFromConfiger;
import com.ralsadex.appconfiger.MyLogger;

public class HardwareSupportLegacy implements ILegacySupport {
	
	/**
	 * Old names are compared case-insensitively with the final segment of each property key, so
	 * they have to match the last segments of HARDWARE_SUPPORT_KEYS for a TRUE entry to be
	 * reported.
	 */
	private final String KEY_OLD_CI = "CI";
	private final String KEY_OLD_CI_PLUS = "CI+";
	private final String KEY_OLD_SHOWMHL = "SHOWMHL";
	private final String KEY_OLD_SHOWNFC = "SHOWNFC";
	private final String KEY_OLD_LIGHTSENSOR = "light_sensor";
	private final String KEY_OLD_LOCALDIMMING = "ect_local_dimming";
	private final String KEY_OLD_HDR = "HDR";
	private final String KEY_OLD_MIXDIMMING = "MixedLight";
	private final String KEY_OLD_HAMA = "hama";
	private final String KEY_OLD_HDMI1 = "EN_TCL_HDMI1_EDID_20";
	private final String KEY_OLD_HDMI2 = "EN_TCL_HDMI2_EDID_20";
	private final String KEY_OLD_HDMI3 = "EN_TCL_HDMI3_EDID_20";
	private final String KEY_OLD_HDMI4 = "EN_TCL_HDMI4_EDID_20";
	private final String KEY_OLD_BLUETOOTH = "bluetooth";

	
	/**
	 * New names written to the output; all four HDMI EDID old names share hdmi2.
	 */
	private final String KEY_NEW_CI = "CI";
	private final String KEY_NEW_CI_PLUS = "CI+";
	private final String KEY_NEW_MHL = "mhl";
	private final String KEY_NEW_NFC = "nfc";
	private final String KEY_NEW_LIGHTSENSOR = "lightsensor";
	private final String KEY_NEW_LOCALDIMMING = "localDimming";
	private final String KEY_NEW_HDR = "hdr";
	private final String KEY_NEW_MIXDIMMING = "mixDimming";
	private final String KEY_NEW_HAMA = "hama";
	private final String KEY_NEW_HDMI2 = "hdmi2";
	private final String KEY_NEW_BLUETOOTH = "bluetooth";

	
    String[] mKeys = null;

    public HardwareSupportLegacy(String[] keys) {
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
            // Any other value, including "[NULL]" and "FALSE", adds nothing.
            if (propertyValue.equalsIgnoreCase(ILegacySupport.VALUE_TRUE)) {
            	
                // split takes a regular expression, so the dot is escaped;
                // "ro.sita.model.Settings.picture.eco.light_sensor" yields "light_sensor", which
                // maps to "lightsensor".
                String[] arrays = key.split("\\.");
          	    String oldkey = arrays[arrays.length - 1];
          	    
          	    if (KEY_OLD_CI.equalsIgnoreCase(oldkey)) {
          	      sb.append(KEY_NEW_CI);
          	      sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_CI_PLUS.equalsIgnoreCase(oldkey)) {
					sb.append(KEY_NEW_CI_PLUS);
					sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_SHOWMHL.equalsIgnoreCase(oldkey)) {
					sb.append(KEY_NEW_MHL);
					sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_SHOWNFC.equalsIgnoreCase(oldkey)) {
					sb.append(KEY_NEW_NFC);
					sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_LIGHTSENSOR.equalsIgnoreCase(oldkey)) {
					sb.append(KEY_NEW_LIGHTSENSOR);
					sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_LOCALDIMMING.equalsIgnoreCase(oldkey)) {
					sb.append(KEY_NEW_LOCALDIMMING);
					sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_HDR.equalsIgnoreCase(oldkey)) {
					sb.append(KEY_NEW_HDR);
					sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_MIXDIMMING.equalsIgnoreCase(oldkey)) {
					sb.append(KEY_NEW_MIXDIMMING);
					sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_HAMA.equalsIgnoreCase(oldkey)) {
					sb.append(KEY_NEW_HAMA);
					sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_HDMI1.equalsIgnoreCase(oldkey)
						|| KEY_OLD_HDMI2.equalsIgnoreCase(oldkey)
						|| KEY_OLD_HDMI3.equalsIgnoreCase(oldkey)
						|| KEY_OLD_HDMI4.equalsIgnoreCase(oldkey)) {
					// Each true HDMI key appends its own hdmi2, so with HDMI1 and HDMI3 true the
					// list holds hdmi2 twice.
					sb.append(KEY_NEW_HDMI2);
					sb.append(ILegacySupport.SPLIT_COMMA);
				} else if (KEY_OLD_BLUETOOTH.equalsIgnoreCase(oldkey)) {
					sb.append(KEY_NEW_BLUETOOTH);
					sb.append(ILegacySupport.SPLIT_COMMA);
				}
            }
        }

        // Every appended name is followed by a comma, so a length above 1 means at least one name
        // was added and the last character is that trailing comma; with no names the buffer is
        // just "{".
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");

        returnValue = sb.toString();
        MyLogger.mLog().d("HardwareSupportLegacy returnValue:" + returnValue);
        return returnValue;
    }

}
