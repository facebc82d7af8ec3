// Stand-in for the ad SDK's banner view: only the members this app calls. It keeps the space the
// layout gives it and serves no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the ad request; there is no ad to load for it. */
    public void a(e request) {
    }
}
