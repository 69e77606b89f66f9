/*
 * Stand-in for the plugin framework's login-verification callback.
 */
package com.mellerel.framework.platform;

public interface IVerifyCallBack {
	void callBack(int ret, String result);
}
