/*
 * Covers the course screens: categories from /course_cat_json.asp, course lists paged from
 * /product_json.asp, the award list of category 19, course detail, and the CourseBuy enrolment
 * form through CourseSuccess to the payment web view. Tests count the requests the store server
 * recorded to check what was fetched and how often. They also read the enrolments it recorded to
 * check the values the form sent.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.accupressureindianew.fragments.AwardList;
import com.app.accupressureindianew.fragments.CourseBuy;
import com.app.accupressureindianew.fragments.CourseCategoryFragments;
import com.app.accupressureindianew.fragments.CourseDetail;
import com.app.accupressureindianew.fragments.CourseList;
import com.app.accupressureindianew.fragments.CourseSuccess;
import com.app.accupressureindianew.fragments.Payments_Methods;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Course categories and lists, the award list, and enrolment in a course. */
public class CourseTest extends AppTestCase {

    /**
     * Counts only exact matches, query included, so page=2 and page=3 are counted apart.
     */
    private static long requestsFor(String request) {
        return requests().stream().filter(r -> r.equals(request)).count();
    }

    /**
     * Waits for both award courses before tapping; row 0 is the course sent later as prdid 1901.
     */
    private void openAwardCourse(int row) throws InterruptedException {
        drawer(R.id.AwardListBtn);
        assertTrue(screen() instanceof AwardList);
        ListView courses = find(R.id.course_list);
        waitFor(() -> courses.getAdapter() != null && courses.getCount() == 2);
        tapRow(courses, row);
        assertTrue(screen() instanceof CourseDetail);
    }

    @Test
    public void categoriesThenPagedCoursesThenDetail() throws Exception {
        launchHome();
        tap(R.id.course_btn);
        assertTrue(screen() instanceof CourseCategoryFragments);
        assertEquals(2, ((ViewPager) find(R.id.view_pager)).getAdapter().getCount());
        ListView categories = find(R.id.course_list);
        waitFor(() -> categories.getCount() == 2);
        // Kept so the test can check that coming back by Back does not fetch the categories again.
        long categoryRequests = requestsFor("/course_cat_json.asp");
        // Category row 1 is the one whose courses are requested with catChildId=20.
        tapRow(categories, 1);
        assertTrue(screen() instanceof CourseList);

        ListView courses = find(R.id.course_list);
        // The first page holds five courses.
        waitFor(() -> courses.getAdapter() != null && courses.getCount() == 5);
        Object firstPage = courses.getAdapter();
        // The view is looked up again on every try, and the list is scrolled to its end until page
        // 2 has been requested exactly once.
        waitFor(() -> {
            ((ListView) find(R.id.course_list)).setSelection(((ListView) find(R.id.course_list)).getCount() - 1);
            pass(50);
            return requestsFor("/product_json.asp?catChildId=20&page=2") == 1;
        });
        // Page 2 adds a single course, for six in all.
        assertEquals(6, ((ListView) find(R.id.course_list)).getCount());
        // The next page is added to the list in place, so the scroll position stays.
        assertSame(firstPage, ((ListView) find(R.id.course_list)).getAdapter());
        ((ListView) find(R.id.course_list)).setSelection(5);
        pass(500);
        assertEquals(0, requestsFor("/product_json.asp?catChildId=20&page=3"));

        tapRow(find(R.id.course_list), 5);
        assertTrue(screen() instanceof CourseDetail);
        assertEquals("Diploma Course 6", text(find(R.id.course_name)));
        // Both web views are loaded from HTML text rather than a link, so the check searches the
        // loaded data.
        assertTrue(shadowOf((WebView) find(R.id.prospect)).getLastLoadData().data.contains("Prospectus of Diploma Course 6"));
        assertTrue(shadowOf((WebView) find(R.id.descri)).getLastLoadData().data.contains("About Diploma Course 6"));

        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(screen() instanceof CourseCategoryFragments);
        // Two Backs return to the categories, and both rows show without another request.
        assertEquals(2, ((ListView) find(R.id.course_list)).getCount());
        assertEquals(categoryRequests, requestsFor("/course_cat_json.asp"));

        // After a Back, each drawer course item still loads the categories afresh.
        for (int item : new int[]{R.id.Course_categaryBtn, R.id.course_list}) {
            drawer(item);
            assertTrue(screen() instanceof CourseCategoryFragments);
            waitFor(() -> ((ListView) find(R.id.course_list)).getCount() == 2);
        }

        // With the course list page failing, tapping a category shows the someThinkWrong text.
        store("fail", "/product_json.asp");
        tapRow(find(R.id.course_list), 0);
        waitFor(() -> activity.getString(R.string.someThinkWrong).equals(dialogMessage()));
    }

