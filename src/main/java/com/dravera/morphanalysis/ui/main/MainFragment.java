/*
 * Runs the main morphological analysis screen. A typed, spoken or argument word goes to
 * startAnalysis, which handles the debug codes or starts an AnalyzeTask. The task loads the
 * LexiconSet dictionary off the main thread on first use, keeps it in MainViewModel and calls
 * analyzeWord, whose buildResultHtml renders each analysis as HTML for the WebView. Word and
 * info-request counters in the AppSingleton preferences drive the ad image, interstitials and the
 * review request through the LogListener host. onDestroy releases the dictionary and saves
 * preferences.
 */
package com.dravera.morphanalysis.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import app.analysis.AnalysisRequest;
import app.analysis.Analyzer;
import app.util.LogListener;
import app.dict.AppSingleton;
import app.dict.LexiconSet;
import core.AnalysisException;
import app.inflection.AnalysisResult;
import app.inflection.ResultCell;
import app.inflection.Synthesizer;
import viewmodel.MainViewModel;
import app.res.ResourceUtils;
import util.Calculator;
import util.StringUtils;
import util.WordEncoder;
import app.util.AppUtils;

import com.dravera.morphanalysis.R;

import morph.MorphInfo;
import morph.MorphWord;

/**
 * Экран "Главный"
 */
public class MainFragment extends Fragment
{
  public static String LOG_TAG = "LOG_" + MainFragment.class.getSimpleName();

  /**
   * Word from the fragment arguments; analysed once on the first onResume and then cleared.
   */
  private String initialWord;

  private Analyzer analyzer;
  /**
   * HTML page template read in onCreateView; analyzeWord passes the joined results into it, and
   * buildResultHtml adds the forms table only when it is non-null.
   */
  private String resultTemplate;

  private View rootView;

  private EditText wordInput;
  private Button analyzeButton;
  protected ImageView adImage;
  private ImageButton speechButton;
  private ImageButton clearButton;
  private WebView resultWebView;

  private ProgressBar progressBar;
  private TextView progressText;

  private CheckBox fullResultCheck;
  protected ImageButton infoButton;
  protected ImageView infoAdImage;

  /**
   * Static and mutable, so shared by all instances; passed with the stored word count to every
   * Calculator ad check.
   */
  public static int adThreshold = 10;
  private MainViewModel viewModel;


  /**
   * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
   */
  public MainFragment() {
  }


  /**
   * Скрывает клавиатуру
   */
  private void hideKeyboard() {
    AppUtils.hideKeyboard(requireActivity()); // hide kb
  }

  /**
   * Скрытие прогресса
   */
  private void hideProgress() {
    if (progressBar != null) {
      // Only progressBar is null-checked because both progress views are assigned together in
      // onCreateView. Progress is reset to 1 before hiding.
      progressBar.setProgress(1);
      progressBar.setVisibility(View.GONE);
      progressText.setVisibility(View.GONE);
    }
  }

  /**
   * Увеличивает счетчик
   */
  private void incrementCounter() {
    // Увеличение общего количества запросов
    AppSingleton appSingleton = AppSingleton.getInstance();
    // Called from submitWord, from startAnalysis for counted analyses and before each
    // interstitial, so the count is not simply one per analysed word.
    int allCount = appSingleton.getPreferences().getAllCountWords();
    appSingleton.getPreferences().setAllCountWords(allCount + 1);
  }

  /**
   * Загружен ли словарь
   */
  private boolean isDictionaryLoaded() {
    // The dictionary is kept in the ViewModel so it survives view recreation; it is set to null
    // and released in onDestroy.
    return viewModel.dictionary != null && viewModel.dictionary.isLoaded();
  }

  /**
   * Отображение рекламы
   */
  private void updateAdVisibility() {
    AppSingleton appSingleton = AppSingleton.getInstance();    // нужно ли показывать рекламу?
    // Runs after every startAnalysis and submitWord, so the ad image beside the analyse button
    // follows the latest count.
    boolean showAd = Calculator.shouldShowAdNext(appSingleton.getPreferences().getAllCountWords(), adThreshold);

    adImage.setVisibility(AppUtils.toVisibility(showAd));
  }

