/*
 * Runs the Youzu delivery against the Baidu plugin under Robolectric. The delivery is reached only
 * through QDeliveryHelper's static methods, and calls into the game are read from GameOutput. Each
 * test starts from a newly launched Wow, whose launch initialises the delivery.
 */
package cc.dorleno.jsfb.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.dorleno.jsfb.GameOutput;
import cc.dorleno.jsfb.Wow;

@RunWith(RobolectricTestRunner.class)
public class QDeliveryYouzuTest {
	@Rule
	public final GameOutput game = new GameOutput();

	private Wow wow;

	@Before
	public void launch() {
		wow = Robolectric.buildActivity(Wow.class).setup().get();
	}

	@Test
	public void initReportsTheChannelHasNoVersionCheck() {
		assertTrue(QDeliveryHelper.deliveryIsInited());
		// 1001 is the channelid setting, which is read when PlatformInit succeeds.
		assertEquals("1001", QDeliveryHelper.deviveryChannelID());
		// Init succeeds, yet the game also gets ERROR_CODE_WITHOUT_VERSION_CHECK with type 1,
		// because the plugin's CheckVersion answer carries code 1.
		assertTrue(game.lines().contains("nativeReceiveErrorCode " + QDeliveryCode.ERROR_CODE_WITHOUT_VERSION_CHECK + " 1"));
	}

	@Test
	public void loginThenLogout() {
		QDeliveryHelper.deliveryLogin();
		assertTrue(QDeliveryHelper.deliveryIsLoggedIn());
		// The user ID is the Baidu uid, passed on through the uid field of the login message.
		assertEquals(BDGameSDK.getLoginUid(), QDeliveryHelper.deliveryUserId());
		assertFalse(QDeliveryHelper.deliverySessionId().isEmpty());
		assertTrue(game.lines().contains("nativeLoginFinished"));

		QDeliveryHelper.deliveryLogout();
		assertFalse(QDeliveryHelper.deliveryIsLoggedIn());
		assertTrue(game.lines().contains("nativeLogoutFinished"));
	}

	@Test
	public void accountWithoutAccessTokenIsRefused() {
		QDeliveryHelper.deliveryLogin();
		String firstSession = QDeliveryHelper.deliverySessionId();

		// The float window's account switch brings a user the channel gave no access token.
		BDGameSDK.signIn("bd-switched", "");
		BDGameSDK.changeAccountListener.onResponse(0, "switched", null);
		assertFalse(QDeliveryHelper.deliveryIsLoggedIn());
		// The plugin first answers Logout with code 1, which logs the user out, and then answers
		// Login with -10106. The session ID stays that of the first login, because setSessionID
		// runs only on a successful login.
		assertEquals(firstSession, QDeliveryHelper.deliverySessionId());
		assertTrue(game.lines().contains("nativeReceiveErrorCode " + QDeliveryCode.ERROR_CODE_YOUZU_LOGIN_FAILED + " -10106"));
	}

	@Test
	public void unpaidPaymentTellsGameTheFailure() {
		QDeliveryHelper.deliveryLogin();
		QDeliveryHelper.deliveryPay(6, "gem60", "60 gems", "60 gems", "10", "gem", "Gems", "extra");

		// -10204 is the plugin's unpaid code, handed to the game unchanged and followed by the
		// message.
		assertTrue(game.lines().stream().anyMatch(line -> line.startsWith("nativePay -10204 ")));
	}

	@Test
	public void terminateFinishesTheActivity() {
		QDeliveryHelper.deliveryTerminate();
		// Terminate ends the activity only through the plugin's ExitGame answer.
		assertTrue(wow.isFinishing());
	}

	@Test
	public void exitGameEventClosesFloatWindow() {
		QDeliveryHelper.deliveryLogin();
		// Logging in shows the float window, and the exit-game event closes it through onExitGame.
		assertTrue(BDGameSDK.isFloatViewShown());
		QDeliveryHelper.deliveryOnEvent(QDeliveryCode.GAME_EVENT_EXIT_GAME);
		assertFalse(BDGameSDK.isFloatViewShown());
	}
}
