/*
 * Stand-in for the plugin framework's channel plugin type: what a channel plugin implements and a
 * delivery drives.
 */
package com.youzu.su.platform.utils;

import android.app.Activity;

import com.mellerel.framework.data.GameData;

public abstract class BasePlugin {
	public abstract void init(Activity activity);

	public abstract void checkVersion();

	public abstract void loginMode2(GameData gameData);

	public abstract void logout(GameData gameData);

	public abstract int getLogoutType();

	public abstract void pay(int amount, String productId, String productName, String productDesc,
			String pointRate, String pointName, String orderTitle, String customData, int channelId,
			GameData gameData);

	public abstract void exit(GameData gameData);

	public abstract void onResumeGame(GameData gameData);

	public abstract void onPauseGame(GameData gameData);

	public abstract void onExitGame(GameData gameData);

	public abstract void onDestroy();

	public abstract void setActivity(Activity activity);

	public abstract void callOtherFunction(String functionName, String functionParam);
}
