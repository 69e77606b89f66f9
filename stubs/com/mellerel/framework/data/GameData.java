/*
 * Stand-in for the plugin framework's game data: the account ID and the verified login data.
 */
package com.mellerel.framework.data;

public class GameData {
	private String accountId = "";
	private String loginData = "";

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getLoginData() {
		return loginData;
	}

	public void setLoginData(String loginData) {
		this.loginData = loginData;
	}
}
