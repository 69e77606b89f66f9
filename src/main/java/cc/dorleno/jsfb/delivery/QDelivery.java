/*
 * Holds the login and session state of one delivery object and tells native code when init, login,
 * logout, pay and order steps finish. The base class finishes init, login and logout at once, and
 * its other hooks do nothing or return false, so subclasses override only what they need. Each
 * *_finished method updates its flag on the calling thread first, then posts the matching native
 * callback through Wow.runOnGLThread. So by the time native code runs, any getter it reads through
 * QDeliveryHelper already shows the new state.
 */
package cc.dorleno.jsfb.delivery;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cc.dorleno.jsfb.Wow;

public class QDelivery {
	// properties
	protected String _deliveryName = "Default";

	// status
	protected boolean _isForceRelogin = false;
	/**
	 * Set by init_finished and never cleared here, so it stays true once initialization has been
	 * reported.
	 */
	protected boolean _isInited = false;
	/**
	 * Set by login_finished (also reached through guestLogin) and cleared by logout_finished.
	 */
	protected boolean _isLoggedIn = false;
	protected boolean _isLogoDisplayed = false;

	// login user information
	protected String _channelID = "";
	/**
	 * These identity fields start as empty strings, not null, so helper getters return a non-null
	 * value even before any setter runs.
	 */
	protected String _deviceUUID = "";
	protected String _nickName = "";
	protected String _sessionId = "";
	protected String _userId = "";

	/**
	 * These are private, unlike the fields above, so subclasses can change them only through the
	 * setSpExtend* setters.
	 */
	private String _spExtend = "";
	private String _spExtend2 = "";
	private String _spExtend3 = "";
	private String _spExtend4 = "";

	// 错误信息；
	protected String _errorMessage = "";

	// getter & setter
	
	public String deliveryName() {
		return _deliveryName;
	}
	
	public boolean isInited() {
		return _isInited;
	}
	
	public boolean isLoggedIn() {
		return _isLoggedIn;
	}
	
	public boolean isForceRelogin() {
		return _isForceRelogin;
	}
	
	public boolean isLogoDisplayed() {
		return _isLogoDisplayed;
	}
	
	public String channelID() {
		return _channelID;
	}

	public String deviceUUID() {
		return _deviceUUID;
	}

	public String nickName() {
		return _nickName;
	}
	
	public String sessionId() {
		return _sessionId;
	}
	
	public String userId() {
		return _userId;
	}
	
	public String spExtend() {
		return _spExtend;
	}
	
	public String spExtend2() {
		return _spExtend2;
	}
	
	public String spExtend3() {
		return _spExtend3;
	}
	
	public String spExtend4() {
		return _spExtend4;
	}
	
	public void setChannelID(String channelID) {
		_channelID = channelID;
	}

	public void setDeviceUUID(String uuid) {
		_deviceUUID = uuid;
	}
	
	public void setIsLogoDisplayed(boolean isLogoDisplayed) {
		_isLogoDisplayed = isLogoDisplayed;
	}
	
	public void setNickName(String name) {
		_nickName = name;
	}
	
	public void setSessionID(String session) {
		_sessionId = session;
	}
	
	public void setUserID(String userId) {
		_userId = userId;
	}
	
	public void setErrorMessage(String error, int errorCode, int type) {
		_errorMessage = error;
	}
	
	public void setSpExtend(String extend) {
		_spExtend = extend;
	}

	public void setSpExtend2(String extend) {
		_spExtend2 = extend;
	}

	public void setSpExtend3(String extend) {
		_spExtend3 = extend;
	}

	public void setSpExtend4(String extend) {
		_spExtend4 = extend;
	}
	
	/**
	 * In the base class, initialization finishes at once on the calling thread with no outside
	 * work.
	 */
	public void init() {
		init_finished();
	}
	
