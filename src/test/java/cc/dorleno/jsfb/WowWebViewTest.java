/*
 * Follows Wow's in-game web view from open to close. On open it is added to m_webLayout, hidden,
 * at the given rectangle. It reports finished only after the page-finished callback and follows
 * visibility and rectangle changes. On close it is removed and focus returns to the game surface.
 * A second test checks that back pressed in the web view is consumed and reaches the game.
 */
package cc.dorleno.jsfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WowWebViewTest {
	@Rule
	public final GameOutput game = new GameOutput();

	private static void assertRect(View view, int left, int top, int width, int height) {
		// The cast requires FrameLayout params, as setWebViewRect sets them. width and height are
		// the requested size, not a measured one.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		assertEquals(left, params.leftMargin);
		assertEquals(top, params.topMargin);
		assertEquals(width, params.width);
		assertEquals(height, params.height);
	}

	@Test
	public void openFinishShowMoveClose() {
		Wow wow = Robolectric.buildActivity(Wow.class).setup().get();
		Wow.openIngameURL("https://example.com/notice", 10, 20, 300, 200);
		WowWebView webView = wow.m_webView;
		assertSame(wow.m_webLayout, webView.getParent());
		assertEquals("https://example.com/notice", shadowOf(webView).getLastLoadedUrl());
		// Opening leaves the view GONE until the game asks to show it.
		assertEquals(View.GONE, webView.getVisibility());
		assertRect(webView, 10, 20, 300, 200);
		assertFalse(Wow.isWebViewDidFinishLoad());

		// The shadow loads no pages, so the test calls the client's onPageFinished itself to mark
		// the load as done.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/notice");
		assertTrue(Wow.isWebViewDidFinishLoad());
		Wow.setWebViewVisible(true);
		assertEquals(View.VISIBLE, webView.getVisibility());
		Wow.setWebViewVisible(false);
		assertEquals(View.GONE, webView.getVisibility());
		Wow.setWebViewFrameRect(5, 6, 70, 80);
		assertRect(webView, 5, 6, 70, 80);

		Wow.closeIngameURL();
		// Closing resets the finished flag, clears the field and empties the layout, so a later
		// open starts from scratch.
		assertFalse(Wow.isWebViewDidFinishLoad());
		assertNull(wow.m_webView);
		assertEquals(0, wow.m_webLayout.getChildCount());
		assertTrue(wow.getSurfaceView().isFocused());
	}

	@Test
	public void backKeyIsConsumedAndToldToGame() {
		Wow wow = Robolectric.buildActivity(Wow.class).setup().get();
		Wow.openIngameURL("https://example.com/notice", 0, 0, 100, 100);

		// Robolectric's WebView has no renderer to hand the key on, so the test plays its part.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown is called directly, and true means the view consumed the key.
		assertTrue(wow.m_webView.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(game.lines().contains("onWebViewBackKeyDown"));
	}
}
