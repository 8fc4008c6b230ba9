/*
 * Shows one product from a JSON string passed in the arguments under "details", and lets the user
 * change a quantity, add the item to a local cart database or go to a buy screen. onCreateView
 * inflates the layout and calls Initview, which wires the views and buttons, reads productId and
 * queues a request whose reply reaches TaskComplate to fill a horizontal strip of extra images.
 * onStart runs after the view exists and fills the text fields, the description WebView and the
 * big image; it also sets productUrl and descr. The cart and buy handlers read those fields and
 * the on-screen texts, so they rely on onStart having run first.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.ProductImageAaapter;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Product_detail_fragment extends Fragment implements  View.OnClickListener,ResponseInterface{

    ImageView big_image;
    TextView product_name,product_code,product_size,price_txt,weight_txt,doller_value,qty_value_txt;
    WebView pro_description;
    Button addtocard;
    /**
     * itemid is set from productId in both Initview and onStart; productUrl holds the raw Big
     * value and descr the Descr HTML, and both are written into cart rows.
     */
    String itemid,productUrl,descr;
    EditText color_txt;
    RecyclerView product_images;
    RecyclerView product_list;
    String product_imageApi;
    Button buyBtn,addBtn,removeBtn;
    /**
     * Ids collected from the image reply; the list is created with the fragment and each reply
     * appends to it.
     */
    List<String> productImages =new ArrayList<>();
    boolean IsfirstTimeuse =false;
    ProgressBar progress_bar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.product_detail,container,false);
        Initview(view);

        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);

        // A fresh handler reads every cart row, so the counter shows the row count rather than the
        // summed quantities; two rows with quantities 2 and 5 show "2".
        DatabaseHandler dba = new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION);
        ((HomeActivity)getActivity()).totalItemCard.setText(""+dba.getItems().size());
        return view;
    }

    private void Initview(View view) {

        big_image = view.findViewById(R.id.big_image);
        product_name = view.findViewById(R.id.product_name);
        product_code = view.findViewById(R.id.product_code);
        product_size = view.findViewById(R.id.product_size);
        price_txt = view.findViewById(R.id.price_txt);
        weight_txt = view.findViewById(R.id.weight_txt);
        pro_description = view.findViewById(R.id.pro_description);
        addtocard = view.findViewById(R.id.addtocard);
        doller_value = view.findViewById(R.id.doller_value);
        color_txt =view.findViewById(R.id.color_txt);
        qty_value_txt =view.findViewById(R.id.qty_value_txt);
        addBtn =view.findViewById(R.id.addBtn);
        progress_bar =view.findViewById(R.id.progress_bar);
        // Both quantity buttons share the fragment's onClick, which tells them apart by view id.
        addBtn.setOnClickListener(this);
        removeBtn =view.findViewById(R.id.removeBtn);
        removeBtn.setOnClickListener(this);

        // With an empty table, or with this item not yet stored, a new row is inserted with the
        // on-screen quantity. Otherwise the stored row is replaced and its quantity becomes the
        // stored quantity plus the on-screen one. For example, 2 stored and 3 on screen store 5.
        // Every branch then opens the cart screen with type "AddToCart".
        addtocard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new handler is opened on each tap, so the count and lookup below see the table
                // as it is now.
                DatabaseHandler dba = new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION);
                Utility.DEBUG_Log(0,"Arun","count :- "+dba.getItemsCount()+" ID :- "+itemid);
                if(dba.getItemsCount() >0){
                    Utility.DEBUG_Log(0,"Arun","Come in count more then zero");
                    // Rows are looked up by the numeric productId; an itemid that is not a whole
                    // number throws NumberFormatException here.
                    if(dba.getSingleItem(Integer.parseInt(itemid))==null){
                        Utility.DEBUG_Log(0,"Arun","come in new ADD");
                        CARTDATA data = new CARTDATA();
                        data.setITEMID(itemid);
                        data.setITEMNAME(product_name.getText().toString());
                        data.setITEMPRICE(price_txt.getText().toString());
                        data.setITEMURL(productUrl);
                        data.setDoller(doller_value.getText().toString());
                        data.setSIZE(color_txt.getText().toString());
                        data.setQTY(qty_value_txt.getText().toString());
                        data.setDescr(descr);
                        // The row keeps the complete details JSON from the arguments, not just the
                        // fields shown on screen.
                        data.setJson(getArguments().getString("details"));
                        data.setCode(product_code.getText().toString());
                        dba.addItem(data);

                        Bundle bundle =new Bundle();
                        bundle.putString("type","AddToCart");
                        Utility.FragmentReplace(getActivity(), R.id.fragments, "AddtoCart_fragment",bundle, new AddToCart_fragment());
                    }else{
                        Utility.DEBUG_Log(0,"Arun","on update");
                        CARTDATA data = new CARTDATA();
                        data.setITEMID(itemid);
                        data.setITEMNAME(product_name.getText().toString());
                        data.setITEMPRICE(price_txt.getText().toString());
                        data.setITEMURL(productUrl);
                        data.setDoller(doller_value.getText().toString());
                        data.setSIZE(color_txt.getText().toString());
                        data.setDescr(descr);
                        data.setJson(getArguments().getString("details"));
                        data.setCode(product_code.getText().toString());
                        // The displayed quantity is added to the quantity already stored in the row.
                        int value =Integer.parseInt(qty_value_txt.getText().toString())+Integer.parseInt(dba.getSingleItem(Integer.parseInt(itemid)).getQTY());
                        data.setQTY(""+value);
                        dba.updateItem(data);

                        Bundle bundle =new Bundle();
                        bundle.putString("type","AddToCart");
                        Utility.FragmentReplace(getActivity(), R.id.fragments, "AddtoCart_fragment",bundle, new AddToCart_fragment());
                    }

                }
                else{
                    // An empty table skips the lookup, since no row can match yet.
                    CARTDATA data = new CARTDATA();
                    data.setITEMID(itemid);
                    data.setITEMNAME(product_name.getText().toString());
                    data.setITEMPRICE(price_txt.getText().toString());
                    data.setITEMURL(productUrl);
                    data.setDoller(doller_value.getText().toString());
                    data.setSIZE(color_txt.getText().toString());
                    data.setQTY(qty_value_txt.getText().toString());
                    data.setDescr(descr);
                    data.setJson(getArguments().getString("details"));
                    data.setCode(product_code.getText().toString());
                    dba.addItem(data);

                    Bundle bundle =new Bundle();
                    bundle.putString("type","AddToCart");
                    Utility.FragmentReplace(getActivity(), R.id.fragments, "AddtoCart_fragment",bundle, new AddToCart_fragment());
                }
            }
        });

        buyBtn =view.findViewById(R.id.buyBtn);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buy does not touch the database: the bundle carries the current on-screen values
                // under fixed keys, with type "buy" instead of "AddToCart".
                Bundle bundle =new Bundle();

                CARTDATA data = new CARTDATA();
                data.setITEMID(itemid);
                data.setITEMNAME(product_name.getText().toString());
                data.setITEMPRICE(price_txt.getText().toString());
                data.setITEMURL(productUrl);
                data.setDoller(doller_value.getText().toString());
                data.setSIZE(color_txt.getText().toString());
                data.setQTY(qty_value_txt.getText().toString());
                data.setCode(product_code.getText().toString());
                bundle.putString("type","buy");
                bundle.putString("itemid",itemid);
                bundle.putString("productname",product_name.getText().toString());
                bundle.putString("price_txt",price_txt.getText().toString());
                bundle.putString("productUrl",productUrl);
                bundle.putString("doller_value",doller_value.getText().toString());
                bundle.putString("color_txt",color_txt.getText().toString());
                bundle.putString("qty_value",qty_value_txt.getText().toString());

                Utility.FragmentReplace(getActivity(),R.id.fragments,"Buy_Item_fragment",bundle,new Buy_Item_fragment());
            }
        });


        // A vertical manager is set first so the list has one before the image reply arrives;
        // TaskComplate replaces it with a horizontal one.
        product_list =view.findViewById(R.id.product_list);
        LinearLayoutManager manager =new LinearLayoutManager(getActivity());
        product_list.setLayoutManager(manager);

        try {
            // Missing arguments, malformed JSON or a missing productId throw before the request is
            // queued, and the catch only prints the trace, leaving the image strip empty.
            String detail =getArguments().getString("details");
            JSONObject object =new JSONObject(detail);
            itemid =object.getString("productId");
            product_imageApi ="http://shop.example/product_img_view.asp?productId="+itemid;
            // The request runs asynchronously and the reply is handed to TaskComplate with the
            // same URL string, so its equality check matches. A null body becomes the text "null",
            // which fails JSON parsing there and is caught.
            ApiUtils.getLoginAndSignup().getNetBalanceApi(product_imageApi).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    TaskComplate(product_imageApi, String.valueOf(response.body()));
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // The failure message is passed on to ErrorOccur.
                    ErrorOccur(t.getMessage());
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            String detail = getArguments().getString("details");
            JSONObject object = new JSONObject(detail);

            // The spinner is shown before Glide starts and is hidden only from onResourceReady.
            progress_bar.setVisibility(View.VISIBLE);

            // Load the big image over https
            String url =object.getString("Big");
            if(object.getString("Big").startsWith("http://"))
                url="https://"+object.getString("Big").substring("http://".length());

                Glide.with(getActivity()).load(url).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's own handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progress_bar.setVisibility(View.GONE);
                        // Returning false lets Glide put the image into big_image itself.
                        return false;
                    }
                }).into(big_image);


            // Reading itemid again keeps it tied to the arguments each time the fragment starts.
            itemid = object.getString("productId");
            // productUrl keeps the unmodified Big value, not the https form loaded above.
            productUrl =object.getString("Big");
            product_name.setText(object.getString("productName"));
            product_code.setText(object.getString("productCode"));
            product_size.setText(object.getString("itemSize"));
            price_txt.setText(object.getString("iprice"));
            weight_txt.setText(object.getString("productWeight"));
            // Descr is rendered as HTML in the WebView and also kept raw in descr for cart rows.
            pro_description.loadData(object.getString("Descr"), "text/html", "utf-8");
            descr =object.getString("Descr");
            // doller_value shows productPrice while price_txt shows iprice; both texts are copied
            // into cart rows and the buy bundle.
            doller_value.setText(object.getString("productPrice"));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.addBtn:
                // The quantity text is the only place the count is kept, so "3" becomes "4";
                // non-numeric text would throw NumberFormatException.
                int value = Integer.parseInt(qty_value_txt.getText().toString())+1;
                qty_value_txt.setText(""+value);
            break;

            case R.id.removeBtn:
                int value_ =Integer.parseInt(qty_value_txt.getText().toString());
                // The count never goes below 1: at 1 an alert is shown and the text stays, so "2"
                // becomes "1" and a further tap only shows the alert.
                if(value_ !=1){
                     value_=value_-1;
                    qty_value_txt.setText(""+value_);
                }else
                    Utility.GetAlert(getActivity(),"","You have all ready minimum amount of quantity",false);
                break;
        }
    }

    @Override
    public void ErrorOccur(String error) {

    }

    @Override
    public void TaskComplate(String url, String response) {
        // Only the image-list reply is handled; any other URL is ignored.
        if(url.equalsIgnoreCase(product_imageApi)){
            try {
                JSONObject object =new JSONObject(response);
                // SUB must be an array; entries without an "id" key are skipped, so three entries
                // with one lacking an id add two images.
                JSONArray array =object.getJSONArray("SUB");
                for (int i=0;i<array.length();i++){
                    JSONObject obj =array.getJSONObject(i);
                    if(obj.has("id")){
                        Utility.DEBUG_Log(0,"Arun","Images URl :  "+obj);
                        productImages.add(obj.getString("id"));
                    }
                }

                // The strip is switched to horizontal scrolling and given a new adapter over all
                // ids collected so far.
                LinearLayoutManager manager =new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                product_list.setLayoutManager(manager);

                ProductImageAaapter productImageAaapter =new ProductImageAaapter(getActivity(),productImages);
                product_list.setAdapter(productImageAaapter);


            }catch (Exception ex){
                // A parse error leaves any ids added before it in productImages but sets no
                // adapter.
                ex.printStackTrace();
            }
        }
    }
}
