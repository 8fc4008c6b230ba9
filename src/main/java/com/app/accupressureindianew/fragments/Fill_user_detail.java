/*
 * Collects a buyer's shipping and payment details for one product and places the order through
 * three chained server calls. FillOder checks the form from top to bottom and stops at the first
 * failing check with an alert. It then saves the entries to the "data" preferences, builds the
 * order-view query URL and starts callByItemApi. Each response handler starts the next request:
 * the returned order number feeds the add-product call, whose "Done" reply triggers the email
 * call, whose "True" reply opens the success screen. onStart refills the form from the same
 * preferences, so saved details carry over to the next order.
 */
package com.app.accupressureindianew.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.adapter.CartListAdapter;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.DatabaseChange;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product id, quantity, size and prices are read from the fragment arguments, which must hold the
 * string keys product_id, qty_value, color_txt, price_txt and doller_value before the email step
 * can finish.
 */
public class Fill_user_detail extends Fragment implements DatabaseChange {
    EditText name_txt, email_txt, address_txt, pobox_txt, city_txt, Statet_txt,
            postal_txt, telephone_txt;
    Spinner country_list;
    Button submitBtn;
    CartListAdapter adapter;
    /**
     * Base of the add-product request; callByItemApi appends orderID, productId, qty and pSize to
     * it.
     */
    String addPoduct_json = "https://shop.example/addProduct_json.asp?";
    LoginAndSignup buyItemApi;
    /**
     * orderIDs holds the order number parsed as an integer in callByItemApi and is written into
     * the add-product URL.
     */
    int orderIDs, ItemCounter = 0, TotalAmmount = 0;
    /**
     * OrderId keeps the same order number as returned text, for the email URL and the success
     * screen; currencyType is set in FillOder and forwarded to the success screen.
     */
    String OrderId, Order_view_json = "https://shop.example/order_view_json.asp?",
            Email_jsom = "https://www.shop.example/mail_script_json.asp?orderID=", currencyType;
    List<CARTDATA> cartlist;
    double Dollarammount = 0.0;
    String itemid;
    Spinner Payment_spinner, Payment_option;
    /**
     * Points at the "data" preferences file, which FillOder also writes; onStart reads the saved
     * customer fields back from it.
     */
    SharedPreferences sharedPreferences;

