/*
 * Keeps a process-wide handle to the Application and creates the delivery in onCreate.
 * Application.onCreate runs before any activity is created, so instance() and delivery() return
 * null only before that point.
 */
package cc.dorleno.jsfb;

import android.app.Application;

import cc.dorleno.jsfb.delivery.QDelivery;
import cc.dorleno.jsfb.delivery.QDeliveryHelper;

/**
 * The app's Application: it makes the one delivery when it is created.
 */
public class WowApplication extends Application {
	private static WowApplication s_instance = null;

	private QDelivery m_delivery = null;

	public static WowApplication instance() {
		return s_instance;
	}

	public QDelivery delivery() {
		return m_delivery;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		s_instance = this;
		m_delivery = QDeliveryHelper.createDeliveryInstance();
	}
}
