// Stand-in for the Facebook SDK's asynchronous request runner (obfuscated name e): only the member
// this app calls. It answers from the posts its session kept, on a thread of its own as the SDK's
// runner does.
package com.a.a;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class e {

    private final i session;

    public e(i session) {
        this.session = session;
    }

    /**
     * Answers a graph path naming a kept post with that post as JSON, and any other path with an
     * error object.
     */
    public void a(final String graphPath, final a listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.a(answer(graphPath));
            }
        }).start();
    }

    private String answer(String graphPath) {
        Bundle post = session.posts.get(graphPath);
        JSONObject json = new JSONObject();
        try {
            if (post == null) {
                json.put("error", new JSONObject().put("message", "Unknown path: " + graphPath)
                        .put("type", "GraphMethodException"));
            } else {
                json.put("id", graphPath);
                for (String key : post.keySet()) {
                    json.put(key, post.get(key));
                }
            }
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        return json.toString();
    }
}