    final String TAG = Fill_user_detail.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_detail_fill, container, false);
        // Views must be bound here before onStart runs, because onStart writes saved values into
        // them.
        Initview(view);
        Utility.hideKeyboard(getActivity());
        return view;
    }

    private void Initview(View view) {
        name_txt = view.findViewById(R.id.name_txt);
        email_txt = view.findViewById(R.id.email_txt);
        address_txt = view.findViewById(R.id.address_txt);
        pobox_txt = view.findViewById(R.id.pobox_txt);
        city_txt = view.findViewById(R.id.city_txt);
        Statet_txt = view.findViewById(R.id.Statet_txt);
        postal_txt = view.findViewById(R.id.postal_txt);
        country_list = view.findViewById(R.id.country_list);
        telephone_txt = view.findViewById(R.id.telephone_txt);
        submitBtn = view.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(getActivity());
                FillOder();
            }
        });
        Payment_spinner = view.findViewById(R.id.Payment_spinner);
        Payment_option = view.findViewById(R.id.Payment_option);

    }

    /**
     * Checks run in a fixed order: connectivity, email format, name, city, state, country, payment
     * method and telephone. Only the first failure is reported. Address and postal code are
     * optional, and the PO box field is not read.
     */
    private void FillOder() {
        final SharedPreferences.Editor editpreference = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        if (Utility.isConnectingToInternet(getActivity())) {
            // An empty email fails the pattern match, so a blank form reports an invalid email
            // before it reports a missing name.
            if (isValidEmail(email_txt.getText())) {
                if (name_txt.getText().length() > 0) {
                    if (city_txt.getText().length() > 0) {
                        if (Statet_txt.getText().length() > 0) {
                            if (email_txt.getText().toString().trim().length() > 0) {
                                // A selected country entry equal to the empty string counts as no
                                // country chosen.
                                if (!country_list.getSelectedItem().equals("")) {
                                    // Position 0 of the payment spinner counts as no choice, so a
                                    // method is accepted only from index 1 onward.
                                    if (Payment_spinner.getSelectedItemPosition() > 0) {
                                        if (telephone_txt.getText().length() > 0) {
                                            editpreference.putString("Cusname", name_txt.getText().toString());
                                            editpreference.putString("address", address_txt.getText().toString());
                                            editpreference.putString("city", city_txt.getText().toString());
                                            editpreference.putString("state", Statet_txt.getText().toString());
                                            editpreference.putString("postal", postal_txt.getText().toString());
                                            // Country is stored by spinner position rather than
                                            // text, so onStart can restore it with setSelection;
                                            // reordering the country list would restore a
                                            // different country.
                                            editpreference.putInt("country", country_list.getSelectedItemPosition());
                                            editpreference.putString("telephone", telephone_txt.getText().toString());
                                            editpreference.putString("email", email_txt.getText().toString());
                                            // commit writes synchronously, so the details stay
                                            // saved even if the order request later fails.
                                            editpreference.commit();
                                            String PostalCode, Address;
                                            // Time.month is zero-based, hence the +1 below: day 5
                                            // with month index 2 becomes "05-03-" followed by the
                                            // year.
                                            Time now = new Time(Time.getCurrentTimezone());
                                            now.setToNow();
                                            String PaymentMathod = Payment_spinner.getSelectedItem().toString();
                                            // The two long gateway labels are mapped to
                                            // plus-joined values for the query; any other label is
                                            // sent as written.
                                            if (PaymentMathod.equalsIgnoreCase("Online payment (India) Debit card / Credit Card / Net Banking")) {
                                                PaymentMathod = "Credit+Card";
                                            } else if (PaymentMathod.equalsIgnoreCase("Paypal Payment Gateway (Outside India) Credit Card")) {
                                                PaymentMathod = "Paypal+Payment+Gateway";
                                            }
                                            // An empty postal code or address is replaced with a
                                            // single space, so the query never carries an empty
                                            // value for them.
                                            if (postal_txt.getText().toString().length() > 0) {
                                                PostalCode = postal_txt.getText().toString();
                                            } else {
                                                PostalCode = " ";
                                            }
                                            if (address_txt.getText().length() > 0) {
                                                Address = address_txt.getText().toString();
                                            } else {
                                                Address = " ";
                                            }
                                            HashMap<String, String> call_api = new HashMap<>();
                                            call_api.put("Date", String.format("%02d", now.monthDay) + "-" + String.format("%02d", (now.month + 1)) + "-" + now.year);
                                            call_api.put("Name", name_txt.getText().toString());
                                            call_api.put("Email", email_txt.getText().toString());
                                            call_api.put("add", Address);
                                            call_api.put("po", " ");
                                            call_api.put("city", city_txt.getText().toString());
                                            call_api.put("state", Statet_txt.getText().toString());
                                            call_api.put("post", PostalCode);
                                            call_api.put("tele", telephone_txt.getText().toString());
                                            call_api.put("country", country_list.getSelectedItem().toString());
                                            call_api.put("shiptele", telephone_txt.getText().toString());
                                            call_api.put("shippayment_men", PaymentMathod);
                                            call_api.put("shipping_via", Payment_option.getSelectedItem().toString());
                                            // Each free-text value is percent-encoded with
                                            // Uri.encode; the date needs no encoding since it
                                            // holds only digits and hyphens. The payment method is
                                            // encoded with '+' allowed, so "Credit+Card" keeps its
                                            // plus sign instead of becoming %2B.
                                            String orderViewUrl = Order_view_json + "add=" + Uri.encode(Address) + "&country=" + Uri.encode(country_list.getSelectedItem().toString()) +
                                                    "&Email=" + Uri.encode(email_txt.getText().toString()) + "&city=" + Uri.encode(city_txt.getText().toString())
                                                    + "&Date=" + String.format("%02d", now.monthDay) + "-" + String.format("%02d", (now.month + 1)) + "-" + now.year +
                                                    "&Name=" + Uri.encode(name_txt.getText().toString()) + "&post=" + Uri.encode(PostalCode) + "&shippayment_men=" + Uri.encode(PaymentMathod, "+")
                                                    + "&shipping_via=" + Uri.encode(Payment_option.getSelectedItem().toString()) + "&shiptele=" + Uri.encode(telephone_txt.getText().toString())
                                                    + "&state=" + Uri.encode(Statet_txt.getText().toString()) + "&tele=" + Uri.encode(telephone_txt.getText().toString());
                                            Uri url = Uri.parse(orderViewUrl);
                                            orderViewUrl = url.toString();
                                            Utility.DEBUG_Log(0, "Dev", "Uri d:- " + url);
                                            Utility.DEBUG_Log(0, "Dev", orderViewUrl);
                                            // Only the exact text "India" selects rupees; every
                                            // other country gets the dollar type shown on the
                                            // success screen.
                                            if (country_list.getSelectedItem().equals("India")) {
                                                currencyType = "ruppes";
                                            } else {
                                                currencyType = "doller";
                                            }
                                            // The dialog stays up across all three requests and is
                                            // hidden by whichever callback ends the chain, on
                                            // success or on failure.
                                            Utility.showProgressBarDialog(getActivity());

                                            // buyItemApi is assigned only here, so the three call
                                            // methods below depend on FillOder having run first.
                                            buyItemApi = ApiUtils.getLoginAndSignup();
                                            callByItemApi(orderViewUrl);
                                        } else {
                                            Utility.GetAlert(getActivity(), "", "First enter contact no.", false);
                                        }
                                    } else {
                                        Utility.GetAlert(getActivity(), "", "First select payment method", false);
                                    }
                                } else {
                                    Utility.GetAlert(getActivity(), "", "First Fill Country", false);
                                }
                            } else {
                                Utility.GetAlert(getActivity(), "", "First Fill Email", false);
                            }
                        } else {
                            Utility.GetAlert(getActivity(), "", "First Fill State name", false);
                        }
                    } else {
                        Utility.GetAlert(getActivity(), "", "First Fill City name", false);
                    }
                } else {
                    Utility.GetAlert(getActivity(), "", "First Fill Name", false);
                }
            } else {
                Utility.GetAlert(getActivity(), "", "Email id not valid", false);
            }
        } else {
            Utility.GetAlert(getActivity(), "", "Check Internet Connection First", false);
        }

    }

    /**
     * Required by DatabaseChange; this screen does nothing when it is notified.
     */
    @Override
    public void Changed() {
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each key is applied only if present, so a first visit leaves the layout's defaults in
        // place.
        sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("Cusname")) {
            name_txt.setText(sharedPreferences.getString("Cusname", ""));
        }
        if (sharedPreferences.contains("email")) {
            email_txt.setText(sharedPreferences.getString("email", ""));
        }
        if (sharedPreferences.contains("address")) {
            address_txt.setText((sharedPreferences.getString("address", "")));
        }
        if (sharedPreferences.contains("pobox")) {
            pobox_txt.setText((sharedPreferences.getString("pobox", "")));
        }
        if (sharedPreferences.contains("city")) {
            city_txt.setText(sharedPreferences.getString("city", ""));
        }
        if (sharedPreferences.contains("state")) {
            Statet_txt.setText((sharedPreferences.getString("state", "")));
        }
        if (sharedPreferences.contains("postal")) {
            postal_txt.setText((sharedPreferences.getString("postal", "")));
        }
        if (sharedPreferences.contains("country")) {
            // Restores the saved position, which assumes the country list keeps the order it had
            // when the position was saved.
            country_list.setSelection(sharedPreferences.getInt("country", 0));
        }
        if (sharedPreferences.contains("telephone")) {
            telephone_txt.setText(sharedPreferences.getString("telephone", ""));
        }
        // The cart items are reloaded from the local database on every start.
        DatabaseHandler databaseHandler = new DatabaseHandler(getActivity(), Constants.DATABASE, null, Constants.DATABASEVERSION);
        cartlist = databaseHandler.getItems();
    }

    /**
     * Null input returns false before reaching the matcher; otherwise the platform email pattern
     * must match the whole text.
     */
    public final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
