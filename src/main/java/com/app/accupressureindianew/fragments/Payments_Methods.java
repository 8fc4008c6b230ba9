/*
 * Builds a payment page address from the fragment's arguments and opens it in a WebView with
 * JavaScript turned on. onCreateView inflates the layout, hides the activity toolbar and finds the
 * WebView and home button. onActivityCreated then uses those views, so it has to run after
 * onCreateView. A Mode of "Product" picks the product page with id and pmd; any other Mode, or
 * none, picks the course page and adds prdid. A loader shown at load time is hidden by the
 * page-finished or error callback, which also reveals the home button.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Loader;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;

//this fragment is used to load payment webview sever side

public class Payments_Methods extends Fragment {
    /**
     * Found in onCreateView and loaded in onActivityCreated, so it is null until the view has been
     * built.
     */
    WebView webView;
    /**
     * Created in onActivityCreated and shared by the WebViewClient callbacks and by webclick,
     * which all call it through this field.
     */
    Loader loader;
    /**
     * Made visible only once a page has finished or failed, so the user can leave the payment
     * page.
     */
    private Button btnHome;
    //online product
    String payment_api_product = "https://www.shop.example/pay_p_app.asp";
    //online course
    String payment_api_course = "https://www.shop.example/pay_app.asp";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.payment_methods_layout, container, false);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.GONE);
        //hide softkeyboard
        Utility.hideKeyboard(getActivity());
        webView = view.findViewById(R.id.webview);
        btnHome = view.findViewById(R.id.btnhome);
        return view;
    }
    /**
     * Attached only in the course branch. It reuses the field loader, which onActivityCreated sets
     * before any click can arrive.
     */
    View.OnClickListener webclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loader.Show("Page Loading");
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The constant goes first, so a missing Mode falls to the else branch instead of throwing.
        // The arguments bundle itself must be set, or getArguments() is null here.
        if ("Product".equals(getArguments().getString("Mode"))) {
            //read id from the arguments
            String id = getArguments().getString("id");
            // id must be a decimal integer string, or parseInt throws NumberFormatException.
            // Leading zeros are dropped, so "012" goes into the address as 12.
            int i = Integer.parseInt(id);

            //paymentmode is a mode like paypal or credit card; it is passed in the webview url as ?id=0&pmd="Online payment"
            String paymentmode = getArguments().getString("PaymentMethod");
            String payment_mode = paymentmode;

            // Labels are compared ignoring case but otherwise exactly. An unmatched label is sent
            // unchanged, and a missing PaymentMethod throws on this call.
            if (paymentmode.equalsIgnoreCase("Online payment (India) Debit card / Credit Card / Net Banking"))
                payment_mode = "Online payment";
            else if (paymentmode.equalsIgnoreCase("Paypal Payment Gateway (Outside India) Credit Card"))
                payment_mode = "Paypal+Payment+Gateway";

            // The query goes on the bare page each time, so a view rebuilt from the back stack
            // loads the same page. Example: id "12" with the India label gives
            // pay_p_app.asp?id=12&pmd=Online payment.
            String paymentUrl = payment_api_product + "?id=" + i + "&pmd=" + payment_mode;
            Utility.DEBUG_Log(0, "Arun", "payment_api_product :- " + paymentUrl);
            // Scripts must be allowed before loadUrl so the payment page's own JavaScript runs on
            // its first load.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(paymentUrl);

            // Assigned to the field, as in the course branch.
            loader = new Loader(getActivity());
            loader.Show("please wait it's take 1-2 min ");

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loader.Hide();
                    btnHome.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Shows the error's text after a fixed message. It then ends the wait the same
                    // way a finished page does, so the home button appears either way.
                    Toast.makeText(getActivity(), "Your Internet Connection May not be active Or " + error, Toast.LENGTH_LONG).show();
                    loader.Hide();
                    btnHome.setVisibility(View.VISIBLE);
                }
            });
        } else {
            String id = getArguments().getString("id");
            int i = Integer.parseInt(id);
            // Read only in this branch; it becomes the prdid value of the course address.
            String pid = getArguments().getString("ProductId");
            String paymentmode = getArguments().getString("PaymentMethod");
            String payment_mode = paymentmode;
            Utility.DEBUG_Log(0, "Arun", "paymnt method :- " + getArguments().getString("PaymentMethod"));

            // The India label here differs in spacing from the product branch's label. Because
            // matching ignores only case, each branch accepts only its own spelling.
            if (paymentmode.equalsIgnoreCase("Online payment (India) Debit card/Net Banking"))
                payment_mode = "Online Net Banking";
            else if (paymentmode.equalsIgnoreCase("Paypal Payment Gateway (Outside India) Credit Card"))
                payment_mode = "Paypal+Payment+Gateway";
            else if (paymentmode.equalsIgnoreCase("Credit Card"))
                payment_mode = "Credit Card";
            else if (paymentmode.equalsIgnoreCase("Direct Deposit Cheque or cash in Bank"))
                payment_mode = "Direct Deposit";
            else if (paymentmode.equalsIgnoreCase("Western Union Bank / Money Gram"))
                payment_mode = "Western Union Bank";
            else if (paymentmode.equalsIgnoreCase("Via Swift Code"))
                payment_mode = "Via Swift Code";


            // Values are joined without URL encoding. Example: id "7", label "Via Swift Code" and
            // ProductId "3" give pay_app.asp?id=7&pmd=Via Swift Code&prdid=3.
            String paymentUrl = payment_api_course + "?id=" + i + "&pmd=" + payment_mode + "&prdid=" + pid;
            Utility.DEBUG_Log(0, "Arun", "payment_api_course  :- " + paymentUrl);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(paymentUrl);
            webView.setOnClickListener(webclick);

            // The field, so that the WebView's click listener shows this loader too.
            loader=new Loader(getActivity());
            loader.Show("Page Loading");

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loader.Hide();
                    btnHome.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Toast.makeText(getActivity(), "Your Internet Connection May not be active Or " + error, Toast.LENGTH_LONG).show();
                    loader.Hide();
                    btnHome.setVisibility(View.VISIBLE);
                }
            });
        }

        // Replaces whatever is in R.id.fragments with a new Homepage_fragment, tagged with that
        // class's simple name.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.FragmentReplace(getActivity(), R.id.fragments, Homepage_fragment.class.getSimpleName(), null, new Homepage_fragment());
            }
        });
        Button listen_btn=new Button(getActivity());

        listen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"CLick",Toast.LENGTH_LONG).show();
            }
        });
        webView.addJavascriptInterface(new Object()
        {
        }, "GoBack");

       Button back_btn=new Button(getActivity());
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



    }



}
