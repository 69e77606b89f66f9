/*
 * Stand-in for the plugin framework's result dispatcher: each call*Result hands the channel
 * plugin's result to the one listening delivery, or logs it when nobody listens.
 */
package com.mellerel.framework;

import com.mellerel.framework.util.MelleRelLog;

public class CallBackListenerManager {
	/**
	 * Receives every result; function names the call (PlatformInit, CheckVersion, Login, Logout,
	 * Pay, ExitGame) or, for callOtherFunctionResult, the function that was asked for.
	 */
	public interface Listener {
		void onResult(String function, String message, int code, int type);
	}

	private static final CallBackListenerManager instance = new CallBackListenerManager();
	private Listener listener = null;

	public static CallBackListenerManager getInstance() {
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	private void hand(String function, String message, int code, int type) {
		if (listener == null) {
			MelleRelLog.d("CallBackListenerManager", function + " " + code + " " + type + " " + message);
		} else {
			listener.onResult(function, message, code, type);
		}
	}

	public void callPlatformInitResult(String message, int code) {
		hand("PlatformInit", message, code, 0);
	}

	public void callCheckVersionResult(String message, int code, int type) {
		hand("CheckVersion", message, code, type);
	}

	public void callLoginResult(String message, int code) {
		hand("Login", message, code, 0);
	}

	public void callLogoutResult(String message, int code, int type) {
		hand("Logout", message, code, type);
	}

	public void callPayResult(String message, int code) {
		hand("Pay", message, code, 0);
	}

	public void callExitGameResult(String message, int code) {
		hand("ExitGame", message, code, 0);
	}

	public void callOtherFunctionResult(String functionName, String message, int code) {
		hand(functionName, message, code, 0);
	}
}
