/*
 * Loads the direct-payment page into a WebView, with no loader and no arguments.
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

public class PaymentOption extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // against a parent.
        View view = inflater.inflate(R.layout.payment_option, null, false);
        WebView webView = view.findViewById(R.id.webview);
        String url = "https://store.example/app_directpayment.asp";
        webView.loadUrl(url);
        // Setting a WebViewClient makes links followed on the payment page open inside this
        // WebView instead of an external browser; its onPageFinished only calls the default.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        return view;
    }
}
