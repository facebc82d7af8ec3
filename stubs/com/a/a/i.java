// Stand-in for the Facebook SDK's session (obfuscated name i): only the members this app calls. It
// reaches no server: the feed dialog keeps the post made from its params, and the request runner e
// answers from the kept posts.
package com.a.a;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class i {

    private final String appId;
    private String accessToken;
    private long accessExpires;

    /** The posts made through the feed dialog, by post id. */
    public final Map<String, Bundle> posts = Collections.synchronizedMap(new LinkedHashMap<String, Bundle>());

    public i(String appId) {
        this.appId = appId;
    }

    public void a(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The time the token expires, in milliseconds; 0 never expires. */
    public void a(long accessExpires) {
        this.accessExpires = accessExpires;
    }

    /** Whether the session holds a token that has not expired. */
    public boolean a() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /**
     * Opens a dialog. "feed" posts its params and answers with the new post's post_id; any other
     * dialog is left as if cancelled, and answers with no post_id.
     */
    public void a(Context context, String action, Bundle params, d listener) {
        Bundle values = new Bundle();
        if ("feed".equals(action)) {
            String postId = appId + "_" + (posts.size() + 1);
            posts.put(postId, new Bundle(params));
            values.putString("post_id", postId);
        }
        // No dialog appears here: the listener is called before this method returns, whereas the
        // Facebook SDK calls it only after the user closes its dialog.
        listener.a(values);
    }
}
