package com.melnobex.seequotes;

import android.widget.Toast;

/**
 * Shows the given text as a short toast on the activity held by the PostResponseHandler, which
 * posts this through runOnUiThread.
 */
final class ToastRunnable implements Runnable {

	private PostResponseHandler handler; 
    private final String s;

    ToastRunnable(PostResponseHandler handler, String s) {
        this.s = s;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Toast.makeText(this.handler.activity, this.s, Toast.LENGTH_SHORT).show();
    }

}