	/**
	 * The flag is set before any notification, so a native query made from the posted callback
	 * sees isInited() as true. onFinishInit runs right away on the caller's thread, while
	 * nativeInitializeFinished is deferred to whatever Wow.runOnGLThread runs it on.
	 */
	public void init_finished() {
		_isInited = true;
		
		Wow.instance().onFinishInit();
		
		Wow.instance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				QDeliveryHelper.nativeInitializeFinished();
			}
		});
	}
	
	public void login() {
		login_finished();
	}
	
	/**
	 * The flag changes before the post, so deliveryIsLoggedIn already returns true when
	 * nativeLoginFinished runs.
	 */
	public void login_finished() {
		_isLoggedIn = true;

		Wow.instance().runOnGLThread(new Runnable() {
			@Override
			public void run() {QDeliveryHelper.nativeLoginFinished(); }
		});
	}
	
	public void logout() {
		logout_finished();
	}

	/**
	 * This mirrors login_finished: it clears the flag first, then posts nativeLogoutFinished. The
	 * identity fields such as userId and sessionId are left as they were.
	 */
	public void logout_finished() {
		_isLoggedIn = false;

		Wow.instance().runOnGLThread(new Runnable() {
			@Override
			public void run() { QDeliveryHelper.nativeLogoutFinished(); }
		});
	}

	public void terminate() {
		
	}

	public void onEvent(int event) {
	}

	public void onEventWithGameData(int event, String serverId,
			String serverName, String accountId, String roleId, String roleName,
			String roleLevel) {
	}

	public void onEventWithGameData2(int event, String serverId,
			String serverName, String accountId, String roleId, String roleName,
			String roleLevel, int createAt) {
	}

	public void onEventWithGameDataForJson(int event, String result) {

	}

	/**
	 * The parameters are final so the anonymous Runnable can capture them; ret and param reach
	 * nativePay unchanged.
	 */
	public void pay_finished(final int ret, final String param) {
		Wow.instance().runOnGLThread(new Runnable() {
			@Override
			public void run() { QDeliveryHelper.nativePay(ret, param); }
		});
	}

	public void order_finished(final int ret, final String param) {
		Wow.instance().runOnGLThread(new Runnable() {
			@Override
			public void run() { QDeliveryHelper.nativeOrder(ret, param); }
		});
	}

	public void onPay(int price, String productId, String productName,
			String productDesc, String pointRate, String pointName,
			String orderTitle, String extra) {
	}

	/**
	 * This reports no guest login, yet guestLogin below still completes a login.
	 */
	public boolean isHasGuestLogin() {
		return false;
	}

	/**
	 * Calls login_finished directly instead of login(), so a subclass that overrides login() alone
	 * does not change the guest path.
	 */
	public void guestLogin() {
		login_finished();
	}

	public void openFloatWindow(int x, int y) {

	}

	public void closeFloatWindow() {

	}

	public boolean isHasForum() {
		return false;
	}

	public void openForum() {

	}

	public boolean isHasPlatformCenter() {
		return false;
	}
	
	public void openPlatformCenter() {

	}

	public boolean isHasCustomerService() {
		return false;
	}

	public void openCustomerService() {

	}
	
	/**
	 * Only records the flag that deliveryIsLogoDisplayed reads; nothing here shows or hides
	 * anything.
	 */
	public void displayLogo() {
		setIsLogoDisplayed(true);
	}

	public void setToolBarVisible(boolean visible) {

	}

	/**
	 * The activity lifecycle hooks are empty here, so subclasses that need lifecycle events must
	 * override them.
	 */
	public void onActivityStart() {
	}

	public void onActivityResume() {
	}

	public void onActivityPause() {
	}

	public void onActivityStop() {
	}

	public void onActivityRestart() {
	}

	public void onActivitySaveInstanceState(Bundle outState) {
	}

	public void onActivityConfigurationChanged(Configuration newConfig) {
	}

	public void onActivityNewIntent(Intent intent) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onActivityDestroy() {

	}
}
