/*
 * Checks Calculator's ad rules against the app's shared preferences: an ad every interval words,
 * no more often than once in ten minutes, and none once an ad-free purchase token is saved. Every
 * test starts from the same reset date and token values.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import app.dict.AppSingleton;
import app.util.AppPreferences;

public class CalculatorTest {

    private final AppPreferences prefs = AppSingleton.getInstance().getPreferences();

    @Before
    public void reset() {
        // Runs before each test, so no test sees the date or token another one stored.
        prefs.setAdEndStartDate("");
        prefs.setSkuWithoutAdToken("");
    }

    private void shownMinutesAgo(long minutes) {
        // Stores a last-ad time the given number of minutes in the past, in the ISO form that
        // DateUtils produces.
        prefs.setAdEndStartDate(DateUtils.formatIsoDateTime(new Date(System.currentTimeMillis() - minutes * 60_000)));
    }

    @Test
    public void anAdComesEveryIntervalWords() {
        // With interval 10, 0 and 15 words give no ad and 20 does; shouldShowAdNext is true at 19,
        // one word before 20, and false at 20 itself.
        assertFalse(Calculator.shouldShowAd(0, 10));
        assertFalse(Calculator.shouldShowAd(15, 10));
        assertTrue(Calculator.shouldShowAd(20, 10));
        assertTrue(Calculator.shouldShowAdNext(19, 10));
        assertFalse(Calculator.shouldShowAdNext(20, 10));
    }

    @Test
    public void atMostOnceInTenMinutes() {
        Calculator.saveCurrentTimestamp();
        // Right after saving the time, and again at exactly 10 minutes, no ad is shown; at 11
        // minutes it is.
        assertFalse(Calculator.shouldShowAd(10, 10));
        shownMinutesAgo(10);
        assertFalse(Calculator.shouldShowAd(10, 10));
        shownMinutesAgo(11);
        assertTrue(Calculator.shouldShowAd(10, 10));
    }

    @Test
    public void noAdOnceTheAdFreeOptionIsBought() {
        prefs.setSkuWithoutAdToken("token-1");
        // With a token saved, both checks return false even at counts that would otherwise show an
        // ad.
        assertTrue(Calculator.isRegistered());
        assertFalse(Calculator.shouldShowAd(10, 10));
        assertFalse(Calculator.shouldShowAdNext(9, 10));
    }
}
