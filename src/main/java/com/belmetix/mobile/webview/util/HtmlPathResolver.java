/*
 * Picks which bundled HTML page to show for the current screen. One shared instance copies the
 * list of available relative paths and the base path from HtmlConfig once, when it is built. Each
 * page request then works out the screen's orientation and density bucket and builds candidate
 * relative paths from most to least specific. It returns the first candidate found in that list,
 * prefixed with the base path. Because the list is loaded only once, paths that HtmlConfig reports
 * later are not seen by the existing instance.
 */
package com.belmetix.mobile.webview.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A class used to resolve paths to HTML files
 */
public final class HtmlPathResolver {

    /**
     * Created on the first getInstance or initInstance call and then reused, so the Context passed
     * to any later call is ignored.
     */
    private static HtmlPathResolver instance = null;
    /**
     * Relative paths of the form html/<orientation>/<density>/<page>.html. Candidates are matched
     * against these by exact string equality, so a path written with another separator or another
     * prefix never matches.
     */
    private List htmlPaths = null;
    private String basePath = null;

    private HtmlPathResolver(Context context) {
        loadPaths(context);
    }

    /**
     * Used to obtain singleton instance
     * @return HtmlPathResolver object singleton for application
     */
    public static HtmlPathResolver getInstance(Context context) {
        if (instance == null) {
            initInstance(context);
        }

        if (instance == null) {
            throw new IllegalStateException();
        }

        return instance;
    }

