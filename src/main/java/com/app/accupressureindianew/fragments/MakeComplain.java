/*
 * Collects a complaint from a form, sends every field as a URL-encoded query parameter to the
 * complaint endpoint, and reports the outcome in an alert. The Continue button checks connectivity
 * and the required fields in order, builds the URL with encode, and hands it to callComplainApi.
 * That method's callback hides the progress dialog and then either clears the form or shows a
 * failure message. The phone and email rows on the same screen hand off to the system call and
 * email apps.
 */
package com.app.accupressureindianew.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeComplain extends Fragment implements ResponseInterface{

    EditText name_txt, edittext1, mobile_txt, email_txt, address_txt;
    Spinner complaintType, country_list;
    Button continuebtn;
    ResponseInterface responseInterface;
    LoginAndSignup makecomplainApi;
    /**
     * The base URL ends in a question mark, so the first parameter is appended directly as Head=
     * and the rest follow with an ampersand.
     */
    String compaintApi = "https://store.example/send_complain.asp?";
    LinearLayout layout5, emailLayout;
    TextView text5, text8;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View convertView = inflater.inflate(R.layout.make_complain_layout, container, false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);
        name_txt = convertView.findViewById(R.id.name_txt);
        edittext1 = convertView.findViewById(R.id.edittext1);
        continuebtn = convertView.findViewById(R.id.continuebtn);
        mobile_txt= convertView.findViewById(R.id.mobile_txt);
        email_txt = convertView.findViewById(R.id.email_txt);
        address_txt = convertView.findViewById(R.id.address_txt);
        complaintType = convertView.findViewById(R.id.complaintType);
        country_list = convertView.findViewById(R.id.country_list);
        layout5 = convertView.findViewById(R.id.layout5);
        text5 = convertView.findViewById(R.id.text5);
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call to the number shown in text5 at once instead of
                // opening the dialer, which Android allows only when the app holds the call-phone
                // permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+text5.getText()));
                startActivity(intent);
            }
        });
        emailLayout = convertView.findViewById(R.id.emailLayout);
        text8 = convertView.findViewById(R.id.text8);
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type targets email apps. EXTRA_EMAIL takes an array of
                // recipient addresses, here the single address shown in text8.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { text8.getText().toString() });
                startActivity(intent);
            }
        });
        responseInterface = this;
        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The checks run in order and stop at the first failure: connection, email,
               // message, complaint type, then country. Name, mobile and address may be empty. A
               // spinner position of -1 means nothing is selected.
               if(Utility.isConnectingToInternet(getActivity())){
                  if(email_txt.getText().toString().length() > 0){
                        if(edittext1.getText().length() > 0){
                            if(complaintType.getSelectedItemPosition() != -1){
                                if(country_list.getSelectedItemPosition() != -1){
                                    // Each value goes through encode, so spaces and ampersands in
                                    // user text can't break the query. The name has " (Mobile App)
                                    // " appended before encoding, so a name A is sent as
                                    // A+%28Mobile+App%29+.
                                    String requestUrl = compaintApi + "Head="+encode(complaintType.getSelectedItem())+"&Name="+encode(name_txt.getText()+" (Mobile App) ")+"&Mobile="+encode(mobile_txt.getText())+"&Email="+encode(email_txt.getText())+"&Country="+encode(country_list.getSelectedItem())+"&Add="+encode(address_txt.getText())+"&Complain="+encode(edittext1.getText().toString());
                                    makecomplainApi = ApiUtils.getLoginAndSignup();
                                    Utility.showProgressBarDialog(getActivity());
                                    callComplainApi(requestUrl);
                                }else{
                                    Utility.GetAlert(getActivity(), "", "Select country list first", false);
                                }
                            }else{
                                Utility.GetAlert(getActivity(), "", "Please select Complaint type", true);
                            }
                        }else{
                            Utility.GetAlert(getActivity(), "", "Please write a message", true);
                        }
                  }else{
                        Utility.GetAlert(getActivity(), "", "Please fill email address", true);
                  }
               }else{
                   Utility.GetAlert(getActivity(), "", "Please check internet connection", true);
               }

            }
        });
        return convertView;
    }

    // Encodes a value for use as a query string parameter
    private static String encode(Object value) {
        // String.valueOf turns null into the text null and otherwise uses toString, which lets
        // Spinner selections and Editable text share one Object parameter.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the charset lookup fails, the raw text is returned unencoded.
            return text;
        }
    }

    /**
     * Takes the complete request URL built by the Continue handler. makecomplainApi must already
     * be set before this is called, as the button handler does just before.
     */
    public void callComplainApi(String compaintApi) {
        Log.e("testing", "Compain Api URl==" + compaintApi);
        makecomplainApi.getNetBalanceApi(compaintApi).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("testing", "ONRESPONSE CALLED===========" + response.body());
                Utility.hideProgressBar();
                try {
                    // Only a body whose Info is "True" is reported as success. Otherwise the
                    // typed fields are kept for another try.
                    JsonObject body = response.body();
                    if (body == null || !body.has("Info") || !"True".equals(body.get("Info").getAsString())) {
                        Utility.GetAlert(getActivity(), "Unsuccess", "Complain not Submit.", false);
                        return;
                    }
                    Utility.GetAlert(getActivity(), "Success", "Complain Submit Successfully.", false);
                    name_txt.setText("");
                    edittext1.setText("");
                    mobile_txt.setText("");
                    email_txt.setText("");
                    address_txt.setText("");
                } catch (Exception ex) {
                    Utility.GetAlert(getActivity(), "Unsuccess", "Complain not Submit.", false);
                    name_txt.setText("");
                    edittext1.setText("");
                    mobile_txt.setText("");
                    email_txt.setText("");
                    address_txt.setText("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("testing", "Exception=====Notic" + t.getMessage());
                Utility.hideProgressBar();
                // Network failures show their own message through ErrorOccur and leave the typed
                // fields in place.
                ErrorOccur(t.getMessage());
            }
        });
    }
    @Override
    public void TaskComplate(String TAG, String Response) {
        if(TAG.equals(compaintApi)){

        }
    }


    @Override
    public void ErrorOccur(String TAG) {
        Utility.GetAlert(getActivity(), "Unsuccess", "Complain not send.", false);
    }
}
