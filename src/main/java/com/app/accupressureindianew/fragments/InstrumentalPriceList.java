/*
 * Shows a paged list of instruments fetched from a store endpoint and opens a detail screen when a
 * row is tapped. onStart queues the page-1 request and builds the shared productList and adapter
 * once. The Retrofit callback appends parsed rows to that list and refreshes the adapter. onScroll
 * asks for the next page when the last row comes into view, and IsNewAPiCall acts as a gate so
 * that only one scroll-triggered request is outstanding and none is sent after an empty page.
 * TaskComplate parses the same row format from a raw string and accepts the SUB entry either as an
 * array or as an object of keyed rows.
 */
package com.app.accupressureindianew.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.product_adapter2;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstrumentalPriceList extends Fragment implements ResponseInterface,AbsListView.OnScrollListener {

    /**
     * Page number last requested by scrolling. The first request passes 1 literally, so the first
     * scroll-triggered load bumps this to 2 before asking for it.
     */
    int pageno=1;
    /**
     * Set after the first onStart, so a return to this fragment reuses the rows already loaded
     * instead of fetching page 1 again.
     */
    boolean IsFirstTimeUse = false;
    List<ProdctModel> productList;
    product_adapter2 product_adapter;
    ListView product_list;
    LoginAndSignup storeApi;
    ProgressDialog loader;
    /**
     * True blocks scroll-triggered loads. It starts true, so nothing is requested before the first
     * page arrives. It is cleared after a non-empty page, set again when a request goes out, and
     * left true after an empty page so that paging stops.
     */
    boolean IsNewAPiCall=true;
    String category_id;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.instrumental_layout, container, false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        product_list = view.findViewById(R.id.product_list);
        product_list.setOnScrollListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // On the first start this creates the API client and loader, queues the page-1 request,
        // and creates the list and adapter that the response handler appends to and notifies.
        if(!IsFirstTimeUse){
            storeApi = ApiUtils.getLoginAndSignup();
            loader = ProgressDialog.show(getActivity(),"Acupressure","loading");
            loader.show();
            callInstrumentPriceListApi(1);
            productList = new ArrayList<>();
            product_adapter = new product_adapter2(getActivity(), productList);
            product_list.setAdapter(product_adapter);
            IsFirstTimeUse = true;

        }else{
            product_adapter = new product_adapter2(getActivity(), productList);
            product_list.setAdapter(product_adapter);
            product_list.setOnItemClickListener(clickListener);

        }
    }
    public void callInstrumentPriceListApi(int pageNumber){
        // The page number is appended to the query string, so pageNumber 3 requests Page=3.
        storeApi.getNetBalanceApi("https://store.example/app_popular_insrument.asp?Page="+pageNumber).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try{
                    JsonObject jsonObject=response.body();
                    // Each element of the SUB array becomes one ProdctModel. A missing field, or a
                    // SUB that is not an array, throws and is caught below, and rows added before
                    // the failing one stay in the list.
                    JsonArray jsonArray=jsonObject.get("SUB").getAsJsonArray();
                    Log.e("testing","Array Is===="+jsonArray);
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject c = jsonArray.get(i).getAsJsonObject();
                            ProdctModel m = new ProdctModel();
                            m.setProductID(c.get("productId").getAsString());
                            m.setPro_image(c.get("Img").getAsString());
                            m.setProdutName(c.get("productName").getAsString());
                            m.setDescr(c.get("Descr").getAsString());
                            m.setIprice(c.get("iprice").getAsString());
                            m.setVstatus(c.get("vstatus").getAsString());
                            m.setWeight(c.get("productWeight").getAsString());
                            m.setDoller(c.get("productPrice").getAsDouble());
                            m.setProductCode(c.get("productCode").getAsString());
                            // The row's raw JSON is kept so the detail screen can be built from it
                            // when the row is tapped.
                            m.setJson(c.toString());
                            productList.add(m);
                        }
                        product_adapter.notifyDataSetChanged();
                        product_list.invalidate();
                        product_list.setOnItemClickListener(clickListener);
                        // Reopens the scroll gate, so the next time the end of the list is reached
                        // another page is requested.
                        IsNewAPiCall = false;
                    }else {
                        IsNewAPiCall = true;
                        // An empty page marks the end of the data: the gate stays closed and the
                        // user is told there is nothing more.
                        noMoreItem();
                    }
                }catch (Exception ex){
                    loader.dismiss();
                    ex.printStackTrace();
                }
                // The loader is dismissed after every response, whether it parsed or not; the
                // catch block also dismisses it first.
                loader.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("testing","Exception=====Notic"+t.getMessage());
                // On a network failure the gate that onScroll closed is left closed, so scrolling
                // requests no further pages.
                loader.dismiss();

            }
        });
    }

    @Override
    public void TaskComplate(String TAG, String Response) {
        try {

            JSONObject jsonObject=new JSONObject(Response);

            // SUB may arrive as an array of rows or as an object whose values are rows.
            // optJSONArray returns null for the object form, so that form falls through to the
            // second branch.
            if(jsonObject.optJSONArray("SUB")!=null) {
                JSONArray jsonArray = jsonObject.getJSONArray("SUB");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        ProdctModel m = new ProdctModel();
                        m.setProductID(c.getString("productId"));
                        m.setPro_image(c.getString("Img"));
                        m.setProdutName(c.getString("productName"));
                        m.setDescr(c.getString("Descr"));
                        m.setIprice(c.getString("iprice"));
                        m.setVstatus(c.getString("vstatus"));
                        m.setWeight(c.getString("productWeight"));
                        m.setDoller(c.getDouble("productPrice"));
                        m.setProductCode(c.getString("productCode"));
                        m.setJson(c.toString());
                        productList.add(m);
                    }
                    product_adapter.notifyDataSetChanged();
                    product_list.invalidate();
                    product_list.setOnItemClickListener(clickListener);
                    IsNewAPiCall = false;
                }else {
                    IsNewAPiCall = true;
                    noMoreItem();
                }
            }else if(jsonObject.optJSONObject("SUB")!=null){
                JSONObject pro_array = jsonObject.optJSONObject("SUB");
                Iterator<String> objectKeys = pro_array.keys();
                if(objectKeys.hasNext()){
                    while(objectKeys.hasNext()) {
                        JSONObject c = pro_array.getJSONObject(objectKeys.next());
                        ProdctModel m = new ProdctModel();
                        m.setProductID(c.getString("productId"));
                        m.setPro_image(c.getString("Img"));
                        m.setProdutName(c.getString("productName"));
                        m.setDescr(c.getString("Descr"));
                        m.setIprice(c.getString("iprice"));
                        m.setVstatus(c.getString("vstatus"));
                        m.setWeight(c.getString("productWeight"));
                        m.setDoller(c.getInt("productPrice"));
                        m.setProductCode(c.getString("productCode"));
                        m.setJson(c.toString());
                        productList.add(m);
                    }
                    product_adapter.notifyDataSetChanged();
                    product_list.invalidate();
                    product_list.setOnItemClickListener(clickListener);
                    IsNewAPiCall = false;
                }else {
                    IsNewAPiCall = true;
                    noMoreItem();
                }
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void ErrorOccur(String TAG) {

    }


    /**
     * The tapped position indexes productList directly, which lines up with the adapter because
     * the adapter is given this same list. The row's stored JSON is passed under the key details
     * to Product_detail_fragment, which replaces the content of R.id.fragments.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try{
                Bundle b = new Bundle();
                Log.e("testing","DeTALIS====" + productList.get(i).getJson());
                b.putString("details", productList.get(i).getJson());
                Utility.FragmentReplace(getActivity(), R.id.fragments, Product_detail_fragment.class.getSimpleName(), b, new Product_detail_fragment());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Pressing Ok also runs the activity's back handling, so reaching the last page navigates away
     * from this list.
     */
    private void noMoreItem(){
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("No more Items");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().onBackPressed();
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastInScreen is one past the last visible row. With first 5, 4 visible and 9 in total, it is 9,
        // which equals the total, so the end has been reached.
        int lastInScreen= firstVisibleItem+visibleItemCount;
        Utility.DEBUG_Log(0, "Arun", "visible Item :- "+lastInScreen +"Total Item :- "+totalItemCount);
        // Load the next page once the end of the list is visible
        if(lastInScreen==totalItemCount){

            // The gate is closed right after queuing, so repeated scroll events at the bottom
            // don't queue the same page again before the response reopens the gate.
            if(!IsNewAPiCall) {
                ++pageno;
                Utility.DEBUG_Log(0, "Arun", "New APi Call" + pageno);
                callInstrumentPriceListApi(pageno);
                IsNewAPiCall = true;
            }
        }
    }
}
