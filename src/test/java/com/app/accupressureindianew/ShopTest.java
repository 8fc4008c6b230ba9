/*
 * Reads each shop list only once waitFor sees its expected row count. Paged lists grow through
 * scrollToEndUntilNoMoreItems, and the request log shows which pages were asked for. Every path
 * ends in opensDetailOf, which proves that the tapped row opened the right product.
 */
package com.app.accupressureindianew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.app.accupressureindianew.fragments.InstrumentalPriceList;
import com.app.accupressureindianew.fragments.ProductCategoryList;
import com.app.accupressureindianew.fragments.ProductHome;
import com.app.accupressureindianew.fragments.Product_detail_fragment;
import com.app.accupressureindianew.fragments.Product_fragment;
import com.app.accupressureindianew.fragments.Search_product;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Search, product home, categories, a category's products, the price list and a product's detail. */
public class ShopTest extends AppTestCase {

    /**
     * Waits until the detail screen is showing, then checks that it names the given product.
     */
    private void opensDetailOf(String name) throws InterruptedException {
        waitFor(() -> screen() instanceof Product_detail_fragment);
        assertEquals(name, text(find(R.id.product_name)));
    }

    @Test
    public void searchListsMatchesAndOpensDetail() throws Exception {
        launchHome();
        // An empty term is refused with a message instead of being searched.
        search("");
        assertEquals("Write Product name and then search", dialogMessage());

        // The lower-case term must match names spelled with a capital B: two rows, the second
        // being Knee Belt.
        search("belt");
        waitFor(() -> screen() instanceof Search_product);
        ListView list = find(R.id.product_list);
        assertEquals(2, list.getCount());
        tapRow(list, 1);
        opensDetailOf("Knee Belt");
    }

    @Test
    public void productHomeFillsCategoriesAndShowcase() throws Exception {
        launchHome();
        // Requests before opening product home are counted so that the image checks only match
        // loads it caused.
        int before = requests().size();
        tap(R.id.product_btn);
        assertTrue(screen() instanceof ProductHome);
        RecyclerView categories = find(R.id.category_list);
        RecyclerView showcase = find(R.id.show_case_list);
        // The showcase is waited on; by then the category list must also hold its three items.
        waitFor(() -> showcase.getAdapter().getItemCount() == 3);
        assertEquals(3, categories.getAdapter().getItemCount());
        // Images whose links are already https load as they are.
        waitForRequest(before, "/images/cat3.jpg");
        waitForRequest(before, "/images/202.jpg");

        // The third category, at index 2, opens Product_fragment with categoryId "3" in its
        // arguments.
        tapItem(categories, 2);
        assertTrue(screen() instanceof Product_fragment);
        assertEquals("3", screen().getArguments().getString("categoryId"));
        // Back returns to product home, where the first showcase item is Neck Belt.
        activity.onBackPressed();
        waitFor(() -> screen() instanceof ProductHome);
        tapItem(find(R.id.show_case_list), 0);
        opensDetailOf("Neck Belt");
    }

    @Test
    public void productHomeReportsFailedRequests() throws Exception {
        launchHome();
        // With the category page failing, the showcase still fills its three items, and an error
        // is shown with the progress indicator hidden.
        store("fail", "/catChild_json.asp");
        tap(R.id.product_btn);
        RecyclerView showcase = find(R.id.show_case_list);
        waitFor(() -> showcase.getAdapter().getItemCount() == 3);
        assertEquals("Error in Communication", dialogMessage());
        assertFalse(progressShowing());
        ShadowDialog.getLatestDialog().dismiss();

        activity.onBackPressed();
        // The second launch fails the showcase page and must again end with the error and no
        // progress indicator.
        store("fail", "/show_pro.asp");
        tap(R.id.product_btn);
        waitFor(() -> "Error in Communication".equals(dialogMessage()) && !progressShowing());
    }

    @Test
    public void drawerProductsListsCategoriesThenPagesTheirProducts() throws Exception {
        launchHome();
        drawer(R.id.product_txt);
        assertTrue(screen() instanceof ProductCategoryList);
        // The category list here uses the course_list view id.
        ListView categories = find(R.id.course_list);
        waitFor(() -> categories.getAdapter() != null && categories.getCount() == 3);
        tapRow(categories, 0);
        assertTrue(screen() instanceof Product_fragment);

        ListView products = find(R.id.product_list);
        // The first load gives at least five rows; scrolling to the end fetches more pages until
        // none add rows, seven in all.
        waitFor(() -> products.getCount() >= 5);
        scrollToEndUntilNoMoreItems(products);
        assertEquals(7, products.getCount());
        List<String> requests = requests();
        // Both later pages of category 1 must have been requested while scrolling.
        assertTrue(requests.contains("/product_json.asp?catChildId=1&Page=1"));
        assertTrue(requests.contains("/product_json.asp?catChildId=1&Page=2"));
        // Row 6 is the last, reachable only after paging.
        tapRow(products, 6);
        opensDetailOf("Spine Roller");
    }

    @Test
    public void instrumentPriceListPagesFromPageOne() throws Exception {
        launchHome();
        drawer(R.id.priceList_txt);
        assertTrue(screen() instanceof InstrumentalPriceList);
        ListView products = find(R.id.product_list);
        // The first load holds five rows, starting with Point Finder; one more arrives on
        // scrolling, six in all, the last being Body Massager.
        waitFor(() -> products.getCount() == 5);
        assertEquals("Point Finder", text(products.getAdapter().getView(0, null, products).findViewById(R.id.pro_name)));
        scrollToEndUntilNoMoreItems(products);
        assertEquals(6, products.getCount());
        tapRow(products, 5);
        opensDetailOf("Body Massager");
    }

    @Test
    public void detailShowsFieldsImagesAndQuantityStepper() throws Exception {
        launchHome();
        // A search leads to the detail of Neck Belt, whose code, size, prices and weight are
        // checked field by field.
        search("neck");
        waitFor(() -> screen() instanceof Search_product);
        tapRow(find(R.id.product_list), 0);
        opensDetailOf("Neck Belt");
        assertEquals("AT-101", text(find(R.id.product_code)));
        assertEquals("Standard", text(find(R.id.product_size)));
        assertEquals("450", text(find(R.id.price_txt)));
        assertEquals("12", text(find(R.id.doller_value)));
        assertEquals("250 g", text(find(R.id.weight_txt)));
        // The detail screen reuses the product_list id for its image list, which must hold three
        // images.
        RecyclerView images = find(R.id.product_list);
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 3);

        // Quantity stepper worked through: 1 goes to 2 on add, back to 1 on the first remove, and
        // the second remove keeps 1 and shows the minimum warning.
        tap(R.id.addBtn);
        assertEquals("2", text(find(R.id.qty_value_txt)));
        tap(R.id.removeBtn);
        tap(R.id.removeBtn);
        assertEquals("1", text(find(R.id.qty_value_txt)));
        assertEquals("You have all ready minimum amount of quantity", dialogMessage());
    }
}