    @Test
    public void awardListShowsCategory19AndOpensDetail() throws Exception {
        launchHome();
        // Taken first, so the wait below matches only the image fetch made by the detail of row 1.
        int before = requests().size();
        openAwardCourse(1);
        waitForRequest(before, "/images/1902.jpg");
        assertEquals("Award in Reflexology", text(find(R.id.course_name)));
        // The award list asks for category 19 with no page parameter.
        assertTrue(requests().contains("/product_json.asp?catChildId=19"));
    }

    @Test
    public void enrolmentChecksSavesEnrolsAndPays() throws Exception {
        // The form prefills the name from these keys; relation "1" is overwritten when husband is
        // tapped, which sends "3".
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("name_txt", "Asha Rao").putString("relation", "1").commit();
        launchHome();
        openAwardCourse(0);
        tap(R.id.submit);
        assertTrue(screen() instanceof CourseBuy);
        assertEquals("Asha Rao", text(find(R.id.name_txt)));

        int enrolmentsBefore = records("enrolments").size();
        tap(R.id.submitBtn);
        // Without a course type the form is refused, and no enrolment reaches the store.
        assertEquals("Select Course type.", dialogMessage());
        assertEquals(enrolmentsBefore, records("enrolments").size());

        tap(R.id.Regular);
        tap(R.id.husband);
        type(R.id.parent_name, "Ravi Rao");
        type(R.id.address_txt, "Flat #4 & 5, MG Road");
        type(R.id.corresponding_address, "PO Box 7");
        type(R.id.city_txt, "Pune");
        type(R.id.state_txt, "Maharashtra");
        type(R.id.contact_no, "9800000000");
        type(R.id.email_txt, "asha@mail.example");
        ((Spinner) find(R.id.Payment_spinner)).setSelection(1);
        tap(R.id.agree);
        tap(R.id.identity_card);
        tap(R.id.submitBtn);
        // Every other field is filled, so only the missing date of birth stops this submit.
        assertEquals("First Select Valid Date Of Birth.", dialogMessage());

        tap(R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 2 is March and the field shows "5-Mar-1990".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(10);
        assertEquals("5-Mar-1990", text(find(R.id.birthday)));

        tap(R.id.submitBtn);
        waitFor(() -> screen() instanceof CourseSuccess);
        List<Map<String, String>> enrolments = records("enrolments");
        assertEquals(enrolmentsBefore + 1, enrolments.size());
        Map<String, String> enrolment = enrolments.get(enrolments.size() - 1);
        // The form adds " (From Mobile App)" to the name it sends.
        assertEquals("Asha Rao (From Mobile App)", enrolment.get("name"));
        assertEquals("1901", enrolment.get("prdid"));
        assertEquals("By Regular", enrolment.get("courseby"));
        assertEquals("5-Mar-1990", enrolment.get("dob"));
        assertEquals("3", enrolment.get("relation"));
        // The "#" and "&" in the address reach the store unchanged.
        assertEquals("Flat #4 & 5, MG Road", enrolment.get("padd"));
        assertEquals("PO Box 7", enrolment.get("cadd"));
        assertEquals("true", enrolment.get("icard"));
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
        // The parent name is kept in the "data" preferences after a successful enrolment.
        assertEquals("Ravi Rao", saved.getString("parent_name", ""));
        assertEquals("1750", text(find(R.id.amount)));
        assertEquals("40", text(find(R.id.dollar_txt)));

        tap(R.id.paymentbtn);
        assertTrue(screen() instanceof Payments_Methods);
        // The pay link carries the enrolment id, the label of payment choice 1 and the course's
        // prdid.
        assertEquals("https://www.shop.example/pay_app.asp?id=" + enrolments.size() + "&pmd=Online Net Banking&prdid=1901",
                shadowOf((WebView) find(R.id.webview)).getLastLoadedUrl());
        tap(R.id.webview);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String page = shadowOf((WebView) find(R.id.webview)).getLastLoadedUrl();
        // After the home button and a Back, the web view still holds the same page.
        tap(R.id.btnhome);
        activity.onBackPressed();
        assertEquals(page, shadowOf((WebView) find(R.id.webview)).getLastLoadedUrl());
        // A mailcourse.asp request was sent for this enrolment's id.
        assertTrue(requests().stream().anyMatch(r -> r.startsWith("/mailcourse.asp?id=" + enrolments.size() + "&")));
    }
}
