package app.util;

/**
 * Callbacks for a run that reports text results, lifecycle changes and errors.
 */
public interface LogListener {
    /**
     * The start and end positions are boxed, so they may be passed as null.
     */
    void onResult(String text, Integer start, Integer end, boolean finished);

    void onBuyAdFree();

    void onRequestReview();

    void onSavePreferences();

    void onShowInterstitial();

    void onReset();

    void onError2(int code, String message);
}
