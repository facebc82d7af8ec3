package com.melnobex.seequotes;

import android.os.Bundle;

/**
 * Handles the response of a wall post request. When the response carries a post_id, it passes the
 * id and a new PostResponseHandler to the tracker from getSessionTracker. Without a post_id it
 * shows the failure toast on the UI thread.
 */
final class WallPostListener extends FacebookRequestListener {
	
	final SeeQuotes activity;
	
    WallPostListener(SeeQuotes activity) {
    	this.activity = activity;
    }

    @Override
    public final void a(Bundle response) {
        String postId = response.getString("post_id");
        if (postId != null) {
        	this.activity.app.facebook.getSessionTracker().a(postId, new PostResponseHandler(this.activity));
        } else {
        	this.activity.runOnUiThread(new FeedPostErrorRunnable(this));
        }
    }
}
