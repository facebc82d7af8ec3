package com.belmetix.mobile.webview.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An extension of the JSONObject holding the "registrationFields" object read from an
 * AppInfo json file.
 */
public final class AppInfo extends JSONObject {

	private static final Comparator fieldOrder = new FieldOrder();

	public AppInfo() {}

	/**
	 * For internal use by factory method.
	 *
	 * @param json
	 *        the source string.
	 * @throws JSONException
	 *         If there is a syntax error in the source string.
	 */
	private AppInfo(String json) throws JSONException {
		super(json);
	}

	/**
	 * Factory method to retrieve an instance of AppInfo with values from AppInfo.json file.
	 * @param context used to open the file
	 * @return the instance of AppInfo
	 */
	public static AppInfo loadAppInfo(Context context){
		return loadAppInfoFromFile(context, "AppInfo.json");
	}

	/**
	 * Factory method to retrieve an instance of AppInfo with values from a json file.
	 * @param context used to open the file
     * @param filename used to specify which file to load from assets
	 * @return the instance of AppInfo loaded from file, or empty if loading fails
	 */
	public static AppInfo loadAppInfoFromFile(Context context, String filename){
		// Starting empty means an unreadable or unparsable file returns an empty object, never
		// null.
		AppInfo appInfo = new AppInfo();
		try {
			InputStream is = context.getAssets().open(filename);
			// The parsed object replaces the empty one here. If a later step throws JSONException,
			// this object is returned with whatever edits were already made.
			appInfo = new AppInfo(HtmlConfig.readStream(is));
			if(null != appInfo.registrationFields()){
				JSONObject rf = appInfo.registrationFields();

                String postalCodeFieldName = appInfo.getPostalCodeFieldName();
                String countryFieldName = appInfo.getCountryFieldName();

                // Country handling and validation rewriting happen only when a postal code field
                // is found.
                if( null != postalCodeFieldName ){
                    JSONObject country = null;
                    if(null == countryFieldName) {
                        country = new JSONObject();

                        // The country object is added first and filled afterwards. rf holds the
                        // same object, so the later puts show up in rf.
                        rf.put("country", country);
                        country.put("displayName","Country");
                        country.put("type", "select");
                        country.put("fieldType", "country");
                        // The synthesized country field takes the postal code field's order, so
                        // they sort together. If the postal field has no "order", getInt throws
                        // and the rest is skipped.
                        country.put("order",
                                rf.getJSONObject(postalCodeFieldName).getInt("order"));
                    } else {
                        country = rf.getJSONObject(countryFieldName);
                    }

                    String optionType = null;
                    try{
                        // getString throws when the key is absent. That case falls through to the
                        // "country" default below.
                        optionType = country.getString("optionType");
                    }catch(JSONException e) {
                        Log.i("Belmetix SDK", "Field optionType is not present in json");
                    }

                    if(optionType == null){
                        country.put("optionType", "country");
                    }

                    // Replace uspostalcode with postalcode in the postal code field's
                    // validations
                    JSONArray validations =
                            rf.getJSONObject(postalCodeFieldName).getJSONArray("validations");
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < validations.length(); i++) {
                        String v = validations.get(i).toString();
                        // "required" on the postal code field makes country required too. This
                        // replaces any validations the country field already had. For example,
                        // ["required","uspostalcode"] becomes postal ["required","postalcode"] and
                        // country ["required","country"].
                        if(v.equals("required")){
                            country.put("validations", new JSONArray(
                                Arrays.asList(new String[]{"required","country"})));
                            list.add(v);
                        }else if(v.equals("uspostalcode")){
                            list.add("postalcode");
                        }else{
                            list.add(v);
                        }

                    }
                    rf.getJSONObject(postalCodeFieldName).put("validations", new JSONArray(list));
                }
			}
		} catch (IOException e) {
			Log.e("Belmetix SDK", "Error loading AppInfo file", e);
		} catch (JSONException e) {
			Log.e("Belmetix SDK", "Error parsing AppInfo", e);
		}
		return appInfo;
	}

	/**
	 * Returns the JSONObject for a specific field found in registrationFields.
	 * @param fieldname the name for the field json
	 * @return JSONObject for a specific field found in registrationFields or null if fieldname
	 * does not exist
	 */
	private JSONObject getRegistrationField(String fieldname){
		JSONObject json = null;
		JSONObject registrationfields = registrationFields();
		try {
			json = registrationfields.getJSONObject(fieldname);
		} catch (JSONException e) {
			Log.e("Belmetix SDK", "Error reading JSON", e);
		}

		return json;
	}

	/**
	 * Returns registrationFields object in JSON file.
	 * @return registrationFields object
	 */
	private JSONObject registrationFields(){
		JSONObject json = null;
		try {
			json = getJSONObject("registrationFields");
		} catch (JSONException e) {
			Log.e("Belmetix SDK", "Error reading JSON", e);
		}
		return json;
	}

    /**
     * Returns ordered collection of field names derived from "order" attribute under each
     * field definition.
     * @return ordered collection of field names derived from "order" attribute under each
     * field definition
     */
	public Collection getSortedFieldNames(){
		// The map is keyed by the field objects and ordered by fieldOrder. Two fields the
		// comparator ranks equal share one entry, and the later name replaces the earlier.
		TreeMap map = new TreeMap(fieldOrder);
		JSONObject registrationFields = registrationFields();
		if (registrationFields != null) {
			Iterator<String> fieldNames = registrationFields.keys();
			while(fieldNames.hasNext()){
				String fieldName = fieldNames.next();
				try {
					JSONObject field = registrationFields.getJSONObject(fieldName);
					map.put(field, fieldName);
				} catch (JSONException e) {
					Log.e("Belmetix SDK", "Error reading JSON", e);
				}
			}
		}
		return map.values();
	}

    /**
     * Returns list of validations to be performed for a specific field.
     * @param fieldname the name for the field json
     * @return list of validations to be performed for a specific field
     */
	public String[] getValidations(String fieldname){
		JSONObject json = getRegistrationField(fieldname);
		if (json == null) {
			return new String[0];
		}
		String[] validations = null;
		try {
			JSONArray validationsArray = json.getJSONArray("validations");
			validations = new String[validationsArray.length()];
			for(int i=0; i < validationsArray.length(); i++){
				validations[i] = validationsArray.getString(i);
			}
		} catch (JSONException e) {
			Log.e("Belmetix SDK", "Error reading JSON", e);
			// A field without a readable "validations" array yields an empty array.
			validations = new String[0];
		}

		return validations;
	}

    /**
     * Returns name of postal code field in registration fields.
     * @return Returns name of postal code field in registration fields
     */
    public String getPostalCodeFieldName() {
        JSONObject registrationFields = registrationFields();
        try {
            if(null != registrationFields) {
                Iterator<String> iter = registrationFields.keys();
                while(iter.hasNext()){
                    String key = iter.next();
                    // An entry that is not an object throws, which ends the search with null.
                    JSONObject field = registrationFields.getJSONObject(key);
                    // The first key in iteration order that matches wins. fieldType must match
                    // exactly, while validation names match regardless of case.
                    if(field.has("fieldType") && field.get("fieldType").equals("postalcode")){
                        return key;
                    }
                    if(field.has("validations") && field.getJSONArray("validations").length() > 0) {
                        JSONArray validations = field.getJSONArray("validations");
                        for (int i = 0; i < validations.length(); i++) {
                            if("uspostalcode".equalsIgnoreCase(validations.get(i).toString())
                                    || "postalcode".equalsIgnoreCase(
                                                               validations.get(i).toString())) {
                                return key;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("Belmetix SDK", "Error getting postal code field name from registration fields");
        }

        return null;
    }

    /**
	 * Returns name of country field in registration fields.
	 * @return Returns name of country field in registration fields
	 */
	public String getCountryFieldName() {
		JSONObject registrationFields = registrationFields();
		try {
			if(null != registrationFields) {
				Iterator<String> iter = registrationFields.keys();
				while(iter.hasNext()){
					String key = iter.next();
					JSONObject field = registrationFields.getJSONObject(key);
					if(field.has("fieldType") && field.get("fieldType").equals("country")){
						return key;
					}
					if(field.has("validations") && field.getJSONArray("validations").length() > 0) {
						JSONArray validations = field.getJSONArray("validations");
						for (int i = 0; i < validations.length(); i++) {
							if("country".equalsIgnoreCase(validations.get(i).toString())) {
								return key;
							}
						}
					}
				}
				// This second pass runs only when no fieldType or validation match was found. It
				// takes the first key whose name contains "country" in any case, e.g.
				// "userCountry".
				iter = registrationFields.keys();
				while(iter.hasNext()) {
					String key = iter.next();
                    if(key != null && key.toLowerCase().contains("country")){
                        return key;
                    }
				}
			}
		} catch (JSONException e) {
			Log.e("Belmetix SDK", "Error getting country field name from registration fields");
		}

		return null;
	}
}
