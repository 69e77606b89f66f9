/*
 * Static bridge between native code and the single QDelivery that WowApplication holds. Most
 * methods fetch WowApplication.instance().delivery() again on every call and forward to it, so
 * they always act on whatever instance is current. The native declarations go the other way, from
 * Java into native code, and QDelivery reaches them only through Runnables posted on
 * Wow.runOnGLThread. createDeliveryInstance decides which concrete QDelivery subclass is used.
 */
package cc.dorleno.jsfb.delivery;

import cc.dorleno.jsfb.Wow;
import cc.dorleno.jsfb.WowApplication;

public class QDeliveryHelper {
	// delivery creator
	public static QDelivery createDeliveryInstance() {
		// Returns a new object on each call, so the caller must keep one instance; the other
		// methods reach it only through WowApplication.
		return new QDeliveryYouzu();
	}
	
	// check
	public static boolean deliveryIsLogoDisplayed() {
		// There is no null check: if WowApplication has not yet stored a delivery, this and every
		// similar accessor throws NullPointerException.
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.isLogoDisplayed();
	}

	public static boolean deliveryIsInited() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.isInited();
	}

	public static boolean deliveryIsLoggedIn() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.isLoggedIn();
	}

	public static boolean deliveryIsForceRelogin() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.isForceRelogin();
	}
	
	// getter
	public static String deviveryChannelID() {
		// Native code finds these static methods through JNI by name and signature, so renaming
		// any of them, spelling included, breaks the native side.
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.channelID();
	}
	
	public static String deviveryDeviceUUID() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.deviceUUID();
	}
	
	public static String deliveryNickName() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.nickName();
	}
	
	public static String deliverySessionId() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.sessionId();
	}
	
	public static String deliveryUserId() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.userId();
	}

	public static String deliveryName() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.deliveryName();
	}

	public static String deliveryExtend() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.spExtend();
	}
	
	public static String deliveryExtend2() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.spExtend2();
	}
	
	public static String deliveryExtend3() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.spExtend3();
	}
	
	public static String deliveryExtend4() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.spExtend4();
	}
	
	// JNI callbacks
	
	public static native void nativeInitializeFinished();

	/**
	 * These are only invoked from Runnables posted through Wow.runOnGLThread, never directly from
	 * a Java thread.
	 */
	public static native void nativeLoginFinished();

	/**
	 * Posted from QDelivery.logout_finished after _isLoggedIn has been cleared.
	 */
	public static native void nativeLogoutFinished();

	public static native void nativeReceiveErrorCode(int code, int type);

	/**
	 * Reached only through QDelivery.pay_finished, with the same ret and param values that were
	 * passed to it.
	 */
	public static native void nativePay(int ret, String param);

	public static native void nativeOrder(int ret, String param);

	// JNI calling
	
	public static void deliveryInit() {
		// This never calls delivery.init(): when the delivery is not yet initialized the call does
		// nothing. When it is, init_finished runs again, so onFinishInit and
		// nativeInitializeFinished fire once more.
		QDelivery delivery = WowApplication.instance().delivery();
		// only re-notify when the sdk has already finished initializing
		if ( delivery.isInited() ) {
			delivery.init_finished();
		}
	}
	
	public static void deliveryLogin() {
		QDelivery delivery = WowApplication.instance().delivery();
		// Dispatches to the subclass override, so the base class reports success at once, while a
		// subclass may report it later or never.
		delivery.login();
	}
	
	public static void deliveryLogout() {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.logout();
	}
	
	public static void deliveryTerminate() {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.terminate();
	}
	
	public static void deliveryOnEvent(int event) {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.onEvent(event);
	}
	
	public static void deliveryOnEventWithGameData(int event, String serverId,
			String serverName, String accountId, String roleId, String roleName,
			String roleLevel) {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.onEventWithGameData(event, serverId, serverName, accountId, roleId, roleName, roleLevel);
	}
	
	public static void deliveryOnEventWithGameData2(int event, String serverId,
			String serverName, String accountId, String roleId, String roleName,
			String roleLevel, int createAt) {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.onEventWithGameData2(event, serverId, serverName, accountId, roleId, roleName, roleLevel, createAt);
	}
	
	public static void deliveryOnEventWithGameDataForJson(int event, String result) {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.onEventWithGameDataForJson(event, result);
	}
	
	public static void deliveryPay(int price, String productId,
			String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String extra) {
		// Returns nothing to native code; the only path back shown here is QDelivery.pay_finished
		// posting nativePay.
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.onPay(price, productId, productName, productDesc,
				pointRate, pointName, orderTitle, extra);
	}
	
	public static void deliveryDisplayLogo() {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.displayLogo();
	}
	
	public static void deliveryCloseLogo() {
		// Goes to Wow rather than the delivery and leaves _isLogoDisplayed unchanged, so
		// deliveryIsLogoDisplayed still returns true after this call.
		Wow.instance().closeLogo();
	}
	
	public static boolean deliveryIsHasGuestLogin() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.isHasGuestLogin();
	}

	public static void deliveryGuestLogin() {
		QDelivery delivery = WowApplication.instance().delivery();
		// With the base class this logs in even though deliveryIsHasGuestLogin returns false, so
		// callers should check that first if they need to know whether guest login is supported.
		delivery.guestLogin();
	}
	
	public static void deliveryOpenFloatWindow(int x, int y) {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.openFloatWindow(x, y);
	}
	
	public static void deliveryCloseFloatWindow() {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.closeFloatWindow();
	}
	
	public static boolean deliveryIsHasForum() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.isHasForum();
	}
	
	public static void deliveryOpenForum() {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.openForum();
	}
	
	public static boolean deliveryIsHasPlatformCenter() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.isHasPlatformCenter();
	}
	
	public static void deliveryOpenPlatformCenter() {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.openPlatformCenter();
	}
	
	public static boolean deliveryIsHasCustomerService() {
		QDelivery delivery = WowApplication.instance().delivery();
		return delivery.isHasCustomerService();
	}
	
	public static void deliveryOpenCustomerService() {
		QDelivery delivery = WowApplication.instance().delivery();
		delivery.openCustomerService();
	}

	public static void deliveryCreateHashMap() {
	}
	
	public static void deliveryPushKeyValue(String key, String value) {
	}
	
	public static void deliveryTrackEvent(String event) {
	}
}
