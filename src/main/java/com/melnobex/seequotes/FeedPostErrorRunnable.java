/*
 * Shows a short toast saying the feed post failed, using the activity held by the
 * WallPostListener, which posts this through runOnUiThread.
 */
package com.melnobex.seequotes;

import android.widget.Toast;

import com.melnobex.warquotes.R;

final class FeedPostErrorRunnable implements Runnable {

	private WallPostListener listener;
    
    FeedPostErrorRunnable(WallPostListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        String s = this.listener.activity.getResources().getString(R.string.errorUnableToPostFeedOnFacebook);
        Toast.makeText(this.listener.activity, s, Toast.LENGTH_SHORT).show();
    }

}
