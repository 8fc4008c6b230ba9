/*
 * Shows the store's discount page in a WebView, with a loader that hides when the page finishes.
 * It also handles menu and cart button clicks routed to it as a View.OnClickListener.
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

public class Offer_page extends Fragment implements  View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.offer_layout, container, false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        WebView webView = view.findViewById(R.id.offerwebview);
        final Loader loader = new Loader(getActivity());
        loader.Show("Loading");
        String url = "https://store.example/discount_app.asp";
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loader stays visible until this first finish callback.
                loader.Hide();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        // menu_btn opens HomeActivity's left drawer. addtocart replaces the content container
        // R.id.fragments with the cart fragment, passing no arguments and tagging it with the
        // fragment class's simple name.
        switch (v.getId())
        {
            case R.id.menu_btn:
                ((HomeActivity)getActivity()).mDrawerLayout.openDrawer(((HomeActivity)getActivity()).LeftDrawer);
                break;
            case R.id.addtocart:
                Utility.FragmentReplace(getActivity(), R.id.fragments, AddToCart_fragment.class.getSimpleName(), null, new AddToCart_fragment());
                break;
        }
    }
}
