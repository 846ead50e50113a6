package com.dravera.morphanalysis;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: runs MainActivity under Robolectric as the device would, types the word given as
 * -Dword=... into the main screen, presses the analyse button, waits for the analysis and prints
 * the page the WebView was given and the window's title; writes target/screenshot-main.png.
 * Not matched by surefire's default includes, so `mvn test` skips it; run it with
 *   mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dword=кошка
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // Defaults to слово when -Dword is not given.
        String word = System.getProperty("word", "слово");
        try (ActivityController<MainActivity> controller =
                     Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            WebView webView = activity.findViewById(R.id.webView);
            // the screen analyses the last word when it opens: wait for that first
            waitForPage(webView, null);
            // Kept so waitForPage can tell the new page from the one shown at startup.
            ShadowWebView.LoadData before = shadowOf(webView).getLastLoadData();

            ((EditText) activity.findViewById(R.id.textWord)).setText(word);
            activity.findViewById(R.id.bMorfAnaliz).performClick();
            ShadowWebView.LoadData page = waitForPage(webView, before);

            System.out.println("TITLE: " + activity.getSupportActionBar().getTitle());
            System.out.println("PAGE:\n" + page.data);
            save(activity.getWindow().getDecorView().getRootView(), "main");
        }
    }

    /** Idles the main looper until the WebView is given a page other than {@code before}. */
    static ShadowWebView.LoadData waitForPage(WebView webView, ShadowWebView.LoadData before)
            throws InterruptedException {
        // 600 rounds of 50 ms give the 30 s named in the error.
        for (int i = 0; i < 600; i++) {
            // Idling runs posted main-thread work, such as delivering the analysis result.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWebView.LoadData page = shadowOf(webView).getLastLoadData();
            // Compared by identity, not equals, so a repeat of the same page still counts as new.
            if (page != null && page != before) return page;
            // The sleep gives work off the main thread time to post its result.
            Thread.sleep(50);
        }
        throw new AssertionError("no result page within 30 s");
    }

    private static void save(View root, String name) throws Exception {
        // The view must be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; target must already exist, as it does under Maven.
        File out = new File("target/screenshot-" + name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }
}
