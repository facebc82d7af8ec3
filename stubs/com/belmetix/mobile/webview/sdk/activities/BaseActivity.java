// Stand-in for the webview registration SDK's base activity, which hands itself to the util
// library's ResourceUpdateTask: only the member that the task calls.
package com.belmetix.mobile.webview.sdk.activities;

import android.app.Activity;

public class BaseActivity extends Activity {

    /** Told, from the task's background thread, whether the resource under key was updated. */
    public void onComplete(String key, Boolean result) {
    }
}
