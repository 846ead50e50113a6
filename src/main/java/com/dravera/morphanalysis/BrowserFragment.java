package com.dravera.morphanalysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Экран "Обозреватель": opens the address given as ARG_URL.
 */
public class BrowserFragment extends Fragment {

    /**
     * Key of the address in the fragment's arguments.
     */
    public static final String ARG_URL = "url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browser, container, false);

        WebView webView = rootView.findViewById(R.id.webView);
        // links open in this view, not in another browser
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws when the fragment was opened without arguments.
        webView.loadUrl(requireArguments().getString(ARG_URL));

        return rootView;
    }
}
