/*
 * A WebView that is positioned by pixel margins inside a FrameLayout and that hands the back key
 * to the game instead of navigating back.
 */
package cc.dorleno.jsfb;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The in-game web view, placed in Wow's web layout. The back key pressed in it goes to the game.
 */
public class WowWebView extends WebView {
	public WowWebView(Context context) {
		super(context);
	}

	public void setWebViewRect(int leftMargin, int topMargin, int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		setLayoutParams(params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			WowTools.webViewBackKeyDown();
			// Returning true consumes the key, so neither the page history nor the activity sees
			// back while this view has focus.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