  /**
   * Сохраняет слово и передает его слушателю для показа информации
   */
  private void submitWord() {
    AppSingleton appSingleton = AppSingleton.getInstance();
    // Needs a listener and non-blank input; otherwise only a toast asks for a word and no counter
    // changes.
    if (listener != null && wordInput != null && StringUtils.isNotBlank(wordInput.getText())) {
      appSingleton.getPreferences().setEndWord(wordInput.getText().toString());

      // The word is stored as the last word and the host saves preferences before the result is
      // requested.
      listener.onSavePreferences();

      // Увеличение количества запросов информации
      int allCount = appSingleton.getPreferences().getAllCountInfo();
      appSingleton.getPreferences().setAllCountInfo(allCount + 1);

      infoAdImage.setVisibility(View.GONE);

      // The word count is incremented before it is read, so the ad decision passed to onResult
      // uses the new value.
      incrementCounter();
      allCount = appSingleton.getPreferences().getAllCountWords();

      // The ad flag is computed from the count just incremented, together with the fixed 1 and
      // null arguments.
      listener.onResult(wordInput.getText().toString(), 1, null, Calculator.shouldShowAd(allCount, adThreshold));

      updateAdVisibility();
    }
    else {
      Toast.makeText(requireContext(), "Введите слово", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Строит результат
   */
  private String buildResultHtml(MorphWord word, MorphInfo morphInfo, boolean showDebug, String prefix) {
    // 1. Описание
    String resultText = String.format("<H4>%s %s</H4>", prefix, morphInfo.getDescription());

    // 1. Отладочная информация
    if (showDebug) {
      resultText += String.format("%s<br/>", morphInfo.toHtml(showDebug));
    }

    // 2. Синтез
    Synthesizer synthesizer = new Synthesizer();
    // A failed synthesis leaves result null; heading, stem, ending and links are still built and
    // only the forms table stays empty.
    AnalysisResult result = null;
    try {
      result = synthesizer.synthesize(word.getWord(), morphInfo, viewModel.dictionary);
    } catch (AnalysisException e) {
      e.printStackTrace();
    }

    String logText = "";
    if (fullResultCheck.isChecked()) {
      // The synthesizer log, oldest entry first, is appended at the very end only when the
      // full-result box is ticked.
      logText = synthesizer.getLogger().joinOldestFirst("<br/>");
    }

    // resultText always holds the heading here, so in practice the table depends on resultTemplate
    // having been read.
    if (StringUtils.isNotBlank(resultText) && resultTemplate != null) {
      // header
      String table = "<table cellspacing=\"10\">";
      // Rows and columns count from 1 in header order and each cell names its own position. For
      // each position all cells are scanned and matches joined with commas: two cells at row 2,
      // column 1 with texts A and B give "A, B"; a position with no cell gets an empty td.
      if (result != null && result.getColumnHeaders() != null && result.getRowHeaders() != null && result.getCells() != null) {
        table += "<tr><td></td>\n";
        for (String col : result.getColumnHeaders()) {
          table += String.format("<td class=\"lh\">%s</td>\n", col);
        }
        table += "</tr>";

        int r = 1;
        for (String row : result.getRowHeaders()) {
          table += String.format("<tr><td  class=\"lc\">%s</td>\n", row);
          int c = 1;
          for (@SuppressWarnings("unused") String col : result.getColumnHeaders()) {
            // Несколько вариантов в одной ячейке выводятся через запятую
            String cellText = "";
            for (ResultCell resultCell : result.getCells()) {
              if (resultCell.getRow() == r && resultCell.getColumn() == c) {
                if (cellText.length() > 0) cellText += ", ";
                cellText += resultCell.getText();
              }
            }
            table += String.format("<td class=\"le\">%s</td>\n", cellText);
            c++;
          }
          table += "</tr>";
          r++;
        }
      }
      table += "</table><br/>";
      resultText += table;
      // Every rendered analysis overwrites the stored speech text, so with several analyses the
      // last one rendered is kept.
      AppSingleton.getInstance().getPreferences().setResultTextSpeak(buildTextResult(word, morphInfo, result));
    }

    // 3. Основа
    String stem = StringUtils.substring(word.getWord(), 0, word.getWord().length() - morphInfo.getEndingLength());

    // 4. Окончание
    String ending = StringUtils.substring(word.getWord(), word.getWord().length() - morphInfo.getEndingLength(), morphInfo.getEndingLength());
    // Stem and ending are cut from the word using getEndingLength; when the ending comes out empty
    // it is printed as "-".
    if (ending.length() == 0) ending = "-";

    // 5. Сборка
    resultText += String.format("Основа: %s<br/>", stem);
    resultText += String.format("Окончание: %s<br/>", ending);
    resultText += String.format("Обратная форма: %s<br/>", word.getReversed());
    resultText += "<br/>" + logText;

    String defaultURL = "http://www.wordcheck.example/morfadderror.php?word=%s&ver=%s";
    // The error-report link is left out when the word equals the input hint text or "text",
    // ignoring case; otherwise the transliterated word and build version go into the query.
    if (!(word.getWord().equalsIgnoreCase(StringUtils.getString(requireContext(), R.string.hint_word)) || word.getWord().equalsIgnoreCase("text"))) {
      resultText += String.format("<br/><a href='%s' target='_self'>Сообщить об ошибке</a>", String.format(defaultURL, WordEncoder.transliterate(word.getWord()), AppUtils.getBuildVersion()));
    }

    resultText += "<br/><br/>";

    return resultText;
  }

  /**
   * Строит текстовое представление таблицы форм
   */
  private String buildTextResult(MorphWord morphWord, MorphInfo morphInfo, AnalysisResult result) {
    StringBuilder resultText = new StringBuilder();
    // Unlike the HTML table, this walks column by column: the column label, with the synthesizer's
    // number and gender labels replaced by Russian words, then one entry per row. c and r count
    // from 1, hence the c - 1 and r - 1 indexes.
    if (result != null && result.getColumnHeaders() != null && result.getRowHeaders() != null && result.getCells() != null) {
      int c = 1;
      for (@SuppressWarnings("unused") String col : result.getColumnHeaders()) {
        resultText.append(result.getColumnHeaders().get(c - 1).replace(Synthesizer.singularLabel, "Единственное число").replace(Synthesizer.pluralLabel, "Множественное число").replace(Synthesizer.masculineLabel, "Мужской род").replace(Synthesizer.feminineLabel, "Женский род").replace(Synthesizer.neuterLabel, "Средний род"));
        resultText.append("       ");
        int r = 1;
        for (@SuppressWarnings("unused") String row : result.getRowHeaders()) {
          boolean hasAlternative = false;

          // In the plural column an alternative with this row's index takes the row's slot;
          // otherwise a fallback with that index is used if one exists. The matching cells follow
          // either way, each trailed by spaces.
          if (Synthesizer.pluralLabel.equals(result.getColumnHeaders().get(c - 1)) && result.getAlternatives() != null && r <= result.getAlternatives().size()) {
            resultText.append(result.getAlternatives().get(r - 1));
            resultText.append("        ");
            hasAlternative = true;
          }

          if (!hasAlternative && result.getFallbacks() != null && r <= result.getFallbacks().size()) {
            resultText.append(result.getFallbacks().get(r - 1));
            resultText.append("        ");
          }

          for (ResultCell resultCell : result.getCells()) {
            if (resultCell.getRow() == r && resultCell.getColumn() == c) {
              resultText.append(resultCell.getText());
              resultText.append("        ");
            }
          }
          r++;
        }
        c++;
      }
    }
    return resultText.toString();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_main, container, false);
    viewModel = new ViewModelProvider(this).get(MainViewModel.class);

    wordInput = rootView.findViewById(R.id.textWord);
    // Default word, replaced in onResume by the initial word or by the last saved word.
    wordInput.setText("слово");

    AppSingleton appSingleton = AppSingleton.getInstance();
    // 1 кнопка, Поиск слова
    analyzeButton = rootView.findViewById(R.id.bMorfAnaliz);
    analyzeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Button analyses are counted (true), unlike re-analyses from onResume or the checkbox.
        analyzeInput(true);
      }
    });

