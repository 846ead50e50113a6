/*
 * Shows the help page: reads the raw HTML help resource as UTF-8, puts the app version into it
 * with String.format and loads the result into a WebView.
 */
package com.dravera.morphanalysis.ui.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.help.HelpViewModel;
import app.res.ResourceUtils;
import app.util.AppUtils;

import com.dravera.morphanalysis.R;

/**
 * Экран "Помощь"
 */
public class HelpFragment extends Fragment {
  private WebView webView;


  /**
   * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
   */
  public HelpFragment() {
  }




  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    HelpViewModel viewModel = new ViewModelProvider(this).get(HelpViewModel.class);
    View rootView = inflater.inflate(R.layout.fragment_help, container, false);


    webView = rootView.findViewById(R.id.webView);

    // загрузка данных с подстановкой версии
    String text = ResourceUtils.readRawText(requireContext(), R.raw.help, "UTF-8", true);
    // The help text is used as a format template, so it needs a placeholder for the version, and
    // any literal percent sign in it must be written as %% or String.format throws.
    text = String.format(text, AppUtils.getVersion());
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    webView.loadData(text, "text/html; charset=utf-8", "UTF-8");

    return rootView;
  }
}
