/*
 * Stand-in for the plugin framework's channel settings: reads the app's sdk_config.json, one
 * object of string settings per channel plugin class name.
 */
package com.mellerel.framework.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {
	private static SdkConfig instance = null;
	private final Map<String, Map<String, String>> maps = new HashMap<String, Map<String, String>>();

	public static synchronized SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	private SdkConfig() {
		try (InputStream in = SdkConfig.class.getClassLoader().getResourceAsStream("sdk_config.json")) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
			JSONObject all = new JSONObject(bytes.toString("UTF-8"));
			for (Iterator<String> names = all.keys(); names.hasNext(); ) {
				String name = names.next();
				JSONObject settings = all.getJSONObject(name);
				Map<String, String> map = new HashMap<String, String>();
				for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
					String key = keys.next();
					map.put(key, settings.getString(key));
				}
				maps.put(name, map);
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

	/** The settings of that plugin, or null when there are none. */
	public Map<String, String> getMapByName(String name) {
		return maps.get(name);
	}
}
