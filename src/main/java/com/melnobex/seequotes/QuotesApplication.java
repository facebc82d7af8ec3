/*
 * Application object shared by every screen. onCreate sets up analytics, reads the package
 * version, restores the Facebook session and starts the webview SDK. Any of these that throws is
 * left null rather than stopping startup. The app also holds the loaded quotes array.
 * showErrorDialog stores the last error on fields that the dialog's button listeners read later.
 */
package com.melnobex.seequotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.melnobex.warquotes.R;

public class QuotesApplication extends Application {
	private String versionName = "";


	private com.google.android.apps.analytics.c analyticsTracker;

	private com.belmetix.mobile.webview.sdk.c webviewSdk;

	public FacebookSessionManager facebook;

	public Quote[] quotes;
	
	
	/**
	 * These three are written by showErrorDialog and read by EmailErrorListener when the user
	 * agrees to send the report.
	 */
	Activity errorActivity;
	Exception error;
	String errorLogs;

	/**
	 * Does nothing when analytics failed to start. The tracked path joins a slash, the activity's
	 * local class name, the path and the version, for example /SeeQuotes + ShareApp + versionName.
	 */
	public final void trackPage(Activity activity, String path) {
		if (analyticsTracker != null) {
			analyticsTracker.a("/" + activity.getLocalClassName() + path
					+ versionName);
		}
	}

	/**
	 * Stores the error, log and activity before showing the dialog, so the button listeners read
	 * these values; a later call replaces them.
	 */
	public final void showErrorDialog(Exception e, Activity activity, String log) {
		error = e;
		errorLogs = log;
		errorActivity = activity;

		Resources r = this.getResources();

		AlertDialog.Builder ad = new AlertDialog.Builder(errorActivity);
		ad.setTitle(r.getString(R.string.dlgEmailError));
		ad.setMessage(r.getString(R.string.dlgEmailErrorPermission));
		ad.setPositiveButton(r.getString(R.string.dlgEmailErrorOk),
				new EmailErrorListener(this));
		ad.setNegativeButton(r.getString(R.string.dlgEmailErrorCancel),
				new CancelClickListener(this));
		ad.create();
		ad.show();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Any failure while starting analytics leaves analyticsTracker null, which trackPage
		// checks.
		try {
			Resources r = this.getResources();
			String uaid = r.getString(R.string.analyticsUaid);
			int commitTime = r.getInteger(R.integer.analyticsCommitTime);
			this.analyticsTracker = com.google.android.apps.analytics.c.a();
			this.analyticsTracker.a(uaid, commitTime, this);
		} catch (Exception e) {
			this.analyticsTracker = null;
		}

		// Get the version number of the app.
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(
					this.getPackageName(), 0);
			// versionName is appended to every tracked page path.
			this.versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			this.versionName = "";
		}


		// A null facebook makes SeeQuotes hide its Facebook button.
		try {
			this.facebook = new FacebookSessionManager(this);
			this.facebook.restoreSession();
		} catch (Exception e) {
			this.facebook = null;
		}
		// Any failure leaves webviewSdk null, as with the other optional services.
		try {
			this.webviewSdk = com.belmetix.mobile.webview.sdk.b.b(this);
			this.webviewSdk.a(false);
			if (this.webviewSdk.f()) {
				this.webviewSdk.g();
			} else {
				this.webviewSdk.c();
				this.webviewSdk.a(com.belmetix.mobile.webview.sdk.a.RegistrationAfterIntervalInLaunches);
			}
		} catch (Exception e) {
			this.webviewSdk = null;
		}
	}

	@Override
	public void onTerminate() {
		// The tracker is only used here when it started successfully.
		if (this.analyticsTracker != null) {
			this.analyticsTracker.d();
			this.analyticsTracker = null;
		}
		this.webviewSdk = null;
		super.onTerminate();
	}
}
