/*
 * Collects a customer's billing and shipping details for one product and places the order through
 * three chained server requests. When the view is created, the form is pre-filled from the "data"
 * SharedPreferences. On submit, FillOder checks the required fields, saves the entries back to
 * those preferences and builds the order-view URL. callByItemApi reads the new order number into
 * OrderId, callAddProductApi attaches the product from the fragment arguments, and
 * callEmailJsonApi then opens Sucess_fragment with the totals. A progress dialog is shown before
 * the first request, and every failing or final branch of the chain hides it.
 */
package com.app.accupressureindianew.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Buy_Item_fragment  extends Fragment implements View.OnClickListener {
    EditText name_txt,email_txt,address_txt,pobox_txt,city_txt,Statet_txt,telephone_txt,SPname_txt,SPaddress_txt,SPcity_txt,SPStatet_txt,SPtelephone_txt;
    Spinner SPcountry_list,country_list,Payment_spinner,Payment_option;
    CheckBox chk_box;
    ImageView image;
    Button submitBtn,addBtn,removeBtn;
    TextView name,price_value,Quantity_value,doller_value;
    String itemid;
    /**
     * Base of the order-view request; FillOder appends the billing, shipping and payment query
     * parameters to it.
     */
    String Order_view_json="https://shop.example/order_view_json.asp?";
    /**
     * Base of the add-product request; callByItemApi appends orderID, productId, qty and pSize to
     * it.
     */
    String addPoduct_json="https://shop.example/addProduct_json.asp?";
    /**
     * Already ends in "orderID=", so callByItemApi's flow only appends the numeric OrderId to it.
     */
    String Email_jsom="https://www.shop.example/mail_script_json.asp?orderID=";
    boolean IsFirtTimeUse=false;
    SharedPreferences sharedPreferences;
    /**
     * Set by FillOder from the chosen billing country and later put into the Sucess_fragment
     * bundle by callEmailJsonApi.
     */
    String currencyType;
    LoginAndSignup buyItemApi;
    /**
     * Written by the first response in callByItemApi and read later by the add-product URL, the
     * email URL and the success bundle, so the three calls must run in that order.
     */
    int OrderId;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields must be bound by Initview before Fillprevious writes into them.
        View view=inflater.inflate(R.layout.buy_item_layout, container, false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        Fillprevious();
        return  view;
    }

    /**
     * Restores the last saved form from the "data" preferences; each key is applied only if
     * present, so a first-time user keeps the layout defaults.
     */
    private void Fillprevious() {
        sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("Cusname")) {
            name_txt.setText(sharedPreferences.getString("Cusname", ""));
        }
        if (sharedPreferences.contains("email")) {
            email_txt.setText(sharedPreferences.getString("email", ""));
        }
        if (sharedPreferences.contains("address")) {
            address_txt.setText(sharedPreferences.getString("address", ""));
        }
        if (sharedPreferences.contains("pobox")) {
            pobox_txt.setText(sharedPreferences.getString("pobox", ""));
        }
        if (sharedPreferences.contains("city")) {
            city_txt.setText(sharedPreferences.getString("city", ""));
        }
        if (sharedPreferences.contains("state")) {
            Statet_txt.setText(sharedPreferences.getString("state", ""));
        }
        // "postal" is applied after "pobox" to the same field, so when both keys exist the
        // "postal" value is the one shown; FillOder writes only "postal".
        if (sharedPreferences.contains("postal")) {
            pobox_txt.setText(sharedPreferences.getString("postal", ""));
        }
        if (sharedPreferences.contains("country")) {
            // The country is stored as a spinner position, not a name, so it assumes the same
            // country list order as when it was saved.
            country_list.setSelection(sharedPreferences.getInt("country", 0));
        }
        if (sharedPreferences.contains("telephone")) {
            telephone_txt.setText(sharedPreferences.getString("telephone", ""));
        }
        if (sharedPreferences.contains("checked")) {
            // Setting the box fires the change listener from Initview if the state changes, which
            // also copies billing into shipping.
            chk_box.setChecked(sharedPreferences.getBoolean("checked",false));
        }
        // When "same as billing" is checked, shipping is rebuilt from billing; FillOder does not
        // save the SP* keys in that case, so they may be stale or missing.
        if(chk_box.isChecked()){
            SPname_txt.setText(name_txt.getText());
            SPaddress_txt.setText(address_txt.getText());
            SPcity_txt.setText(city_txt.getText());
            SPStatet_txt.setText(Statet_txt.getText());
            SPcountry_list.setSelection(country_list.getSelectedItemPosition());
            SPtelephone_txt.setText(telephone_txt.getText().toString());
        }
        else {
            if(sharedPreferences.contains("SPname")){
                SPname_txt.setText(sharedPreferences.getString("SPname",""));
            }
            if(sharedPreferences.contains("SPaddress")){
                SPaddress_txt.setText(sharedPreferences.getString("SPaddress",""));
            }

            if(sharedPreferences.contains("SPcity")){
                SPcity_txt.setText(sharedPreferences.getString("SPcity",""));
            }
            if(sharedPreferences.contains("SPStatet")){
                SPStatet_txt.setText(sharedPreferences.getString("SPStatet",""));
            }
            if(sharedPreferences.contains("SPcountry")){
                SPcountry_list.setSelection(sharedPreferences.getInt("SPcountry",0));
            }
            if(sharedPreferences.contains("SPtelephone")){
                SPtelephone_txt.setText(sharedPreferences.getString("SPtelephone",""));
            }

        }
    }

    /**
     * Binds every view used by the form and wires the checkbox and submit button; the listeners
     * here are the only handlers this fragment registers.
     */
    private void Initview(final View view) {
        name_txt=view.findViewById(R.id.name_txt);
        email_txt=view.findViewById(R.id.email_txt);
        address_txt=view.findViewById(R.id.address_txt);
        pobox_txt=view.findViewById(R.id.pobox_txt);
        city_txt=view.findViewById(R.id.city_txt);
        Statet_txt=view.findViewById(R.id.Statet_txt);
        country_list=view.findViewById(R.id.country_list);
        telephone_txt=view.findViewById(R.id.telephone_txt);
        SPname_txt=view.findViewById(R.id.SPname_txt);
        SPaddress_txt=view.findViewById(R.id.SPaddress_txt);
        SPcity_txt=view.findViewById(R.id.SPcity_txt);
        SPStatet_txt=view.findViewById(R.id.SPStatet_txt);
        SPcountry_list=view.findViewById(R.id.SPcountry_list);
        SPtelephone_txt=view.findViewById(R.id.SPtelephone_txt);
        submitBtn=view.findViewById(R.id.submitBtn);
        chk_box=view.findViewById(R.id.chk_box);
        chk_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    // The copy runs on every change, checked or unchecked, so unchecking leaves
                    // the copied billing values in the shipping fields to be edited.
                    SPname_txt.setText(name_txt.getText());
                    SPaddress_txt.setText(address_txt.getText());
                    SPcity_txt.setText(city_txt.getText());
                    SPStatet_txt.setText(Statet_txt.getText());
                    SPcountry_list.setSelection(country_list.getSelectedItemPosition());
                    SPtelephone_txt.setText(telephone_txt.getText().toString());

            }
        });
        image=view.findViewById(R.id.image);
        name=view.findViewById(R.id.name);
        price_value=view.findViewById(R.id.price_value);
        doller_value=view.findViewById(R.id.doller_value);
        Quantity_value=view.findViewById(R.id.Quantity_value);
        Payment_spinner=view.findViewById(R.id.Payment_spinner);
        Payment_option=view. findViewById(R.id.Payment_option);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("testing","Click on Submit BUTTON");

                Utility.DEBUG_Log(0,"Alex","Fill Order");
                FillOder();
            }
        });
    }

    /**
     * Validates the form in a fixed order (name, city, state, email, country, payment method,
     * telephone); the first empty one shows its own alert and nothing is saved or sent.
     */
    private void FillOder() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(name_txt.getText().length()>0){
            if(city_txt.getText().length()>0){
                if(Statet_txt.getText().length()>0){
                    if(email_txt.getText().length()>0){
                        // Passes unless the selected country item equals the empty string.
                        if(!country_list.getSelectedItem().equals("")){
                          // Position 0 of the payment spinner counts as no choice, so a method
                          // must be picked from position 1 on.
                          if(Payment_spinner.getSelectedItemPosition()>0){
                              if(telephone_txt.getText().length()>0){
                                  if (chk_box.isChecked())
                                  {
                                              // Shipping fields are refreshed from billing before
                                              // saving, so the stored values match what is on
                                              // screen.
                                              addNameAndAddressAsSippingAddress();
                                      SPname_txt.setText(name_txt.getText());
                                      SPaddress_txt.setText(address_txt.getText());
                                      SPcity_txt.setText(city_txt.getText());
                                      SPStatet_txt.setText(Statet_txt.getText());
                                      SPcountry_list.setSelection(country_list.getSelectedItemPosition());
                                      SPtelephone_txt.setText(telephone_txt.getText().toString());
                                      // In this branch only the billing keys are written, taken
                                      // partly from the just-copied shipping fields; Fillprevious
                                      // rebuilds shipping from billing when "checked" is true.
                                      editor.putString("Cusname", SPname_txt.getText().toString());
                                      editor.putString("address", SPaddress_txt.getText().toString());
                                      editor.putString("city",city_txt.getText().toString());
                                      editor.putString("state", SPStatet_txt.getText().toString());
                                      editor.putString("postal", pobox_txt.getText().toString());
                                      editor.putInt("country", SPcountry_list.getSelectedItemPosition());
                                      editor.putString("telephone", telephone_txt.getText().toString());


                                  }
                                            else {
                                                // Unchecked case: billing and shipping are stored
                                                // under separate keys so both can be restored
                                                // independently.
                                                editor.putString("Cusname", name_txt.getText().toString());
                                                editor.putString("address", address_txt.getText().toString());
                                                editor.putString("city", city_txt.getText().toString());
                                                editor.putString("state", Statet_txt.getText().toString());
                                                editor.putString("postal", pobox_txt.getText().toString());
                                                editor.putInt("country", country_list.getSelectedItemPosition());
                                                editor.putString("telephone", telephone_txt.getText().toString());


                                                editor.putString("SPname", SPname_txt.getText().toString());
                                                editor.putString("SPaddress", SPaddress_txt.getText().toString());
                                                editor.putString("SPcity", SPcity_txt.getText().toString());
                                                editor.putString("SPStatet", SPStatet_txt.getText().toString());
                                                editor.putInt("SPcountry", SPcountry_list.getSelectedItemPosition());
                                                editor.putString("SPtelephone", SPtelephone_txt.getText().toString());
                                            }

                                            editor.putBoolean("checked",chk_box.isChecked());
                                          editor.putString("email", email_txt.getText().toString());
                                            // commit() writes synchronously before any request
                                            // starts, so the entries are kept even if the order
                                            // later fails.
                                            editor.commit();

                                            Time time = new Time(Time.getCurrentTimezone());
                                            time.setToNow();
                                            // The spinner's display text is mapped to the short
                                            // name the server expects.
                                            String paymentMethod = Payment_spinner.getSelectedItem().toString();
                                            // The server expects short, URL-style payment method names
                                            if (paymentMethod.equalsIgnoreCase("Online payment (India) Debit card / Credit Card / Net Banking")) {
                                                // The mapped values already carry '+' for spaces
                                                // because paymentMethod is appended to the URL
                                                // without encodeParam.
                                                paymentMethod = "Credit+Card";
                                            } else if (paymentMethod.equalsIgnoreCase("Paypal Payment Gateway (Outside India) Credit Card")) {
                                                paymentMethod = "Paypal+Payment+Gateway";
                                            }


                                    // An empty address becomes a single space, which encodeParam
                                    // turns into "+", so the parameter is never empty.
                                    String address=" ";
                                            if(address_txt.getText().toString().length()>0){
                                               address= address_txt.getText().toString();
                                            }
                                    // Same single-space default for the postal field, which is
                                    // sent as "post".
                                    String pobox=" ";
                                    if(pobox_txt.getText().toString().length()>0){
                                        pobox= pobox_txt.getText().toString();
                                    }

                                            // Time.month counts from 0, so it is shifted by one;
                                            // for example day 5 of March gives monthDay 5 and
                                            // month 2+1=3, formatted "05-03-" followed by the
                                            // year.
                                            int month=(time.month)+1;
                                             Map<String, String> params=new HashMap<>();
                                             params.put("Date",String.format("%02d", time.monthDay) + "-" + String.format("%02d", month) + "-" + time.year);
                                             params.put("Name",name_txt.getText().toString());
                                             params.put("Email",email_txt.getText().toString());
                                             params.put("add",address);
                                             params.put("po"," ");
                                             params.put("city",city_txt.getText().toString());
                                             params.put("state",Statet_txt.getText().toString());
                                             params.put("post",pobox);
                                             params.put("tele",telephone_txt.getText().toString());
                                             params.put("country",country_list.getSelectedItem().toString());
                                             params.put("shiptele",telephone_txt.getText().toString());
                                             params.put("shippayment_men",paymentMethod);
                                             params.put("shipping_via",Payment_option.getSelectedItem().toString());

                                            // The exact item "India" selects rupees; every other
                                            // country, including a blank one, selects dollars.
                                            if(country_list.getSelectedItem().equals("India")){
                                                currencyType="ruppes";
                                            }
                                            else {
                                                currencyType="doller";
                                            }


                                            buyItemApi= ApiUtils.getLoginAndSignup();
                                                // User text goes through encodeParam; for example a
                                                // city "New Delhi" is sent as "New+Delhi". The
                                                // "shiptele" value comes from the shipping telephone
                                                // field, while "tele" comes from billing.
                                                String orderViewUrl=Order_view_json+"add="+encodeParam(address)+"&"+
                                                        "country="+ encodeParam(country_list.getSelectedItem().toString())+
                                                "&Email="+encodeParam(email_txt.getText().toString())+"&city="+ encodeParam(city_txt.getText().toString())+"&Date="+String.format("%02d", time.monthDay) + "-" + String.format("%02d", month) + "-" + time.year+
                                                "&Name="+encodeParam(name_txt.getText().toString())+"&post="+encodeParam(pobox)+
                                                "&shippayment_men="+paymentMethod+"&shipping_via="+encodeParam(Payment_option.getSelectedItem().toString())+"&shiptele="+encodeParam(SPtelephone_txt.getText().toString())+
                                                "&state="+encodeParam(Statet_txt.getText().toString())+"&tele="+encodeParam(telephone_txt.getText().toString());
                                            Log.e("testing","Order_view_json============"+orderViewUrl);
                                            // The dialog stays up across all three chained
                                            // requests and is hidden only at the end of each
                                            // success or failure branch.
                                            Utility.showProgressBarDialog(getActivity());
                                           callByItemApi(orderViewUrl);


                                  }else {
                                      Utility.GetAlert(getActivity(),"","First fill mobile no.",false);
                              }

                          }else {
                              Utility.GetAlert(getActivity(),"","First select Payment Method",false);
                          }

                        }else {
                            Utility.GetAlert(getActivity(),"","First Fill Country",false);
                        }
                    }else {
                        Utility.GetAlert(getActivity(),"","First Fill Email",false);
                    }
                }else {
                    Utility.GetAlert(getActivity(),"","First Fill State name",false);
                }
            }else {
                Utility.GetAlert(getActivity(),"","First Fill City name",false);
            }

        }else {
            Utility.GetAlert(getActivity(),"","First Fill Name",false);
        }
    }


    /*method for submit*/
    public void callByItemApi(String url) {
        Log.e("testing", "HashMap=====" + url);
        buyItemApi.getNetBalanceApi(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body makes the next access throw inside the try, so it ends in the same
                // server-problem alert as a non-numeric "Order".
                JsonObject jsonObject=response.body();
                Log.e("testing", "Response Body--------" + jsonObject);
                try {
                    // For example {"Order":"1234"} sets OrderId to 1234, while {"Order":"abc"}
                    // fails parsing and stops the chain.
                    OrderId=Integer.parseInt(jsonObject.get("Order").getAsString());
                } catch (Exception ex) {
                    Utility.hideProgressBar();
                    Utility.GetAlert(getActivity(),"","We have getting some problem is server side please try after some time",false);
                    return;
                }
                // productId is the itemid read in onStart; qty and size come from the fragment
                // arguments "qty_value" and "color_txt".
                String addProductUrl=addPoduct_json+"orderID="+OrderId+"&productId="+encodeParam(itemid)+"&qty="+encodeParam(getArguments().getString("qty_value"))+
                        "&pSize='"+ encodeParam(getArguments().getString("color_txt"))+"'";
                callAddProductApi(addProductUrl);
               }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("testing", "Exception=====Notic" + t.getMessage());
                Utility.hideProgressBar();
                Utility.GetAlert(getActivity(),"","Check Internet Connection First",false);
            }
        });

    }

    /**
     * Second step: attaches the product to OrderId; only a body whose "Order" equals "Done" moves
     * on to the email step.
     */
    public void callAddProductApi(String url) {
        Log.e("testing", "callAddProductApi" + url);
        buyItemApi.getNetBalanceApi(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {

                    // A missing body or "Order" field throws and is handled by the catch below
                    // with the same alert as a wrong value.
                    JsonObject jsonObject=response.body();
                    if(jsonObject.get("Order").getAsString().equals("Done"))
                    {
                        // OrderId is appended as a plain integer, so no encoding is needed.
                        callEmailJsonApi(Email_jsom+OrderId);
                    }
                    else {
                        Utility.hideProgressBar();
                        Utility.GetAlert(getActivity(),"","We have getting some problem is server side please try after some time",false);
                    }

                } catch (Exception ex) {
                    Utility.hideProgressBar();
                    Utility.GetAlert(getActivity(),"","We have getting some problem is server side please try after some time",false);
                    Log.e("testing", "Exception==========" + ex.getMessage());
                    ex.printStackTrace();
                }



            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("testing", "Exception=====Notic" + t.getMessage());
                Utility.hideProgressBar();
                Utility.GetAlert(getActivity(),"","Check Internet Connection First",false);
            }
        });

    }

    /**
     * Last step: asks for the order email, and on an "Info" value of "True" computes totals and
     * opens the success screen.
     */
    public void callEmailJsonApi(String url) {
        Log.e("testing", "callEmailJsonApi" + url);
        buyItemApi.getNetBalanceApi(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {

                    JsonObject jsonObject=response.body();
                    if(jsonObject.get("Info").getAsString().equals("True"))
                    {
                        Bundle bundle=new Bundle();
                        bundle.putString("oderid",""+OrderId);
                        // Throws NumberFormatException, caught below, if "qty_value" is not a
                        // whole number, so the success screen is then not shown.
                        int qty_value=Integer.parseInt(getArguments().getString("qty_value"));
                        float price_txt=Float.parseFloat(getArguments().getString("price_txt"));
                        // Total is unit price times quantity; for example a "price_txt" of "250.5"
                        // and quantity 2 give 501.0, stored as "501.0  " with two trailing spaces.
                        float totalPrice=price_txt*qty_value;
                        bundle.putString("ammount",totalPrice+"  ");
                        // The second total uses the "doller_value" argument times the same
                        // quantity, so both currencies reach the next screen.
                        float currencyvalue=Float.parseFloat(getArguments().getString("doller_value"));
                        float totalPricecurrency=currencyvalue*qty_value;
                        bundle.putString("dollar",totalPricecurrency+"  ");
                        bundle.putString("currencyType",currencyType);
                        // Passes the full spinner label, not the short form sent to the server.
                        bundle.putString("PaymentMethod",Payment_spinner.getSelectedItem().toString());
                        // The fragment is replaced before the dialog is hidden; both happen only
                        // on this success path.
                        Utility.FragmentReplace(getActivity(),R.id.fragments,"Sucess_fragment",bundle,new Sucess_fragment());
                        Utility.hideProgressBar();
                    }
                    else {
                        Utility.hideProgressBar();
                        Utility.GetAlert(getActivity(),"","We have getting some problem is server side please try after some time",false);
                    }
                  } catch (Exception ex) {
                    Utility.hideProgressBar();
                    Utility.GetAlert(getActivity(),"","We have getting some problem is server side please try after some time",false);
                    ex.printStackTrace();
                    Log.e("testing", "Exception=========On Email Json" + ex.getMessage());
                }



            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("testing", "Exception=====Notice" + t.getMessage());
                Utility.hideProgressBar();
                Utility.GetAlert(getActivity(),"","Check Internet Connection First",false);
            }
        });

    }

    /**
     * String.valueOf turns null into the text "null" before encoding, and spaces become "+". UTF-8
     * is a charset every Java platform must support, so the catch only rethrows the checked
     * exception as an unchecked one.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies every billing field and the country position into the shipping fields; the postal
     * field has no shipping counterpart.
     */
    private void addNameAndAddressAsSippingAddress() {
                SPname_txt.setText(name_txt.getText());
                SPaddress_txt.setText(address_txt.getText());
                SPcity_txt.setText(city_txt.getText());
                SPStatet_txt.setText(Statet_txt.getText());
                SPcountry_list.setSelection(country_list.getSelectedItemPosition());
                SPtelephone_txt.setText(telephone_txt.getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read at start so it is set before the user can submit; a fragment created without
        // arguments throws NullPointerException here.
        itemid=getArguments().getString("itemid");
    }

    @Override
    public void onClick(View view) {

         // Adjusts the quantity text by one per click; the text must already hold an integer, or
         // parseInt throws.
         switch (view.getId()){
            case R.id.addBtn:


                int counter=Integer.parseInt(Quantity_value.getText().toString());
                    counter++;
                    Quantity_value.setText(""+counter);
                break;
            case R.id.removeBtn:
                int counter1=Integer.parseInt(Quantity_value.getText().toString());
                // Keeps the quantity at least 1: "3" becomes "2", while "1" shows an alert and
                // stays unchanged.
                if(counter1>1){
                    counter1--;
                    Quantity_value.setText(""+counter1);
                }
                else {
                    Utility.GetAlert(getActivity(),"","You have already Minimum quantity",false);
                }

                break;
            default:
                break;

        }
    }




}
