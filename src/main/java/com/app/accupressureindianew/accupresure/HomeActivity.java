/*
 * Hosts the app's single fragment container and routes the user between screens. onCreate sets up
 * crash reporting and the toolbar, then initView wires the search box, cart button, navigation
 * drawer and a cart count read from the local database, and the drawer toggle and a splash
 * fragment follow. Drawer items swap fragments through Utility.FragmentReplace, open a web page,
 * or alert when offline. A search builds an encoded URL in Search_api and sends it through
 * Retrofit; a non-empty "SUB" array goes as a JSON string to the results fragment, and
 * TaskComplate repeats this for ResponseInterface results. Back handling depends on drawer state
 * and back-stack depth.
 */
package com.app.accupressureindianew.accupresure;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.PreferencesManager;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.fragments.AddToCart_fragment;
import com.app.accupressureindianew.fragments.AwardList;
import com.app.accupressureindianew.fragments.BranchAndDealer;
import com.app.accupressureindianew.fragments.Contact_us_Fragment;
import com.app.accupressureindianew.fragments.CourseCategoryFragments;
import com.app.accupressureindianew.fragments.Homepage_fragment;
import com.app.accupressureindianew.fragments.InstrumentalPriceList;
import com.app.accupressureindianew.fragments.MakeComplain;
import com.app.accupressureindianew.fragments.Offer_page;
import com.app.accupressureindianew.fragments.PaymentOption;
import com.app.accupressureindianew.fragments.ProductCategoryList;
import com.app.accupressureindianew.fragments.Search_product;
import com.app.accupressureindianew.fragments.Splash_Screen;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.fabric.sdk.android.Fabric;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, ResponseInterface {
    private String TAG = HomeActivity.class.getSimpleName();
    /**
     * Starts as the http base, but SearchItems replaces it with the https base plus the encoded
     * term before each request, and TaskComplate compares incoming URLs against whatever it holds
     * last.
     */
    String Search_api = "http://store.example/product_json.asp?catChildId=0&product=";
    public DrawerLayout mDrawerLayout;
    public ImageButton menu_btn, search_btn, addtocart;
    public LinearLayout LeftDrawer;
    public TextView totalItemCard;
    public Toolbar toolbar1;
    EditText serach_txt;
    /**
     * Assigned in SearchItems just before callSearchApi runs, so callSearchApi must not be called
     * before a search has set it.
     */
    LoginAndSignup searchApi;
    String currentVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Crash reporting is started before the layout is inflated, so it is already running for
        // everything that follows in setup.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_home);
        // initializing toolbar
        toolbar1 = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);

        /*//////////////////////////
         * * Initialize View * *
         *////////////////////////////*/
        initView();
        /*//////////////////////////
         * * Navigation Drawers * *
         *////////////////////////////*/
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(HomeActivity.this, mDrawerLayout, toolbar1, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            mDrawerToggle.syncState();
        }
        // The splash fragment is the first thing placed in the container; its tag is a literal
        // string, while the drawer screens are tagged with their class names.
        Utility.FragmentReplace(this, R.id.fragments, "Splash_Screen", null, new Splash_Screen());

    }

    /**
     * Looks up views, attaches listeners and sets the cart badge; onCreate calls it after
     * setSupportActionBar and before the drawer toggle is built, because the toggle needs
     * mDrawerLayout found here.
     */
    private void initView() {
        mDrawerLayout = findViewById(R.id.drawer);
        search_btn = findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);
        addtocart = findViewById(R.id.addtocart);
        addtocart.setOnClickListener(this);
        serach_txt = findViewById(R.id.serach_txt);
        // CUPCAKE is API level 3; the editor listener is attached only on that level and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            serach_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's search key runs the same path as the search button; returning
                    // false leaves the default handling of the IME action in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        SearchItems();
                    }
                    return false;
                }
            });
        }
        addtocart = findViewById(R.id.addtocart);
        addtocart.setOnClickListener(this);

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Utility.DEBUG_Log(0, TAG, "onNavigationItemSelected ");
                // Flips the item's checked state on every tap, though the false returned at the
                // end tells NavigationView not to show the item as selected.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }

                // The drawer closes before any case runs, so the closeDrawers calls inside the
                // individual cases repeat it.
                mDrawerLayout.closeDrawers();
                Utility.DEBUG_Log(0, TAG, "Menu ID:  " + menuItem.getGroupId());
                // As on the home page, each screen opened from here loads its data afresh.
                PreferencesManager.setPreferenceByKey(HomeActivity.this, "ISCHECKFORBACKPRESSED", "false");
                switch (menuItem.getItemId()) {
                    case R.id.home_txt:
                        Utility.DEBUG_Log(0, TAG, "Menu Home ");
                        // Home only rebuilds when a Homepage_fragment is found under its
                        // class-name tag: popBackStack with a null name and
                        // POP_BACK_STACK_INCLUSIVE pops every entry, then a fresh home fragment is
                        // added. If none is found the tap only logs.
                        if (getSupportFragmentManager().findFragmentByTag(Homepage_fragment.class.getSimpleName()) instanceof Homepage_fragment) {
                            Utility.DEBUG_Log(0, "Tester", "fragment Homepage_fragment found ");
                            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            Utility.FragmentReplace(HomeActivity.this, R.id.fragments, Homepage_fragment.class.getSimpleName(), null, new Homepage_fragment());

                        } else {
                            Utility.DEBUG_Log(0, "Tester", "fragment Homepage_fragment NOT found ");
                        }

                        break;
                    case R.id.menu_btn:
                        mDrawerLayout.openDrawer(LeftDrawer);
                        break;
                    case R.id.AwardListBtn:
                        Utility.DEBUG_Log(0, TAG, "award list ");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, AwardList.class.getSimpleName(), null, new AwardList());
                        break;
                    case R.id.offer_txt:
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, Offer_page.class.getSimpleName(), null, new Offer_page());
                        break;
                    // The course category button and the course list entry below open the same
                    // fragment.
                    case R.id.Course_categaryBtn:
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, CourseCategoryFragments.class.getSimpleName(), null, new CourseCategoryFragments());
                        break;
                    case R.id.course_list:
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, CourseCategoryFragments.class.getSimpleName(), null, new CourseCategoryFragments());
                        break;
                    case R.id.branchBtn:
                        Utility.DEBUG_Log(0, TAG, "branch and dealer");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, BranchAndDealer.class.getSimpleName(), null, new BranchAndDealer());
                        break;
                    case R.id.NewsBtn:
                        Utility.DEBUG_Log(0, TAG, "news display");
                        mDrawerLayout.closeDrawers();
                        // News is not a fragment: an ACTION_VIEW intent hands the URL to whatever
                        // app the system picks to view it, and the current screen stays as it is.
                        String urlToWeb = "http://store.example/news_app.asp";
                        Intent web = new Intent(Intent.ACTION_VIEW);
                        web.setData(Uri.parse(urlToWeb));
                        startActivity(web);
                        break;
                    case R.id.make_complain_txt:
                        Utility.DEBUG_Log(0, TAG, "Make a complain");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, MakeComplain.class.getSimpleName(), null, new MakeComplain());
                        break;
                    case R.id.priceList_txt:
                        Utility.DEBUG_Log(0, TAG, "price list");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, InstrumentalPriceList.class.getSimpleName(), null, new InstrumentalPriceList());

                        break;
                    case R.id.AddCompanyProfile:
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, PaymentOption.class.getSimpleName(), null, new PaymentOption());
                        break;
                    case R.id.contact_us:
                        Utility.DEBUG_Log(0, TAG, "contact us");
                        mDrawerLayout.closeDrawers();
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, Contact_us_Fragment.class.getSimpleName(), null, new Contact_us_Fragment());

                        break;
                    case R.id.product_txt:
                        mDrawerLayout.closeDrawers();
                        Utility.DEBUG_Log(0, TAG, "product txt ");
                        // Products is the only drawer entry that checks connectivity before
                        // opening; every other screen opens regardless.
                        if (Utility.isConnectingToInternet(HomeActivity.this)) {
                            Utility.FragmentReplace(HomeActivity.this, R.id.fragments, ProductCategoryList.class.getSimpleName(), null, new ProductCategoryList());
                        } else {
                            Utility.GetAlert(HomeActivity.this, "", "Check internet connection first", true);
                        }

                        break;

                    default:
                        // Any menu id not handled above only shows a toast.
                        Toast.makeText(HomeActivity.this, "Any not ID match", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false means NavigationView does not mark the tapped item as the
                // selected one.
                return false;
            }
        });

        // The badge shows how many entries getItems returns, e.g. three stored items show "3"; it
        // is read once here and nothing in this class updates it later.
        DatabaseHandler databaseHandler = new DatabaseHandler(HomeActivity.this, Constants.DATABASE, null, Constants.DATABASEVERSION);
        totalItemCard = findViewById(R.id.totalItemCard);
        totalItemCard.setText("" + (databaseHandler.getItems().size()));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning false tells the framework not to display the options menu just inflated.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addtocart:
                // The cart icon opens the cart screen in the shared container, tagged with its
                // class name like the drawer screens.
                Utility.FragmentReplace(HomeActivity.this, R.id.fragments, AddToCart_fragment.class.getSimpleName(), null, new AddToCart_fragment());
                break;
            case R.id.search_btn:
                SearchItems();
                break;
            case R.id.menu_btn:
                // Opens the drawer anchored at the start edge, the same edge onBackPressed checks.
                mDrawerLayout.openDrawer(Gravity.START);

                break;

        }

    }

    /*//////////////////////////
     * * **Get Data From Api**^ * *
     *////////////////////////////*/
    public void SearchItems() {
        // Connectivity is checked first, then the text box; a request is sent only when both pass.
        // The offline alert passes true as GetAlert's last argument, the empty-text alert passes
        // false.
        if (Utility.isConnectingToInternet(HomeActivity.this)) {

            if (!serach_txt.getText().toString().equals("")) {
                // The base is reset on every search so a term is never appended to a previous URL;
                // Uri.encode escapes the typed text, so "neck belt" becomes product=neck%20belt.
                Search_api = "https://store.example/product_json.asp?catChildId=0&product=";
                Search_api = Search_api + Uri.encode(serach_txt.getText().toString());
                Log.d("testing", "SEARCH API URL=======" + Search_api);

                // The service object is fetched here so callSearchApi has one to call.
                searchApi = ApiUtils.getLoginAndSignup();
                callSearchApi(Search_api);
            } else {
                Utility.GetAlert(HomeActivity.this, "", "Write Product name and then search", false);
            }
        } else {
            Utility.GetAlert(HomeActivity.this, "", "Check internet connection first", true);

        }
    }

    public void callSearchApi(String url) {
        // enqueue sends the request off the main thread; on Android, Retrofit delivers onResponse
        // and onFailure back on the main thread, which lets them update views directly.
        Call<JsonObject> call = searchApi.getNetBalanceApi(url);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("testing", "onResponse====" + response.body());
                try {
                    JsonObject searchResult = response.body();
                    // A null body or a missing "SUB" key throws here. The catch below shows an
                    // alert, and the search text stays in the box.
                    JsonArray products = searchResult.get("SUB").getAsJsonArray();
                    Log.e("testing", "JsonArray On Search" + products.size());
                    // A non-empty result passes the whole response string under "response" and
                    // clears the box; an empty one only clears the box, with no alert, unlike
                    // TaskComplate.
                    if (products.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("response", searchResult.toString());
                        serach_txt.setText("");
                        Utility.FragmentReplace(HomeActivity.this, R.id.fragments, "Search_product", bundle, new Search_product());
                    } else {
                        serach_txt.setText("");
                    }
                } catch (Exception e) {
                    Log.e("testing", "Exception in Search" + e.getMessage());
                    e.printStackTrace();
                    Utility.GetAlert(HomeActivity.this, "Error", "Error in Communication", false);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure shows an alert, and the search text is kept.
                Log.d("testing", "Exception=====Notic" + t.getMessage());
                Utility.GetAlert(HomeActivity.this, "", "Check internet connection first", false);

            }
        });

    }

    /*//////////////////////////
     * * **Task Complate Method**Override  * *
     *////////////////////////////*/
    @Override
    public void TaskComplate(String URL, String Response) {
        // Results arriving through ResponseInterface are parsed with org.json rather than Gson; an
        // empty array shows "No product found", and any parse error is only printed, with no
        // alert.
        Utility.DEBUG_Log(0, "Tester", URL + " \n response :- " + Response);
        // Matches only the URL that SearchItems built last. SearchItems resets the field to the https
        // base before appending the term, so a URL that still carries the initial http value never
        // matches.
        if (URL.equals(Search_api)) {
            try {
                JSONArray array = new JSONObject(Response).getJSONArray("SUB");
                if (array.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("response", Response);
                    serach_txt.setText("");
                    Utility.FragmentReplace(HomeActivity.this, R.id.fragments, "Search_product", bundle, new Search_product());
                } else {
                    Utility.GetAlert(HomeActivity.this, "", "No product found", false);
                    serach_txt.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Errors reported through ResponseInterface are ignored: no alert, and the search text is left
     * as it is.
     */
    @Override
    public void ErrorOccur(String URL) {

    }

    @Override
    public void onBackPressed() {
        Log.d("testing", "ONBACkPREESED");
        // With one back-stack entry Back finishes the activity, unless the drawer is open: then it
        // closes the drawer.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1 && !mDrawerLayout.isDrawerOpen(Gravity.START)) {
            finish();
        } else if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            Utility.DEBUG_Log(0, TAG, "drawer is open");
            mDrawerLayout.closeDrawers();
        } else {
            Utility.DEBUG_Log(0, TAG, "drawer not open");
            Utility.DEBUG_Log(0, TAG, " fragment count " + getSupportFragmentManager().getBackStackEntryCount());
            // At depth two, Back asks before leaving: the positive button, labelled Cancel, only
            // dismisses the dialog, and the negative one, labelled Exit, finishes the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Are you sure to want Exit. ?");

                alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        finish();
                    }
                });
                alertDialogBuilder.show();
            } else {
                // At any other depth the flag the drawer sets to "false" is set to "true" before
                // the framework handles Back; it pops the top fragment, or with an empty back
                // stack finishes the activity.
                PreferencesManager.setPreferenceByKey(HomeActivity.this, "ISCHECKFORBACKPRESSED", "true");
                Utility.DEBUG_Log(0, TAG, "on back press call--");
                super.onBackPressed();
            }
        }
    }

}
