package app.dict;

import app.util.AppPreferences;

/**
 * The one instance that holds the app's settings for all screens.
 */
public class AppSingleton {

    private static AppSingleton instance;

    private final AppPreferences preferences = new AppPreferences();

    /**
     * Synchronized, so threads calling at once still share one instance and one preferences
     * object.
     */
    public static synchronized AppSingleton getInstance() {
        if (instance == null) {
            instance = new AppSingleton();
        }
        return instance;
    }

    public AppPreferences getPreferences() {
        return preferences;
    }
}
