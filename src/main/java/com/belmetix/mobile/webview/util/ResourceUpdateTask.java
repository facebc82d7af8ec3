package com.belmetix.mobile.webview.util;

import android.os.AsyncTask;
import android.util.Log;

import com.belmetix.mobile.webview.sdk.activities.BaseActivity;

import java.util.Map;

/**
 * An AsyncTask that updates a resource: the current file is copied to the old path,
 * the new one is downloaded, checked, moved in place and optionally extracted.
 */
public final class ResourceUpdateTask extends AsyncTask {

	private BaseActivity activity;

	/**
	 * Constructor
	 * @param activity used for communicating task completion back to the activity
	 */
	public ResourceUpdateTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Performs the update and reports the result for the given key to the activity.
	 */
	private Boolean updateResource(Object... params) {
		// The parameters are positional: url, checksum, current path, old path, temp path, headers
		// map, extract flag, key. This check, the casts and the unboxing run before the try, so a
		// failure here never calls onComplete.
		if (params == null || params.length < 8) {
			throw new IllegalArgumentException("Invalid parameters for UpdateResourceTask");
		}

		String url = (String) params[0];
		String checksum = (String) params[1];
		String currentPath = (String) params[2];
		String oldPath = (String) params[3];
		String tempPath = (String) params[4];
		Map headers = (Map) params[5];
		boolean extract = (Boolean) params[6];
		String key = (String) params[7];
		Boolean result = false;

		try{
			// Each step runs only if the one before succeeded. The current file is backed up to
			// the old path, the new one is downloaded to the temp path, its checksum is verified,
			// it is moved over the current path, and it is optionally extracted. Any failure
			// leaves result false.
			if(ResourceFiles.copyFile(currentPath, oldPath)){
				if(!ResourceFiles.download(url, headers, tempPath)){
					Log.e(this.getClass().getName(), "Downloading Resource from server and storing in temp path failed.");
				}else{
					// A null checksum throws here. The exception is caught below and the result
					// stays false.
					if(!checksum.equals(ResourceFiles.computeChecksum(tempPath))){
						Log.e(this.getClass().getName(), "Downloading Resource checksum doesn't match with expected checksum.");
					}else{
						if(!ResourceFiles.move(tempPath, currentPath)){
							Log.e(this.getClass().getName(), "Moving Resource temp path to current path failed.");
						}else{
							if(extract){
								if(!ResourceFiles.extract(currentPath)){
									Log.e(this.getClass().getName(), "Extracting Resource to current path failed.");
								}else{
									// The backup at the old path is extracted too, and both
									// extractions must succeed.
									if(!ResourceFiles.extract(oldPath)){
										Log.e(this.getClass().getName(), "Extracting Resource to old path failed.");
									}else{
										result = true;
									}
								}
							}else{
								result = true;
							}
						}
					}
				}
			}else{
				Log.d(this.getClass().getName(), "Copying Resource from current to old location failed.");
			}
		}catch (Exception e){
			Log.e("Belmetix SDK", "ResourceUpdateTask failed: ", e);
		}finally {
			// Report the outcome to BaseActivity so that it may complete the job
			activity.onComplete(key, result);
		}
		// By the time this returns, onComplete has already run on the background thread.
		return result;
	}

    /**
     * Runs the resource update in the background.
     * Calls BaseActivity onComplete to finish the job.
     */
	@Override
	protected Object doInBackground(Object... params) {
		return updateResource(params);
	}

}
