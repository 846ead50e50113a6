/*
 * Hosts the app's single screen: a drawer whose destinations are driven by a NavController, plus
 * the callbacks fragments use to ask for voice input, spoken output, a Play review prompt,
 * interstitial ads, browsing and an ad-free purchase. onCreate fills the shared AppSingleton
 * preferences before anything else, wires navigation, and then either skips ads and billing (when
 * Calculator reports registration) or starts billing, the banner and the first interstitial.
 * Billing runs as a chain of callbacks: connect, query owned purchases, acknowledge qualifying
 * ones, or else load the product details that BuyFragment shows. An acknowledged purchase stores
 * its token in preferences, hides the banner and clears adsEnabled. Preferences are written back
 * on every stop and after billing, review and ad events.
 */
package com.dravera.morphanalysis;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import app.util.LogListener;

import com.dravera.morphanalysis.ui.buy.BuyFragment;
import com.dravera.morphanalysis.ui.main.MainFragment;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.navigation.NavigationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import util.Calculator;
import util.StringUtils;

import j2.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.dict.AppSingleton;
import app.util.AppUtils;
import helper.FragmentUtils;

public class MainActivity extends AppCompatActivity implements LogListener {

    public static String LOG_TAG = "LOG_MAIN_ACTIVITY";

    /**
     * The only product id requested in loadSkuDetails; each returned detail is matched against it
     * exactly through d().
     */
    private static String SKU_WITHOUT_AD = "morph_analysis_without_ad_inapp";


    private AppBarConfiguration appBarConfig;

    private NavController navController;

    /**
     * Starts true and is cleared in two places: in onCreate when Calculator reports registration,
     * and in onAdFreeSuccess. onShowInterstitial checks it, so interstitials stop after a
     * purchase, while the banner is hidden separately.
     */
    private boolean adsEnabled = true;

    /***** AD *****/

    private SpeechRecognizer speechRecognizer;

    /**
     * Both stay null when ads are disabled; interstitialAd is also null until a load succeeds, and
     * again after a shown ad, which onShowInterstitial treats as not ready.
     */
    private AdView bannerAd;
    private InterstitialAd interstitialAd;


    private FrameLayout adContainer;

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper;
     * openBrowser uses it to defer navigation.
     */
    private Handler handler = new Handler();

    /**
     * Set only by onResult when newPage is 1; openBrowser's in-app branch always navigates to this
     * value, never to its own url argument.
     */
    private String currentUrl = "";

    private BillingClient billingClient = null;
    /**
     * Stays null until loadSkuDetails receives a detail whose d() equals SKU_WITHOUT_AD;
     * onBuyAdFree refuses to start a purchase while it is null.
     */
    private SkuDetails skuDetailsWithoutAd = null;

    /**
     * ttsReady changes only inside the engine's onInit callback; ttsErrorEnabled is never changed
     * in this class, so speakText shows its error toast on every failed attempt.
     */
    private boolean ttsReady = false;
    private boolean ttsErrorEnabled = true;
    private TextToSpeech textToSpeech;

    /**
     * Holds the result of the last successful requestReviewFlow and is passed straight into
     * launchReviewFlow.
     */
    private ReviewInfo reviewInfo;

    /**
     * Анонимный класс - реализация интерфейса обновления покупки SKU
     */
    private j2.e_2 purchaseUpdateListener = new j2.e_2() {


        // Logs the order value for non-null entries and hands each entry to handlePurchase for
        // acknowledgement; any b() value other than 0 or 1 is only logged.
        @Override
        public void a(BillingResult billingResult, List<Purchase> purchases) {
            // 0 - OK
            if (billingResult.b() == 0 && purchases != null) {
                Log.d(LOG_TAG, "SKU: pay ok");
                for (Purchase purchase : purchases) {
                    if (purchase != null) {
                        Log.d(LOG_TAG, "SKU: pay ok order = " + purchase.a());
                    }
                    handlePurchase(purchase);
                }
            } else if (billingResult.b() == 1) { // 1 - пользователь отменил покупку
                Log.d(LOG_TAG, "SKU: pay cancel");
            } else {
                Log.d(LOG_TAG, "SKU: pay error!");
            }

        }

    };

