/*
 * Stand-in for the login-verification server. A token is good once, and only when
 * generateTokenEx made it from login parameters that hold a non-empty access token; verification
 * answers 1 with the login data (uid and a new session token), anything else is refused.
 */
package com.mellerel.framework.platform;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MelleRelComImpl {
	private static final int VERIFY_REFUSED = -10108;

	/** Tokens handed out and not yet verified, with the access token each was made from. */
	private static final Map<String, String> issued = new HashMap<String, String>();

	public static synchronized String generateTokenEx(String loginParam) {
		try {
			String accessToken = new JSONObject(loginParam).optString("access_token");
			String token = UUID.randomUUID().toString();
			issued.put(token, accessToken);
			return token;
		} catch (JSONException e) {
			return "";
		}
	}

	public static void loginVerify(String openId, String token, IVerifyCallBack callBack) {
		String accessToken;
		synchronized (MelleRelComImpl.class) {
			accessToken = issued.remove(token);
		}
		if (TextUtils.isEmpty(accessToken)) {
			callBack.callBack(VERIFY_REFUSED, "login verify refused: unknown token or no access token");
			return;
		}
		try {
			JSONObject loginData = new JSONObject();
			loginData.put("uid", openId);
			loginData.put("sessionToken", UUID.randomUUID().toString());
			callBack.callBack(1, loginData.toString());
		} catch (JSONException e) {
			callBack.callBack(VERIFY_REFUSED, e.getMessage());
		}
	}
}
