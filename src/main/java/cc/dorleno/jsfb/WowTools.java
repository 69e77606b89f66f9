/*
 * Forwards web view back-key and music start or stop events to native handlers, posting each one
 * to the Cocos2d-x GL thread. The constructor, called in Wow.onCreate, sets the shared static
 * context, so these methods throw NullPointerException if called earlier.
 */
package cc.dorleno.jsfb;

import android.app.Activity;
import android.os.Handler;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WowTools extends Handler {
	public static Cocos2dxActivity m_pContext = null;
	
	public WowTools(Activity pContext) {
		m_pContext  = (Cocos2dxActivity) pContext;
	}
	
	public static void webViewBackKeyDown() {
		m_pContext.runOnGLThread(new Runnable() {			
			@Override
			public void run() {
				onWebViewBackKeyDown();
			}
		});		
	}

	public static void startMusic() {
		m_pContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onStartMusic();
			}
		});
	}

	public static void stopMusic() {
		m_pContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onStopMusic();
			}
		});
	}

	private native static void onWebViewBackKeyDown();
	private native static void onStartMusic();
	private native static void onStopMusic();
}
