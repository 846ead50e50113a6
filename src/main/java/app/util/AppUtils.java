/*
 * Small static helpers for activities and views: a short toast, hiding the soft keyboard, mapping
 * a flag to visibility, tinting a progress bar, and the fixed version name and code.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

public class AppUtils {

    /**
     * The manifest's versionName and versionCode.
     */
    private static final String VERSION = "1.0";
    private static final int BUILD_VERSION = 1;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int toVisibility(boolean visible) {
        // GONE, not INVISIBLE, so a hidden view also gives up its layout space.
        return visible ? View.VISIBLE : View.GONE;
    }

    public static void tint(ProgressBar progressBar, int color) {
        // Tints the progress drawable itself, not the background.
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public static String getVersion() {
        return VERSION;
    }

    public static int getBuildVersion() {
        return BUILD_VERSION;
    }
}
