/*
 * Stand-in for the plugin framework's tools: the order-ID callback.
 */
package com.youzu.su.platform.utils;

public class BaseTools {
	public interface IOrderIdSuccessCallBack {
		void onSuccess(String relpid, String orderId);
	}
}
