/*
 * Tests the Baidu plugin directly. A listener records each result as "function code type" and
 * keeps the messages separately for JSON checks. The Baidu SDK class holds its state in static
 * fields that persist between tests, so answerAsBefore resets the pay answer and the real-name
 * state after each test.
 */
package com.mellerel.forbaidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.dorleno.jsfb.Wow;

@RunWith(RobolectricTestRunner.class)
public class PluginImplTest {
	private final List<String> results = new ArrayList<String>();
	private final List<String> messages = new ArrayList<String>();
	private final GameData gameData = new GameData();
	private Wow wow;
	private PluginImpl plugin;

	@Before
	public void launch() {
		wow = Robolectric.buildActivity(Wow.class).setup().get();
		plugin = PluginImpl.getInstance();
		CallBackListenerManager.getInstance().setListener((function, message, code, type) -> {
			// Each result becomes one string; for example, a successful login gives "Login 1 0".
			results.add(function + " " + code + " " + type);
			messages.add(message);
		});
	}

	@After
	public void answerAsBefore() {
		BDGameSDK.setPayAnswersPaid(false);
		BDGameSDK.setLoginUserAuthenticateState(0);
	}

	@Test
	public void initIsRefusedWithoutAppKey() {
		Map<String, String> settings = SdkConfig.getInstance().getMapByName("com.mellerel.forbaidu.PluginImpl");
		String appKey = settings.remove("appkey");
		try {
			plugin.init(wow);
		} finally {
			// The app key is put back in finally, so the shared settings map is whole again for
			// other tests even if init throws.
			settings.put("appkey", appKey);
		}
		// -10014 is the plugin's code for a missing app key.
		assertEquals(Arrays.asList("PlatformInit -10014 0"), results);
	}

	@Test
	public void accountSwitchAndExpiredSession() throws Exception {
		plugin.loginMode2(gameData);
		assertEquals(Arrays.asList("Login 1 0"), results);

		BDGameSDK.signIn("bd-second", "token-2");
		BDGameSDK.changeAccountListener.onResponse(0, "switched", null);
		// An account switch answers as a logout with type 110 followed by a new login, whose
		// message carries the new uid.
		assertEquals(Arrays.asList("Login 1 0", "Logout 1 110", "Login 1 0"), results);
		assertEquals("bd-second", new JSONObject(messages.get(2)).getString("uid"));

		BDGameSDK.changeAccountListener.onResponse(-20, "closed", null);
		// A non-zero switch answer such as -20 adds no result.
		assertEquals(3, results.size());

		BDGameSDK.sessionInvalidListener.onResponse(0, "expired", null);
		// An invalid session logs out with type 109.
		assertEquals("Logout 1 109", results.get(3));

		BDGameSDK.signIn("bd-third", "");
		BDGameSDK.changeAccountListener.onResponse(0, "switched", null);
		// A switch to a user without an access token logs out and then fails login with -10106.
		assertEquals(Arrays.asList("Logout 1 110", "Login -10106 0"), results.subList(4, 6));
	}

	@Test
	public void payAnsweredUnpaidThenPaid() {
		plugin.pay(6, "gem60", "60 gems", "60 gems", "10", "gem", "Gems", "extra", 1001, gameData);
		BDGameSDK.setPayAnswersPaid(true);
		plugin.pay(6, "gem60", "60 gems", "60 gems", "10", "gem", "Gems", "extra", 1001, gameData);

		// The plugin maps Baidu's unpaid answer to -10204 and a paid answer to 1.
		assertEquals(Arrays.asList("Pay -10204 0", "Pay 1 0"), results);
	}

	@Test
	public void queryLoginUserAnswersRealNameState() throws Exception {
		plugin.loginMode2(gameData);
		// Clearing drops the login result so that the lists hold only the three queries.
		results.clear();
		messages.clear();
		plugin.callOtherFunction("queryLoginUser", "");
		BDGameSDK.setLoginUserAuthenticateState(2);
		plugin.callOtherFunction("queryLoginUser", "");
		BDGameSDK.logout();
		plugin.callOtherFunction("queryLoginUser", "");

		// State 0 answers code 1 with flag false, state 2 answers code 1 with flag true, and once
		// nobody is signed in the answer is -10401.
		assertEquals(Arrays.asList("queryLoginUser 1 0", "queryLoginUser 1 0", "queryLoginUser -10401 0"), results);
		assertEquals("false", new JSONObject(messages.get(0)).getString("flag"));
		assertEquals("true", new JSONObject(messages.get(1)).getString("flag"));
		assertTrue(messages.get(2).contains("false"));
	}
}
