/*
 * Stand-in for Baidu's game SDK: the settings that init takes.
 */
package com.baidu.gamesdk;

public class BDGameSDKSetting {
	/**
	 * Only RELEASE exists in this stub; Baidu's SDK also has DEBUG.
	 */
	public enum Domain { RELEASE }

	public enum Orientation { LANDSCAPE, PORTRAIT }

	private int appID = 0;
	private String appKey = null;
	private Domain domain = Domain.RELEASE;
	private Orientation orientation = Orientation.LANDSCAPE;

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}
}
