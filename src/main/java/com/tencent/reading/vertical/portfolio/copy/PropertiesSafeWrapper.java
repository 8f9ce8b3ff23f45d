package com.tencent.reading.vertical.portfolio.copy;

import java.util.Properties;

/**
 * A Properties that logs null keys and values instead of throwing. A null key is dropped, and a
 * null value is stored as an empty string.
 */
public class PropertiesSafeWrapper extends Properties {
	/**
	 * properties中的key和value不能为null
	 */
	@Override
	public Object setProperty(String key, String value) {
		// This stays null when the key is null, just as it does for a key that was not set before.
		Object returnObj = null;
		if (key == null) {
			LogUtils.log("PropertiesSafeWrapper", "Null Properties: [name] is null when setProperty()");
			new Exception().printStackTrace();
		} else {
			if (value == null) {
				LogUtils.log("PropertiesSafeWrapper", "Null Properties: [value] is null when setProperty()");
				new Exception().printStackTrace();
				// Properties is a Hashtable, which rejects null values, so the empty string stands
				// in.
				value = "";
			}
			returnObj = super.setProperty(key, value);
		}
		
		return returnObj;
	}
	
	/**
	 * properties中的key和value不能为null
	 */
	@Override
	public synchronized Object put(Object key, Object value) {
		Object returnObj = null;
		if (key == null) {
			LogUtils.log("PropertiesSafeWrapper", "Null Properties: [key] is null when put()");
			new Exception().printStackTrace();
		} else {
			if (value == null) {
				LogUtils.log("PropertiesSafeWrapper", "Null Properties: [value] is null when put()");
				new Exception().printStackTrace();
				value = "";
			}
			returnObj = super.put(key, value);
		}
		return returnObj;
	}

	/**
	 * properties中的key不能为null
	 */
	@Override
	public String getProperty(String key) {
		// A null key returns "", but a missing key returns null from super.
		String value = "";
		if (key == null) {
			LogUtils.log("PropertiesSafeWrapper", "Null Properties: [name] is null when getProperty()");
			new Exception().printStackTrace();
		} else {
			value = super.getProperty(key);
		}
		return value;
	}

	/**
	 * properties中的key不能为null
	 */
	@Override
	public String getProperty(String key, String defaultValue) {
		// A null key returns "" here, not defaultValue.
		String value = "";
		if (key == null) {
			LogUtils.log("PropertiesSafeWrapper", "Null Properties: [name] is null when getProperty()");
			new Exception().printStackTrace();
		} else {
			value = super.getProperty(key, defaultValue);
		}
		return value;
	}

}