    private String resolvePath(Activity activity, PageType pageType){
        Display display = activity.getWindowManager().getDefaultDisplay();
        Orientation orientation = null;
        // The configuration supplies the orientation first; the display size is consulted only
        // when the configuration reports it as undefined.
        int numOrientation = activity.getApplicationContext().getResources().getConfiguration().orientation;
        if(numOrientation == Configuration.ORIENTATION_UNDEFINED){
            // Equal width and height count as square, which falls through to the default
            // orientation below, the same as any other unknown value.
            if(display.getWidth() == display.getHeight()){
                numOrientation = Configuration.ORIENTATION_SQUARE;
            }else{
                if(display.getWidth() < display.getHeight()){
                    numOrientation = Configuration.ORIENTATION_PORTRAIT;
                }else{
                    numOrientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        }

        if(numOrientation == Configuration.ORIENTATION_PORTRAIT){
            orientation = Orientation.portrait;
        }else if(numOrientation == Configuration.ORIENTATION_LANDSCAPE){
            orientation = Orientation.landscape;
        }else{
            orientation = Orientation.DEFAULT;
        }

        Density density = getDensity(activity);
        ScreenSize screenSize = screenSize(activity);

        // Fallback order is orientation with density, then orientation only, then density only,
        // then neither. For example, a portrait hdpi device tries the portrait/hdpi file, then the
        // portrait file, then the hdpi file, then html/<page>.html, and gets null if none of them
        // is listed.
        String path = buildPath(pageType, orientation, density);
        if(!htmlPaths.contains(path)){
            path = buildPath(pageType, orientation, Density.DEFAULT);
            if(!htmlPaths.contains(path)){
                path = buildPath(pageType, Orientation.DEFAULT, density);
                if(!htmlPaths.contains(path)){
                    path = buildPath(pageType, Orientation.DEFAULT, Density.DEFAULT);
                    if(!htmlPaths.contains(path)){
                        path = null;
                    }
                }
            }
        }

        if(path != null){
            // The base path is joined with a literal slash, while the relative part built by
            // buildPath uses File.separator.
            path = basePath + "/" + path;
        }

        return path;
    }

    private static String buildPath(PageType pageType, Orientation orientation, Density density){
        StringBuilder builder = new StringBuilder();
        // A default orientation or density adds no directory level, so the least specific
        // candidate is html/<page>.html.
        builder.append("html").append(File.separator);
        if(!Orientation.DEFAULT.equals(orientation)){
            builder.append(orientation.toString()).append(File.separator);
        }
        if(!Density.DEFAULT.equals(density)){
            builder.append(density.toString()).append(File.separator);
        }

        builder.append(pageType.toString()).append(".html");
        return builder.toString();
    }

    /**
     * Does nothing once an instance exists and returns that instance without reloading paths.
     */
    public static HtmlPathResolver initInstance(Context context) {
        if (instance == null) {
            instance = new HtmlPathResolver(context);
        }

        return instance;
    }

    private static ScreenSize screenSize(Activity activity){
        Configuration c = activity.getApplicationContext().getResources().getConfiguration();

        int screenSize = 0;
        try {
            // Reads screenLayout by reflection; if the field is missing or cannot be accessed, the
            // value stays 0.
            screenSize = c.getClass().getField("screenLayout").getInt(c)
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
        } catch (NoSuchFieldException e) {
            Log.i("Belmetix SDK", "Screen size not available.");
        } catch (IllegalAccessException e) {
            Log.e("Belmetix SDK", "Not able to to get Screen size", e);
        }

        // Zero equals SCREENLAYOUT_SIZE_UNDEFINED, so a failed read maps to normal rather than
        // DEFAULT. Only a masked value outside the five known sizes yields DEFAULT.
        return screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL ? ScreenSize.small
                : (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL ? ScreenSize.normal
                    : (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ? ScreenSize.large
                        : (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE ? ScreenSize.xlarge
                            : (screenSize == Configuration.SCREENLAYOUT_SIZE_UNDEFINED ? ScreenSize.normal
                        : ScreenSize.DEFAULT))));
    }

    private void loadPaths(Context context) {
        htmlPaths = new ArrayList();
        HtmlConfig config = HtmlConfig.getInstance();

        List paths = config.getPaths(context);
        Log.d("Belmetix SDK","htmlPaths: " + paths.toString());

        basePath = config.getBasePath();

        for(Object s : paths){
            // Each entry is cast to String, so a non-String entry in HtmlConfig's list makes the
            // constructor throw ClassCastException.
            htmlPaths.add((String)s);
        }
    }

    private static Density getDensity(Activity activity){
        DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();

        int density = 0;
        try {
            // Read by reflection; a failure leaves 0, which maps to the default density.
            density = dm.getClass().getField("densityDpi").getInt(dm);
        } catch (NoSuchFieldException e) {
            Log.i("Belmetix SDK", "Screen density not available.");
        } catch (IllegalAccessException e) {
            Log.e("Belmetix SDK", "Not able to to get Screen density", e);
        }

        // Only the exact values 120, 160, 240 and 320 dpi map to a bucket. Any other density, for
        // example 480, uses the default, so no density directory is tried.
        return density == DisplayMetrics.DENSITY_LOW ? Density.ldpi
                : (density == DisplayMetrics.DENSITY_MEDIUM ? Density.mdpi
                : (density == DisplayMetrics.DENSITY_HIGH ? Density.hdpi
                : (density == DisplayMetrics.DENSITY_XHIGH ? Density.xhdpi
                : Density.DEFAULT)));
	}

    /**
     * Returns the base path for all HTML files.
     * @return the base path for all HTML files.
     */
    public String getBasePath(){
        return basePath;
    }

    /**
     * Returns the location for the registration page HTML file, based on screen resolution and
     * orientation.
     * @param activity context for allowing screen resolution and orientation to be calculated
     * @return the location for the registration page HTML file, based on screen resolution and
     * orientation.
     */
    public String getRegistrationPath(Activity activity) {
        // Null when none of the candidate paths is in the loaded list.
        return resolvePath(activity, PageType.registration);
    }

    /**
     * Returns the location for the multioffers page HTML file, based on screen resolution and
     * orientation.
     * @param activity context for allowing screen resolution and orientation to be calculated
     * @return the location for the multioffers page HTML file, based on screen resolution and
     * orientation.
     */
    public String getMultiofferPath(Activity activity) {
        return resolvePath(activity, PageType.multioffer);
    }

}
