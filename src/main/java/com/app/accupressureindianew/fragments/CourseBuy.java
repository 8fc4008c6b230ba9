/*
 * Shows a course enrolment form, restores earlier answers from local preferences, checks the
 * entries on submit and sends them to a remote enrolment endpoint as a query string. onStart
 * builds a Course from the JSON text passed in the fragment arguments. Validation reads that
 * Course and the widgets, saves the form through SaveinDataBase, then calls callCourseBuyApi. That
 * response supplies a course id, which callCourseSubmitMailApi forwards in a second request before
 * the fragment is replaced with CourseSuccess, carrying the computed amounts. The progress dialog
 * opened in Validation is hidden on every terminal path of the two callbacks.
 */
package com.app.accupressureindianew.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.accupressureindianew.Models.Course;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that acts as its own click listener for the submit button, the form-download link and
 * the birth date button, and keeps the parsed course and the last submitted choices in fields
 * between calls.
 */
public class CourseBuy extends Fragment implements View.OnClickListener {
    TextView download_from;
    EditText name_txt, parent_name, address_txt, city_txt, postal_txt, corresponding_address,
            contact_no, email_txt, nationlity_txt, perfession_txt, Education_txt, Experience_txt,
            place_txt, recommed_txt, state_txt, certifacte_txt;
    /**
     * Four choice groups share these radio buttons: course type (Regular, Correspondence,
     * internet, camp), gender (male, female) and relation (Father, Mother, Guardian, husband).
     * Validation requires at least one checked button in each group before sending.
     */
    RadioButton male, female, Regular, Correspondence, internet, camp, Father, Mother, Guardian, husband;
    /**
     * Payment_spinner position 0 counts as no payment method chosen. The selected positions of all
     * three spinners are saved and restored as integers.
     */
    Spinner country_list, medium, Payment_spinner;
    CheckBox identity_card, agree;
    /**
     * The button text doubles as the chosen value: it holds either the placeholder "Select Date of
     * Birth" or a picked or restored date, and Validation tells the two apart by comparing with
     * the placeholder.
     */
    Button birthday;
    /**
     * Filled in onStart from the fragment arguments; Validation and the response callback read its
     * product name, iprice, productPrice and productId.
     */
    Course course;
    Button submitBtn;
    /**
     * Set in Validation just before the request is built, saved to preferences, and read back in
     * FillDataBase to check the matching radio buttons.
     */
    private String gender, relation;
    /**
     * Restored from preferences in FillDataBase, but Validation overwrites it from the radio
     * buttons before it is sent or saved again.
     */
    private String courseType;
    /**
     * Writes the picked date into the birthday button text as day, short month name and year,
     * joined with hyphens.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        // when a date is picked, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // DatePicker reports zero-based months; the +1 is used only in the log line, while the
            // Calendar below is set with the zero-based value it expects.
            int month = selectedMonth + 1;
            Utility.DEBUG_Log(0,"Arun","Selected :- " + selectedDay + " " + month);
            Calendar currentCal = Calendar.getInstance();
            currentCal.set(selectedYear,selectedMonth,selectedDay);
            // Example: picking the fifth of March 1990 arrives as (1990, 2, 5) and, under an
            // English default locale, shows "5-Mar-1990". The day is not zero-padded, and the
            // month name follows the device locale.
            birthday.setText(""+selectedDay + "-"+currentCal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + "-" + selectedYear);
        }
    };

    /**
     * Private preferences file "data" holding the form answers between visits; written by
     * SaveinDataBase and read by FillDataBase.
     */
    SharedPreferences sharedPreferences;

