/*
 * Launches Wow under Robolectric and checks what it does around the game: delivery init and the
 * splash toast, opening links, the wake lock and background/foreground notices on stop and
 * restart, and the device facts it reports. Calls into the game are observed through the
 * GameOutput rule's lines, and the channel lifecycle through the BDGameSDK log tag.
 */
package cc.dorleno.jsfb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Toast;

import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import cc.dorleno.jsfb.delivery.QDeliveryHelper;

@RunWith(RobolectricTestRunner.class)
public class WowTest {
	@Rule
	public final GameOutput game = new GameOutput();

	private static int splashWidth(Toast splash) {
		// The splash is a toast whose view background is a bitmap; the bitmap's width tells which
		// splash image is showing.
		return ((BitmapDrawable) splash.getView().getBackground()).getBitmap().getWidth();
	}

	@Test
	public void launchInitsDeliveryAndShowsSplashUntilClosed() {
		Robolectric.buildActivity(Wow.class).setup();
		// Idling runs the work that launch posted to the main thread before the assertions read
		// its results.
		shadowOf(getMainLooper()).idle();

		assertTrue(QDeliveryHelper.deliveryIsInited());
		assertTrue(game.lines().contains("nativeInitializeFinished"));
		Toast splash = ShadowToast.getLatestToast();
		assertEquals(160, splashWidth(splash));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(160, splashWidth(splash));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The first image stays for at least 2 seconds and is replaced within 3: it is 160 pixels
		// wide until then and 120 after.
		assertEquals(120, splashWidth(splash));

		QDeliveryHelper.deliveryCloseLogo();
		int shown = ShadowToast.shownToastCount();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(shadowOf(splash).isCancelled());
		// After the logo is closed, no further toast appears even when 5 more seconds pass, and
		// the current one is cancelled.
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void openURLStartsViewIntent() {
		Wow wow = Robolectric.buildActivity(Wow.class).setup().get();
		Wow.openURL("https://example.com/news");

		// The link is handed to the system as an ACTION_VIEW intent with the URL as its data; the
		// shadow records it instead of starting anything.
		Intent started = shadowOf(wow).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/news"), started.getData());
	}

	@Test
	public void stopAndRestartTellDeliveryAndGame() {
		ActivityController<Wow> controller = Robolectric.buildActivity(Wow.class).setup();
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// After setup the activity is resumed and holds the wake lock; stopping releases it and
		// resuming takes it again.
		assertTrue(wakeLock.isHeld());

		// Once stopped, this app's process is no longer in the foreground.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				"cc.dorleno.jsfb", 1, new String[] { "cc.dorleno.jsfb" });
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager activityManager = (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setProcesses(Collections.singletonList(process));
		// Android's lifecycle requires pause before stop.
		controller.pause().stop();
		assertFalse(wakeLock.isHeld());
		assertTrue(game.lines().contains("nativeApplicationEnterBackground"));
		// The foreground notice must not be sent while stopping, only after the restart.
		assertFalse(game.lines().contains("nativeApplicationEnterForeground"));

		controller.restart().start().resume();
		assertTrue(wakeLock.isHeld());
		assertTrue(game.lines().contains("nativeApplicationEnterForeground"));
		// Two onResume logs come from setup and from this resume, and one onPause log comes from
		// the single pause.
		assertEquals(2, ShadowLog.getLogsForTag("BDGameSDK").stream().filter(log -> log.msg.equals("onResume")).count());
		assertEquals(1, ShadowLog.getLogsForTag("BDGameSDK").stream().filter(log -> log.msg.equals("onPause")).count());
	}

	@Test
	public void deviceFacts() throws Exception {
		Wow wow = Robolectric.buildActivity(Wow.class).setup().get();
		// ANDROID_ID is written into the shadow settings so the UDID has a known value.
		Settings.Secure.putString(wow.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

		assertEquals("a1b2c3", Wow.getDeviceUDID());
		assertEquals(android.os.Build.MODEL, Wow.getDeviceModel());
		assertEquals(android.os.Build.VERSION.RELEASE, Wow.getAndroidVersion());
		assertEquals("1.0.0", Wow.getApkVersion());
		// Only positivity is checked, since the size depends on the emulated device.
		assertTrue(Wow.getDeviceMemorySizeInMB() > 0);
	}
}
