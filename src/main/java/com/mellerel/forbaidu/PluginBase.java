/*
 * A stateless static helper that builds a new JSONObject on each call, so a caller may change the
 * result freely.
 */
package com.mellerel.forbaidu;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the login parameters that login verification takes.
 */
public class PluginBase {
	/**
	 * The channel's access token as login parameters; empty when there is no token, so that
	 * verification is not asked.
	 */
	public static JSONObject assembleLoginPlatformParam(String accessToken) {
		JSONObject param = new JSONObject();
		if (!TextUtils.isEmpty(accessToken)) {
			try {
				// put fails only on a null key or a non-finite number, and neither can happen
				// here.
				param.put("access_token", accessToken);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return param;
	}
}