    /**
     * Initview must run before FillDataBase because the restore writes into the bound widgets. The
     * cast means the fragment expects to be hosted by HomeActivity, whose toolbar1 it hides.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.course_buy_layout, container, false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.GONE);

        // Assigned before FillDataBase, which reads from it, and reused later by SaveinDataBase.
        sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

        FillDataBase();
        return view;
    }

    /**
     * Binds every form widget by id. Only download_from, birthday and submitBtn get this fragment
     * as click listener, so they are the only views that reach onClick.
     */
    private void Initview(View view) {
        download_from = view.findViewById(R.id.download_from);
        download_from.setOnClickListener(this);
        name_txt = view.findViewById(R.id.name_txt);
        parent_name = view.findViewById(R.id.parent_name);
        address_txt = view.findViewById(R.id.address_txt);
        city_txt = view.findViewById(R.id.city_txt);
        postal_txt = view.findViewById(R.id.postal_txt);
        corresponding_address = view.findViewById(R.id.corresponding_address);
        contact_no = view.findViewById(R.id.contact_no);
        email_txt = view.findViewById(R.id.email_txt);
        nationlity_txt = view.findViewById(R.id.nationlity_txt);
        perfession_txt = view.findViewById(R.id.perfession_txt);
        Education_txt = view.findViewById(R.id.Education_txt);
        Experience_txt = view.findViewById(R.id.Experience_txt);
        place_txt = view.findViewById(R.id.place_txt);
        recommed_txt = view.findViewById(R.id.recommed_txt);
        state_txt = view.findViewById(R.id.state_txt);
        certifacte_txt = view.findViewById(R.id.certifacte_txt);


        country_list = view.findViewById(R.id.country_list);
        medium = view.findViewById(R.id.medium);
        Payment_spinner = view.findViewById(R.id.Payment_spinner);
        birthday = view.findViewById(R.id.birthday);
        birthday.setOnClickListener(this);

        identity_card = view.findViewById(R.id.identity_card);
        agree = view.findViewById(R.id.agree);

        submitBtn = view.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);

