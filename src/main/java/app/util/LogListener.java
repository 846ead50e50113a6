package app.util;

/**
 * Callbacks from the screens to the activity that hosts them.
 */
public interface LogListener {
    /**
     * The page flags are boxed, so they may be passed as null.
     */
    void onResult(String url, Integer newPage, Integer openPageActivity, boolean showAd);

    void onBuyAdFree();

    void onRequestReview();

    void onSavePreferences();

    void onShowInterstitial();

    void onStartVoiceRecognition();

    void onError(int code, String message);
}
