/*
 * Interprets the Facebook response text for a wall post and shows a success or failure toast on
 * the activity's UI thread. Every failure shape it recognises raises com.a.a.g, which is caught
 * along with JSON parse errors, so any of them simply leaves result false.
 */
package com.melnobex.seequotes;

import com.melnobex.warquotes.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostResponseHandler extends FacebookErrorHandler {
    
	final SeeQuotes activity;
	
    public PostResponseHandler(SeeQuotes activity) {
    	this.activity = activity;
    }

    @Override
    public final void a(String response) {
        boolean result = false;
        String resp;
        try {
        		// A bare false body counts as failure before any JSON parsing.
        		if (response.equals("false")) {
        			throw new com.a.a.g("request failed");
        		}
        		resp = response;
        		// A bare true is not a JSON object, so it is wrapped as {value : true}, which
        		// parses and carries no error keys, so the post counts as successful.
        		if (resp.equals("true")) {
        			resp = "{value : true}";
        		}
        		JSONObject json = new JSONObject(resp);
        		// Error shapes are checked in this order: an error object, then error_code
        		// together with error_msg, then either key alone, then error_reason. For example,
        		// {"error_code":"190"} with no message reaches the third check and fails.
        		if (json.has("error")) {
        			JSONObject error = json.getJSONObject("error");
        			throw new com.a.a.g(error.getString("message"), error.getString("type"), 0);
        		}
        		if (json.has("error_code") && json.has("error_msg")) {
        			throw new com.a.a.g(json.getString("error_msg"), "", Integer.parseInt(json.getString("error_code")));
        		}
        		if (json.has("error_code")) {
        			throw new com.a.a.g("request failed", "", Integer.parseInt(json.getString("error_code")));
        		}
        		if (json.has("error_msg")) {
        			throw new com.a.a.g(json.getString("error_msg"));
        		}
        		if (json.has("error_reason")) {
        			throw new com.a.a.g(json.getString("error_reason"));
        		}
            // Reached only when the text parsed and none of the error keys were present.
            result = true;
            
        } catch (JSONException e) {
        } catch (com.a.a.g e) {
        }
        String resultString = this.activity.getResources().getString(result ? R.string.facebookPostSucessful : R.string.errorUnableToPostOnFacebookWall);
        // The toast goes through runOnUiThread, so it is shown on the UI thread whichever thread
        // delivered the response.
        this.activity.runOnUiThread(new ToastRunnable(this, resultString));
    }

}