    /**
     * Receives the reply to queryInappPurchases. Only purchases with f() false and c() equal to 1
     * are acknowledged. If none qualify, loadSkuDetails fetches product data, so the offer is
     * shown only to users without a qualifying purchase.
     */
    private j2.d_2 purchaseResponseListener = new j2.d_2() {
        @Override
        public void a(BillingResult billingResult, List<Purchase> purchases) {
            Log.d(LOG_TAG, "SKU: purchasesResponseListener !!!");
            boolean hasPurchase = false;
            for (Purchase purchase : purchases) {
                // 1 - покупка оплачена
                if (purchase != null && !purchase.f() && purchase.c() == 1) {
                    handlePurchase(purchase);
                    hasPurchase = true;
                }
            }
            if (!hasPurchase) {
                loadSkuDetails();
            }
        }
    };

    /**
     * Проверить покупки
     */
    private void queryInappPurchases() {
        // billingClient stays null when initBilling threw before assignment, and this check keeps
        // that case from failing.
        if (billingClient != null)
            billingClient.e("inapp", purchaseResponseListener);
    }

    /**
     * Загрузить данные по продукту из Google Play
     */
    private void loadSkuDetails() {
        // -2 - функция не поддерживается
        if (-2 == billingClient.b("subscriptions").b()) {
            Log.d(LOG_TAG, "SKU: SUBSCRIPTIONS - no supported!");
            // Подписки не поддерживаются на данном устройстве
            return;
        }
        // billingClient must already be set here, because this method dereferences it without a
        // check; it is reached only from the purchase-query callback and after onBuyAdFree
        // launched a flow. The query carries one id, and the callback below ignores every other
        // returned product apart from logging it.
        List<String> skuList = new ArrayList<>();
        skuList.add(SKU_WITHOUT_AD);

        SkuDetailsParams.Builder params = SkuDetailsParams
                .c()
                .b(skuList)
                .c("inapp");

        // параметры запроса на получение данных
        billingClient.f(
                params.a(),
                new f_2() {
                    @Override
                    public void a(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // A null list leaves skuDetailsWithoutAd at its previous value, so an
                        // earlier match stays usable.
                        if (skuDetailsList == null) return;
                        for (SkuDetails temp : skuDetailsList) {
                            if (temp == null) continue;

                            Log.d(LOG_TAG, "SKU: " + temp.a());

                            if (SKU_WITHOUT_AD.equals(temp.d())) { // точное совпадение названия
                                skuDetailsWithoutAd = temp;
                                Log.d(LOG_TAG, "SKU: SKU_WITHOUT_AD - OK!");
                                // Runs once per matching detail, so duplicates in the reply
                                // refresh BuyFragment more than once.
                                onAdFreeAvailable();
                            }
                        }
                    }
                }
        );
    }

    /**************
     * Диалог распознавания речи
     */
    private void startVoiceRecognition() {
        // Free-form model with Russian locale; queryIntentActivities checks for a recognizer
        // before launching, and request code 100 is the value onActivityResult matches.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        );
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU");

        PackageManager pm = getPackageManager();

        List<ResolveInfo> activities = pm.queryIntentActivities(
                intent,
                0
        );
        if (activities.size() == 0) {
            AppUtils.showToast(this, "Ops! Your device doesn't support Speech to Text!");
        } else {
            try {
                // The catch still covers a launch failure even when a handler was resolved a
                // moment earlier.
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException a) {
                AppUtils.showToast(this, "Ops! Your device doesn't support Speech to Text");
                Log.d(LOG_TAG, "Speach error: "+ a.getMessage());
            }
        }
    }

