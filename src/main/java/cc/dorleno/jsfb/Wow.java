/*
 * Hosts the Cocos2d-x game activity and offers static entry points, reached through s_instance,
 * for an in-game web view, external URLs, device details, memory size and local notifications.
 * onCreate must run before the web view helpers, because it sets s_instance and creates the
 * full-size FrameLayout that holds the web view. Every web view call posts its work to the UI
 * thread, and the page-finished callback there sets s_webViewFinishLoad, which
 * isWebViewDidFinishLoad reads. Lifecycle callbacks hold a screen wake lock between onResume and
 * onPause, forward each event to the application's delivery object, and tell native code when the
 * app leaves or re-enters the foreground.
 */
package cc.dorleno.jsfb;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.utils.PSNetwork;
import org.json.JSONException;
import org.json.JSONObject;

public class Wow extends Cocos2dxActivity{
	/**
	 * Set in onCreate; the web view methods dereference it, so calling them before onCreate throws
	 * NullPointerException.
	 */
	private static Wow s_instance;
	
	private WowTools 	  m_tools      = null;
	public  WowWebView 	  m_webView    = null;
	public  FrameLayout   m_webLayout  = null;
    /**
     * Set when the current page reports onPageFinished; cleared by each openIngameURL and
     * closeIngameURL.
     */
    private static boolean s_webViewFinishLoad = false;

    /**
     * -2 means not read yet, -1 means the read failed with an IOException, and any other value is
     * the cached total in MB.
     */
    private static int s_deviceMemorySizeInMB = -2;

    static {
		// Must load before any native method of either class is called.
		System.loadLibrary("game");
	}

	public static Wow instance() {
		return s_instance;
	}

