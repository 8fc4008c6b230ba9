/*
 * Shows the home screen: an auto-scrolling image pager, plus three buttons that swap in the
 * course, treatment and product screens. On creation it reads the installed version name and, when
 * online, starts GetVersionCode, which scrapes the store's details page off the main thread.
 * isOlder compares the scraped text with the installed version. If the published version is newer,
 * getDialogForVersion offers to open the store page. The back key is handled by a listener on the
 * root view.
 */
package com.app.accupressureindianew.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.PreferencesManager;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.ViewPagerAdapter;
import com.app.accupressureindianew.library.AutoScrollViewPager;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Homepage_fragment extends Fragment implements View.OnClickListener {
    ImageView course_btn, treatment_btn, product_btn;
    Bundle bundle;
    ViewPagerAdapter adapter;
    AutoScrollViewPager view_pager;
    String Search_api = "http://shop.example/product_json.asp?catChildId=0&product=";
    /**
     * Index of the next pager page to show; the delayed jump in onStart uses it and then
     * increments it.
     */
    int page_no = 1;
    String currentVersion;
    WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment here and is attached to the pager again on
        // every onStart.
        adapter = new ViewPagerAdapter(getActivity(), "OTHER");


        if (!Utility.isConnectingToInternet(getActivity())) {
            Utility.GetAlert(getActivity(), "", "Check Internet Connetion First", false);
        }
        try {
            currentVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The version check starts only when a connection is available; otherwise a second,
        // cancelable alert is shown.
        if (Utility.isConnectingToInternet(getActivity())) {
            new GetVersionCode().execute();
        } else {
            Utility.GetAlert(getActivity(), "", "Check internet connection first", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_fragment_layout, container, false);

        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // Back goes through the web view's history when there is one; if webView is null or has no
        // history, the activity finishes. Returning true only for back leaves other keys to normal
        // handling.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }

    private void Initview(View view) {
        course_btn = view.findViewById(R.id.course_btn);
        course_btn.setOnClickListener(this);
        product_btn = view.findViewById(R.id.product_btn);
        product_btn.setOnClickListener(this);
        view_pager = view.findViewById(R.id.view_pager);

        treatment_btn = view.findViewById(R.id.treatment_btn);
        treatment_btn.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so view_pager is already bound when auto-scrolling starts.
        view_pager.startAutoScroll(10000);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The adapter is attached again each time the fragment starts.
        view_pager.setAdapter(adapter);
        // After 500 ms the pager jumps once to page_no, and page_no then advances. With four
        // pages, a page_no of 3 is first reset to 0, so the last index is never the jump target.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page_no == adapter.getCount() - 1) {
                    page_no = 0;
                }
                view_pager.setCurrentItem(page_no++, true);

            }
        }, 500);
    }

    @Override
    public void onClick(final View v) {
        // The back-pressed preference is set to "false" on every tap, before any navigation.
        PreferencesManager.setPreferenceByKey(getActivity(), "ISCHECKFORBACKPRESSED", "false");
        switch (v.getId()) {
            case R.id.menu_btn:
                if (Utility.isConnectingToInternet(getActivity())) {
                    ((HomeActivity) getActivity()).mDrawerLayout.openDrawer(((HomeActivity) getActivity()).LeftDrawer);
                } else {
                    Utility.GetAlert(getActivity(), "", "Check internet connection first", true);
                }

                break;
            case R.id.course_btn:
                // The course and product screens need a connection; the treatment list opens
                // without checking.
                if (Utility.isConnectingToInternet(getActivity())) {
                    Utility.FragmentReplace(getActivity(), R.id.fragments, CourseCategoryFragments.class.getSimpleName(), bundle, new CourseCategoryFragments());

                } else {
                    Utility.GetAlert(getActivity(), "", "Check internet connection first", true);
                }

                break;
            case R.id.treatment_btn:
                Utility.FragmentReplace(getActivity(), R.id.fragments, TretmentList.class.getSimpleName(), bundle, new TretmentList());
                break;
            case R.id.addtocart:
                Utility.FragmentReplace(getActivity(), R.id.fragments, AddToCart_fragment.class.getSimpleName(), null, new AddToCart_fragment());
                break;
            case R.id.product_btn:
                if (Utility.isConnectingToInternet(getActivity())) {
                    Utility.FragmentReplace(getActivity(), R.id.fragments, ProductHome.class.getSimpleName(), bundle, new ProductHome());
                } else {
                    Utility.GetAlert(getActivity(), "", "Check internet connection first", true);
                }

                break;
        }
    }

    private class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {

            // Runs off the main thread. It fetches the store details page with a 30-second timeout
            // and takes the own text of the eighth element matched by the selector. Any failure,
            // including fewer matches than that, is swallowed and yields null.
            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements element = document.select(".hAyfc .htlgb");
                    int versionIndex = 7;

                    newVersion = element.get(versionIndex).ownText();
                    return newVersion;
                }
            } catch (Exception ex) {
                // any failure means no version could be read
            }


            return null;
        }

        @Override
        protected void onPostExecute(String newVersion) {
            super.onPostExecute(newVersion);
            // onPostExecute runs on the main thread; a null or empty result skips the prompt
            // entirely.
            if (newVersion != null && !newVersion.isEmpty()) {
                if (isOlder(currentVersion, newVersion)) {
                    getDialogForVersion();
                }
            }

        }
    }

    /**
     * Compares dotted versions part by part as whole numbers, so 1.9 is older than 1.10 and 1.0
     * older than 1.0.1. A part without leading digits counts as 0.
     */
    private static boolean isOlder(String installed, String published) {
        // Example: installed "2.3" and published "2.10" tie on 2, then 3 < 10, so the result is
        // true. Missing parts count as 0, so "1.0" and "1.0.0" are equal and the result is false.
        String[] a = installed.split("\\."), b = published.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? leadingNumber(a[i]) : 0, y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static long leadingNumber(String part) {
        // Keeps at most 18 leading digits, which always fit in a long, so parsing cannot overflow.
        // "7b" gives 7, while "beta" leaves an empty string and gives 0.
        String digits = part.trim().replaceFirst("^(\\d{0,18}).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private void getDialogForVersion() {
        // Builds a prompt with a single OK button, which closes the dialog and opens this app's
        // store details page.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage("Please Update Your App!!");
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        dialog.dismiss();

                        final String appPackageName = getActivity().getPackageName();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                            // FLAG_ACTIVITY_NEW_TASK starts the store page as its own task, and
                            // CLEAR_WHEN_TASK_RESET removes it from this task when the task is
                            // reset.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            startActivity(intent);
                        }


                    }
                });

        alertDialogBuilder.show();
    }
}