        agree = view.findViewById(R.id.agree);
        male = view.findViewById(R.id.male);
        female = view.findViewById(R.id.female);
        Regular = view.findViewById(R.id.Regular);
        Correspondence = view.findViewById(R.id.Correspondence);
        internet = view.findViewById(R.id.internet);
        camp = view.findViewById(R.id.camp);
        Father = view.findViewById(R.id.Father);
        Mother = view.findViewById(R.id.Mother);
        Guardian = view.findViewById(R.id.Guardian);
        husband = view.findViewById(R.id.husband);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids other than the three registered in Initview fall through with
        // no action.
        switch (v.getId()) {
            case R.id.submitBtn:
                Utility.hideKeyboard(getActivity());
                Validation();
                break;
            case R.id.download_from:
                // Opens a fixed link with ACTION_VIEW, so the system chooses which app shows the
                // downloadable form.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://goo.gl/hxHVoa")));
                break;
            case R.id.birthday:
                // The dialog always opens at year 1990, month index 1, day 1, whatever date the
                // button already shows; the result arrives in datePickerListener.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerListener, 1990, 1, 1);
                Utility.DEBUG_Log(0, "Arun", "Datetime picker call");
                dialog.show();
                break;
        }
    }

    /**
     * Created only in Validation when a connection is present; both request methods rely on it
     * being set by then.
     */
    LoginAndSignup courseBuyApi;
    /**
     * Holds the encoded form data as a query string, which callCourseBuyApi appends to the
     * endpoint address.
     */
    String CourseSubmit_api;

    /**
     * Runs each time the fragment starts, so course is rebuilt from the same arguments on every
     * return to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            // Every key but itemSize must be present. getString throws JSONException on a missing
            // key, the remaining setters are skipped, and the error is only printed. Without a
            // "response" argument, course stays null.
            JSONObject json = new JSONObject(getArguments().getString("response"));
            course = new Course();
            course.setProductId(json.getString("productId"));
            course.setCatchildid(json.getString("catchildid"));
            // optString yields an empty string when itemSize is absent, so this is the only key
            // allowed to be missing.
            course.setiBlock(json.optString("itemSize"));
            course.setProductCode(json.getString("productCode"));
            course.setProductName(json.getString("productName"));
            course.setProductPrice(json.getString("productPrice"));
            course.setProspect(json.getString("prospect"));
            course.setIprice(json.getString("iprice"));
            course.setSorder(json.getString("sorder"));
            course.setImg(json.getString("Img"));
            course.setBig(json.getString("Big"));
            // Keeps the whole argument JSON text alongside the parsed fields.
            course.setJson_result(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // check validation of all field's
    private void Validation() {

        if (Regular.isChecked() || Correspondence.isChecked() || internet.isChecked() || camp.isChecked()) {

        } else {
            Utility.GetAlert(getActivity(), "", "Select Course type.",false);
            return;
        }

        if (male.isChecked() || female.isChecked()) {

        } else {
            Utility.GetAlert(getActivity(), "", "Select Gender.",false);
            return;
        }

        if (Father.isChecked() || Mother.isChecked() || Guardian.isChecked() || husband.isChecked()) {

        } else {
            Utility.GetAlert(getActivity(), "", getString(R.string.selectguardian),false);
            return;
        }

        // The comparison is with an exact empty string, so a name of only spaces passes; the same
        // holds for parent name, city, state and contact below.
        if (name_txt.getText().toString().equals("")) {
            Utility.GetAlert(getActivity(), "", "Fill valid Name.",false);
            return;
        }



        if (parent_name.getText().toString().equals("")) {
            Utility.GetAlert(getActivity(), "", "Fill valid Parent Name.",false);
            return;
        }

        if (city_txt.getText().toString().equals("")) {
            Utility.GetAlert(getActivity(), "", "Fill valid City Name.",false);
            return;
        }

        if (state_txt.getText().toString().equals("")) {
            Utility.GetAlert(getActivity(), "", "Fill valid state Name.",false);
            return;
        }

        if (contact_no.getText().toString().equals("")) {
            Utility.GetAlert(getActivity(), "", "Fill valid Contact No.",false);
            return;
        }

        // Unlike the fields above, email is trimmed first, so a value of only spaces is rejected.
        if (email_txt.getText().toString().trim().length() > 0) {

        } else {
            Utility.GetAlert(getActivity(), "", "Fill valid Email Id.",false);
            return;
        }

        // Position 0 is treated as the prompt entry, so a real method must be chosen.
        if (Payment_spinner.getSelectedItemPosition() != 0) {
        } else {
            Utility.GetAlert(getActivity(), "", "Select valid payment method.",false);
            return;
        }

        if (agree.isChecked()) {

        } else {
            Utility.GetAlert(getActivity(), "", "Accept our terms and condition first.",false);
            return;
        }
        // Case-insensitive match on the placeholder text; any other text, including a date
        // restored from preferences, passes.
        if (birthday.getText().toString().equalsIgnoreCase("Select Date of Birth")) {
            Utility.GetAlert(getActivity(), "", "First Select Valid Date Of Birth.",false);
            return;
        }

        // Two known spinner labels are replaced by server codes that use '+' for spaces; any other
        // label is sent as is. The '+' survives because the mop value is encoded with '+' in the
        // allowed set.
        String pamentmode = Payment_spinner.getSelectedItem().toString();
        if (pamentmode.equalsIgnoreCase("Online payment (India) Debit card / Credit Card / Net Banking")) {
            pamentmode = "Credit+Card";
        } else if (pamentmode.equalsIgnoreCase("Paypal Payment Gateway (Outside India) Credit Card")) {
            pamentmode = "Paypal+Payment+Gateway";
        }

        // Both are reset and then derived from the radio buttons; "Not selected" cannot be reached
        // here because the gender check above already returned when neither button was checked.
        gender = "";
        courseType = "";

        if (male.isChecked()) {
            gender = "male";
        } else if (female.isChecked()) {
            gender = "female";
        } else {
            gender = "Not selected";
        }

        // Only Correspondence yields a value other than "Regular"; the result is sent as courseby
        // and saved as course_type.
        if (Regular.isChecked()) {
            courseType = "Regular";
        } else if (Correspondence.isChecked()) {
            courseType = "Correspondence";
        } else if (internet.isChecked()) {
            courseType = "Regular";
        } else if (camp.isChecked()) {
            courseType = "Regular";
        }

        // Sent as "true" or "false" in icard, and read again in the response callback to raise the
        // amounts.
        boolean checked = identity_card.isChecked();
        // Relation codes: Father gives "1", husband gives "3", and Mother or Guardian gives "2".
        // FillDataBase maps "2" back to Mother.
        if (Father.isChecked()) {
            relation = "1";
        } else if (husband.isChecked()) {
            relation = "3";
        } else {
            relation = "2";
        }

        // Enrolment date is today in the device default locale, formatted as two-digit day, short
        // month name and four-digit year.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());

        Map<String, String> map = new HashMap<>();
        map.put("courseenroll", Utility.getdata(course.getProductName()));
        map.put("name", Utility.getdata(name_txt.getText().toString()));
        map.put("sex", Utility.getdata(gender));
        map.put("padd", Utility.getdata(address_txt.getText().toString()));
        map.put("cadd", Utility.getdata(corresponding_address.getText().toString()));
        map.put("gname", Utility.getdata(parent_name.getText().toString()));
        map.put("relation", Utility.getdata(relation));
        map.put("contact", Utility.getdata(contact_no.getText().toString()));
        map.put("dob", Utility.getdata(birthday.getText().toString()));
        map.put("nation", Utility.getdata(nationlity_txt.getText().toString()));
        map.put("profession", Utility.getdata(perfession_txt.getText().toString()));
        map.put("qual", Utility.getdata(Education_txt.getText().toString()));
        map.put("exp", Utility.getdata(Experience_txt.getText().toString()));
        map.put("medium", Utility.getdata(medium.getSelectedItem().toString()));
        map.put("mop", Utility.getdata(pamentmode));
        map.put("reccom", Utility.getdata(recommed_txt.getText().toString()));
        map.put("place", Utility.getdata(place_txt.getText().toString()));
        map.put("enrolldate", Utility.getdata(formattedDate));
        map.put("signature", " ");
        map.put("crsid", "1");
        map.put("intTotal", Utility.getdata(course.getIprice()));
        map.put("courseby", Utility.getdata(courseType));
        map.put("email", Utility.getdata(email_txt.getText().toString()));
        map.put("postalcode", Utility.getdata(postal_txt.getText().toString()));
        map.put("city", Utility.getdata(city_txt.getText().toString()));
        map.put("state", Utility.getdata(state_txt.getText().toString()));
        map.put("country", Utility.getdata(country_list.getSelectedItem().toString()));
        map.put("icard", String.valueOf(checked));
        map.put("cartiname", Utility.getdata(certifacte_txt.getText().toString()));
        map.put("prdid", Utility.getdata(course.getProductId()));

        Log.e("testing","name_txt========"+name_txt.getText().toString());
        // This query string is what gets sent. The name carries a " (From Mobile App)" suffix,
        // courseby is prefixed with "By ", signature is left empty and crsid is fixed at 1. Each
        // value passes through Utility.getdata and is encoded before being joined with '&'.
        CourseSubmit_api = "name=" + Uri.encode(Utility.getdata(name_txt.getText().toString())) + " (From Mobile App)" + "&sex=" + Uri.encode(Utility.getdata(gender)) + "&courseenroll=" + Uri.encode(Utility.getdata(course.getProductName())) + "&padd=" + Uri.encode(Utility.getdata(address_txt.getText().toString())) + "&cadd=" + Uri.encode(Utility.getdata(corresponding_address.getText().toString())) + "&gname=" + Uri.encode(Utility.getdata(parent_name.getText().toString())) + "&relation=" + Uri.encode(Utility.getdata(relation)) + "&contact=" + Uri.encode(Utility.getdata(contact_no.getText().toString())) + "&dob=" + Uri.encode(Utility.getdata(birthday.getText().toString())) + "&nation=" + Uri.encode(Utility.getdata(nationlity_txt.getText().toString())) + "&profession=" + Uri.encode(Utility.getdata(perfession_txt.getText().toString())) + "&qual=" + Uri.encode(Utility.getdata(Education_txt.getText().toString())) + "&exp=" + Uri.encode(Utility.getdata(Experience_txt.getText().toString())) + "&medium=" + Uri.encode(Utility.getdata(medium.getSelectedItem().toString())) + "&mop=" + Uri.encode(Utility.getdata(pamentmode), "+") + "&reccom=" + Uri.encode(Utility.getdata(recommed_txt.getText().toString())) + "&place=" + Uri.encode(Utility.getdata(place_txt.getText().toString())) + "&enrolldate=" + Uri.encode(Utility.getdata(formattedDate)) + "&signature=" + "&crsid=1" + "&intTotal=" + Uri.encode(Utility.getdata(course.getIprice())) + "&courseby=By " + Uri.encode(Utility.getdata(courseType)) + "&email=" + Uri.encode(Utility.getdata(email_txt.getText().toString())) + "&postalcode=" + Uri.encode(Utility.getdata(postal_txt.getText().toString())) + "&city=" + Uri.encode(Utility.getdata(city_txt.getText().toString())) + "&state=" + Uri.encode(Utility.getdata(state_txt.getText().toString())) + "&country=" + Uri.encode(Utility.getdata(country_list.getSelectedItem().toString())) + "&icard=" + checked + "&cartiname=" + Uri.encode(Utility.getdata(certifacte_txt.getText().toString())) + "&prdid=" + Uri.encode(Utility.getdata(course.getProductId()));
        Log.e("testing", "CourseSubmit_api===" + CourseSubmit_api);
        // The form is saved before the connectivity check, so the answers persist even when the
        // device is offline or the request later fails.
        SaveinDataBase();
        CourseSubmit_api = Uri.parse(CourseSubmit_api).toString();
        // When offline, only a toast is shown: no progress dialog is opened and no request is
        // made.
        if (Utility.isConnectingToInternet(getActivity())) {
            Utility.showProgressBarDialog(getActivity());
            // The client must exist before callCourseBuyApi runs, since both request methods call
            // getNetBalanceApi on it.
            courseBuyApi = ApiUtils.getLoginAndSignup();
            callCourseBuyApi(CourseSubmit_api);
        } else {
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Saves every text field under a key equal to its field name, the three spinner positions as
     * ints, and courseType, birthday text, relation and gender as strings. commit writes
     * synchronously on the calling thread. It is only reached after every check in Validation has
     * passed, so the saved birthday is never the placeholder.
     */
    private void SaveinDataBase() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("name_txt", name_txt.getText().toString());
        edit.putString("parent_name", parent_name.getText().toString());
        edit.putString("address_txt", address_txt.getText().toString());
        edit.putString("city_txt", city_txt.getText().toString());
        edit.putString("postal_txt", postal_txt.getText().toString());
        edit.putString("corresponding_address", corresponding_address.getText().toString());
        edit.putString("contact_no", contact_no.getText().toString());
        edit.putString("email_txt", email_txt.getText().toString());
        edit.putString("nationlity_txt", nationlity_txt.getText().toString());
        edit.putString("perfession_txt", perfession_txt.getText().toString());
        edit.putString("Education_txt", Education_txt.getText().toString());
        edit.putString("Experience_txt", Experience_txt.getText().toString());
        edit.putString("place_txt", place_txt.getText().toString());
        edit.putString("recommed_txt", recommed_txt.getText().toString());
        edit.putString("state_txt", state_txt.getText().toString());
        edit.putString("certifacte_txt", certifacte_txt.getText().toString());

        // Positions rather than labels are stored, so restoring the right entry depends on the
        // spinner entries keeping the same order.
        edit.putInt("country_list", country_list.getSelectedItemPosition());
        edit.putInt("medium", medium.getSelectedItemPosition());
        edit.putInt("Payment_spinner", Payment_spinner.getSelectedItemPosition());

        edit.putString("course_type", courseType);
        edit.putString("birthday", birthday.getText().toString());
        edit.putString("relation", relation);
        edit.putString("gender", gender);


        edit.commit();
    }

    /**
     * Each value is restored only when its key exists, so on a first visit the layout defaults
     * stay. With no saved gender, male is checked. With no saved relation, no relation button is
     * checked, while a saved but unknown relation checks Father. No course type button is ever
     * checked from the stored value.
     */
    private void FillDataBase() {
        if (sharedPreferences.contains("name_txt")) {
            name_txt.setText(sharedPreferences.getString("name_txt", ""));
        }
        if (sharedPreferences.contains("parent_name")) {
            parent_name.setText(sharedPreferences.getString("parent_name", ""));
        }
        if (sharedPreferences.contains("address_txt")) {
            address_txt.setText(sharedPreferences.getString("address_txt", ""));
        }
        if (sharedPreferences.contains("city_txt")) {
            city_txt.setText(sharedPreferences.getString("city_txt", ""));
        }
        if (sharedPreferences.contains("postal_txt")) {
            postal_txt.setText(sharedPreferences.getString("postal_txt", ""));
        }
        if (sharedPreferences.contains("corresponding_address")) {
            corresponding_address.setText(sharedPreferences.getString("corresponding_address", ""));
        }
        if (sharedPreferences.contains("contact_no")) {
            contact_no.setText(sharedPreferences.getString("contact_no", ""));
        }
        if (sharedPreferences.contains("email_txt")) {
            email_txt.setText(sharedPreferences.getString("email_txt", ""));
        }
        if (sharedPreferences.contains("nationlity_txt")) {
            nationlity_txt.setText(sharedPreferences.getString("nationlity_txt", ""));
        }
        if (sharedPreferences.contains("perfession_txt")) {
            perfession_txt.setText(sharedPreferences.getString("perfession_txt", ""));
        }
        if (sharedPreferences.contains("Education_txt")) {
            Education_txt.setText(sharedPreferences.getString("Education_txt", ""));
        }
        if (sharedPreferences.contains("Experience_txt")) {
            Experience_txt.setText(sharedPreferences.getString("Experience_txt", ""));
        }
        if (sharedPreferences.contains("place_txt")) {
            place_txt.setText(sharedPreferences.getString("place_txt", ""));
        }
        if (sharedPreferences.contains("recommed_txt")) {
            recommed_txt.setText(sharedPreferences.getString("recommed_txt", ""));
        }
        if (sharedPreferences.contains("state_txt")) {
            state_txt.setText(sharedPreferences.getString("state_txt", ""));
        }
        if (sharedPreferences.contains("certifacte_txt")) {
            certifacte_txt.setText(sharedPreferences.getString("certifacte_txt", ""));
        }

        if (sharedPreferences.contains("country_list")) {
            country_list.setSelection(sharedPreferences.getInt("country_list", 0));
        }
        if (sharedPreferences.contains("medium")) {
            medium.setSelection(sharedPreferences.getInt("medium", 0));
        }
        if (sharedPreferences.contains("Payment_spinner")) {
            Payment_spinner.setSelection(sharedPreferences.getInt("Payment_spinner", 0));
        }

        if (sharedPreferences.contains("course_type")) {
            courseType = sharedPreferences.getString("course_type", "");
        }
        if (sharedPreferences.contains("birthday")) {
            birthday.setText(sharedPreferences.getString("birthday", ""));
        }
        if (sharedPreferences.contains("relation")) {
            relation = sharedPreferences.getString("relation", "");
            // Reverses the codes written in Validation: "1" Father, "2" Mother, "3" husband; any
            // other stored value checks Father.
            switch (relation) {
                case "1":
                    Father.setChecked(true);
                    break;
                case "2":
                    Mother.setChecked(true);
                    break;
                case "3":
                    husband.setChecked(true);
                    break;
                default:
                    Father.setChecked(true);
            }
        }
        if (sharedPreferences.contains("gender")) {
            gender = sharedPreferences.getString("gender", "");
            switch (gender) {
                case "male":
                    male.setChecked(true);
                    break;
                case "female":
                    female.setChecked(true);
                    break;
                default:
                    male.setChecked(true);
            }
        } else {
            // With no saved gender, male is preselected, so the gender check in Validation passes
            // unless the user changes it.
            male.setChecked(true);
        }

    }

    /**
     * Prefixes the enrolment endpoint so the query string from Validation becomes a complete
     * request address, then enqueues it asynchronously; Retrofit delivers the callbacks on the
     * main thread on Android.
     */
    public void callCourseBuyApi(String url) {
        url = "https://course-portal.example/app_course_json.asp?" + url;
        courseBuyApi.getNetBalanceApi(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("testing", "Response======" + response.body());
                try {
                    // The JSON body must contain a "Course" value; a null body or a missing key
                    // throws, and the catch below hides the progress dialog and alerts.
                    String id = response.body().get("Course").getAsString();
                    Bundle bundle = new Bundle();
                    // Example: with the identity card checked, an iprice of "3000" and a
                    // productPrice of "60" become "3250" and "70". A price that is not a plain
                    // integer throws NumberFormatException, which the catch below handles.
                    // Unchecked, both prices pass through unchanged.
                    if (identity_card.isChecked()) {
                        int ruppes = Integer.parseInt(course.getIprice()) + 250;
                        int dollar = Integer.parseInt(course.getProductPrice()) + 10;
                        bundle.putString("ruppes", "" + ruppes);
                        bundle.putString("dollar", "" + dollar);
                    } else {
                        bundle.putString("ruppes", course.getIprice());
                        bundle.putString("dollar", course.getProductPrice());
                    }
                    // The spinner label, not the mapped mop code, is passed on as the payment
                    // method.
                    bundle.putString("PaymentMethod",Payment_spinner.getSelectedItem().toString());
                    bundle.putString("id",id);
                    bundle.putString("ProductId",course.getProductId());
                    // The progress dialog stays open through the second request and is hidden in
                    // its callbacks.
                    callCourseSubmitMailApi(id,Payment_spinner.getSelectedItem().toString(),course.getProductId(),bundle);
                } catch (Exception e) {
                    Utility.hideProgressBar();
                    e.printStackTrace();
                    Utility.GetAlert(getActivity(),"","Somethink went wrong",null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure on the enrolment call hides the progress dialog and shows an
                // alert. The form stays filled for another submit.
                Utility.hideProgressBar();
                Utility.GetAlert(getActivity(),"","Please Check Your Internet Connection",false);
                Log.d("testing", "Exception=====Notic" + t.getMessage());
            }
        });
    }

    /**
     * Sends the course id, payment label and product id in a second request. Both success and
     * failure move on to CourseSuccess with the same bundle, so the outcome of this call does not
     * change the flow.
     */
    public void callCourseSubmitMailApi(String id,String pm_method,String product_id,final Bundle bundle) {
        String URL ="https://www.course-portal.example/mailcourse.asp?id="+id+"&pmd="+pm_method+"&prdid="+product_id;
        Log.d("testing","URL IS=="+URL);
        courseBuyApi.getNetBalanceApi(URL).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Replaces the content of the R.id.fragments container with CourseSuccess, tagged
                // by its class name and given the amounts bundle, then closes the progress dialog.
                Utility.FragmentReplace(getActivity(), R.id.fragments, CourseSuccess.class.getSimpleName(), bundle,new CourseSuccess());
                Utility.hideProgressBar();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed second request still leads to the success screen with the same bundle
                // and closes the progress dialog.
                Utility.FragmentReplace(getActivity(), R.id.fragments, CourseSuccess.class.getSimpleName(), bundle,new CourseSuccess());
                Utility.hideProgressBar();
            }
        });
    }
}
