/*
 * Holds the app's settings and counters in fields and copies them to and from a SharedPreferences
 * store. load reads ten keys, each with a default of false, empty string or 0, and save writes the
 * same ten keys back through one editor and a commit. Getters and setters touch only the fields,
 * so nothing reaches storage until save runs, and pendingText is never written at all.
 */
package app.util;

import android.content.SharedPreferences;
import util.AnimacyChecker;

public class AppPreferences {
    /**
     * Key names are public and not final; load and save read them at call time, so reassigning one
     * moves both the read and the write to the new key.
     */
    public static String analizFullKey = "ANALIZ_FULL";
    public static String endWordKey = "END_WORD";
    public static String debugKey = "DEBUG";
    public static String requestReviewFlowKey = "REQUEST_REVIEW_FLOW";
    public static String allCountWordsKey = "ALL_COUNT_WORDS";
    public static String allCountInfoKey = "ALL_COUNT_INFO";
    public static String skuWithoutAdTokenKey = "SKU_WITHOUT_AD_INAPP_TOKEN";
    public static String skuShowPremiumButtonKey = "SKU_SHOW_PREMIUM_BUTTON";
    public static String resultTextSpeakKey = "RESULT_TEXT_SPEAK";

    private Boolean requestReviewFlow;
    private String skuWithoutAdToken;
    private Integer allCountWords;
    /**
     * Unlike the other strings, this one starts null, as do endWord and skuWithoutAdToken, and
     * stays so until load or its setter runs.
     */
    private String adEndStartDate;
    private Boolean analizFull;
    private Integer allCountInfo;
    private String endWord;
    private String resultTextSpeak;
    private Boolean showPremiumButton;
    private Boolean debugEnabled;
    // kept in memory only, not persisted
    private String pendingText;

    public AppPreferences() {
        // The two counters start at 0, matching load's defaults.
        this.allCountInfo = this.allCountWords = 0;
        this.showPremiumButton = false;
        // The flags start false, as load's defaults, so save works before load.
        this.debugEnabled = this.analizFull = this.requestReviewFlow = false;
        this.pendingText = "";
        this.resultTextSpeak = "";
    }

    public String getAdEndStartDate() {
        return this.adEndStartDate;
    }

    public int getAllCountInfo() {
        return this.allCountInfo == 0 ? 0 : this.allCountInfo;
    }

    /**
     * A null count, possible through setAllCountWords(null), reads as 0 here.
     */
    public int getAllCountWords() {
        return this.allCountWords == null ? 0 : this.allCountWords;
    }

    public String getEndWord() {
        return this.endWord;
    }

    public Boolean getRequestReviewFlow() {
        return this.requestReviewFlow;
    }

    public String getResultTextSpeak() {
        return this.resultTextSpeak;
    }

    public String getPendingText() {
        return this.pendingText;
    }

    public String getSkuWithoutAdToken() {
        return this.skuWithoutAdToken;
    }

    public boolean isAnalizFull() {
        // A null flag is passed to AnimacyChecker.unboxOrFalse rather than unboxed here.
        return AnimacyChecker.unboxOrFalse(this.analizFull);
    }

    public boolean isDebug() {
        return AnimacyChecker.unboxOrFalse(this.debugEnabled);
    }

    public boolean isShowPremiumButton() {
        return AnimacyChecker.unboxOrFalse(this.showPremiumButton);
    }

    /**
     * Every field except pendingText is overwritten, so values set before load are lost.
     */
    public void load(SharedPreferences preferences) {
        debugEnabled = preferences.getBoolean(debugKey, false);
        analizFull = preferences.getBoolean(analizFullKey, false);
        endWord = preferences.getString(endWordKey, "");
        requestReviewFlow = preferences.getBoolean(requestReviewFlowKey, false);
        allCountWords = preferences.getInt(allCountWordsKey, 0);
        allCountInfo = preferences.getInt(allCountInfoKey, 0);
        // The ad date key is a literal rather than one of the constants above, so load and save
        // must spell it identically.
        adEndStartDate = preferences.getString("AD_END_START_DATE_YIME", "");
        skuWithoutAdToken = preferences.getString(skuWithoutAdTokenKey, "");
        showPremiumButton = preferences.getBoolean(skuShowPremiumButtonKey, false);
        resultTextSpeak = preferences.getString(resultTextSpeakKey, "");
    }

    public void save(SharedPreferences preferences) {
        // All puts go into one editor and take effect together at commit, which writes
        // synchronously; its boolean success result is ignored here.
        SharedPreferences.Editor editor = preferences.edit();
        // putBoolean and putInt unbox the Boolean and Integer fields, so each must be non-null
        // when save runs; the constructor's values satisfy this.
        editor.putBoolean(debugKey, debugEnabled);
        editor.putBoolean(analizFullKey, analizFull);
        editor.putString(endWordKey, endWord);
        editor.putBoolean(requestReviewFlowKey, requestReviewFlow);
        editor.putInt(allCountWordsKey, allCountWords);
        editor.putInt(allCountInfoKey, allCountInfo);
        editor.putString(skuWithoutAdTokenKey, skuWithoutAdToken);
        editor.putBoolean(skuShowPremiumButtonKey, showPremiumButton);
        editor.putString("AD_END_START_DATE_YIME", adEndStartDate);
        editor.putString(resultTextSpeakKey, resultTextSpeak);
        editor.commit();
    }

    public void setAdEndStartDate(String adEndStartDate) {
        this.adEndStartDate = adEndStartDate;
    }

    public void setAllCountInfo(Integer allCountInfo) {
        this.allCountInfo = allCountInfo;
    }

    public void setAllCountWords(Integer allCountWords) {
        this.allCountWords = allCountWords;
    }

    public void setAnalizFull(Boolean analizFull) {
        this.analizFull = analizFull;
    }

    public void setDebug(Boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setEndWord(String endWord) {
        this.endWord = endWord;
    }

    public void setRequestReviewFlow(Boolean requestReviewFlow) {
        this.requestReviewFlow = requestReviewFlow;
    }

    public void setResultTextSpeak(String resultTextSpeak) {
        this.resultTextSpeak = resultTextSpeak;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    /**
     * Takes a primitive, unlike the other flag setters, so this one cannot store null.
     */
    public void setShowPremiumButton(boolean showPremiumButton) {
        this.showPremiumButton = showPremiumButton;
    }

    public void setSkuWithoutAdToken(String skuWithoutAdToken) {
        this.skuWithoutAdToken = skuWithoutAdToken;
    }
}
