/*
 * Checks each screen through the class that screen() reports, outside apps through the next intent
 * the activity started, and messages through dialogMessage(). Each test starts from launchHome().
 * The complaint test also reads what reached the store back through records().
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.fragments.AwardList;
import com.app.accupressureindianew.fragments.BranchAndDealer;
import com.app.accupressureindianew.fragments.Contact_us_Fragment;
import com.app.accupressureindianew.fragments.CourseCategoryFragments;
import com.app.accupressureindianew.fragments.Deposit_cash_Fragment;
import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.app.accupressureindianew.fragments.InstrumentalPriceList;
import com.app.accupressureindianew.fragments.MakeComplain;
import com.app.accupressureindianew.fragments.NewsFragment;
import com.app.accupressureindianew.fragments.Offer_page;
import com.app.accupressureindianew.fragments.PaymentOption;
import com.app.accupressureindianew.fragments.ProductCategoryList;
import com.app.accupressureindianew.fragments.Thank_youFragment;
import com.app.accupressureindianew.fragments.TretmentList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The drawer and Back, web pages, the complaint form, and the screens with fixed content. */
public class ScreensTest extends AppTestCase {

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        launchHome();
        // Each row pairs a drawer item id with the screen class it must show; Course_categaryBtn
        // and course_list both lead to CourseCategoryFragments.
        Object[][] items = {
                {R.id.AwardListBtn, AwardList.class}, {R.id.offer_txt, Offer_page.class},
                {R.id.Course_categaryBtn, CourseCategoryFragments.class}, {R.id.course_list, CourseCategoryFragments.class},
                {R.id.branchBtn, BranchAndDealer.class}, {R.id.make_complain_txt, MakeComplain.class},
                {R.id.priceList_txt, InstrumentalPriceList.class}, {R.id.AddCompanyProfile, PaymentOption.class},
                {R.id.contact_us, Contact_us_Fragment.class}, {R.id.product_txt, ProductCategoryList.class},
        };
        for (Object[] item : items) {
            // Items open one after another without Back, so each must replace whatever screen the
            // one before it left.
            drawer((Integer) item[0]);
            assertEquals(item[1], screen().getClass());
        }
        // The home item must build a new Homepage_fragment rather than reuse the one tagged at
        // launch, and leave a single back-stack entry.
        Fragment oldHome = activity.getSupportFragmentManager().findFragmentByTag("Homepage_fragment");
        drawer(R.id.home_txt);
        assertTrue(screen() instanceof Homepage_fragment);
        assertFalse(screen() == oldHome);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // News is not a screen in the app: it opens the http news page in an outside viewer
        // through ACTION_VIEW.
        drawer(R.id.NewsBtn);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, news.getAction());
        assertEquals("http://store.example/news_app.asp", news.getDataString());

        // With every network marked disconnected, the product item must show the connection
        // message and stay on the home page.
        for (NetworkInfo network : ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        drawer(R.id.product_txt);
        assertEquals("Check internet connection first", dialogMessage());
        assertTrue(screen() instanceof Homepage_fragment);

        // With one back-stack entry after the home item, Back finishes at once, whereas right
        // after launch backOnHomeAsksBeforeExit sees it ask first.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnHomeAsksBeforeExit() throws Exception {
        launchHome();
        // Back on the first home page asks before leaving instead of finishing.
        activity.onBackPressed();
        assertEquals("Are you sure to want Exit. ?", dialogMessage());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pass(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPagesLoadWithLoader() throws Exception {
        launchHome();
        // Each row holds a drawer item, the web view it fills and the URL that view must load.
        Object[][] pages = {
                {R.id.offer_txt, R.id.offerwebview, "https://store.example/discount_app.asp"},
                {R.id.branchBtn, R.id.dealerwebview, "http://shop.example/dealer_app.asp"},
        };
        for (Object[] page : pages) {
            drawer((Integer) page[0]);
            WebView web = find((Integer) page[1]);
            // Robolectric's web view loads nothing, so the loader dialog stays up until
            // onPageFinished is called by hand here, and must close then.
            assertEquals(page[2], shadowOf(web).getLastLoadedUrl());
            Dialog loader = ShadowDialog.getLatestDialog();
            assertTrue(loader.isShowing());
            shadowOf(web).getWebViewClient().onPageFinished(web, (String) page[2]);
            assertFalse(loader.isShowing());
        }
        // The payment screen is checked only for the URL it loads, not for a loader.
        drawer(R.id.AddCompanyProfile);
        assertEquals("https://store.example/app_directpayment.asp", shadowOf((WebView) find(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void complaintIsCheckedSentAndCleared() throws Exception {
        launchHome();
        drawer(R.id.make_complain_txt);
        // Complaints already stored are counted, so the new one can be found right after them.
        int before = records("complaints").size();
        type(R.id.edittext1, "Belt arrived torn");
        // With only the complaint text filled, the form stops at the email message and nothing
        // reaches the store.
        tap(R.id.continuebtn);
        assertEquals("Please fill email address", dialogMessage());
        assertEquals(before, records("complaints").size());

        type(R.id.name_txt, "Asha Rao");
        type(R.id.mobile_txt, "9800000000");
        type(R.id.email_txt, "asha@mail.example");
        type(R.id.address_txt, "Pune");
        // With the complaint page failing, the app must report it and keep the typed text for
        // another try.
        store("fail", "/send_complain.asp");
        tap(R.id.continuebtn);
        waitFor(() -> "Complain not Submit.".equals(dialogMessage()));
        assertEquals("Belt arrived torn", text(find(R.id.edittext1)));
        // store("start") makes the page answer again, so the same form now goes through.
        store("start");
        tap(R.id.continuebtn);
        waitFor(() -> "Complain Submit Successfully.".equals(dialogMessage()));
        List<Map<String, String>> complaints = records("complaints");
        assertEquals(before + 1, complaints.size());
        // The new complaint is expected at index before, just after those present when the test
        // began.
        Map<String, String> complaint = complaints.get(before);
        assertEquals("Belt arrived torn", complaint.get("Complain"));
        // The app adds " (Mobile App) " to the name and sends Head "Product" and Country "India",
        // none of which were typed.
        assertEquals("Asha Rao (Mobile App) ", complaint.get("Name"));
        assertEquals("asha@mail.example", complaint.get("Email"));
        assertEquals("Product", complaint.get("Head"));
        assertEquals("India", complaint.get("Country"));
        // After a successful send, all five fields are emptied.
        for (int field : new int[]{R.id.name_txt, R.id.edittext1, R.id.mobile_txt, R.id.email_txt, R.id.address_txt}) {
            assertEquals("", text(find(field)));
        }

        // The phone and email rows hand off to outside apps: a direct call to the store's number
        // and a mail to its care address.
        tap(R.id.layout5);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+910000000000", call.getDataString());
        tap(R.id.emailLayout);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"care@store.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void fixedScreensShowAndContinuePopsBackHome() throws Exception {
        launchHome();
        // The treatment button opens the treatment list; Back then leaves it before the next
        // screens are placed.
        tap(R.id.treatment_btn);
        assertTrue(screen() instanceof TretmentList);
        activity.onBackPressed();

        // NewsFragment is placed directly with Utility.FragmentReplace; unlike the drawer's http
        // link, it loads the https news page.
        Utility.FragmentReplace(activity, R.id.fragments, "NewsFragment", null, new NewsFragment());
        assertEquals("https://store.example/news_app.asp", shadowOf((WebView) find(R.id.newswebview)).getLastLoadedUrl());
        // Thank_youFragment and Deposit_cash_Fragment must each be back on the home page 2000 ms
        // after Continue.
        for (Fragment screen : new Fragment[]{new Thank_youFragment(), new Deposit_cash_Fragment()}) {
            Utility.FragmentReplace(activity, R.id.fragments, screen.getClass().getSimpleName(), null, screen);
            assertTrue(screen() == screen);
            tap(R.id.continuebtn);
            pass(2000);
            assertTrue(screen() instanceof Homepage_fragment);
        }
    }
}
