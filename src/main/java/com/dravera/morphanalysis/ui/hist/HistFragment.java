/*
 * Shows the history screen: reads a raw HTML resource into a string, fills the app version into it
 * with String.format and loads the page into a WebView. Reading goes through readRawResource,
 * which opens the resource stream and passes it to readStream.
 */
package com.dravera.morphanalysis.ui.hist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.hist.HistViewModel;
import app.util.AppUtils;

import com.dravera.morphanalysis.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Экран "История"
 */
public class HistFragment extends Fragment {
  private WebView webView;


  /**
   * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
   */
  public HistFragment() {
  }

  /**
   * Reads line by line with the platform default charset and appends a newline after each line, so
   * CRLF endings become LF and non-empty text ends with a newline. A read error is printed and the
   * text read so far is returned. The stream is closed in every case.
   */
  public String readStream(InputStream is) {
    StringBuilder sb = new StringBuilder();
    BufferedReader br = null;
    String line;

    try {
      br = new BufferedReader(new InputStreamReader(is));
      while ((line = br.readLine()) != null) {
        sb.append(line);
        sb.append("\n");
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return sb.toString();
  }

  public String readRawResource(Context context, int resource) {
    return readStream(context.getResources().openRawResource(resource));
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    HistViewModel viewModel = new ViewModelProvider(this).get(HistViewModel.class);
    View rootView = inflater.inflate(R.layout.fragment_hist, container, false);


    webView = rootView.findViewById(R.id.webView);

    // The version is filled into the page, as on the help screen.
    String template = readRawResource(requireContext(), R.raw.help);
    String text = String.format(template, AppUtils.getVersion());
    webView.getSettings().setDefaultTextEncodingName("UTF-8");
    webView.loadData(text, "text/html; charset=utf-8", "UTF-8");

    return rootView;
  }
}
