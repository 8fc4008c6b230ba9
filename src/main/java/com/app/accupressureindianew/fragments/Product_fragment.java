/*
 * Lists the products of one category page by page and opens Product_detail_fragment for a tapped
 * item. onStart reads categoryId from the arguments and, on the first start only, creates
 * productList and its adapter and requests page 0; later starts reuse the same list with a new
 * adapter. Each reply appends products and re-enables paging through IsNewAPiCall, which onScroll
 * checks when the last row comes into view before asking for the next page. An empty page shows a
 * "No more Items" dialog and leaves paging off.
 */
package com.app.accupressureindianew.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.product_adapter2;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Product_fragment extends Fragment implements ResponseInterface,AbsListView.OnScrollListener {
    ListView product_list;
    /**
     * Grows across pages and survives returns to this fragment, since it is created only once per
     * instance.
     */
    List<ProdctModel> productList;
    /**
     * Number of the last requested page; starts at 0 and rises by one per scroll-triggered
     * request.
     */
    int pageno = 0;
    product_adapter2 product_adapter;
    /**
     * Set after the first request and list setup, so later onStart calls do not reload from page
     * 0.
     */
    boolean IsFirstTimeUse =false;
    LoginAndSignup storeApi;
    String category_id;
    /**
     * Gate for scroll-driven loads: true while a request is pending or after an empty page, false
     * after a page that added items. Starting true means no scroll load can begin before the first
     * reply.
     */
    boolean IsNewAPiCall =true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_list_fragment, container, false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        product_list = view.findViewById(R.id.product_list);
        product_list.setOnScrollListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        category_id =getArguments().getString("categoryId");

        if(!IsFirstTimeUse) {
            Log.d("testing", "Product Category===" + category_id);
            Log.d("testing", "PAGENO===" + pageno);
            storeApi = ApiUtils.getLoginAndSignup();
            Utility.showProgressBarDialog(getActivity());
            // The request is queued before productList exists; the reply arrives later and
            // asynchronously, by which point the list and adapter below are set.
            callProductApi(0, category_id);

            productList = new ArrayList<>();
            product_adapter = new product_adapter2(getActivity(), productList);
            product_list.setAdapter(product_adapter);
            IsFirstTimeUse = true;
        }else {
            // The returning view gets a new adapter over the existing list, and the click listener
            // is set here because no new reply will arrive to set it.
            product_adapter = new product_adapter2(getActivity(), productList);
            product_list.setAdapter(product_adapter);
            product_list.setOnItemClickListener(clickListener);
        }

        HeaderUpdate();
    }
    public void HeaderUpdate(){
        // The toolbar counter shows the number of rows in the cart table, not the total quantity.
        DatabaseHandler dba = new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION);
        ((HomeActivity)getActivity()).totalItemCard.setText(""+dba.getItems().size());
    }



    private void noMoreItem() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("No more Items");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void TaskComplate(String url, String response) {

    }

    @Override
    public void ErrorOccur(String error) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With first visible 12 and 8 visible, lastInScreen is 20; if 20 rows are loaded the
            // end is reached and the next page is requested. An empty list gives 0 == 0 and also
            // matches, but the gate stays closed until the first reply.
            int lastInScreen = firstVisibleItem + visibleItemCount;
            Utility.DEBUG_Log(0, "Arun", "visible Item :- " + lastInScreen + "Total Item :- " + totalItemCount);
            // Load the next page once the end of the list is reached
            if (lastInScreen == totalItemCount) {
                if(!IsNewAPiCall) {
                    Utility.DEBUG_Log(0, "Arun", "New APi Call");
                    pageno++;
                    Utility.showProgressBarDialog(getActivity());
                    callProductApi(pageno,category_id);
                    // Closing the gate at once stops the many scroll events fired while the list
                    // sits at its end from queuing duplicate pages.
                    IsNewAPiCall=true;
                }
            }
    }

    AdapterView.OnItemClickListener clickListener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            try {

                Bundle bundle = new Bundle();
                // The item's raw JSON from the reply becomes the details argument that the detail
                // screen parses.
                bundle.putString("details", productList.get(i).getJson());
                Utility.FragmentReplace(getActivity(), R.id.fragments, Product_detail_fragment.class.getSimpleName(), bundle, new Product_detail_fragment());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public void callProductApi(int page, String category_id) {
        // The category id and page number are sent as query parameters.
        String url = "https://shop.example/product_json.asp?catChildId=" + category_id + "&Page=" + pageno;
        Log.e("testing", "Product List Url===" + url);
        storeApi.getNetBalanceApi(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JsonObject object = response.body();
                    if (object.get("SUB").getAsJsonArray() != null) {
                        JsonArray arrayList = object.get("SUB").getAsJsonArray();
                        if (arrayList.size() > 0) {
                            for (int i = 0; i < arrayList.size(); i++) {
                                JsonObject value = arrayList.get(i).getAsJsonObject();
                                ProdctModel model = new ProdctModel();
                                // Entries with an empty productId are skipped, so a page can add
                                // fewer rows than SUB holds.
                                if(!value.get("productId").getAsString().equalsIgnoreCase("")) {
                                    model.setProductID(value.get("productId").getAsString());
                                    model.setPro_image(value.get("Img").getAsString());
                                    model.setProdutName(value.get("productName").getAsString());
                                    model.setDescr(value.get("Descr").getAsString());
                                    model.setIprice(value.get("iprice").getAsString());
                                    model.setVstatus(value.get("vstatus").getAsString());
                                    model.setWeight(value.get("productWeight").getAsString());
                                    // productPrice is read as a number; a missing field or
                                    // non-numeric value throws, ending this page's loop and
                                    // landing in the catch, which hides the progress dialog.
                                    model.setDoller(value.get("productPrice").getAsDouble());
                                    model.setProductCode(value.get("productCode").getAsString());
                                    // The entry's full JSON is kept for the detail screen.
                                    model.setJson(value.toString());
                                    Utility.DEBUG_Log(0, "prodcts", "prodcts" + model.getDoller());
                                    productList.add(model);
                                }
                            }
                            product_adapter.notifyDataSetChanged();
                            product_list.invalidate();
                            product_list.setOnItemClickListener(clickListener);
                            // Re-opening the gate only after items arrived lets the next scroll to
                            // the bottom fetch the following page.
                            IsNewAPiCall=false;
                        }else{
                            // An empty SUB keeps the gate closed, so scrolling requests no further
                            // pages after the end.
                            IsNewAPiCall=true;
                            noMoreItem();
                        }
                    }
                    Utility.hideProgressBar();
                } catch (Exception e) {
                    Utility.hideProgressBar();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On network failure only the dialog is hidden; the gate was closed when the
                // request started and stays closed, so scrolling requests no further page.
                Utility.hideProgressBar();
                Log.d("testing", "Exception=====Notic" + t.getMessage());
            }
        });

    }
}
