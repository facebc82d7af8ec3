/*
 * Builds a session object from the app ID string resource, plus a tracker that wraps it, and
 * exposes both. restoreSession reads a stored access token and expiry from private shared
 * preferences and passes them to the session. It then registers a login listener and a session
 * listener, each bound to this manager.
 */
package com.melnobex.seequotes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.melnobex.warquotes.R;

public final class FacebookSessionManager {
	private Context context;
	private Resources resources;
	
	private com.a.a.i session;
	private com.a.a.e sessionTracker;

    public FacebookSessionManager(Context context) {
    	this.context = context;
    	resources = context.getResources();
    	session = new com.a.a.i(resources.getString(R.string.FBAppID));
    	sessionTracker = new com.a.a.e(session);
    }

    public com.a.a.i getSession() { return session; }
    public com.a.a.e getSessionTracker() { return sessionTracker; }

    // Grabs the Facebook access token from preferences, then attempts to restore the session
    // from the stored token.
    public void restoreSession() {
		SharedPreferences pref = context.getSharedPreferences("facebook-session",
                Context.MODE_PRIVATE);

		// A token that was never stored is passed as null, and a missing expiry as 0.
		session.a(pref.getString("access_token", null));
		session.a(pref.getLong("expires_in", 0));

		session.a();
        
    	ListenerRegistry.addLoginListener(new FacebookLoginListener(this));
    	ListenerRegistry.addSessionListener(new FacebookSessionListener(this));
    }
}
