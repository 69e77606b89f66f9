/*
 * Stand-in for Baidu's game SDK, a sign-in and billing service that is not rebuilt here. Login
 * signs a new user in at once; pay answers unpaid (-31) unless a test's own call makes it answer
 * paid; the float window is a flag; the account-switch and session-invalid listeners are kept
 * where a test can fire them.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	private static final String TAG = "BDGameSDK";

	public static IResponse<Void> changeAccountListener = null;
	public static IResponse<Void> sessionInvalidListener = null;

	private static String loginUid = null;
	private static String loginAccessToken = null;
	private static int loginUserAuthenticateState = 0;
	private static boolean floatViewShown = false;
	private static boolean payAnswersPaid = false;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		if (setting.getAppID() > 0 && !TextUtils.isEmpty(setting.getAppKey())) {
			response.onResponse(0, "init success", null);
		} else {
			response.onResponse(-10, "init failed: no app ID or app key", null);
		}
	}

	public static void oldDKSdkSetting(String appId, String appKey) {
		Log.d(TAG, "oldDKSdkSetting " + appId);
	}

	public static void getAnnouncementInfo(Activity activity) {
		Log.d(TAG, "getAnnouncementInfo");
	}

	public static void login(Activity activity, IResponse<Void> response) {
		signIn("bd" + UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString());
		response.onResponse(0, "login success", null);
	}

	/** Makes this user the signed-in one, as the login page does. */
	public static void signIn(String uid, String accessToken) {
		loginUid = uid;
		loginAccessToken = accessToken;
	}

	public static boolean isLogined() {
		return loginUid != null;
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void logout() {
		signIn(null, null);
	}

	public static void showFloatView(Activity activity) {
		floatViewShown = true;
	}

	public static void closeFloatView(Activity activity) {
		floatViewShown = false;
	}

	public static boolean isFloatViewShown() {
		return floatViewShown;
	}

	public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	/** A test's own call: pay answers paid while this is true. */
	public static void setPayAnswersPaid(boolean paid) {
		payAnswersPaid = paid;
	}

	public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		if (payAnswersPaid) {
			response.onResponse(0, "paid", order);
		} else {
			response.onResponse(-31, "unpaid", order);
		}
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		listener.onGameExit();
	}

	/** A test's own call: the real-name state of the signed-in user. */
	public static void setLoginUserAuthenticateState(int state) {
		loginUserAuthenticateState = state;
	}

	public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Integer> response) {
		if (isLogined()) {
			response.onResponse(0, "ok", loginUserAuthenticateState);
		} else {
			response.onResponse(-1, "nobody is signed in", null);
		}
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}
}
