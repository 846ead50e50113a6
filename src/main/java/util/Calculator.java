package util;

import app.dict.AppSingleton;

import java.util.Date;

/**
 * Helpers to save current time and check elapsed minutes.
 */
public class Calculator {

    /**
     * @return Minutes elapsed since the saved timestamp, or {@code Long.MAX_VALUE} if none is saved
     */
    public static long getElapsedMinutes() {
        String stamp = AppSingleton.getInstance().getPreferences().getAdEndStartDate();
        if (StringUtils.isBlank(stamp)) {
            // A missing timestamp counts as infinitely long ago, so the time check in shouldShowAd
            // passes.
            return Long.MAX_VALUE;
        } else {
            // An unparsable stamp gives null, and minutesSince(null) is 0, so it counts as just
            // saved.
            Date saved = DateUtils.parseIsoDateTime(stamp);
            long minutes = DateUtils.minutesSince(saved);
            return minutes;
        }
    }

    public static boolean isRegistered() {
        return StringUtils.isNotBlank(AppSingleton.getInstance().getPreferences().getSkuWithoutAdToken());
    }

    /**
     * True if {@code iterationCount} is a nonzero multiple of {@code interval}, the user is not
     * registered and more than 10 minutes have passed since the saved timestamp.
     */
    public static boolean shouldShowAd(int iterationCount, int interval) {
        // The zero check stops count 0 from matching, since 0 % interval is 0. With interval 5,
        // counts 5, 10, 15 qualify. Interval 0 throws ArithmeticException once the modulo is
        // reached.
        return iterationCount != 0 && !isRegistered() && iterationCount % interval == 0 && getElapsedMinutes() > 10;
    }

    /**
     * True if {@code iterationCount + 1} is a multiple of {@code interval}, the user is not
     * registered and more than 10 minutes have passed since the saved timestamp.
     */
    public static boolean shouldShowAdNext(int iterationCount, int interval) {
        return !isRegistered() && ((iterationCount + 1) % interval) == 0 && getElapsedMinutes() > 10;
    }

    public static void saveCurrentTimestamp() {
        String curTimestamp = DateUtils.formatIsoDateTime(DateUtils.now());
        AppSingleton.getInstance().getPreferences().setAdEndStartDate(curTimestamp);
    }

}
