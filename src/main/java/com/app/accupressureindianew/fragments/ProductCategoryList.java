/*
 * Shows product categories in a ListView and opens Product_fragment for the one tapped.
 * onCreateView resets categoryList, shows a progress dialog and starts an asynchronous Retrofit
 * request. The request's callback appends each entry of the "SUB" array to categoryList, sets a
 * new ProductCategory adapter and hides the dialog. A second path, TaskComplate with the category
 * address, reparses a JSON string through categoryListFill and replaces the list. Row positions
 * index categoryList, so the list and the adapter have to stay in step.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.accupressureindianew.Models.CategoryModels;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.ProductCategory;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductCategoryList extends Fragment implements ResponseInterface, AdapterView.OnItemClickListener {
    /**
     * Taken from ApiUtils in onCreateView before callProductCategoryList runs, which needs it.
     */
    LoginAndSignup storeApi;
    /**
     * Also used as the key in TaskComplate, which compares whole strings.
     */
    String Categroy_api = "https://www.shop.example/catChild_json.asp";
    ListView course_list;
    ProductCategory adapter;
    /**
     * onItemClick reads entries by row position. categoryListFill swaps in a new list, while the
     * Retrofit callback appends to the current one.
     */
    ArrayList<CategoryModels> categoryList;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.product_category_list_layout, container, false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        course_list = view.findViewById(R.id.course_list);
        course_list.setOnItemClickListener(this);
        // Created before the request starts, so the callback has a list to append to.
        categoryList = new ArrayList<>();
        // Every path of the callback hides this dialog: success, parse exception and onFailure.
        Utility.showProgressBarDialog(getActivity());
        storeApi = ApiUtils.getLoginAndSignup();
        callProductCategoryList();

        return view;
    }

    @Override
    public void TaskComplate(String URL, String response) {
        Utility.DEBUG_Log(0, "Arun", " response2 :- " + response);
        Utility.DEBUG_Log(0, "Arun", "API TYpe :- " + URL);

        try {
            // Only an exact match with the category address is parsed; responses for any other URL
            // are logged and ignored.
            if (URL.equals(Categroy_api)) {
                categoryListFill(response);
            }
        } catch (Exception e) {
            Log.e("Arun", "EXCEPTION" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorOccur(String msg) {
        // msg is ignored, so every error shows the same time-out alert.
        Utility.GetAlert(getActivity(), "Error", "Server time out", false);
    }

    private void categoryListFill(String response) {
        try {
            // A fresh list drops earlier entries. The adapter below is built on this same list, so
            // taps index what is shown.
            categoryList = new ArrayList<CategoryModels>();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("SUB");
            // An empty array shows an alert and still sets an adapter over the empty list, which
            // clears the rows.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    CategoryModels model = new CategoryModels();
                    // getString throws JSONException when a key is missing. The catch then skips
                    // setting the adapter.
                    model.setId(object.getString("Id"));
                    model.setName(object.getString("CatName"));
                    model.setImage_uri(object.getString("Image"));
                    Utility.DEBUG_Log(0, "Arun", "Category Name :-" + object.getString("CatName"));
                    categoryList.add(model);
                }
            } else {
                Utility.GetAlert(getActivity(), "", "No more items", true);
            }
            adapter = new ProductCategory(getActivity(), categoryList);
            course_list.setAdapter(adapter);
            Utility.DEBUG_Log(0, "arun", "adapter set");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle b = new Bundle();
        // Example: tapping the third row gives position 2, so categoryList.get(2).getId() is
        // passed as "categoryId".
        b.putString("categoryId", categoryList.get(position).getId());
        Utility.FragmentReplace(getActivity(), R.id.fragments, "Product_fragment", b, new Product_fragment());
        Utility.DEBUG_Log(0, "Arun", "CAll new fragment");
    }

    public void callProductCategoryList() {
        // getNetBalanceApi takes the full address. On Android, Retrofit delivers the callbacks on
        // the main thread, so they can touch the views directly.
        Call<JsonObject> call = storeApi.getNetBalanceApi(Categroy_api);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // body() is null for a non-success response, and the get below then throws.
                    // The inner catch hides the dialog, and the list stays empty.
                    JsonObject jsonObject = response.body();
                    Log.d("testing", "jsonObject" + jsonObject);
                    try {

                        JsonArray jsonArray = jsonObject.get("SUB").getAsJsonArray();

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject object = jsonArray.get(i).getAsJsonObject();
                            CategoryModels model = new CategoryModels();
                            // A missing key makes get return null and getAsString throw. Entries
                            // added before it stay in categoryList, but the adapter is not set.
                            model.setId(object.get("Id").getAsString());
                            model.setName(object.get("CatName").getAsString());
                            model.setImage_uri(object.get("Image").getAsString());
                            Utility.DEBUG_Log(0, "Arun", "Category Name :-" + object.get("CatName").getAsString() + object.get("Image").getAsString());
                            categoryList.add(model);
                        }


                        adapter = new ProductCategory(getActivity(), categoryList);
                        course_list.setAdapter(adapter);
                        Utility.hideProgressBar();
                        Utility.DEBUG_Log(0, "arun", "adapter set");

                    } catch (Exception e) {
                        Utility.hideProgressBar();
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    Utility.hideProgressBar();
                    e.printStackTrace();
                    Log.d("testing", "Exception=====Notic" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable error) {
                // A failed request only hides the dialog and logs the message; no alert is shown
                // and the list stays empty.
                Utility.hideProgressBar();
                Log.d("testing", "Exception=====Notic" + error.getMessage());
            }
        });
    }
}
