/*
 * Shows a list of products parsed from a JSON string passed in the fragment arguments under
 * "response". On the first view creation it builds the model list and adapter, parses the "SUB"
 * array into ProdctModel items and sets the click listener. When the view is created again it puts
 * a new adapter over the list it already filled, instead of parsing a second time. Tapping a row
 * opens Product_detail_fragment and passes that item's raw JSON under "details".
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

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.product_adapter2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search_product extends Fragment{
    ListView product_list;
    List<ProdctModel> prodctModelList;
    product_adapter2 product_adapter;
    /**
     * The fragment instance outlives its view, so prodctModelList keeps its items when the view is
     * recreated; this flag stops a second parse that would add every product twice.
     */
    boolean IsFirstTimeUse=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.product_list_fragment,container,false);
        Initview(view);
            Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // holding "response".
        String response=getArguments().getString("response");
        if(!IsFirstTimeUse) {
            prodctModelList = new ArrayList<>();
            product_adapter = new product_adapter2(getActivity(), prodctModelList);
            product_list.setAdapter(product_adapter);
            parsing(response);
            product_list.setOnItemClickListener(clickListener);
            IsFirstTimeUse=true;
        }
        else {
            // A recreated view has a fresh ListView, which needs its own adapter over the retained
            // list.
            product_adapter = new product_adapter2(getActivity(), prodctModelList);
            product_list.setAdapter(product_adapter);
            product_list.setOnItemClickListener(clickListener);
        }
        return view;
    }

    /**
     * Every element of "SUB" must have all the keys read below, because getString and getDouble
     * throw on a missing key. The catch then prints the error, and the items added before the
     * failure stay in the list.
     */
    private void parsing(String response) {
        Log.e("testing","Response========"+response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray =  jsonObject.getJSONArray("SUB");
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ProdctModel model = new ProdctModel();
                model.setProductID(object.getString("productId"));
                model.setPro_image(object.getString("Img"));
                model.setProdutName(object.getString("productName"));
                model.setDescr(object.getString("Descr"));
                model.setIprice(object.getString("iprice"));
                model.setDoller(object.getDouble("productPrice"));
                model.setProductCode(object.getString("productCode"));
                model.setVstatus(object.getString("vstatus"));
                model.setWeight(object.getString("productWeight"));
                // The whole JSON object is kept, so the detail screen gets every field, not only
                // those copied into the model.
                model.setJson(object.toString());
                prodctModelList.add(model);
            }
            product_adapter.notifyDataSetChanged();
            product_list.invalidate();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    AdapterView.OnItemClickListener clickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Bundle bundle=new Bundle();
            // Position i indexes prodctModelList directly, which matches the rows because the
            // adapter is built over this same list.
            bundle.putString("details",prodctModelList.get(i).getJson());
            Utility.FragmentReplace(getActivity(),R.id.fragments,Product_detail_fragment.class.getSimpleName(),bundle,new Product_detail_fragment());
        }
    };
    private void Initview(View view) {
        product_list=view.findViewById(R.id.product_list);
    }
}
