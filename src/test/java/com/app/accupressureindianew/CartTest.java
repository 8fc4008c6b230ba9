/*
 * Drives HomeActivity through the cart, checkout from the cart, buy now and the success screen.
 * Tests seed cart rows straight into the app's DatabaseHandler and the customer into the "data"
 * preferences, then tap views by id and run the main looper until replies arrive. They check the
 * cart rows, the orders and order lines that the store server recorded, the totals shown, and that
 * the order pages never went over plain http. failEachOrderPage makes each of the three order
 * pages fail in turn and checks that the form stays up.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.fragments.AddToCart_fragment;
import com.app.accupressureindianew.fragments.Buy_Item_fragment;
import com.app.accupressureindianew.fragments.Fill_user_detail;
import com.app.accupressureindianew.fragments.Payments_Methods;
import com.app.accupressureindianew.fragments.Product_detail_fragment;
import com.app.accupressureindianew.fragments.Search_product;
import com.app.accupressureindianew.fragments.Sucess_fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The cart, checkout from the cart, buy now, and the success screen's totals. */
public class CartTest extends AppTestCase {

    /**
     * Opens a new handler on the database named in Constants for each call, so every read sees the
     * rows the app wrote up to that moment.
     */
    private DatabaseHandler cart() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication(), Constants.DATABASE, null, Constants.DATABASEVERSION);
    }

    /**
     * Requires the home screen and a term that matches at least one product, since it opens row 0
     * of the results.
     */
    private void openDetail(String term) throws InterruptedException {
        search(term);
        waitFor(() -> screen() instanceof Search_product);
        tapRow(find(R.id.product_list), 0);
        assertTrue(screen() instanceof Product_detail_fragment);
    }

    /**
     * Builds a fresh row view from the adapter instead of using a laid-out child, so it works for
     * rows not yet on screen; the click then acts through the row's own listeners.
     */
    private void tapInRow(int position, int button) {
        ListView list = find(R.id.cartItems);
        list.getAdapter().getView(position, null, list).findViewById(button).performClick();
    }

    /**
     * The order forms prefill from these keys, as the "Asha Rao" checks show. commit writes the
     * values before the activity is launched.
     */
    private void saveCustomer() {
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("Cusname", "Asha Rao").putString("email", "asha@mail.example").putString("city", "Pune")
                .putString("state", "Maharashtra").putString("telephone", "9800000000").putInt("country", 0).commit();
    }

    /**
     * Compared with equals in every wait below, so it must match the app's dialog text exactly.
     */
    private static final String SERVER_TROUBLE = "We have getting some problem is server side please try after some time";

    /** The order pages carry the customer's details, so they are sent over https only. */
    private static void assertOrderPagesOverHttps() {
        // None of the three order pages may appear among the requests the store received without
        // https.
        List<String> plain = store("plainRequests");
        assertTrue(Collections.disjoint(plain, Arrays.asList("/order_view_json.asp", "/addProduct_json.asp", "/mail_script_json.asp")));
    }

    /**
     * Asserts that exactly one order was added, then takes the count of recorded orders as the new
     * order's id; this holds while the store numbers orders 1, 2, 3 and so on.
     */
    private int newOrderId(int ordersBefore) throws Exception {
        List<Map<String, String>> orders = records("orders");
        assertEquals(ordersBefore + 1, orders.size());
        return orders.size();
    }

    @Test
    public void addUpdateChangeRemoveAndOpenCartRows() throws Exception {
        launchHome();
        openDetail("neck");
        tap(R.id.addtocard);
        assertTrue(screen() instanceof AddToCart_fragment);
        // The first add makes one cart row.
        assertEquals("1", text(find(R.id.total_item)));
        activity.onBackPressed();
        tap(R.id.addtocard);
        // The second add of the same product merges into the one row with quantity 2.
        assertEquals(1, cart().getItems().size());
        assertEquals("2", cart().getItems().get(0).getQTY());

        openDetail("knee");
        tap(R.id.addtocard);
        // The newest row comes first: Knee Belt is row 0 and Neck Belt row 1.
        ListView rows = find(R.id.cartItems);
        assertEquals("Knee Belt", text(rows.getAdapter().getView(0, null, rows).findViewById(R.id.name)));
        assertEquals("2", text(find(R.id.total_item)));
        // 1420 is Neck Belt at 2 × 450 plus Knee Belt at 1 × 520.
        assertEquals("1420", text(find(R.id.text2)));
        assertEquals("38.0", text(find(R.id.text4)));

        tapInRow(1, R.id.addBtn);
        // One more Neck Belt adds 450: 1420 + 450 = 1870.
        assertEquals("1870", text(find(R.id.text2)));
        tapInRow(1, R.id.removeBtn);
        assertEquals("1420", text(find(R.id.text2)));
        // Knee Belt is at quantity 1, so a remove is refused with a dialog and the total stays at
        // 1420.
        tapInRow(0, R.id.removeBtn);
        assertEquals("You have  Already Minimum quantity One", dialogMessage());
        // Closing the row deletes Knee Belt, which leaves 2 × 450 = 900.
        tapInRow(0, R.id.closeBtn);
        assertEquals("1", text(find(R.id.total_item)));
        assertEquals("900", text(find(R.id.text2)));

        // Tapping a cart row opens that product's detail.
        tapRow(find(R.id.cartItems), 0);
        assertTrue(screen() instanceof Product_detail_fragment);
        assertEquals("Neck Belt", text(find(R.id.product_name)));
        // The toolbar cart button opens the cart from any screen.
        activity.findViewById(R.id.addtocart).performClick();
        assertTrue(screen() instanceof AddToCart_fragment);

        // Adding a stored product again adds the chosen quantity to the stored one.
        activity.onBackPressed();
        // The quantity is read back from the screen rather than assumed, and the stored quantity
        // must then be 2 plus that figure.
        tap(R.id.addBtn);
        int shown = Integer.parseInt(text(find(R.id.qty_value_txt)));
        tap(R.id.addtocard);
        assertEquals(String.valueOf(2 + shown), cart().getItems().get(0).getQTY());
    }

    @Test
    public void emptyCartCannotBeBought() throws Exception {
        launchHome();
        // With nothing in the cart, buying shows a dialog and the cart screen stays.
        activity.findViewById(R.id.addtocart).performClick();
        tap(R.id.buyBtn);
        assertEquals("Cart item is Zero.", dialogMessage());
        assertTrue(screen() instanceof AddToCart_fragment);
    }

    @Test
    public void checkoutOrdersTheNewestRowAndPays() throws Exception {
        // Two rows are seeded; the second, Knee Belt with quantity 2, is the newest, and it is the
        // one checkout orders. Its last field, "AT-102", comes back as the line's pSize wrapped in
        // single quotes.
        cart().addItem(new CARTDATA("Neck Belt", "101", "http://store.example/images/101.jpg", "450", "12", "", "1", "", "{}", "AT-101"));
        cart().addItem(new CARTDATA("Knee Belt", "102", "https://store.example/images/102-cart.jpg", "520", "14", "M", "2", "", "{}", "AT-102"));
        saveCustomer();
        launchHome();
        // The count is taken before the cart opens, so the wait below matches only the image fetch
        // made by the cart rows.
        int before = requests().size();
        activity.findViewById(R.id.addtocart).performClick();
        waitForRequest(before, "/images/102-cart.jpg");
        tap(R.id.buyBtn);
        assertTrue(screen() instanceof Fill_user_detail);
        assertEquals("Asha Rao", text(find(R.id.name_txt)));

        int ordersBefore = records("orders").size();
        // An address without a dot after the @ is refused before any order is sent.
        type(R.id.email_txt, "asha@mail");
        tap(R.id.submitBtn);
        assertEquals("Email id not valid", dialogMessage());
        type(R.id.email_txt, "asha@mail.example");
        ((Spinner) find(R.id.Payment_spinner)).setSelection(1);
        tap(R.id.submitBtn);
        waitFor(() -> screen() instanceof Sucess_fragment);

        int order = newOrderId(ordersBefore);
        Map<String, String> line = ((List<Map<String, String>>) store("orderLines", String.valueOf(order))).get(0);
        assertEquals("102", line.get("productId"));
        assertEquals("2", line.get("qty"));
        assertEquals("'AT-102'", line.get("pSize"));
        assertEquals("Asha Rao", records("orders").get(order - 1).get("Name"));
        // The bill number is 1000 plus the order id; order 3 shows 1003.
        assertEquals(String.valueOf(1000 + order), text(find(R.id.billValue)));
        // 1190.0 is 2 × 520 plus 150 added, with no discount; 58.0 is 2 × 14 plus 30.
        assertEquals("1190.0", text(find(R.id.totalPaidAmountINR)));
        assertEquals("58.0", text(find(R.id.totalPaidAmountDollar)));
        assertOrderPagesOverHttps();

        // Paying empties the cart and loads the pay page with the order id and the label of
        // payment choice 1, "Online payment".
        tap(R.id.paymentbtn);
        assertEquals(0, cart().getItems().size());
        assertTrue(screen() instanceof Payments_Methods);
        assertEquals("https://www.shop.example/pay_p_app.asp?id=" + order + "&pmd=Online payment",
                shadowOf((android.webkit.WebView) find(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void ordersReportServerTroubleAndKeepTheForm() throws Exception {
        // Old Belt, added last, is the newest row and so the one the first submit orders.
        cart().addItem(new CARTDATA("Knee Belt", "102", "http://store.example/images/102.jpg", "520", "14", "M", "1", "", "{}", "AT-102"));
        cart().addItem(new CARTDATA("Old Belt", "999", "http://store.example/images/999.jpg", "300", "9", "", "1", "", "{}", "AT-999"));
        saveCustomer();
        launchHome();
        activity.findViewById(R.id.addtocart).performClick();
        tap(R.id.buyBtn);
        ((Spinner) find(R.id.Payment_spinner)).setSelection(1);
        // The store no longer sells the newest row's product.
        tap(R.id.submitBtn);
        // The wait also needs the progress dialog gone, so later taps do not land under it.
        waitFor(() -> SERVER_TROUBLE.equals(dialogMessage()) && !progressShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Back to the cart: closing row 0 removes Old Belt, which leaves Knee Belt, and buying
        // again opens the order form.
        activity.onBackPressed();
        tapInRow(0, R.id.closeBtn);
        tap(R.id.buyBtn);
        failEachOrderPage(Fill_user_detail.class);

        // The same failures are then checked on the buy-now form.
        openDetail("knee");
        tap(R.id.buyBtn);
        failEachOrderPage(Buy_Item_fragment.class);
    }

    /**
     * The store is started afresh after each page, so only one page fails on each submit; the form
     * must still be shown after each failure is dismissed.
     */
    private void failEachOrderPage(Class<?> form) throws InterruptedException {
        ((Spinner) find(R.id.Payment_spinner)).setSelection(1);
        for (String page : new String[]{"/order_view_json.asp", "/addProduct_json.asp", "/mail_script_json.asp"}) {
            store("fail", page);
            tap(R.id.submitBtn);
            waitFor(() -> SERVER_TROUBLE.equals(dialogMessage()) && !progressShowing());
            ShadowDialog.getLatestDialog().dismiss();
            assertTrue(form.isInstance(screen()));
            store("start");
        }
    }

    @Test
    public void buyNowOrdersTheDetailsProduct() throws Exception {
        saveCustomer();
        launchHome();
        openDetail("knee");
        // Quantity goes to 2, and the text typed in color_txt is sent as the pSize, 'L'.
        tap(R.id.addBtn);
        type(R.id.color_txt, "L");
        tap(R.id.buyBtn);
        assertTrue(screen() instanceof Buy_Item_fragment);
        assertEquals("Asha Rao", text(find(R.id.name_txt)));
        // The box copies the billing details into the shipping fields, so the shipping city shows
        // Pune.
        tap(R.id.chk_box);
        assertEquals("Pune", text(find(R.id.SPcity_txt)));

        int ordersBefore = records("orders").size();
        // An empty city is refused with a dialog, and no order reaches the store.
        type(R.id.city_txt, "");
        tap(R.id.submitBtn);
        assertEquals("First Fill City name", dialogMessage());
        assertEquals(ordersBefore, records("orders").size());
        type(R.id.city_txt, "Pune");
        ((Spinner) find(R.id.Payment_spinner)).setSelection(2);
        // A submit that failed leaves nothing behind for the next one.
        store("fail", "/order_view_json.asp");
        tap(R.id.submitBtn);
        waitFor(() -> SERVER_TROUBLE.equals(dialogMessage()));
        store("start");
        tap(R.id.chk_box);
        type(R.id.SPtelephone_txt, "9811111111");
        tap(R.id.submitBtn);
        waitFor(() -> screen() instanceof Sucess_fragment);

        int order = newOrderId(ordersBefore);
        Map<String, String> sent = records("orders").get(order - 1);
        // Payment choice 2 is sent as "Paypal Payment Gateway".
        assertEquals("Paypal Payment Gateway", sent.get("shippayment_men"));
        // The billing phone stays the saved one, while the shipping phone is the one typed after
        // the box was tapped again.
        assertEquals("9800000000", sent.get("tele"));
        assertEquals("9811111111", sent.get("shiptele"));
        Map<String, String> line = ((List<Map<String, String>>) store("orderLines", String.valueOf(order))).get(0);
        assertEquals("102", line.get("productId"));
        assertEquals("2", line.get("qty"));
        assertEquals("'L'", line.get("pSize"));
        // 2 × 520 = 1040, shown with two trailing spaces.
        assertEquals("1040.0  ", text(find(R.id.amount)));
        assertOrderPagesOverHttps();

        // Ordering again from the same form sends an order of its own.
        activity.onBackPressed();
        tap(R.id.submitBtn);
        waitFor(() -> screen() instanceof Sucess_fragment);
        // The second order takes the next id, so its bill number is 1001 plus the first order's
        // id.
        assertEquals(String.valueOf(1001 + order), text(find(R.id.billValue)));
        assertEquals("102", ((List<Map<String, String>>) store("orderLines", String.valueOf(order + 1))).get(0).get("productId"));
    }

    @Test
    public void successScreenDiscountAndShippingTiers() throws Exception {
        // Each tier is passed to Sucess_fragment through the bundle keys "oderid", "ammount" and
        // "dollar", each figure ending in ".0" and two spaces, the same form as the amount text
        // shown after buy now.
        launchHome();
        // rupees, dollars -> rupee discount, rupee shipping, dollar discount, dollar shipping
        String[][] tiers = {
                {"400", "20", "0.0", "100.0", "0.0", "30.0"},
                {"1500", "150", "0.0", "150.0", "15.0", "150.0"},
                {"3000", "300", "300.0", "300.0", "60.0", "240.0"},
                {"8000", "1000", "1600.0", "6400.0", "200.0", "500.0"},
                {"20000", "2500", "6000.0", "16000.0", "750.0", "1250.0"},
                {"40000", "2500", "16000.0", "32000.0", "750.0", "1250.0"},
        };
        for (String[] tier : tiers) {
            Bundle bundle = new Bundle();
            // Order id 7 gives bill number 1007.
            bundle.putString("oderid", "7");
            bundle.putString("ammount", tier[0] + ".0  ");
            bundle.putString("dollar", tier[1] + ".0  ");
            Utility.FragmentReplace(activity, R.id.fragments, "Sucess_fragment", bundle, new Sucess_fragment());
            assertEquals("1007", text(find(R.id.billValue)));
            // The amount is the assertion message, so a failure names its tier.
            assertEquals(tier[0], tier[2], text(find(R.id.discountINRTxt)));
            assertEquals(tier[0], tier[3], text(find(R.id.shippingINRCharge)));
            assertEquals(tier[1], tier[4], text(find(R.id.discountDollarTxt)));
            assertEquals(tier[1], tier[5], text(find(R.id.shippingDollarCharge)));
            // The paid total is amount minus discount plus shipping; for 3000 that is 3000 − 300 +
            // 300 = 3000.0.
            double total = Double.parseDouble(tier[0]) - Double.parseDouble(tier[2]) + Double.parseDouble(tier[3]);
            assertEquals(String.valueOf(total), text(find(R.id.totalPaidAmountINR)));
        }

        // Where a comma is the decimal separator, the figures come out the same.
        Locale locale = Locale.getDefault();
        // Under this locale the figure must still print with a point, 45.5; finally restores the
        // default so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("oderid", "7");
            bundle.putString("ammount", "400.0  ");
            bundle.putString("dollar", "45.5  ");
            Utility.FragmentReplace(activity, R.id.fragments, "Sucess_fragment", bundle, new Sucess_fragment());
            assertEquals("45.5", text(find(R.id.shippingDollarCharge)));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
