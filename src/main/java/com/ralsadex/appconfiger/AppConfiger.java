package com.ralsadex.appconfiger;

import android.content.Context;

public class AppConfiger {

	/**
	 * Marker handed to every source as its default, so that "key not present" can be told apart
	 * from a real value before falling through to the next source.
	 */
	public static final String DEFAUT_VALUE_NULL = "[NULL]";
	private static AppConfiger appConfiger = null;
	private Context mContext = null;
	
	public AppConfiger(Context mContext) {
		super();
		this.mContext = mContext;
		if (appConfiger == null) {
			appConfiger = this;
		}
	}

	/**
	 * AppConfiger instance
	 * 
	 * @return AppConfiger instance
	 */
	public static synchronized AppConfiger getInstance(Context context) {
		// The first AppConfiger created, here or through the constructor, and its Context are kept
		// for the life of the process. Later calls ignore their argument.
		if (appConfiger == null) {
			appConfiger = new AppConfiger(context);
		}
		
		return appConfiger;
	}
	
	/**
	 * Returns null until an AppConfiger has been created. getPatternsInputString depends on this
	 * instance being set.
	 */
	protected static AppConfiger getAppConfiger(){
		return appConfiger;
	}
	
	protected Context getContext(){
		return mContext;
	}
	
	
    /**
     * get value from configuration file with String type
     * @param key
     * @param defValue
     * @return  string value
     */
    public String getString(String key,String defValue) {
    	String returnValue = null;
    	String propertyValue = null;
    	
    	long timeBegin = 0;
    	long timeEnd = 0;
    	
    	timeBegin = System.currentTimeMillis();
    	propertyValue = LoadFromConfiger.loadProducatConfig(key,DEFAUT_VALUE_NULL);
    	MyLogger.mLog().d("loadProducatConfig propertyValue:" + propertyValue);
    	// The property layer wins only when it returns something other than null, the empty string
    	// or the DEFAUT_VALUE_NULL marker. Otherwise the app configuration file is tried, then the
    	// legacy key map.
    	if(propertyValue != null && !"".equals(propertyValue) && !DEFAUT_VALUE_NULL.equals(propertyValue)){
    		returnValue = propertyValue;
    		MyLogger.mLog().d("returnValue:" + returnValue);
    	}else{
        	propertyValue = LoadFromConfiger.loadAppConfig(key,DEFAUT_VALUE_NULL);
        	MyLogger.mLog().d("loadAppConfig propertyValue:" + propertyValue);
        	if(propertyValue != null && !"".equals(propertyValue) && !DEFAUT_VALUE_NULL.equals(propertyValue)){
        		returnValue = propertyValue;
        	}else{
        		propertyValue = LoadFromConfiger.loadLegacyConfig(key,DEFAUT_VALUE_NULL);
        		if(propertyValue != null && !"".equals(propertyValue) && !DEFAUT_VALUE_NULL.equals(propertyValue)){
        			returnValue = propertyValue;
        		}else{
        			// defValue is used only after all three sources come back empty or with the
        			// marker.
        			returnValue = defValue;
        		}
        	}
    	}
    	
    	timeEnd = System.currentTimeMillis();
    	MyLogger.mLog().d("timeCount:" + (timeEnd-timeBegin));
    	
		return returnValue;
       
    }
    
    /**
     * get value from configuration file with int type
     * @param key
     * @param defValue
     * @return  int value
     */
    public int getInt(String key,String defValue){
    	int returnValue = -1;
    	// defValue is taken as a string, so a default of "12" yields 12. A value that cannot be
    	// parsed as an int leaves the result at -1.
    	String propertyValue = getString(key,defValue);
    	if(propertyValue != null && !"".equals(propertyValue)){
    		try{
    			returnValue = Integer.parseInt(propertyValue);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    	return returnValue;
    	
    }
    
    /**
     * get value from configuration file with boolean type
     * @param key
     * @param defValue
     * @return  boolean value
     */
    public boolean getBoolean(String key,String defValue){
    	boolean returnValue = false;
    	String propertyValue = getString(key,defValue);
    	if(propertyValue != null && !"".equals(propertyValue)){
    		try{
    			// Boolean.parseBoolean yields true only for "true" in any case. Any other text,
    			// such as "1" or "yes", gives false.
    			returnValue = Boolean.parseBoolean(propertyValue);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    	return returnValue;
    	
    }

	
}
