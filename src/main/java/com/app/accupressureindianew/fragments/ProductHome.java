/*
 * Builds the product home screen: an auto-scrolling pager, a horizontal category list and a
 * horizontal showcase list. onCreateView inflates the layout, wires the lists through Initview,
 * shows the cart's item count from the local database and shows the toolbar. onActivityCreated
 * starts the pager's auto scroll, then either creates fresh lists and starts ProductCategoryTask,
 * or reuses the lists already held in fields. ProductCategoryTask downloads the categories off the
 * main thread and fills categoryList. It then always starts callShowCaseApi, which fills
 * showcaseList and hides the progress dialog shown before the chain began. Taps open
 * Product_fragment with a category id, or Product_detail_fragment with a showcase entry's raw
 * JSON.
 */
package com.app.accupressureindianew.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.accupressureindianew.Models.CategoryModels;
import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.PreferencesManager;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.Category_adapter;
import com.app.accupressureindianew.adapter.Product_adapter;
import com.app.accupressureindianew.adapter.ViewPagerAdapter;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.app.accupressureindianew.interfaces.category_list_OnItemClick;
import com.app.accupressureindianew.interfaces.show_case_list_OnItemClick;
import com.app.accupressureindianew.library.AutoScrollViewPager;
import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductHome extends Fragment implements View.OnClickListener, ResponseInterface, category_list_OnItemClick, show_case_list_OnItemClick {
    /**
     * Fetched by ProductCategoryTask and also matched as a whole string in TaskComplate.
     */
    String Categroy_api = "https://www.shop.example/catChild_json.asp";
    String showCaseApi = "https://www.shop.example/show_pro.asp";
    Category_adapter cate_adapter;
    Product_adapter show_adapter;
    ViewPagerAdapter adapter;

    RecyclerView category_list;
    RecyclerView show_case_list;
    AutoScrollViewPager viewPager;

    /**
     * These belong to the fragment object, not to its view, so a rebuilt view of the same instance
     * finds them still filled. The else branch in onActivityCreated relies on this.
     */
    ArrayList<CategoryModels> categoryList;
    ArrayList<ProdctModel> showcaseList;

    public ProductHome() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        Initview(view);
        //hide softkeyboard
        Utility.hideKeyboard(getActivity());
        //this fuction is used for set product item count
        ((HomeActivity) getActivity()).totalItemCard.setText("" + new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION).getItems().size());
        //this fuction is used for show toolbar
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);

        return view;
    }

    private void Initview(View view) {
        category_list = view.findViewById(R.id.category_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        category_list.setLayoutManager(llm);


        viewPager = view.findViewById(R.id.view_pager);
        adapter = new ViewPagerAdapter(getActivity(), "OTHER");
        viewPager.setAdapter(adapter);

        show_case_list = view.findViewById(R.id.show_case_list);
        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
        llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
        show_case_list.setLayoutManager(llm1);

        // On a first load categoryList may still be null here, and onActivityCreated replaces this
        // adapter. On a rebuilt view it wraps the list that was already filled.
        cate_adapter = new Category_adapter(getActivity(), categoryList, ProductHome.this);
        category_list.setAdapter(cate_adapter);
        adapter = new ViewPagerAdapter(getActivity(), "OTHER");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager.startAutoScroll(10000);

        // getPreferenceByKey must not return null, since equals is called on its result. "false"
        // means a fresh load; any other value reuses the lists held in fields.
        if (PreferencesManager.getPreferenceByKey(getActivity(), "ISCHECKFORBACKPRESSED").equals("false")) {
            categoryList = new ArrayList<CategoryModels>();
            cate_adapter = new Category_adapter(getActivity(), categoryList, ProductHome.this);
            category_list.setAdapter(cate_adapter);
            showcaseList = new ArrayList<ProdctModel>();
            show_adapter = new Product_adapter(getActivity(), showcaseList, ProductHome.this);
            show_case_list.setAdapter(show_adapter);

            // Only callShowCaseApi's onPostExecute hides this dialog. ProductCategoryTask starts
            // that task on every path, so the dialog is closed once the chain ends.
            Utility.showProgressBarDialog(getActivity());
            // As an AsyncTask, doInBackground runs off the main thread and onPostExecute runs back
            // on it, where the adapters can be updated.
            new ProductCategoryTask().execute();

        } else {
            // No network call on this path. The category adapter made in Initview is refreshed,
            // and a new showcase adapter is bound to the new view over the kept showcaseList.
            cate_adapter.notifyDataSetChanged();
            category_list.invalidate();
            show_adapter = new Product_adapter(getActivity(), showcaseList, ProductHome.this);
            show_case_list.setAdapter(show_adapter);

        }

    }

    /**
     * Reads one byte at a time until -1 and decodes the whole buffer as UTF-8 only at the end, so
     * multi-byte characters are never split. An empty stream gives "".
     */
    public String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = is.read();
        while (i != -1) {
            baos.write(i);
            i = is.read();
        }
        return baos.toString("UTF-8");
    }

    @Override
    public void onClick(View v) {
        // Only the menu button's id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.menu_btn:
                //open drawer
                ((HomeActivity) getActivity()).mDrawerLayout.openDrawer(((HomeActivity) getActivity()).LeftDrawer);

                break;
        }
    }

    @Override
    public void TaskComplate(String URL, String response) {
        Utility.DEBUG_Log(0, "Arun", "API TYpe :- " + URL);
        Utility.DEBUG_Log(0, "Arun", " response2 :- " + response);

        try {

            // Only exact address matches are routed: a category response is just logged, and a
            // showcase response goes to showCaseListFill.
            if (URL.equals(Categroy_api)) {
                Utility.DEBUG_Log(0, "Arun", "category response  :- " + response);
            } else if (URL.equals(showCaseApi)) {

                showCaseListFill(response);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void ErrorOccur(String msg) {
        // msg is ignored, so every failure, including the task parse errors that call this, shows
        // the same alert.
        Utility.GetAlert(getActivity(), "Error", "Error in Communication", false);
    }

    @Override
    public void category_listItemClick(int pos) {
        Utility.DEBUG_Log(0, "Arun", "CAll new fragment " + pos);

        Bundle b = new Bundle();
        // pos comes from Category_adapter and indexes categoryList, the list that adapter was
        // built on.
        b.putString("categoryId", categoryList.get(pos).getId());
        Utility.FragmentReplace(getActivity(), R.id.fragments, "Product_fragment", b, new Product_fragment());
    }

    @Override
    public void show_case_list_ItemClick(int pos) {
        Bundle b = new Bundle();
        // Passes the whole JSON of the entry that callShowCaseApi stored, so the detail screen
        // gets every field, not only the three that were parsed.
        b.putString("details", showcaseList.get(pos).getJson());
        Utility.FragmentReplace(getActivity(), R.id.fragments, Product_detail_fragment.class.getSimpleName(), b, new Product_detail_fragment());
    }

    private void showCaseListFill(String response) {

    }

    /**
     * Second step of the chain, started only from ProductCategoryTask.onPostExecute on each of its
     * paths.
     */
    public class callShowCaseApi extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String response = null;
            try {
                // Any exception leaves response null, and that null is handed to onPostExecute.
                // The body of a non-success status is still read as the response.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(showCaseApi);
                HttpResponse httpresponse = httpClient.execute(httpGet);
                HttpEntity entity = httpresponse.getEntity();
                InputStream is = entity.getContent();
                response = convertStreamToString(is);
                System.out.println("result " + response);
            } catch (Exception e) {
                Log.d("testing", "Exception==" + e.getMessage());
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // A null response makes this throw. It is caught and reported, and the list stays
                // as it was.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("SUB");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ProdctModel model = new ProdctModel();
                    // Each entry needs productId, Img and productName. A missing key throws, and
                    // entries added before it stay in showcaseList, but the adapter is not
                    // notified.
                    model.setProductID(object.getString("productId"));
                    model.setPro_image(object.getString("Img"));
                    model.setProdutName(object.getString("productName"));
                    // Keeps the whole entry as JSON text for show_case_list_ItemClick to pass on.
                    model.setJson(object.toString());
                    showcaseList.add(model);
                }
                show_adapter.notifyDataSetChanged();
                show_case_list.invalidate();
                // Ends the dialog shown in onActivityCreated; the catch below hides it too, so
                // both outcomes close it.
                Utility.hideProgressBar();
            } catch (Exception e) {
                Utility.hideProgressBar();
                ErrorOccur(e.getMessage());
                Log.e("testing", "Exception on show popular===" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public class ProductCategoryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Same fetch as callShowCaseApi but for the category address; any exception yields a
            // null response.
            String response = null;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(Categroy_api);
                HttpResponse httpresponse = httpClient.execute(httpGet);
                HttpEntity entity = httpresponse.getEntity();
                InputStream is = entity.getContent();
                response = convertStreamToString(is);
                System.out.println("result " + response);
            } catch (Exception e) {
                Log.d("testing", "Exception==" + e.getMessage());
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            JSONObject jsonObject;
            try {
                // A null response from a failed fetch throws here and takes the catch that
                // follows.
                jsonObject = new JSONObject(response);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("testing", "Exception=====Notic" + e.getMessage() + e.getStackTrace());
                // A parse failure is reported and the showcase is still fetched, which hides the
                // progress dialog.
                ErrorOccur(e.getMessage());
                new callShowCaseApi().execute();
                return;
            }
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("SUB");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    CategoryModels model = new CategoryModels();
                    model.setId(object.getString("Id"));
                    model.setName(object.getString("CatName"));
                    Log.d("testing", "IMAGEURL===" + object.getString("Image"));
                    model.setImage_uri(object.getString("Image"));
                    // Each entry needs string Id, CatName and Image. One bad entry is reported,
                    // and the showcase is still fetched.
                    categoryList.add(model);
                }
                // Notifies once after the loop, since the adapter was built on this same
                // categoryList.
                cate_adapter.notifyDataSetChanged();
                category_list.invalidate();
                // The showcase fetch starts only after the categories are in the list, so the two
                // requests never run at once.
                new callShowCaseApi().execute();
                Utility.DEBUG_Log(0, "arun", "adapter set");

            } catch (Exception e) {
                e.printStackTrace();
                ErrorOccur(e.getMessage());
                new callShowCaseApi().execute();
            }
        }
    }
}