    /**
     * Запрос на оценку PlayMarket -----------
     */
    private void requestReview() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return; // эта функция только с 5.0

        // создаем объект ReviewManager через сам контекст
        ReviewManager manager = ReviewManagerFactory.create(this);
        // делаем запрос, результатом возвращается ReviewInfo object
        Task<ReviewInfo> request = manager.requestReviewFlow();

        // add a listener и ждем отклика гугла
        request.addOnCompleteListener(task -> {

            if (task.isSuccessful()) { // успешный ответ гугла

                // The flag is recorded and saved as soon as Play answers successfully, before the
                // flow is launched, so it stays set even if no review dialog appears.
                AppSingleton.getInstance().getPreferences().setRequestReviewFlow(true); // запомнили
                savePreferences();

                // получаем ReviewInfo object
                reviewInfo = task.getResult();

                // запрос на оценку
                if (reviewInfo != null) {
                    Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                    flow.addOnCompleteListener(task2 -> logReviewFlow(task2));
                }
            } else {
                Log.d(LOG_TAG, "Error ReviewManager");
            }
        });
    }


    // ------------------------------------------------------------

    private static void logReviewFlow(Task<Void> task) {
        // Logs success without reading the task, because the review flow's completion gives no
        // signal about whether a review was left.
        Log.d(LOG_TAG, "ReviewManager - OK" );
    }

    // включить/выключить озвучку текста
    private void toggleSpeech() {
        // textToSpeech is created in onCreate, which runs before the options menu can call this,
        // so no null check is made. Blank stored text is replaced by a spoken placeholder rather
        // than skipped.
        if (textToSpeech.isSpeaking()) {
            stopSpeech();
        } else {
            final String query = AppSingleton.getInstance().getPreferences().getResultTextSpeak();
            // если слово не введено проверяем
            speak(StringUtils.isBlank(query)?  "Нет текста" :query);
        }
    }

    /**
     * Озвучка для API версии 21 или выше.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speakWithId(String text) {
        // The utterance id is this activity's hash code as a string, so every utterance from one
        // activity instance shares an id; QUEUE_FLUSH drops anything still queued before speaking.
        String messageId = this.hashCode() + "";

        int result = textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, messageId);
        if (result != TextToSpeech.SUCCESS) {
            AppUtils.showToast(
                    getApplicationContext(),
                    getResources().getString( R.string.load_tts_error)
            );
        }
    }

    /**
     * Озвучка для API версии ниже 21.
     */
    private void speakLegacy(String text) {
        // Before API 21 the utterance id can only be passed through the params map, here as a
        // fixed value.
        HashMap<String, String> ttsMap = new HashMap<>();
        ttsMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        int result = textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, ttsMap);
        if (result != TextToSpeech.SUCCESS) {
            AppUtils.showToast(
                    getApplicationContext(),
                    getResources().getString( R.string.load_tts_error)
            );
        }
    }

    // инициализация биллинга
    private void initBilling() {
        // Any exception while building or connecting is logged and swallowed, leaving
        // billingClient possibly null; queryInappPurchases guards against that.
        try {
            //Создаем экземпляр BillingClient с помощью BillingClientBuilder
            billingClient = BillingClient.newBuilder(this)
                    .c(purchaseUpdateListener)
                    .b()
                    .a();

            if (billingClient != null) {
                Log.d(LOG_TAG, "SKU: billingClient.startConnection...");
                // Реализуем BillingClientStateListener, чтобы получить результат подключения
                billingClient.g(new j2.a_2() {
                    @Override
                    public void a(BillingResult billingResult) {
                        // Only 0 moves the chain on to queryInappPurchases; 3 is ignored silently
                        // and other values are logged with a().
                        if (billingResult.b() == 0) { // 0 - OK
                            Log.d(LOG_TAG, "SKU: connect");
                            queryInappPurchases();
                        } else if (billingResult.b() != 3) { // 3 - биллинг недоступен
                            // инициализация билинга не удалась
                            Log.d(LOG_TAG, "SKU: billingResult.getResponseCode() = " + billingResult.b() + " " + billingResult.a());
                        }
                    }

                    @Override
                    public void b() {
                        // Disconnection is only logged; nothing here opens a new connection.
                        Log.d(LOG_TAG, "SKU: onBillingServiceDisconnected");
                    }
                });
            } else {
                Log.d(LOG_TAG, "ERROR SKU: billingClient == null");
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "ERROR SKU: " + e.getMessage());
        }

    }


    private AdSize computeAdSize() {
        // Определить ширину экрана в дп;
        Display display = getWindowManager(). getDefaultDisplay();
        DisplayMetrics outMetrics =new DisplayMetrics ();
        display.getMetrics(outMetrics);

        // Convert to dp.
        float pixelWidth = outMetrics.widthPixels;
        float scaleFactor = outMetrics. density;
        // Pixel width divided by density gives dp: for example 1080 px at density 2.75 gives
        // 392.7, and the int cast truncates it to 392 for the adaptive banner.
        int adWidth=(int) (pixelWidth / scaleFactor);  // вычисление ширины по разрешению устройства
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }

    // данные о покупке без рекламы получены
    private void onAdFreeAvailable() {
        // The premium flag and pending text are set on the singleton but not saved here; they
        // reach storage on the next savePreferences call.
        AppSingleton singleton = AppSingleton.getInstance();
        singleton.getPreferences().setShowPremiumButton(true);
        if (skuDetailsWithoutAd != null) {
            singleton.getPreferences().setPendingText("Без рекламы - " + skuDetailsWithoutAd.c());
        }

        // Posting to the UI thread lets the BuyFragment refresh run there whichever thread the
        // billing callback used; other fragments are left alone.
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment != null && fragment instanceof BuyFragment) {
                    ((BuyFragment) fragment).updateState();
                }
            }
        });
    }

    // покупка отключения рекламы
    @Override
    public void onBuyAdFree() {
        // A non-blank stored token is what onAdFreeSuccess writes, so it marks an earlier
        // purchase. Otherwise the flow is launched, its result arrives later through
        // purchaseUpdateListener, and a 0 launch reply triggers a reload of product details.
        if (StringUtils.isNotBlank(AppSingleton.getInstance().getPreferences().getSkuWithoutAdToken())) {
            AppUtils.showToast(this , "Опция уже подключена");
        } else {
            // не подключена
            if (skuDetailsWithoutAd != null) {
                // показываем окно покупки
                BillingFlowParams flowParams = BillingFlowParams
                        .b()
                        .b(skuDetailsWithoutAd)
                        .a();
                int responseCode = billingClient.c(this, flowParams)
                        .b();
                if (responseCode == 0) { // 0 - OK
                    Log.d(LOG_TAG, "SKU: show dialog OK");
                    loadSkuDetails();
                } else {
                    // прочитать код ошибки
                    Log.d(LOG_TAG, "SKU: responseCode = " + responseCode);
                }
            } else {
                Log.d(LOG_TAG, "SKU: skuDetailsWithoutAd == null");
            }
        }
    }

    /**************
     * Инициализация синтезатора речи.
     */
    public void initTextToSpeech() {
        // A previous engine that is not ready is released before a new one is made.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }

        // ttsReady becomes true only when status is SUCCESS and the Russian locale is neither
        // missing data nor unsupported; it is false in every other reported case.
        textToSpeech = new TextToSpeech(this,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            Locale locale = new Locale("ru", "RU");
                            int result = textToSpeech.setLanguage(locale);
                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                ttsReady = false;
                            } else {
                                ttsReady = true;
                            }
                        } else if (status == TextToSpeech.ERROR) {
                            // инициализация не удалась
                            ttsReady = false;
                        }
                    }
                });
    }

    /**
     * Обработка результатов диалога распознавания речи
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent returns before the request code is checked. Only request 100 with
        // RESULT_OK is handled, and only the first recognition match is used; the size check skips
        // an empty list.
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(LOG_TAG, "requestCode = " + requestCode + ", resultCode = " + resultCode);

        if (data == null) return;


        if (requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<String> matches = StringUtils.emptyIfNull(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
            if (matches.size() > 0) {
                final String word = matches.get(0);
                openWordInMain(word);
            }
        }
    }


    /**************
     * Создание объекта активности
     *************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Preferences are loaded before super.onCreate, so the singleton is already filled when
        // any saved fragments are restored.
        loadPreferences(); // чтение сохраненных настроек ---------------------------

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfig = new AppBarConfiguration.Builder(
                R.id.nav_main, R.id.nav_hist, R.id.nav_help, R.id.nav_browswer)
                .setOpenableLayout(drawer)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);
        NavigationUI.setupWithNavController(navigationView, navController);


        // ----- проверяем  рекламу

        if (Calculator.isRegistered()) adsEnabled = false;
        else {
            // инициализация биллинга
            initBilling();
        }
        // The banner view is created in code and added to the layout container; loadBannerAd then
        // sizes it to the screen width and the first interstitial starts loading in the
        // background.
        if (adsEnabled) {

            // Инициализация Google Mobile Ads
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            adContainer = findViewById(R.id.ad_view_container);

            bannerAd = new AdView(this);
            bannerAd.setAdUnitId( getString(R.string.banner_main) );
            adContainer.addView(bannerAd);

            // Создание адаптивной рекламы
            loadBannerAd();

            // Загружаем рекламу между страницами-----------------------------------
            loadInterstitialAd();

        }


        // The speech engine is created whether or not ads are on; speakText re-creates it later if
        // it never became ready.
        initTextToSpeech();

        // SpeechRecognizer для распознавания речи
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                Log.d(LOG_TAG, "onReadyForSpeech");

            }

            @Override
            public void onBeginningOfSpeech() {
                Log.d(LOG_TAG, "onBeginningOfSpeech");

            }

            @Override
            public void onRmsChanged(float rmsdB) {
                Log.d(LOG_TAG, "onRmsChanged");
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                Log.d(LOG_TAG, "onBufferReceived");
            }

            @Override
            public void onEndOfSpeech() {
                Log.d(LOG_TAG, "onEndofSpeech");
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onResults(Bundle results) {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                Log.d(LOG_TAG, "onPartialResults");

            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                Log.d(LOG_TAG, "onEvent " + eventType);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true from each listener consumes the click, so onOptionsItemSelected is not
        // called for these two items.
        menu.findItem(R.id.action_recognizer).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick( MenuItem item ){
                startVoiceRecognition();
                return true;
            }
        });
        menu.findItem(R.id.action_speak).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick( MenuItem item ){
                toggleSpeech();
                return true;
            }
        });
        return true;
    }



    // остановка озвучки текста
    @Override
    public void onDestroy(){
        // The engine is stopped and released, and the recognizer destroyed, before the activity
        // is destroyed.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    // запись настроек в память
    @Override
    protected void onStop() {

        // Saving on every stop writes the singleton's current values before the process can be
        // killed in the background.
        savePreferences();
        super.onStop();
    }

    /**
     * Writes the whole singleton preference object into the default SharedPreferences that
     * loadPreferences reads back.
     */
    void savePreferences() {
        AppSingleton singleton = AppSingleton.getInstance();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        singleton.getPreferences().save(sharedPref);


        Log.d(LOG_TAG, "Preferences saved");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // navigateUp opens the drawer on the four top-level destinations and pops otherwise; the
        // super call handles the case where the nav controller cannot go up.
        return NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), appBarConfig)
                || super.onSupportNavigateUp();
    }

    @Override
    public void onRequestReview() {
        requestReview();
    }

    @Override
    public void onSavePreferences() {
        savePreferences();
    }


    /**
     * Подтверждение покупки
     */
    void handlePurchase(Purchase purchase) {

        // The value of d() is used both to acknowledge and, on success, as the token
        // onAdFreeSuccess stores, so the stored token identifies this purchase.
        j2.b_2 acknowledgePurchaseParams = j2.b_2
                .b()
                .b(purchase.d())
                .a();

        j2.c_2 listener = new j2.c_2() {
            @Override
            public void a(BillingResult billingResult, String purchaseToken) {
                if (billingResult.b() == 0) { // 0 - OK
                    // После успешного подтверждения покупки предоставляем функции
                    onAdFreeSuccess(purchase.d());
                } else {
                    onAdFreeFailed();
                }
            }
        };
        // собственно подтверждение транзакции покупки
        billingClient.a(acknowledgePurchaseParams, listener);
    }


    public void onAdFreeFailed() {
        // Hides the premium button and saves at once, so the hidden state persists across
        // restarts.
        AppSingleton.getInstance().getPreferences().setShowPremiumButton(false);
        savePreferences();

        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment != null && fragment instanceof BuyFragment) {
                   ((BuyFragment) fragment).updateState();
                }
            }
        });

    }

    public void onAdFreeSuccess(String token) {
        AppSingleton singleton = AppSingleton.getInstance();
        // Preferences are saved before the UI update, so the token persists even if the activity
        // goes away before the posted runnable runs. The banner is only hidden, not removed or
        // destroyed.
        singleton.getPreferences().setSkuWithoutAdToken(token); // собственно факт покупки
        singleton.getPreferences().setShowPremiumButton(false);

        savePreferences();

        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                adsEnabled = false;
                if (bannerAd != null) bannerAd.setVisibility(View.GONE);

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment != null && fragment instanceof BuyFragment) {
                     ((BuyFragment) fragment).updateState();
                }
            }
        });

    }




    void loadPreferences() {
        AppSingleton singleton = AppSingleton.getInstance();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Mirrors savePreferences: it reads the same default SharedPreferences into the singleton.
        singleton.getPreferences().load(sharedPref);

        Log.d(LOG_TAG, "Preferences loaded");
    }


    public void speak(String text) {
        speakText(text);
    }

    /**************
     * Начать озвучку текста на русском языке.
     * @param text
     */
    public void speakText(String text) {
        // Re-initialising replaces the engine, but ttsReady changes only when the new engine's
        // onInit runs; speaking then picks the utterance-id overload on API 21 or newer and the
        // map-based one below that.
        if (!ttsReady) {
            initTextToSpeech();
        }

        if (ttsReady) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                speakWithId(text);
            } else {
                speakLegacy(text);
            }
        } else {
            if (ttsErrorEnabled) {
                AppUtils.showToast(
                        getApplicationContext(),
                        getResources().getString( R.string.load_tts_error)
                );
            }
        }
    }

    /**************
     * Остановить озвучку.
     */
    public void stopSpeech() {
        // isSpeaking lets an idle engine skip the stop call; like toggleSpeech, this assumes
        // onCreate already created the engine.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
    }

    // показать рекламу между страницами
    @Override
    public void onShowInterstitial() {
        // Shows only when ads are on and a loaded ad is held; the shown ad is dropped and a new
        // load started in onAdShowedFullScreenContent.
        if (adsEnabled) {

            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }

        }
    }

    // запуск распознавания речи
    @Override
    public void onStartVoiceRecognition() {
        startVoiceRecognition();
   }

    // обработка ошибок от фрагментов ---------------
    @Override
    public void onError(int errorNum, String errorMessage) {
        AppSingleton.getInstance();
        // Only -1 is handled: it clears the fragment back stack and resets the toolbar title to
        // the main menu label; other codes and the message are ignored.
        if (errorNum == -1) {
            FragmentUtils.clearBackStack(getSupportFragmentManager());
            getSupportActionBar().setTitle(StringUtils.getString(this, R.string.menu_main));
        }



    }

    // Загружаем рекламу между страницами
    public void loadInterstitialAd() {
        // Each successful load replaces interstitialAd and attaches a callback. A failed load
        // clears the field with no retry here. A failed show keeps the same ad, so the next
        // onShowInterstitial tries it again.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getResources().getString(R.string.ad_next_page),
                adRequest,  new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Обработка ошибки загрузки
                        Log.i(LOG_TAG, loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAdLoaded) {
                        interstitialAd = interstitialAdLoaded;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                //Вызывается, когда уходит полноэкранный контент.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                //Вызывается, когда полноэкранный контент не может быть показан.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Вызывается, когда выводится полноэкранный контент.
                                Calculator.saveCurrentTimestamp();
                                // After a shown ad the timestamp is recorded through Calculator
                                // and saved, the field cleared and the next ad requested, so at
                                // most one loaded interstitial is held.
                                savePreferences();
                                interstitialAd = null;
                                loadInterstitialAd(); // следующее
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        Log.i(LOG_TAG, "onAdLoaded");
                    }
                });
    }

    /**
     * Загрузить адаптивный баннер в контейнер рекламы.
     */
    private void loadBannerAd() {

        // Создайте запрос на баннер с адаптивным размером.
        if (bannerAd == null) return;
        // A fresh request is built on each call, and the size is computed from the current display
        // width, so it follows the orientation at load time.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = computeAdSize();
        bannerAd.setAdSize(adSize);

        // Запустите загрузку баннера.
        bannerAd.loadAd(adRequest);
    }

    /**************
     * Открыть слово во вкладке-обозревателе или по ссылке
     * @param url
     * @param newPage
     * @param openPageActivity
     * @param showAd
     */
    @Override
    public  void onResult(String url, Integer newPage, Integer openPageActivity, boolean showAd) {
        // The interstitial is attempted before navigating. newPage equal to 1 formats url as a
        // word into the Russian mobile Wiktionary address and opens it in-app; any other value,
        // including null, passes url and openPageActivity through unchanged.
        if (showAd) onShowInterstitial();

        if (newPage != null && 1 == newPage) {
            // поиск слова во вкладке-обозревателе
            currentUrl = String.format("https://%s.m.wiktionary.org/wiki/%s", "ru", url);

            openBrowser(null, null);
        } else {
            openBrowser(url, openPageActivity);
        }
    }

    // открыть интернет обозреватель
    public void openBrowser(String url, Integer onPage) {
        Log.d(LOG_TAG, "openBrowser: " + currentUrl);
        // onPage equal to 0 hands url to an external viewer via ACTION_VIEW. Any other value,
        // including null, navigates to the browser fragment with currentUrl. For example,
        // onResult(word, 1, x, false) arrives here as (null, null) and takes the in-app branch.
        if (onPage != null && onPage.equals(0)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {

            // Navigation is posted rather than run directly and is skipped if the activity is
            // finishing by the time the runnable executes.
            handler.post(new Runnable() {
                public void run() {
                    if (!isFinishing()) {

                        Bundle bundle = new Bundle();
                        bundle.putString(BrowserFragment.ARG_URL, currentUrl);

                        navController.navigate(R.id.nav_browswer, bundle);
                    }
                }
            });
        }
    }

    public void openWordInMain(String word) {
        // открыть новое разложение слова в основном экране
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A MainFragment in the container analyses the word in place; any other fragment
                // there leaves the word unused. With an empty container, the back stack is popped
                // through nav_main inclusive and nav_main is opened fresh with the word under
                // "param_text_word".
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment != null) {
                    if (fragment instanceof MainFragment) {
                        ((MainFragment) fragment).analyzeWord(word);
                    }
                } else {
                    navController.popBackStack(R.id.nav_main, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("param_text_word", word);

                    navController.navigate(R.id.nav_main, bundle);
                }
            }
        });

    }
}
