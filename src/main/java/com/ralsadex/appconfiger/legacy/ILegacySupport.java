/*
 * Defines the contract for producing a value under a new property key from one or more legacy
 * properties, together with the legacy key lists, separators and truth strings the implementations
 * share. legacyKeyMap ties each new key to the handler that computes it, so a caller looks the key
 * up and calls getLegacyKeyValue on the result.
 */
package com.ralsadex.appconfiger.legacy;

import java.util.HashMap;
import java.util.Map;

public interface ILegacySupport {
	public static final String VALUE_TRUE  = "TRUE";
	public static final String VALUE_FALSE = "FALSE";
	public static final String SPLIT_COMMA = ",";
	public static final String SPLIT_COLON = ":";
	/**
	 * Interface fields are implicitly public, static and final, so this prefix is visible to
	 * implementers without the public modifier.
	 */
	static final String NAMESPACE = "ro.sita.model";
	
	/**
	 * Handlers read these keys in array order, which fixes the order of names in their output.
	 */
	public static final String[] SOURCE_SUPPORT_KEYS = {
		NAMESPACE + ".LiveTV.HDMI1",
		NAMESPACE + ".LiveTV.HDMI2",
		NAMESPACE + ".LiveTV.HDMI3",
		NAMESPACE + ".LiveTV.TV",
		NAMESPACE + ".LiveTV.ATV",
		NAMESPACE + ".LiveTV.DTV",
		NAMESPACE + ".LiveTV.YPBPR",
		NAMESPACE + ".LiveTV.CVBS",
		NAMESPACE + ".LiveTV.SCART",
		NAMESPACE + ".LiveTV.VGA",
		NAMESPACE + ".LiveTV.AV",
		NAMESPACE + ".LiveTV.AV2"
	};

	public static final String[] TUNER_TYPE_KEYS = {
		NAMESPACE + ".LiveTV.DTMB",
		NAMESPACE + ".LiveTV.DVB-C",
		NAMESPACE + ".LiveTV.DVB-T",
		NAMESPACE + ".LiveTV.DVB-T2",
		NAMESPACE + ".LiveTV.DVB-S",
		NAMESPACE + ".LiveTV.DVB-S2"
	};
	
	public static final String[] SET_TOP_BOX_KEYS = {
		NAMESPACE + ".LiveTV.SetTopBox"
	};
	
	public static final String[] NO_SIGNAL_PIC_KEYS = {
		NAMESPACE + ".LiveTV.NO_SIGNAL_PIC"
	};

	/**
	 * The final dotted segment of each entry has to match an old name in HardwareSupportLegacy,
	 * otherwise the entry is ignored even when TRUE.
	 */
	public static final String[] HARDWARE_SUPPORT_KEYS = {
		NAMESPACE + ".LiveTV.CI",                                   //0
		NAMESPACE + ".LiveTV.CI+",                                  //1
		NAMESPACE + ".T_Cast.SHOWMHL",                              //2
		NAMESPACE + ".T_Cast.SHOWNFC",                              //3
		NAMESPACE + ".Settings.picture.eco.light_sensor",           //4
		NAMESPACE + ".Settings.picture.ect_local_dimming",          //5
		NAMESPACE + ".Settings.HDR",                                //6
		NAMESPACE + ".Settings.MixedLight",                         //7
		NAMESPACE + ".Settings.hama",                               //8
		NAMESPACE + ".Settings.EN_TCL_HDMI1_EDID_20",               //9
		NAMESPACE + ".Settings.EN_TCL_HDMI2_EDID_20",               //10
		NAMESPACE + ".Settings.EN_TCL_HDMI3_EDID_20",               //11
		NAMESPACE + ".Settings.EN_TCL_HDMI4_EDID_20",               //12
	    NAMESPACE + ".Settings.bluetooth"                           //13
	};
	
	public static final String[] POWER_LOGO_INDEX_KEYS = {
		NAMESPACE + ".PowerLogoMode.PowerLogoIndex"
	};
	
	public static final String[] FILE_NAME_KEYS = {
		NAMESPACE + ".BootAnimation.FileName"
	};
	
	public static final String[] HIDE_APPS_KEYS = {
		NAMESPACE + ".Launcher.mHideApps"
	};
	
	/**
	 * Filled once at interface initialization by an anonymous HashMap subclass's instance
	 * initializer; serialVersionUID is declared because HashMap is Serializable, and each handler
	 * instance is shared by all lookups.
	 */
	public static final Map<String, ILegacySupport> legacyKeyMap = new HashMap<String, ILegacySupport>() {
		private static final long serialVersionUID = 1L;
	{
	       put("ro.sita.model.Apps.source_support", new SourceSupportLegacy(SOURCE_SUPPORT_KEYS));
	       put("ro.sita.model.Apps.tuner_type",     new TunerTypeLegacy(TUNER_TYPE_KEYS));
	       put("ro.sita.model.Apps.SetTopBox",    new SetTopBoxLegacy(SET_TOP_BOX_KEYS));
	       put("ro.sita.model.Apps.NO_SIGNAL_PIC",  new NoSignalPicLegacy(NO_SIGNAL_PIC_KEYS));
	       put("ro.sita.model.Apps.hardware_support", new HardwareSupportLegacy(HARDWARE_SUPPORT_KEYS));
	       put("ro.sita.model.Apps.PowerLogoIndex", new PowerLogoIndexLegacy(POWER_LOGO_INDEX_KEYS));
	       put("ro.sita.model.Apps.FileName",        new FileNameLegacy(FILE_NAME_KEYS));
	       put("ro.sita.model.Apps.mHideApps",        new HideAppsLegacy(HIDE_APPS_KEYS));
	}};
	
	/**
	 * Returns the value for the new key, re-reading the configuration on each call.
	 */
	String getLegacyKeyValue();

}