	/**
	 * Creates the web view on first use and reuses it after that. Each call applies the rect, resets
	 * the load flag and hides the view, so it stays hidden until setWebViewVisible(true).
	 */
	public static void openIngameURL(String url, final int leftMargin, final int topMargin, final int width, final int height) {
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // Cleared before the load starts so a poll made after this call cannot see the
                // previous page's finish.
                s_webViewFinishLoad = false;
				if (s_instance.m_webView == null) {
					s_instance.m_webView = new WowWebView(s_instance);
					s_instance.m_webLayout.addView(s_instance.m_webView);
					s_instance.m_webView.setFocusable(true);
					s_instance.m_webView.setFocusableInTouchMode(true);
					s_instance.m_webView.setBackgroundColor(Color.TRANSPARENT);
					s_instance.m_webView.getSettings().setSupportZoom(false);
					s_instance.m_webView.getSettings().setJavaScriptEnabled(true);
					s_instance.m_webView.getSettings().setAppCacheEnabled(false);
                    // The client is attached only when the view is built, so on a reused view the
                    // same client reports whichever page loads next.
                    s_instance.m_webView.setWebViewClient(new WebViewClient(){
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            s_webViewFinishLoad = true;
                        }
                    });
				}
				s_instance.m_webView.setWebViewRect(leftMargin, topMargin, width, height);
				s_instance.m_webView.setVisibility(View.GONE);
				s_instance.m_webView.loadUrl(url);
			}
		});
	}

    /**
     * Runs on the caller's thread and hands the URI to whichever app handles ACTION_VIEW; if none
     * does, startActivity throws ActivityNotFoundException.
     */
    public static void openURL(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        Cocos2dxActivity.getContext().startActivity(it);
    }

	
	/**
	 * Does nothing when no web view exists, such as before openIngameURL or after closeIngameURL.
	 */
	public static void setWebViewVisible(final boolean visible){
		 s_instance.runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 if(s_instance.m_webView != null){
					 if(visible){
						 s_instance.m_webView.setVisibility(View.VISIBLE);
					 }else{
						 s_instance.m_webView.setVisibility(View.GONE);
					 }
				 }
			 }
		 });
    }

    /**
     * Returns false from openIngameURL until that page's onPageFinished, and false again after
     * closeIngameURL.
     */
    public static boolean isWebViewDidFinishLoad() {
        return s_webViewFinishLoad;
    }

    /**
     * Moves or resizes the open view without reloading it; ignored when none is open.
     */
    public static void setWebViewFrameRect(final int leftMargin,final int topMargin,final int width,final int height){
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(s_instance.m_webView != null){
                    s_instance.m_webView.setWebViewRect(leftMargin, topMargin, width, height);
                }
            }
        });
    }

	/**
	 * Destroys the view instead of hiding it, so the next openIngameURL builds a new one with
	 * fresh settings and a new client.
	 */
	public static void closeIngameURL() {		
		 s_instance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
                s_webViewFinishLoad = false;
				if(s_instance.m_webView != null){
					s_instance.m_webLayout.removeView(s_instance.m_webView);
					s_instance.m_webLayout.destroyDrawingCache();
					s_instance.m_webView.destroy();
					s_instance.m_webView = null;
				}
				// Returns focus to the GL surface so game input resumes; this runs even when no
				// web view was open.
				s_instance.getSurfaceView().requestFocus();
			}
		});
	}
	
	//实例s_instance为本Activity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PSNetwork.init(Cocos2dxActivity.getContext());
		PowerManager manager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause, so it must exist before the first
		// onResume.
		mWakeLock = manager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "dorleno.mszx");
        mIsInBackground = false;

        // The static web view methods need both s_instance and m_webLayout, so they are set here
        // before anything can call them.
        s_instance = this;
        s_instance.m_webLayout = new FrameLayout(s_instance);
        // Added as a full-size layer above the GL content view; the web view is placed inside it.
        s_instance.addContentView(s_instance.m_webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_tools = new WowTools(this);
        // Starts the delivery object that every lifecycle callback below forwards to.
        WowApplication.instance().delivery().init();
	}

	public void onFinishInit() {
        // The splash starts only if showLogo has not yet created the toast.
        if (toast == null) {
            // 闪屏
            showLogo(this, "sdk_logo.png", "sdk_logo2.png");
        }
	}
	//从assets获取图片
	public static Drawable loadImageFromAsserts(Context ctx, String fileName)
	{
		// Returns null when the asset is missing, unreadable or too large to decode; showLogo
		// treats null as no image.
		Drawable d = null;
		try (InputStream in = ctx.getResources().getAssets().open(fileName))
		{
			d = Drawable.createFromStream(in, null);
		}
		catch (IOException e){e.printStackTrace();}
		catch (OutOfMemoryError e){e.printStackTrace();}
		catch (Exception e){e.printStackTrace();}

		return d;
	}
	private Toast toast = null;
	public void showLogo(final Activity activity, final String logoName, final String logoName2) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The toast carries a blank full-size view whose background is set to one of the
				// two images on each tick.
				toast = new Toast(activity.getApplicationContext());
				View view = new View(activity.getApplicationContext());
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);
				toast.setView(view);
				toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
				toast.setDuration(24000);
				final Drawable drawable = loadImageFromAsserts(activity.getApplicationContext(), logoName);
				final Drawable drawable2 = loadImageFromAsserts(activity.getApplicationContext(), logoName2);
				try {
					// Reaches the toast's internal window parameters by reflection and replaces
					// all their flags with FLAG_LAYOUT_IN_SCREEN; if a field or class is not
					// found, the exception is printed and the toast keeps its default layout.
					Field field = Toast.class.getDeclaredField("mTN");
					field.setAccessible(true);
					Field paramsField = Class.forName("android.widget.Toast$TN").getDeclaredField("mParams");
					paramsField.setAccessible(true);
					WindowManager.LayoutParams lp = (WindowManager.LayoutParams) paramsField.get(field.get(toast));
					lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				// Without the first image nothing is shown and splashScreen stays true, so a later
				// closeLogo still clears it.
				if (drawable != null)
				{
					Log.d("show splash screen", "show splash screen");
					// Shows the toast again once per second for 24 seconds so the image stays up;
					// clearing splashScreen through closeLogo stops these shows early.
					CountDownTimer toastCountDown = new CountDownTimer(24000, 1000) {
						@Override
						public void onTick(long millisUntilFinished)
						{
							if (splashScreen)
							{
								// Example: ticks 0, 1 and 2 show the first image and tick 3 onward
								// shows the second, or the first throughout if the second failed
								// to load.
								if ((splashScreenCount < 3) || (drawable2 == null))
								{
                                    toast.getView().setBackgroundDrawable(drawable);
                                    toast.show();
								}
								else
								{
                                    toast.getView().setBackgroundDrawable(drawable2);
                                    toast.show();
								}
								splashScreenCount += 1;
							}
						}

						@Override
						public void onFinish()
						{
							Log.e("onFinish", "onFinish");
							// closeLogo may already have cleared the flag and cancelled the toast,
							// and then nothing is left to do.
							if (splashScreen)
							{
								splashScreen = false;
                                toast.cancel();
							}
						}
					};
                    toast.show();
					toastCountDown.start();
				}
				else
				{
					Log.e("no splash screen", "no splash screen");
				}
			}
		});
	}
	/**
	 * Once splashScreen is false, later timer ticks stop showing the toast; the timer itself keeps
	 * running until it finishes.
	 */
	public void closeLogo() {
		Log.d("closeLogo", "closeLogo");
		if (splashScreen)
		{
			splashScreen = false;
            if (toast != null) {
                toast.cancel();
            }
		}
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
		// Asks for 8 bits each of red, green and blue, no alpha, a 16-bit depth buffer and an
		// 8-bit stencil buffer.
		view.setEGLConfigChooser(8, 8, 8, 0, 16, 8);
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		WowApplication.instance().delivery().onActivityStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWakeLock.acquire();
		WowApplication.instance().delivery().onActivityResume();
        // Native code hears of the foreground only after onStop reported a background, so each
        // background call is paired with one foreground call.
        if (mIsInBackground) {
            mIsInBackground = false;
            nativeApplicationEnterForeground();
        }
    }

	@Override
	public void onPause() {
		super.onPause();
		mWakeLock.release();
		WowApplication.instance().delivery().onActivityPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		WowApplication.instance().delivery().onActivityStop();
        // When another activity of this app covers this one, the process stays foreground and
        // native code is not told.
        if (!mIsInBackground) {
            if (!isAppOnForeground()) {
                mIsInBackground = true;
                nativeApplicationEnterBackground();
            }
        }
	}

	@Override
	public void onRestart() {
		super.onRestart();
		WowApplication.instance().delivery().onActivityRestart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		WowApplication.instance().delivery().onActivitySaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		WowApplication.instance().delivery().onActivityConfigurationChanged(newConfig);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		WowApplication.instance().delivery().onActivityNewIntent(intent);
 	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WowApplication.instance().delivery().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WowApplication.instance().delivery().onActivityDestroy();
	}

	/**
	 * Looks for a running process named like this package with IMPORTANCE_FOREGROUND; a null
	 * process list counts as background.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}
	
	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	/**
	 * Returns the Settings.Secure ANDROID_ID string.
	 */
	public static String getDeviceUDID() {
		return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID); 
	}
	
	public static String getDeviceModel() {
		return Build.MODEL;
	}
	
	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * Returns versionName of this app's own package; flag 0 requests no extra package data.
	 */
	public static String getApkVersion() throws PackageManager.NameNotFoundException {
		String pkName = getContext().getPackageName();
		return getContext().getPackageManager().getPackageInfo(
				pkName, 0).versionName;
	}

    // 获取设备总内存，以MB为单位，如果出错就返回-1
    public static int getDeviceMemorySizeInMB() {
        if (s_deviceMemorySizeInMB == -2) {
            FileReader fileReader = null;
            try {
                fileReader = new FileReader("/proc/meminfo");// 系统内存信息文件
                BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
                String firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

                // Example: a first line "MemTotal: 3951216 kB" splits into "MemTotal:", "3951216"
                // and "kB", and 3951216 / 1024 in integer division gives 3858 MB.
                String[] fields = firstLine.split("\\s+");
                int totalMemoryInMB = Integer.parseInt(fields[1]) / 1024;//获得系统总内存，单位KB，除以1024转换为MB

                bufferedReader.close();
                fileReader.close();

                s_deviceMemorySizeInMB = totalMemoryInMB;
            } catch (IOException e) {
                // Caches -1 so later calls return it without reading the file again.
                s_deviceMemorySizeInMB = -1;
            }
        }

        return s_deviceMemorySizeInMB;
    }

	/**
	 * Builds a JSON description of a local notification and passes its text to WowAlarmManager. A
	 * repeatTime of zero or less tags it "once" with no interval; any larger value becomes
	 * intervalAtMillis.
	 */
	public static void addNotify(String title, String content, int delta, String key, int repeatTime) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("ticker", content);
			jo.put("title", title);
			jo.put("text", content);
			if (repeatTime <= 0) {
				jo.put("tag", "once");
			} else {
				jo.put("intervalAtMillis", repeatTime);
			}
			// delta is passed unchanged as triggerOffset, and key as id.
			jo.put("triggerOffset", delta);
			jo.put("id", key);
			// This field is given the activity's fully qualified class name.
			jo.put("packageName", "cc.dorleno.jsfb.Wow");
			WowAlarmManager.alarmNotify(getContext(), jo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public static void removeNotify(String key) {
		// A key that is not a decimal int leaves the id at 0, and id 0 is cancelled instead.
		int notifyId = 0;
		try {
			notifyId = Integer.parseInt(key);
		} catch (NumberFormatException e) {}
		WowAlarmManager.cancelNotify(getContext(), notifyId);
	}

	private PowerManager.WakeLock mWakeLock;
	/**
	 * True until the timer finishes or closeLogo runs; timer ticks show the toast only while it is
	 * true.
	 */
	private boolean splashScreen = true;
	//闪屏
	private int splashScreenCount = 0;
    /**
     * Set in onStop when the app leaves the foreground and cleared in onResume.
     */
    private boolean mIsInBackground;

	/**
	 * Called from onStop and onResume on the UI thread, not the GL thread.
	 */
	public static native void nativeApplicationEnterBackground();
    public static native void nativeApplicationEnterForeground();
}
