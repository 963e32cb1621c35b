/*
 * Tests the order in which AppConfiger answers ro.sita.model keys: a non-empty system property
 * first, then the JSON file, then legacy converters built from older keys, then the caller's
 * default. Every test sets values through set, which records each key so that reset can clear it
 * afterwards. reset also deletes the file and nulls four static fields of LoadFromConfiger by
 * reflection, so no parsed file or device value carries over from one test to the next.
 * writeConfig lets tests write JSON inline with single quotes.
 */
package com.ralsadex.appconfiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsadex.appconfiger.legacy.CityLegacy;
import com.ralsadex.appconfiger.legacy.ILegacySupport;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigerTest {
	/**
	 * Path that writeConfig creates and reset deletes; the lookups under test are expected to read
	 * it.
	 */
	private static final File CONFIG_FILE = new File("/system/etc/appinfo/AppConfig.json");
	private static final String APPS = "ro.sita.model.Apps.";
	private static final String LIVETV = "ro.sita.model.LiveTV.";
	private static final String SETTINGS = "ro.sita.model.Settings.";

	/**
	 * Duplicates are harmless, because clearing a key twice does nothing more.
	 */
	private final List<String> setProperties = new ArrayList<String>();

	/**
	 * It runs on both sides of each test, so a test starts without leftovers from an earlier run
	 * and leaves none behind, even when it fails.
	 */
	@Before
	@After
	public void reset() throws Exception {
		CONFIG_FILE.delete();
		for (String key : setProperties) {
			System.clearProperty(key);
		}
		setProperties.clear();
		// The parsed file and the device values stay in static fields for the life of the process.
		for (String name : new String[] {"rootjson", "country", "clienttype", "projectid"}) {
			// A renamed field throws NoSuchFieldException here, and that fails every test;
			// set(null, ...) works only because these fields are static.
			Field field = LoadFromConfiger.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	private void set(String key, String value) {
		setProperties.add(key);
		System.setProperty(key, value);
	}

	private static void writeConfig(String json) throws Exception {
		CONFIG_FILE.getParentFile().mkdirs();
		// Every single quote becomes a double quote, so "{'version':1}" is written as
		// {"version":1}; this is also why values can't hold an apostrophe.
		Files.write(CONFIG_FILE.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
	}

	private static AppConfiger config() {
		// Tests call this on each lookup, and only the test at 149 clears the instance.
		return AppConfiger.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void propertyStoreWinsOverFileAndLegacy() throws Exception {
		writeConfig("{'version':1,'tuner_type':'FILE'}");
		set(LIVETV + "DVB-C", "TRUE");
		set(APPS + "tuner_type", "PROPERTY");
		// The property wins even though the file and the legacy key DVB-C could also answer.
		assertEquals("PROPERTY", config().getString(APPS + "tuner_type", "def"));

		// An empty property counts as not set.
		set(APPS + "tuner_type", "");
		// An empty property counts as not set, so the lookup goes on to the file.
		assertEquals("FILE", config().getString(APPS + "tuner_type", "def"));
	}

	@Test
	public void plainFileEntryAnswersAppsKey() throws Exception {
		writeConfig("{'version':1,'tuner_type':'FILE','count':5}");
		set(LIVETV + "DVB-C", "TRUE");
		assertEquals("FILE", config().getString(APPS + "tuner_type", "def"));
		// A JSON number comes back through getInt as 5.
		assertEquals(5, config().getInt(APPS + "count", "0"));
		// Keys without the Apps header are not looked up in the file.
		assertEquals("def", config().getString("tuner_type", "def"));
	}

	@Test
	public void firstPatternMatchingTheWholeInputWins() throws Exception {
		// 'US' comes first but matches only part of the joined input, so 'US_TCL_.*_7' is expected
		// to answer. 'US_.*' would also match, but it comes later.
		writeConfig("{'version':1,'logo':{'default':'plain','matches':'country_product_clienttype_projectid',"
				+ "'patterns':[{'pattern':'US','returnvalue':'part'},{'pattern':'US_TCL_.*_7','returnvalue':'first'},"
				+ "{'pattern':'US_.*','returnvalue':'second'}]}}");
		set("tv.country", "US");
		set("tv.clienttype", "TV");
		set("tv.projectid", "7");
		assertEquals("first", config().getString(APPS + "logo", "def"));

		// An AppConfiger made with its constructor, before any getInstance, matches patterns too.
		Field instance = AppConfiger.class.getDeclaredField("appConfiger");
		instance.setAccessible(true);
		// Clearing the singleton means the constructor runs without any earlier getInstance call.
		instance.set(null, null);
		assertEquals("first", new AppConfiger(RuntimeEnvironment.getApplication()).getString(APPS + "logo", "def"));
	}

	@Test
	public void patternEntryFallsBackToItsDefaultThenDefValue() throws Exception {
		writeConfig("{'version':1,"
				+ "'logo':{'default':'plain','matches':'clienttype','patterns':[{'pattern':'PHONE','returnvalue':'x'}]},"
				+ "'menu':{'default':'','matches':'projectid','patterns':[{'pattern':'8','returnvalue':'x'}]}}");
		set("tv.clienttype", "TV");
		set("tv.projectid", "7");
		// No pattern matches TV, so the entry's own default "plain" comes back.
		assertEquals("plain", config().getString(APPS + "logo", "def"));
		// The entry's default is empty, so the caller's "def" is used instead.
		assertEquals("def", config().getString(APPS + "menu", "def"));
	}

	@Test
	public void legacyKeysBuildTheirValuesFromOldKeys() {
		set(LIVETV + "HDMI1", "TRUE");
		set(LIVETV + "VGA", "FALSE");
		set(LIVETV + "AV", "true");
		set(LIVETV + "DVB-C", "TRUE");
		set(LIVETV + "DVB-T2", "TRUE");
		set(LIVETV + "CI", "TRUE");
		set(SETTINGS + "HDR", "TRUE");
		set(SETTINGS + "EN_TCL_HDMI3_EDID_20", "TRUE");
		set("ro.sita.model.T_Cast.SHOWNFC", "TRUE");
		set(LIVETV + "NO_SIGNAL_PIC", "nosignal.png");
		set("ro.sita.model.PowerLogoMode.PowerLogoIndex", "2");
		set("ro.sita.model.BootAnimation.FileName", "boot.zip");
		set("ro.sita.model.Launcher.mHideApps", "com.a;com.b");

		// Only sources set to TRUE or true are listed, and case doesn't matter; VGA is FALSE and
		// is left out.
		assertEquals("{HDMI1:HDMI1,AV:AV}", config().getString(APPS + "source_support", "def"));
		assertEquals("{DVB-C,DVB-T2}", config().getString(APPS + "tuner_type", "def"));
		assertEquals("{CI,nfc,hdr,hdmi2}", config().getString(APPS + "hardware_support", "def"));
		assertEquals("FALSE", config().getString(APPS + "SetTopBox", "def"));
		assertEquals("nosignal.png", config().getString(APPS + "NO_SIGNAL_PIC", "def"));
		assertEquals(2, config().getInt(APPS + "PowerLogoIndex", "0"));
		assertEquals("boot.zip", config().getString(APPS + "FileName", "def"));
		assertEquals("com.a;com.b", config().getString(APPS + "mHideApps", "def"));
	}

	@Test
	public void legacyKeysWithNothingSet() {
		// These legacy keys give "{}" rather than the caller's default when nothing is set.
		assertEquals("{}", config().getString(APPS + "source_support", "def"));
		assertEquals("{}", config().getString(APPS + "hardware_support", "def"));
		assertFalse(config().getBoolean(APPS + "SetTopBox", "true"));
		assertEquals("def", config().getString(APPS + "FileName", "def"));
	}

	@Test
	public void defValueWhenNothingAnswers() {
		assertEquals("def", config().getString(APPS + "unknown", "def"));
		assertEquals(12, config().getInt(APPS + "unknown", "12"));
		assertTrue(config().getBoolean(APPS + "unknown", "TRUE"));
	}

	@Test
	public void getIntAndGetBooleanParseTheValue() {
		set(APPS + "count", "ten");
		set(APPS + "flag", "1");
		// "ten" doesn't parse, so -1 is expected, not the default 5.
		assertEquals(-1, config().getInt(APPS + "count", "5"));
		// "1" is not read as true.
		assertFalse(config().getBoolean(APPS + "flag", "true"));
	}

	@Test
	public void converterRegisteredByCallerAnswersItsKey() {
		// legacyKeyMap is static and shared by all tests, so the finally block removes this entry
		// even when the assert fails.
		ILegacySupport.legacyKeyMap.put(APPS + "City",
				new CityLegacy(new String[] {"ro.sita.model.Old.City", "ro.sita.model.Old.Town"}));
		try {
			set("ro.sita.model.Old.City", "Paris");
			set("ro.sita.model.Old.Town", "Lyon");
			// The expected value is that of the second old key.
			assertEquals("Lyon", config().getString(APPS + "City", "def"));
		} finally {
			ILegacySupport.legacyKeyMap.remove(APPS + "City");
		}
	}

	@Test
	public void fileIsReadAgainUntilItParsesThenKept() throws Exception {
		set(LIVETV + "DVB-C", "TRUE");
		// Text that doesn't parse leaves the legacy converter to answer.
		writeConfig("not json");
		assertEquals("{DVB-C}", config().getString(APPS + "tuner_type", "def"));

		writeConfig("{'version':1,'tuner_type':'FILE'}");
		assertEquals("FILE", config().getString(APPS + "tuner_type", "def"));

		writeConfig("{'version':1,'tuner_type':'CHANGED'}");
		// Once the file has parsed, its contents are kept, and later writes go unseen until reset
		// nulls rootjson.
		assertEquals("FILE", config().getString(APPS + "tuner_type", "def"));
	}
}
