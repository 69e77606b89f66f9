/*
 * Stand-in for the order server: every call makes a new order ID and hands it on.
 */
package com.youzu.su.platform.utils;

import com.mellerel.framework.data.GameData;

import java.util.UUID;

public class PluginTools {
	public static void getOrderId(String pluginName, int amount, int channelId, String productId,
			String productName, String customData, GameData gameData,
			BaseTools.IOrderIdSuccessCallBack callBack) {
		callBack.onSuccess(productId, UUID.randomUUID().toString());
	}
}
