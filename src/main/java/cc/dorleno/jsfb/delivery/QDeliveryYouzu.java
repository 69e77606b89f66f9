/*
 * Adapts the generic delivery calls to a channel plugin. Each request (init, login, pay,
 * lifecycle) is forwarded together with one shared GameData, and every answer comes back later
 * through onResult, keyed by function name. onResult updates the base class's state and calls its
 * *_finished methods. The constructor registers this object as the plugin's listener, which has to
 * happen before any plugin call is answered. GameData accumulates the account id and the login
 * message, so every later plugin call carries them.
 */
package cc.dorleno.jsfb.delivery;

import com.mellerel.forbaidu.PluginImpl;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.youzu.su.platform.utils.BasePlugin;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cc.dorleno.jsfb.Wow;

/**
 * The delivery with a platform behind it: it drives the Baidu channel plugin, listens to the
 * plugin's results and tells native code only through the base class's *_finished methods. A
 * failure goes to native code as an error code from QDeliveryCode, typed by the plugin's result
 * code.
 */
public class QDeliveryYouzu extends QDelivery implements CallBackListenerManager.Listener {
	private static final String PLUGIN_NAME = "com.mellerel.forbaidu.PluginImpl";

	private final BasePlugin _plugin = PluginImpl.getInstance();
	private final GameData _gameData = new GameData();
	private Map<String, String> _config = null;

	public QDeliveryYouzu() {
		_deliveryName = "Youzu";
		CallBackListenerManager.getInstance().setListener(this);
	}

	@Override
	public void init() {
		// The settings are kept in a field because channelid is read from them only later, when
		// the plugin answers PlatformInit.
		_config = SdkConfig.getInstance().getMapByName(PLUGIN_NAME);
		if (_config == null) {
			// Without settings the plugin is never initialised. init_finished is then never
			// called, and native code only receives this error code with type 0.
			reportError("channel settings can't be read", QDeliveryCode.ERROR_CODE_READ_MELLEREL_PLATFORM_CONFIG_FAILED, 0);
			return;
		}
		_plugin.init(Wow.instance());
	}

	@Override
	public void login() {
		_plugin.loginMode2(_gameData);
	}

	@Override
	public void logout() {
		_plugin.logout(_gameData);
	}

	@Override
	public void terminate() {
		_plugin.exit(_gameData);
	}

	@Override
	public void onEvent(int event) {
		if (event == QDeliveryCode.GAME_EVENT_EXIT_GAME) {
			_plugin.onExitGame(_gameData);
		}
	}

	@Override
	public void onEventWithGameData(int event, String serverId,
			String serverName, String accountId, String roleId, String roleName,
			String roleLevel) {
		// The account id is stored in the shared GameData that later plugin calls receive, and
		// then the event is handled as onEvent would handle it.
		_gameData.setAccountId(accountId);
		onEvent(event);
	}

	@Override
	public void onEventWithGameData2(int event, String serverId,
			String serverName, String accountId, String roleId, String roleName,
			String roleLevel, int createAt) {
		onEventWithGameData(event, serverId, serverName, accountId, roleId, roleName, roleLevel);
	}

	@Override
	public void onPay(int price, String productId, String productName,
			String productDesc, String pointRate, String pointName,
			String orderTitle, String extra) {
		// A channel id that is not a number makes parseInt throw. _channelID is set only once
		// PlatformInit succeeds.
		_plugin.pay(price, productId, productName, productDesc, pointRate, pointName,
				orderTitle, extra, Integer.parseInt(_channelID), _gameData);
	}

	@Override
	public void onActivityResume() {
		_plugin.onResumeGame(_gameData);
	}

	@Override
	public void onActivityPause() {
		_plugin.onPauseGame(_gameData);
	}

	@Override
	public void onActivityDestroy() {
		_plugin.onDestroy();
	}

	@Override
	public void onResult(String function, String message, int code, int type) {
		// Code 1 means success for every function handled here. On failure the plugin's code is
		// passed to native code as the type. For example, a CheckVersion answer with code 1 and
		// type 102 reaches native code as ERROR_CODE_WITHOUT_VERSION_CHECK with type 1.
		switch (function) {
		case "PlatformInit":
			if (code == 1) {
				// The channel id is set before init_finished so that whatever that call triggers
				// already sees it.
				setChannelID(_config.get("channelid"));
				init_finished();
			} else {
				reportError(message, QDeliveryCode.ERROR_CODE_MELLEREL_INITAILIZE_FAILED, code);
			}
			break;
		case "CheckVersion":
			// Type 102: the channel has no version check.
			if (type == 102) {
				reportError(message, QDeliveryCode.ERROR_CODE_WITHOUT_VERSION_CHECK, code);
			} else if (code != 1) {
				reportError(message, QDeliveryCode.ERROR_CODE_CHECK_VERISON_FAILED, code);
			}
			break;
		case "Login":
			loginResult(message, code);
			break;
		case "Logout":
			if (code == 1) {
				logout_finished();
			} else {
				reportError(message, QDeliveryCode.ERROR_CODE_LOGOUT_FAILED, code);
			}
			break;
		case "Pay":
			// The plugin's code and message pass straight through, success or not. For example, an
			// unpaid order gives code -10204.
			pay_finished(code, message);
			break;
		case "ExitGame":
			// The plugin's exit answer closes the activity; terminate ends the game this way.
			Wow.instance().finish();
			break;
		// Other answers, such as queryLoginUser, are ignored here.
		default:
			break;
		}
	}

	/**
	 * A verified login's message is the login data: the user ID is its uid, the session ID its
	 * session token. -10104 and -10105 are the channel's own login failing or being cancelled.
	 */
	private void loginResult(String message, int code) {
		if (code == 1) {
			try {
				JSONObject loginData = new JSONObject(message);
				setUserID(loginData.getString("uid"));
				setSessionID(loginData.getString("sessionToken"));
				// The whole login message goes into the shared GameData, which every later plugin
				// call receives.
				_gameData.setLoginData(message);
				login_finished();
			} catch (JSONException e) {
				// If uid parses but sessionToken is missing, the user ID has already been replaced
				// when this failure is reported with type 1.
				reportError(message, QDeliveryCode.ERROR_CODE_YOUZU_LOGIN_FAILED, code);
			}
		} else if (code == -10104 || code == -10105) {
			reportError(message, QDeliveryCode.ERROR_CODE_PLATFORM_LOGIN_FAILED, code);
		} else {
			// Any other code is a failed login, for example -10106 for a user the channel gave no
			// access token.
			reportError(message, QDeliveryCode.ERROR_CODE_YOUZU_LOGIN_FAILED, code);
		}
	}

	private void reportError(String message, final int code, final int type) {
		setErrorMessage(message, code, type);
		// The message is stored at once on the calling thread, and native code is told later on
		// the GL thread. This order means the message is already set when native code receives the
		// code.
		Wow.instance().runOnGLThread(new Runnable() {
			@Override
			public void run() { QDeliveryHelper.nativeReceiveErrorCode(code, type); }
		});
	}
}
