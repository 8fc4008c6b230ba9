/*
 * Shows a remote dealer page in a WebView and keeps a loading dialog up until the page finishes
 * loading.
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

public class BranchAndDealer extends Fragment {


    public BranchAndDealer() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.branchanddealer_layout,container,false);
        Utility.hideKeyboard(getActivity()); ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // Final so the anonymous WebViewClient below can hide it from onPageFinished.
        final Loader loader=new Loader(getActivity());
        loader.Show("Loading");

        WebView webView =view.findViewById(R.id.dealerwebview);
        webView.loadUrl("http://shop.example/dealer_app.asp");

        // Overriding only onPageFinished keeps the default WebViewClient handling of links, so
        // pages load inside this WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loader.Hide();
            }
        });
        return view;
    }
}