    adImage = rootView.findViewById(R.id.ivMorfAnalizAd);
    // Stays hidden until updateAdVisibility decides from the word count.
    adImage.setVisibility(View.GONE);

    // кнопка - Речь
    speechButton = rootView.findViewById(R.id.ibSpeech);
    speechButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onStartVoiceRecognition();
        }
      }
    });

    // кнопка - Очистить поле ввода
    clearButton = rootView.findViewById(R.id.ibClearWord);
    clearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing does not re-analyse; the next analysis of an empty field shows the prompt.
        wordInput.setText("");
      }
    });

    progressText = rootView.findViewById(R.id.progressBarText);
    progressBar = rootView.findViewById(R.id.progressBar);
    AppUtils.tint(progressBar, Color.BLACK);

    resultWebView = rootView.findViewById(R.id.webView);
    resultWebView.getSettings().setDefaultTextEncodingName("UTF-8");
    resultTemplate = ResourceUtils.readRawText(requireContext(), R.raw.templ_result, "UTF-8", true);


    analyzer = new Analyzer();

    fullResultCheck = rootView.findViewById(R.id.cbFullResult);
    fullResultCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSingleton.getInstance().getPreferences().setAnalizFull(isChecked);
        // Repeat the analysis only if the dictionary is already loaded
        if (viewModel.dictionary != null && viewModel.dictionary.isLoaded()) {
          analyzeInput(false);
        }
      }
    });

    // Setting the checkbox here calls the listener above, which stores the same value and
    // analyses nothing until the dictionary has loaded.
    fullResultCheck.setChecked(appSingleton.getPreferences().isAnalizFull());

    // The checkbox is visible only in debug mode, which the input 723 switches on.
    if (appSingleton.getPreferences().isDebug()) {
      fullResultCheck.setVisibility(View.VISIBLE);
    }
    else {
      fullResultCheck.setVisibility(View.GONE);
    }

    infoButton = rootView.findViewById(R.id.ibInfo);
    infoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitWord();
      }
    });

    infoAdImage = rootView.findViewById(R.id.ivInfoAd);
    infoAdImage.setVisibility(View.GONE);

    return rootView;
  }


  @Override
  public void onResume() {
    super.onResume();

    // An argument word is analysed and counted once, then cleared, so later resumes re-analyse the
    // last saved word without counting it. With no saved word the default text stays and is
    // analysed.
    if (initialWord != null) {
      wordInput.setText(initialWord);
      startAnalysis(initialWord, true);

      initialWord = null;
    }
    else {
      // последнее введенное слово
      AppSingleton appSingleton = AppSingleton.getInstance();
      if (StringUtils.isNotBlank(appSingleton.getPreferences().getEndWord())) {
        wordInput.setText(appSingleton.getPreferences().getEndWord());
      }

      analyzeInput(false);
    }
  }

  /**
   * Анализ слова (получает распознанный ответ)
   */
  public String analyzeWord(String word) {
    // Runs on the AnalyzeTask background thread. Returns an empty string when no dictionary is
    // loaded, and a bare error line, not wrapped in the template, when analysis throws.
    String resultText = "";

    AppSingleton appSingleton = AppSingleton.getInstance();

    MorphWord morphWord = null;
    if (isDictionaryLoaded()) {
      analyzer.setDictionary(viewModel.dictionary);
      try {
        // Saved as the last word before analysing, so it is kept even if analysis fails.
        appSingleton.getPreferences().setEndWord(word);

        AnalysisRequest request = new AnalysisRequest(word, -1);
        morphWord = analyzer.analyze(request);
      } catch (AnalysisException e) {
        e.printStackTrace();
        resultText = "Ошибка анализа: " + e.getMessage();
      }
    }

    if (morphWord != null) {

      int number = 0;
      for (MorphInfo morphInfo : morphWord.getAnalyses()) {

        String prefix = "";
        // Numbering appears only with several analyses: two give "1)" and "2)", a single one gets
        // no prefix.
        if (morphWord.getAnalyses().size() > 1) {
          prefix = String.format("%d)", number + 1);
        }

        // Строится результат
        resultText += buildResultHtml(morphWord, morphInfo, fullResultCheck.isChecked(), prefix);
        number++;
      }

      resultText += "<br/><br/><br/><br/>";

      if (resultTemplate != null) {
        // The template must hold one %s for the joined results, which already include the trailing
        // breaks.
        resultText = String.format(resultTemplate, resultText);
      }
    }

    return resultText;
  }

  /**
   * Сохранение настроек
   */
  void savePreferences() {
    // Persisting preferences
    AppSingleton appSingleton = AppSingleton.getInstance();
    // Writes the in-memory preferences to shared preferences; this is called from onDestroy.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

    // Persisting preferences
    appSingleton.getPreferences().save(prefs);
    Log.d(LOG_TAG, "Preferences saved");
  }

  /**
   * Вывод результата
   */
  public void showResult(String text) {
    // Ignored until onCreateView has set the web view.
    if (resultWebView != null) {
      resultWebView.loadData(text, "text/html; charset=utf-8", "UTF-8");
    }
  }

  /**
   * Начало анализа слова
   */
  public void startAnalysis(String word, boolean autoAnalysis) {
    AppSingleton appSingleton = AppSingleton.getInstance();

    // Empty input hides the progress and shows a prompt instead of starting a task. The inputs 723
    // and 724 switch debug mode and full results on or off and clear the field without analysing;
    // setChecked runs the checkbox listener only when the state actually changes.
    if (word.length() == 0) {
      hideProgress();
      showResult("Введите слово");
    }
    else if (word.equals("723")) {
      // Show debug panel
      appSingleton.getPreferences().setDebug(true);
      appSingleton.getPreferences().setAnalizFull(true);

      fullResultCheck.setChecked(true);
      fullResultCheck.setVisibility(View.VISIBLE);
      wordInput.setText("");
    }
    else if (word.equals("724")) {
      // Hide debug panel
      appSingleton.getPreferences().setDebug(false);
      appSingleton.getPreferences().setAnalizFull(false);

      fullResultCheck.setChecked(false);
      fullResultCheck.setVisibility(View.GONE);
      wordInput.setText("");
    }
    else {
      // check dictionary is loaded else prepare
      if (!isDictionaryLoaded()) {
        // Изменение максимального количества пунктов состояния
        progressBar.setMax(6);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
      }

      if (autoAnalysis) {
        // Counted before the task starts, so onPostExecute's ad check sees the new count.
        incrementCounter();
      }

      new AnalyzeTask().execute(word);
    }

    // Runs in every branch, including the empty and debug-code inputs.
    updateAdVisibility();
  }

  /**
   * Анализ введеного слова
   */
  public void analyzeInput(boolean autoAnalysis) {
    // Guards calls made before onCreateView, such as from the host.
    if (wordInput == null) return;

    String word = wordInput.getText().toString();
    startAnalysis(word, autoAnalysis);
  }


  public LogListener listener;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      // The host must implement LogListener; a failed cast is rethrown with the host's description
      // in the message.
      listener = (LogListener)context;
    }
    catch (ClassCastException ccx) {
      throw new ClassCastException(context.toString() + " должен реализовывать интерфейс OnMainFragmentListener");
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // Read once here; onResume consumes and clears it.
      initialWord = getArguments().getString("param_text_word");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // clear resources
    analyzer.setDictionary(null);
    if (viewModel.dictionary != null) {
      viewModel.dictionary.release();
      viewModel.dictionary = null;
    }

    savePreferences();
  }


  private class AnalyzeTask extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... params) {
      // Loading and analysis run off the main thread. The new set is stored in the view model only
      // after load returns, so isDictionaryLoaded stays false meanwhile. Any exception becomes an
      // error line that onPostExecute shows as the page.
      String resultText = "";
      try {
        // Check analyser data dictionary is loaded
        if (!isDictionaryLoaded()) {
          LexiconSet lexiconSet = new LexiconSet() {
            @Override
            public void onProgress(String message, int value) {
              // Text and value are published as two strings; onProgressUpdate parses the second
              // back into an integer.
              AnalyzeTask.this.publishProgress("Загрузка словаря " + value + "...", "" + value);
            }
          };
          lexiconSet.load(requireActivity());
          viewModel.dictionary = lexiconSet;
        }

        resultText = analyzeWord(params[0]);
      } catch (Exception ex) {
        ex.printStackTrace();
        return "Ошибка: " + ex.getMessage();
      }

      return resultText;
    }

    @Override
    protected void onPostExecute(String text) {
      showResult(text);

      hideProgress();
      hideKeyboard();

      AppSingleton appSingleton = AppSingleton.getInstance();
      // Read after the task, so it includes any increment from startAnalysis. When an ad is due
      // the count is bumped before the interstitial; otherwise, with more than 17 counted words
      // and the review flag unset, a review is requested.
      int allCount = appSingleton.getPreferences().getAllCountWords();

      // Показ рекламы
      if (listener != null) {
        if (Calculator.shouldShowAd(allCount, adThreshold)) {
          // Показать рекламу
          incrementCounter();
          listener.onShowInterstitial();
        }
        else if (!appSingleton.getPreferences().getRequestReviewFlow() && allCount > 17) {
          // Помощь с отзывом
          listener.onRequestReview();
        }
      }
    }

    @Override
    protected void onProgressUpdate(String... values) {
      // Needs both text and value and returns early before the views exist; a value that does not
      // parse leaves the bar as it is but the text is still updated.
      if (values.length >= 2) {
        if (progressBar == null || progressText == null) return;

        Integer progress = StringUtils.toInteger(values[1]);
        if (progress != null) {
          progressBar.setProgress(progress);
        }

        String text = values[0];
        progressText.setText(text);
      }
    }

  }
}
