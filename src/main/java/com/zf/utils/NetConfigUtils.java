/*
 * Keeps a process-wide key/value configuration in static maps, filled by init and read through
 * typed getters. init stores the application context, creates the map, records the app's version
 * name under clientVer, then loads properties from a class-path resource and then from an asset.
 * Later sources win: file values replace the version entry, and the asset replaces the resource.
 * Until init or setConfig has created the map, getters log an error and return their defaults.
 * setConfig refuses keys held in the debug map, while property loading writes straight into the
 * main map.
 */
package com.zf.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class NetConfigUtils {
	/**
	 * Set by init, or by setConfig with a context only while still unset.
	 */
	public static  Context appContext;

	public static final String CONFIG_CLIENT_VER = "clientVer";

	/**
	 * Null means not initialized; isInit and getConfig both test for it.
	 */
	private static Map<String, Object> configMap;
	/**
	 * Stays null until a properties stream is loaded with isDebugPro true.
	 */
	private static Map<String, Object> debugConfigMap;

	public static boolean isInit() {
		return configMap != null;
	}

	public static void init(Context context) {
        appContext = context.getApplicationContext();

		if (configMap == null)
			configMap = new HashMap<String, Object>();

		try {
			String versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			setConfig(CONFIG_CLIENT_VER, versionName, false);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Runs after clientVer is stored, so a clientVer key in either file replaces the package
		// version.
		readProperties(appContext);
	}

	/**
	 * Accepts an Integer or a non-empty all-digit string; "42" gives 42, while "-5" or "4.2" fail
	 * the digit test and give defaultValue.
	 */
	public static int getIntConfig(String key, int defaultValue) {
		Object obj = getConfig(key);
		if (obj == null)
			return defaultValue;
		else if (obj instanceof Integer)
			return (Integer)obj;
		else if (obj instanceof String && ((String) obj).length() > 0 && TextUtils.isDigitsOnly((String) obj))
			return Integer.valueOf((String) obj);
		else
			return defaultValue;
	}

	/**
	 * Only a string equal to "true" or "false" after trimming and lower-casing counts. Any other
	 * string gives defaultValue.
	 */
	public static boolean getBooleanConfig(String key, boolean defaultValue) {
		Object obj = getConfig(key);
		if (obj == null)
			return defaultValue;
		else if (obj instanceof Boolean)
			return (Boolean)obj;
		else if (obj instanceof String && "true".equals(((String) obj).toLowerCase().trim()))
			return true;
		else if (obj instanceof String && "false".equals(((String) obj).toLowerCase().trim()))
			return false;
		else
			return defaultValue;
	}

	/**
	 * Same rules as getIntConfig, but a stored Integer is not a Long, so it yields defaultValue.
	 */
	public static long getLongConfig(String key, Long defaultValue) {
		Object obj = getConfig(key);
		if (obj == null)
			return defaultValue;
		else if (obj instanceof Long)
			return (Long)obj;
		else if (obj instanceof String && ((String) obj).length() > 0 && TextUtils.isDigitsOnly((String) obj))
			return Long.valueOf((String) obj);
		else
			return defaultValue;
	}

	/**
	 * Any non-null value goes through toString, so a stored Integer 7 yields "7".
	 */
	public static String getStringConfig(String key, String defaultValue) {
		Object obj = getConfig(key);
		if (obj == null)
			return defaultValue;
		else
			return obj.toString();
	}

	public static Object getConfig(String key) {
		if (configMap == null) {
			Log.e("iMusic", "the net config("+key+") was not initialized, do init() before using NetConfig");
			return null;
		}

		return configMap.get(key);
	}

	public static void setConfig(String key, Object value, boolean flag) {
		setConfig(null, key, value, flag);
	}

	public static void setConfig(Context context, String key, Object value, boolean flag) {
		// Null or empty keys are dropped without notice.
		if (key == null || key.length() == 0) {
			return;
		}
		if (configMap == null)
			configMap = new HashMap<String, Object>();
		// values loaded as debug config are never overwritten
		if (debugConfigMap != null && debugConfigMap.containsKey(key)) {
			return;
		}
		configMap.put(key, value);
		if (context != null && appContext == null) {
			appContext = context.getApplicationContext();
		}
	}

	/**
	 * load net config properties from the class path and the assets
	 */
	private static void readProperties(Context context) {
		try {
			// The class-path lookup runs first, so the asset read below overwrites any key both
			// files share.
			InputStream inputStream = NetConfigUtils.class.getClassLoader()
					.getResourceAsStream("assets/netConfig.properties");
			if (inputStream != null) {
				getPropertiesInfo(inputStream, false);
				inputStream.close();
			}
			//load properties from asset, override the above default properties
			String[] assetFileNameArray = context.getAssets().list("");
			if (Arrays.asList(assetFileNameArray).contains("netConfig.properties")) {
				inputStream = context.getAssets().open("netConfig.properties");
				if (inputStream != null) {
					getPropertiesInfo(inputStream, false);
					inputStream.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void getPropertiesInfo(InputStream inputStream, boolean isDebugPro) {
		Properties pro = new Properties();
		try {
			pro.load(inputStream);
			Enumeration<?> ip = pro.propertyNames();
			while (ip.hasMoreElements()) {
				String key = (String) ip.nextElement();
				// Values are stored as strings, so the typed getters parse them. These puts go to
				// configMap directly, bypassing the debug-key guard in setConfig, and configMap
				// must already exist.
				configMap.put(key, String.valueOf(pro.get(key)));
				if (isDebugPro) {
					if (debugConfigMap == null)
						debugConfigMap = new HashMap<String, Object>();
					debugConfigMap.put(key, String.valueOf(pro.get(key)));

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
