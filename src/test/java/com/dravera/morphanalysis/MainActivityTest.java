/*
 * Drives MainActivity under Robolectric as a device would, and checks the app's behaviour through
 * its screens, preferences, toasts, logs and shadows. start builds and resumes the activity and
 * waits for the page the main screen loads on opening. analyze snapshots the WebView's last page,
 * clicks the analyse button and waits for a different one. press and toolbarAction only idle the
 * main looper. The app's settings live in AppSingleton's preferences, which tests set directly to
 * reach counters and states that would otherwise take many words.
 */
package com.dravera.morphanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.dict.AppSingleton;
import app.util.AppPreferences;

/**
 * The jobs of the app, through MainActivity as the device starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Created by start in each test and closed after it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The same AppPreferences object the activity reads and writes.
     */
    private static AppPreferences prefs() {
        return AppSingleton.getInstance().getPreferences();
    }

    /** Starts the app and waits for the analysis the main screen runs when it opens. */
    private void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waiting here means the first page is already in place, so later waits compare against
        // it.
        Launcher.waitForPage(activity.findViewById(R.id.webView), null);
    }

    @After
    public void close() {
        // Null when a test failed before start assigned it.
        if (controller != null) controller.close();
    }

    private static void idle() {
        // Runs every task posted to the main looper that is due, but does not wait for other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String word) {
        ((EditText) activity.findViewById(R.id.textWord)).setText(word);
    }

    /** Types a code and presses the analyse button. */
    private void press(String code) {
        // No page wait: this serves codes such as "723" and "724", which switch the debug view and
        // clear the field instead of analysing.
        type(code);
        activity.findViewById(R.id.bMorfAnaliz).performClick();
        idle();
    }

    /** Types the word, presses the analyse button and returns the page shown. */
    private String analyze(String word) throws Exception {
        WebView webView = activity.findViewById(R.id.webView);
        // waitForPage compares by identity, so any newly loaded page counts, even one with the
        // same HTML.
        ShadowWebView.LoadData before = shadowOf(webView).getLastLoadData();
        type(word);
        activity.findViewById(R.id.bMorfAnaliz).performClick();
        return Launcher.waitForPage(webView, before).data;
    }

    private Fragment shownFragment() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the destination on
        // screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private String shownPage() {
        // Reads the shown fragment's own WebView, which may differ from the one the activity's
        // findViewById returns.
        WebView webView = shownFragment().requireView().findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadData().data;
    }

    private void navigate(int destination) {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(destination);
        idle();
    }

    private void toolbarAction(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Fails the test unless the toolbar menu handled the item.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void analysesTheTypedWord() throws Exception {
        start();
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        TextView progressText = activity.findViewById(R.id.progressBarText);
        // Six steps, as LexiconSet.load reports them; the text shows the last step, and the bar is
        // hidden once loading ends.
        assertEquals(6, progressBar.getMax());
        assertEquals("Загрузка словаря 6...", progressText.getText().toString());
        assertEquals(View.GONE, progressBar.getVisibility());

        // The typed capital letter is kept in the forms, stem and reversed form. For example
        // "Кошка" splits into stem "Кошк" and ending "а", with reversed form "акшоК".
        String page = analyze("Кошка");
        assertTrue(page, page.contains("<H4> сущ., жен.род, одуш.</H4>"));
        assertTrue(page, page.contains("<td class=\"lh\">Множ. число</td>"));
        assertTrue(page, page.contains("<td  class=\"lc\">Родител.</td>\n<td class=\"le\">Кошки</td>\n<td class=\"le\">Кошек</td>"));
        assertTrue(page, page.contains("Основа: Кошк<br/>Окончание: а<br/>Обратная форма: акшоК<br/>"));
        assertTrue(page, page.contains("word=KOSHKA&ver=1' target='_self'>Сообщить об ошибке</a>"));

        // An empty word gives only this prompt as the page.
        assertEquals("Введите слово", analyze(""));
    }

    @Test
    public void restoresTheLastWordAndSettingsAfterARestart() throws Exception {
        start();
        // Turns debug on, which is what lets the full-result box and the DEBUG preference survive
        // the restart below.
        press("723");
        analyze("стол");
        // Taking the activity to destroy is what persists the last word and settings to
        // SharedPreferences.
        controller.pause().stop().destroy();
        // a new process starts with other values in memory
        prefs().setEndWord("");
        prefs().setDebug(false);

        start();
        // Both the word and its table come back from storage, not from the in-memory values
        // cleared above.
        assertEquals("стол", ((EditText) activity.findViewById(R.id.textWord)).getText().toString());
        assertTrue(shownPage().contains("<td class=\"le\">столами</td>"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cbFullResult).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("DEBUG", false));

        // settings that were never loaded save their defaults
        new AppPreferences().save(PreferenceManager.getDefaultSharedPreferences(activity));
        // A fresh AppPreferences holds DEBUG as false, and save writes that value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("DEBUG", true));
    }

    @Test
    public void debugCodesShowAndHideTheFullResult() throws Exception {
        start();
        View fullResult = activity.findViewById(R.id.cbFullResult);
        assertEquals(View.GONE, fullResult.getVisibility());

        press("723");
        assertEquals(View.VISIBLE, fullResult.getVisibility());
        // A code is cleared from the field rather than left there as a word.
        assertEquals("", ((EditText) activity.findViewById(R.id.textWord)).getText().toString());
        String page = analyze("стол");
        assertTrue(page, page.contains("<b>1</b> - часть речи"));
        // Debug mode adds the numbered fields and the synthesis line to the page.
        assertTrue(page, page.contains("Синтез для существительного: 0/1/0/1114/"));

        press("724");
        assertEquals(View.GONE, fullResult.getVisibility());
        page = analyze("стол");
        assertFalse(page, page.contains("часть речи"));
        assertFalse(page, page.contains("Синтез для"));
    }

    @Test
    public void infoOpensTheWiktionaryPageInTheBrowserScreen() throws Exception {
        start();
        // A blank word counts as empty, so a toast is shown and the main screen stays.
        type(" ");
        activity.findViewById(R.id.ibInfo).performClick();
        idle();
        assertEquals("Введите слово", ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment() instanceof com.dravera.morphanalysis.ui.main.MainFragment);

        type("кошка");
        activity.findViewById(R.id.ibInfo).performClick();
        idle();
        assertTrue(shownFragment() instanceof BrowserFragment);
        WebView webView = shownFragment().requireView().findViewById(R.id.webView);
        // The word is put into the address as typed.
        assertEquals("https://ru.m.wiktionary.org/wiki/кошка", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void speaksTheTableOfTheLastResult() throws Exception {
        start();
        TextToSpeech notReady = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // no Russian voice on the device yet
        toolbarAction(R.id.action_speak);
        assertEquals("Не удалось запустить озвучку текста", ShadowToast.getTextOfLatestToast());
        // the engine that was not ready is released for the new one
        assertTrue(shadowOf(notReady).isShutdown());

        // Only once ru-RU is available does the next engine start successfully.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ru", "RU"));
        analyze("стол");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not call onInit itself, so the test reports success by hand.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        toolbarAction(R.id.action_speak);
        String spoken = shadowOf(tts).getLastSpokenText();
        assertEquals(prefs().getResultTextSpeak(), spoken);
        // The spoken text is the result table laid out in columns with spaces.
        assertTrue(spoken, spoken.startsWith("Единственное число       что        стол        чего        стола"));

        prefs().setResultTextSpeak("");
        toolbarAction(R.id.action_speak);
        // With no stored text, this fallback is spoken instead.
        assertEquals("Нет текста", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void voiceInputOpensTheRecognisedWord() throws Exception {
        start();
        toolbarAction(R.id.action_recognizer);
        // With no activity resolving the recognise-speech intent, a toast is shown and nothing
        // starts.
        assertEquals("Ops! Your device doesn't support Speech to Text!", ShadowToast.getTextOfLatestToast());

        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.voice";
        recognizer.activityInfo.name = "com.example.voice.Recognizer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        activity.findViewById(R.id.ibSpeech).performClick();
        idle();
        // The speech dialog is started for a result.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // only the dialog listens, not the in-process recognizer as well
        assertNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("кошка", "мошка")));
        // Two candidates come back; only the first becomes the word.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        idle();
        // With null as before, any existing page counts, so this returns after one idle instead of
        // waiting for a new page.
        Launcher.waitForPage(activity.findViewById(R.id.webView), null);
        assertEquals("кошка", ((EditText) activity.findViewById(R.id.textWord)).getText().toString());
        assertTrue(shownPage().contains("<td class=\"le\">кошек</td>"));
    }

    @Test
    public void helpShowsTheVersionAndHistoryTheRawPage() throws Exception {
        start();
        navigate(R.id.nav_help);
        // Each destination sets its own toolbar title.
        assertEquals("Помощь", title());
        assertTrue(shownPage().contains("Версия: 1.0"));

        navigate(R.id.nav_hist);
        assertEquals("История", title());
        assertTrue(shownPage().contains("Версия: 1.0"));
    }

    private BillingClient billingClient() throws Exception {
        // Reflection reaches the activity's private billing client so the test can complete a
        // purchase.
        Field field = MainActivity.class.getDeclaredField("billingClient");
        field.setAccessible(true);
        return (BillingClient) field.get(activity);
    }

    @Test
    public void buyingTurnsTheAdsOff() throws Exception {
        start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_buy, 0));
        idle();
        TextView button = activity.findViewById(R.id.bPremium);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button shows the product's price as the billing client reports it.
        assertEquals("Без рекламы - 99,00 ₽", button.getText().toString());

        // the purchase flow answers unpaid: nothing changes
        button.performClick();
        idle();
        // A pause and resume gives the screen a chance to re-check purchases; none is paid, so the
        // token stays empty.
        controller.pause().resume();
        idle();
        assertEquals("", prefs().getSkuWithoutAdToken());
        assertEquals(View.VISIBLE, button.getVisibility());
        View banner = ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        billingClient().completePurchaseForTest("morph_analysis_without_ad_inapp", "token-1");
        idle();
        // The purchase token is stored under this key, and the banner hides at once.
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("SKU_WITHOUT_AD_INAPP_TOKEN", ""));
        assertEquals(View.GONE, banner.getVisibility());
        controller.pause().resume();
        idle();
        TextView message = activity.findViewById(R.id.tvMessage);
        assertEquals(View.GONE, button.getVisibility());
        // After the next resume, the buy button is gone and the message says the option is already
        // on.
        assertEquals("Опция уже подключена", message.getText().toString());

        activity.onBuyAdFree();
        assertEquals("Опция уже подключена", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsAnInterstitialEveryTenWordsAtMostOnceInTenMinutes() throws Exception {
        start();
        View banner = ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Реклама", ((TextView) banner).getText().toString());

        // 9 becomes 10 with this word, a multiple of ten, so an interstitial is due.
        prefs().setAllCountWords(9);
        analyze("стол");
        // shown: the count moves on once more and the time is stored
        assertEquals(11, prefs().getAllCountWords());
        assertFalse(prefs().getAdEndStartDate().isEmpty());

        // 19 becomes 20, another tenth word, but the time stored above is recent, so nothing is
        // shown and the count moves only once.
        prefs().setAllCountWords(19);
        analyze("стол");
        assertEquals(20, prefs().getAllCountWords());

        // The time limit no longer applies, but the ad-free token blocks the interstitial, so 29
        // becomes just 30.
        prefs().setAdEndStartDate("");
        prefs().setSkuWithoutAdToken("token-1");
        prefs().setAllCountWords(29);
        analyze("стол");
        assertEquals(30, prefs().getAllCountWords());
    }

    @Test
    public void asksForAReviewAfterSeventeenWords() throws Exception {
        start();
        // 16 becomes 17 with no review request; the next word, bringing it to 18, makes one.
        prefs().setAllCountWords(16);
        analyze("стол");
        assertFalse(ShadowLog.getLogsForTag(MainActivity.LOG_TAG).stream()
                .anyMatch(log -> log.msg.contains("ReviewManager")));

        analyze("стол");
        idle();
        // no Play Store here: the request fails and is not recorded
        assertTrue(ShadowLog.getLogsForTag(MainActivity.LOG_TAG).stream()
                .anyMatch(log -> log.msg.equals("Error ReviewManager")));
        assertFalse(prefs().getRequestReviewFlow());
    }

    @Test
    public void errorMinusOneTitlesTheMainScreen() throws Exception {
        start();
        // Builds a back stack of history and help above the main screen.
        navigate(R.id.nav_hist);
        navigate(R.id.nav_help);
        // A code other than -1 leaves the screen and title as they are.
        activity.onError(5, "other");
        assertEquals("Помощь", title());
        // -1 returns to the main destination and its title.
        activity.onError(-1, "reset");
        idle();
        assertEquals("Морфологический анализ", title());
        assertTrue(shownFragment() instanceof com.dravera.morphanalysis.ui.main.MainFragment);
        assertEquals(R.id.nav_main, Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
    }
}
