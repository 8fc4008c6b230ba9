/*
 * Shows the store's news page in a WebView, with a Loader indicator that is hidden when the page
 * finishes loading.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Loader;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;

public class NewsFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.news_layout, container, false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        WebView webView = view.findViewById(R.id.newswebview);
        final Loader loader = new Loader(getActivity());
        loader.Show("Loading");
        String url = "https://store.example/news_app.asp";
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This is the only place the loader is hidden, so it stays up until the first page
                // load completes; later navigations inside the WebView call Hide again.
                loader.Hide();
            }
        });
        return view;
    }
}
