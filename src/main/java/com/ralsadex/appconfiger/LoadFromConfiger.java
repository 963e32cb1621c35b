/*
 * Resolves configuration values for AppConfiger.getString, which tries loadProducatConfig, then
 * loadAppConfig, then loadLegacyConfig, and falls through to the next source whenever one returns
 * empty or the "[NULL]" marker it passes as default. loadProducatConfig reads a system property
 * through TvManager, and loadLegacyConfig delegates to ILegacySupport handlers keyed by the full
 * key. loadAppConfig reads a JSON file once, caches it in rootjson, and looks up the key with its
 * "ro.sita.model.Apps." prefix removed. An entry is either a plain value or an object whose regex
 * patterns are tested against a string built from device attributes. Those attributes are cached
 * in static fields, and building that string needs an AppConfiger to exist first.
 */
package com.ralsadex.appconfiger;

import android.content.Context;

import com.ralsadex.appconfiger.legacy.ILegacySupport;
import com.ralsadex.deviceinfo.TDeviceInfo;
import com.ralsadex.tvmanager.TTvChannelManager;
import com.ralsadex.tvmanager.TvManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadFromConfiger {
	private static final int VERSION = 1;
	private static final String FILE_PATH = "/system/etc/appinfo/AppConfig.json";
	private static final String SPLIT_CHAR = "_";
	private static final String JSON_VERSION = "version";
	private static final String JSON_DEFAULT = "default";
	private static final String JSON_PATTERNS = "patterns";
	private static final String JSON_MATCHES = "matches";
	private static final String JSON_PATTERN = "pattern";
	private static final String JSON_RETURNVALUE = "returnvalue";
	private static final String JSON_COUNTRY = "country";
	private static final String JSON_PRODUCT = "product";
	private static final String JSON_CLIENTTYPE = "clienttype";
	private static final String JSON_PROJECTID = "projectid";
	private static final String KEY_APPS_HEADER = "ro.sita.model.Apps.";
	
	/**
	 * Device attributes cached across calls; each is queried on first use and queried again while
	 * it is still null or empty.
	 */
	private static String country = null;
	private static String product = null;
	private static String clienttype = null;
	private static String projectid = null;
	
	/**
	 * Parsed file contents; null means not yet loaded or rejected, so the next loadAppConfig call
	 * reads and parses the file again.
	 */
	private static JSONObject rootjson = null;
	
	/**
	 * get product.* config from system
	 * @param key
	 * @param defValue
	 * @return String value of the key
	 */
	public static String loadProducatConfig(String key,String defValue){
		String returnValue = null;
		
		// The property lookup receives defValue as its fallback, so with AppConfiger's marker an
		// unset property returns "[NULL]" rather than an empty string.
		returnValue  = TvManager.getInstance().getProperty().get(key, defValue);
		MyLogger.mLog().d("loadProducatConfig key:"+ key + ", value:" + returnValue);
			
		return returnValue;
	}
	
	/**
	 * get value from /system/etc/appinfo/AppConfig.json
	 * file format:json
	 * @param key
	 * @param defValue
	 * @return String value of the key
	 */
	public static String loadAppConfig(String key,String defValue){
		String returnValue = defValue;
		String propertyValue = null;
		// For example, "ro.sita.model.Apps.Browser" becomes "Browser", the name looked up in the
		// JSON root.
		String appKey = getAppKey(key);
		String fileStr = null;
		
		// The file is read and parsed only while nothing is cached.
		if(rootjson == null){
			fileStr = readAppConfigFile(FILE_PATH);
			if(fileStr == null || "".equals(fileStr)){
				return returnValue;
			}
			
			parseFileToJsonObject(fileStr);
		}
		try{
			
			if(rootjson == null || !rootjson.has(appKey)){
				return returnValue;
			}
			
			Object object = rootjson.get(appKey);

			
			/*get config value*/
			if(object != null){
				final int OBJECT_JSON = 1;
				final int OBJECT_STRING = 2;
				
				
				int objectType = 0;
				if(object instanceof JSONObject){
					objectType = OBJECT_JSON;
				}else{
					objectType = OBJECT_STRING;
				}
				
				// A JSONObject entry holds "default", "matches" and "patterns", and all three are
				// required, since getString and getJSONArray throw JSONException when one is
				// missing. Any other entry, such as a number or a boolean, is taken as its text.
				switch(objectType){
					case OBJECT_JSON:{
						
						JSONObject jsonObject = (JSONObject)object;
						String defaultValue = jsonObject.getString(JSON_DEFAULT);
						String matchesInput = jsonObject.getString(JSON_MATCHES);
						
						// An empty default keeps the caller's defValue.
						if(defaultValue != null && !"".equals(defaultValue)){
							returnValue = defaultValue;
						}						
						
						JSONArray patternsArray = jsonObject.getJSONArray(JSON_PATTERNS);
						// With matches "country_projectid", country "DE" and project ID "12", the
						// input is "DE_12".
						String matchInput = getPatternsInputString(matchesInput);
						
						// Patterns are tried in array order and the first one matching the whole
						// input wins, so "DE_.*" matches "DE_12" but "DE" does not; with no match
						// the default stays.
						for(int i = 0;i<patternsArray.length();i++){
							JSONObject patternObject = patternsArray.getJSONObject(i);
							String pattern = patternObject.getString(JSON_PATTERN);
							MyLogger.mLog().d("pattern:"+pattern);
							Pattern p = Pattern.compile(pattern);
							Matcher m = p.matcher(matchInput);
							if(m.matches()){
								returnValue = patternObject.getString(JSON_RETURNVALUE);
								MyLogger.mLog().d("returnValue:"+returnValue);
								break;
							}
						}
					
						break;
					}
					case OBJECT_STRING:{
						// Non-object entries become their text, so 5 gives "5" and true gives
						// "true".
						propertyValue = String.valueOf(object);
						if(propertyValue != null && !"".equals(propertyValue)){
							returnValue = propertyValue;
						}
						break;
					}
					default:
						break;
				
				}
			
			}
		}catch (JSONException e) {
			// A missing field stops the lookup and returns whatever returnValue held, which may
			// already be the entry's default.
			e.printStackTrace();
		}
			
		return returnValue;
	}
	
	
	
	
	
	/**
	 * split APP key
	 * @param key
	 * @return the end of key
	 */
	private static String getAppKey(String key){
		String returnValue = null;
		if(key.contains(KEY_APPS_HEADER)){
			// Keeps everything after the first header-length characters.
			returnValue = key.substring(KEY_APPS_HEADER.length(), key.length());
		}
		MyLogger.mLog().d("getAppKey returnValue:"+returnValue);
		return returnValue;
	}
	
	/**
	 * get patterns input key value
	 * @param matchesValue
	 * @return the input string to match the patterns against
	 */
	private static String getPatternsInputString(String matchesValue){
		StringBuffer returnValue = new StringBuffer();
		// Throws NullPointerException if no AppConfiger has been created yet.
		Context context = AppConfiger.getAppConfiger().getContext();
		
		// Words are compared ignoring case, and a word naming no known attribute adds nothing to
		// the input.
		String[] keyWords = matchesValue.split(SPLIT_CHAR);
		for(String keyWord:keyWords){
			MyLogger.mLog().d("keyWord:"+keyWord);
			if(JSON_COUNTRY.equalsIgnoreCase(keyWord)){
				if(country == null || "".equals(country)){
					try {
						// getSystemCountryCode is called by reflection; if that fails, country
						// stays null and the text "null" is appended.
						TTvChannelManager manager = TTvChannelManager.getInstance(context);
						Class clazz = manager.getClass();
						Method getSystemCountryCode = clazz.getDeclaredMethod("getSystemCountryCode");
						country = (String)getSystemCountryCode.invoke(manager);
						
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
				MyLogger.mLog().d("country:"+country);
				returnValue.append(country).append("_");
			}else if(JSON_PRODUCT.equalsIgnoreCase(keyWord)){
				if(product == null || "".equals(product)){
					product = "TCL";
				}
				MyLogger.mLog().d("product:"+product);
				returnValue.append(product).append("_");
			}else if(JSON_CLIENTTYPE.equalsIgnoreCase(keyWord)){
				if(clienttype == null || "".equals(clienttype)){
					TDeviceInfo info = TDeviceInfo.getInstance();
					// The client type is looked up from the project ID.
					clienttype = info.getClientType(info.getProjectID());
				}
				MyLogger.mLog().d("clienttype"+clienttype);
				returnValue.append(clienttype).append("_");
			}else if(JSON_PROJECTID.equalsIgnoreCase(keyWord)){
				if(projectid == null || "".equals(projectid)){
					TDeviceInfo info = TDeviceInfo.getInstance();
					projectid = String.valueOf(info.getProjectID());
				}
				MyLogger.mLog().d("projectid:"+projectid);
				returnValue.append(projectid).append("_");
			}
		}
		
		//delete the end character "_" 
		if(returnValue.length() > 0){
			// Removes the separator left after the last attribute, so "DE_12_" becomes "DE_12";
			// with no recognized words the result is "".
			returnValue.deleteCharAt(returnValue.length()-1);
		}
		
		MyLogger.mLog().d("returnValue:"+returnValue.toString());
		return returnValue.toString();
	}
	
	/**
	 * parse file string to Json object
	 * if increase version,Maybe compatible parse here
	 * @param fileStr
	 */
	private static void parseFileToJsonObject(String fileStr){
		int fileVersion = -1;
		
		try {
			// rootjson is set before the version is read, and if "version" is missing or not an
			// integer the catch clears it, rejecting the whole file.
			rootjson = new JSONObject(fileStr);
			fileVersion = rootjson.getInt(JSON_VERSION);
			
			if(fileVersion <= VERSION){
			}else{
				new Exception("Error:File version is newer than AppConfiger Jar version!!");
			}
		} catch (JSONException e) {
			rootjson = null;
			e.printStackTrace();
		}
		
	}
	
	/**
	 * load the key-value that support legacy keys.
	 * 
	 * @return the value of legacy key.
	 */
	public static String loadLegacyConfig(String key,String defautValueNull) {
		String returnValue = defautValueNull;
		String propertyValue = null;
		// Handlers are looked up by the full key, prefix included; a missing handler or an empty
		// value returns defautValueNull.
		ILegacySupport legacySupport = ILegacySupport.legacyKeyMap.get(key);
		
		if(legacySupport != null){
			propertyValue = legacySupport.getLegacyKeyValue();
			if(propertyValue != null && !"".equals(propertyValue)){
				returnValue = propertyValue;
			}
		}
		
		return returnValue;
	}
	
	/**
	 * read AppConfig file to a String
	 * @param filePath
	 * @return
	 */
	private static String readAppConfigFile(String filePath){
		String returnValue = null;
		File file = new File(filePath);
		
		// A missing file yields null, so loadAppConfig returns its default and tries the file
		// again on the next call.
		if(!file.exists()){
			MyLogger.mLog().e(FILE_PATH+" is not exists or can not open!!");
			return returnValue;
		}
		
		StringBuffer stringBuffer = new StringBuffer();
		FileReader fr;
		String line = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			while((line=br.readLine())!=null){
				// readLine drops line breaks, so lines are joined with no separator, which is
				// harmless for JSON where breaks are only whitespace between tokens.
				stringBuffer.append(line);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// Closing the BufferedReader also closes the FileReader it wraps.
			if(br != null){
				try {
					br.close();
					br = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// After a read error, whatever text was read so far is returned.
		returnValue = stringBuffer.toString();
		MyLogger.mLog().d("readAppConfigFile returnValue:" + returnValue);
		
		return returnValue;
	}

	
}
