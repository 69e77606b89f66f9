/*
 * Stand-in for the Cocos2d-x engine's network helper: it keeps the context it is given.
 */
package org.cocos2dx.utils;

import android.content.Context;

public class PSNetwork {
	private static Context sContext = null;

	public static void init(Context context) {
		// Cocos2d-x's init also fetches the connectivity manager; this one only keeps the context.
		sContext = context;
	}
}