//======================================================API IMPLEMENTATION====================================================================================================================================================


    public void callByItemApi(String URL) {
        // First step of the chain: requests the order-view URL built by FillOder and expects an
        // "Order" number back. The callbacks run after FillOder has returned.
        Log.e("ACS", "HashMap=====" + URL);
        buyItemApi.getNetBalanceApi(URL).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject jsonObject = response.body();
                Log.e("ACS", "Response Body--------" + jsonObject);
                try {
                    // The order number must parse as an integer. A missing body, a missing "Order"
                    // field or non-numeric text throws, is caught, and ends the chain with the
                    // server alert.
                    orderIDs = Integer.parseInt(jsonObject.get("Order").getAsString());
                } catch (Exception e) {
                    Utility.hideProgressBar();
                    Utility.GetAlert(getActivity(), "", "We have getting some problem is server side please try after some time", false);
                    return;
                }
                // The raw text is kept as well, because the email URL and the success screen use
                // the string form.
                OrderId = jsonObject.get("Order").getAsString();


                Log.e("ACS", "orderIDs" + getArguments().getString("product_id"));
                // Product, quantity and size come from the fragment arguments, each
                // percent-encoded; the size value is wrapped in single quotes inside the query.
                String addProductUrl = addPoduct_json + "orderID=" + orderIDs + "&productId=" + Uri.encode(getArguments().getString("product_id")) + "&qty=" + Uri.encode(getArguments().getString("qty_value")) + "&pSize='" + Uri.encode(getArguments().getString("color_txt")) + "'";
                callAddProductApi(addProductUrl);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure ends the chain here: the dialog is hidden and the
                // connectivity alert is shown.
                Utility.hideProgressBar();
                Log.d("ACS", "Exception=====Notic" + t.getMessage());
                Utility.GetAlert(getActivity(), "", "Check Internet Connection First", false);
            }
        });
    }

    /**
     * Second step: sends the product line for the new order and, on success, calls
     * callEmailJsonApi with OrderId appended to the email base URL.
     */
    public void callAddProductApi(String orderAddProductURL) {
        Log.e("ACS", "callAddProductApi" + orderAddProductURL);
        buyItemApi.getNetBalanceApi(orderAddProductURL).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {

                    // Only the reply "Done" continues to the email request; a null body or missing
                    // field throws and is handled by the catch below.
                    if (response.body().get("Order").getAsString().equals("Done")) {
                        callEmailJsonApi(Email_jsom + OrderId);
                    } else {
                        Utility.hideProgressBar();
                        Utility.GetAlert(getActivity(), "", "We have getting some problem is server side please try after some time", false);

                    }
                } catch (Exception e) {
                    Utility.hideProgressBar();
                    Utility.GetAlert(getActivity(), "", "We have getting some problem is server side please try after some time", false);


                    Log.e("testing", "Exception==========" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utility.hideProgressBar();
                Log.d("testing", "Exception=====Notic" + t.getMessage());
                Utility.GetAlert(getActivity(), "", "Check Internet Connection First", false);
            }
        });
    }

    /**
     * Last step: asks the server to mail the order. A "True" reply opens Sucess_fragment with the
     * order id, totals, currency type and payment label.
     */
    public void callEmailJsonApi(String emailJsonURL) {
        Log.e("testing", "callEmailJsonApi" + emailJsonURL);
        buyItemApi.getNetBalanceApi(emailJsonURL).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {

                    // Only "True" in the Info field leads to the success screen; any other value
                    // shows the server alert, and a missing field throws into the catch.
                    if (response.body().get("Info").getAsString().equals("True")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("oderid", "" + OrderId);
                        // Each total is quantity times unit price. For example, qty_value "3" and
                        // price_txt "250" give 750.0, stored as "750.0  " with two trailing
                        // spaces; doller_value is multiplied the same way. A quantity that is not
                        // a plain integer throws and lands in the catch.
                        int qty = Integer.parseInt(getArguments().getString("qty_value"));
                        float dollar = Float.parseFloat(getArguments().getString("doller_value"));
                        float ruppee = Float.parseFloat(getArguments().getString("price_txt"));
                        float TotalAmmount = qty * ruppee;
                        float DollarTotal = qty * dollar;
                        bundle.putString("ammount", TotalAmmount + "  ");
                        bundle.putString("dollar", DollarTotal + "  ");
                        bundle.putString("currencyType", currencyType);
                        bundle.putString("PaymentMethod", Payment_spinner.getSelectedItem().toString());
                        // The success screen replaces this fragment in the fragments container,
                        // and only then is the dialog hidden.
                        Utility.FragmentReplace(getActivity(), R.id.fragments, "Sucess_fragment", bundle, new Sucess_fragment());
                        Utility.hideProgressBar();
                    } else {
                        Utility.hideProgressBar();
                        Utility.GetAlert(getActivity(), "", "We have getting some problem is server side please try after some time", false);
                    }
                } catch (Exception ex) {
                    Utility.hideProgressBar();
                    Utility.GetAlert(getActivity(), "", "We have getting some problem is server side please try after some time", false);
                    ex.printStackTrace();
                    Log.e("testing", "Exception=========On Email Json" + ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utility.hideProgressBar();
                Log.d("testing", "Exception=====Notice" + t.getMessage());
                Utility.GetAlert(getActivity(), "", "Check Internet Connection First", false);
            }
        });
    }
}
