/*
 * Fetches a product list from a remote endpoint and shows it as course rows; tapping a row opens
 * CourseDetail with that row's raw JSON. When the device is online, onCreateView creates the list,
 * shows a progress dialog and enqueues a Retrofit call through getNetBalanceApi. The response's
 * "SUB" array is read with Gson, rows with an empty productName are skipped and the rest are added
 * to awradList before the adapter is set. TaskComplate parses the same shape with org.json for
 * ResponseInterface callers, storing prospect where the Retrofit path stores Descr.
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

import com.app.accupressureindianew.Models.Course;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.CourseAdapter;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AwardList extends Fragment implements ResponseInterface{

    /**
     * Created only when the device is online; the click listener and both parsers read it.
     */
    List<Course> awradList;
    ListView course_list;
    CourseAdapter adapter;

    String Index;
    boolean IsFirstTimeUse=false;

    LoginAndSignup awardListApi;

    /**
     * Used both as the request target and as the key TaskComplate compares against.
     */
    String awartList = "https://shop.example/product_json.asp?catChildId=19";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_list_layout,container,false);
        Initview(view);
        ((HomeActivity)getActivity()).toolbar1.setVisibility(View.VISIBLE);

        // When offline, only an alert is shown and the list gets no adapter.
        if (Utility.isConnectingToInternet(getActivity())){
            awradList = new ArrayList<>();
            awardListApi = ApiUtils.getLoginAndSignup();
            // Each path of the Retrofit callback calls hideProgressBar, so the dialog is closed on
            // success, on a parse error and on failure.
            Utility.showProgressBarDialog(getActivity());
            callAwardListApi();

        }else{
            Utility.GetAlert(getActivity(),"","Check Internet Connection First",false);
        }

        return view;
    }

    private void Initview(View view) {
        course_list = view.findViewById(R.id.course_list);
        course_list.setOnItemClickListener(clickListener);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Acts only when Url equals awartList exactly. getString throws JSONException on a missing
     * key, so one incomplete item ends the loop and the catch below logs it without setting an
     * adapter.
     */
    @Override
    public void TaskComplate(String Url, String Response) {
        try {
            if (Url.equals(awartList)) {

                JSONObject jsonObject = new JSONObject(Response);
                JSONArray jsonArray = jsonObject.getJSONArray("SUB");
                Utility.DEBUG_Log(0,"awradList","SUB tab item :- "+jsonArray.toString());
                Utility.DEBUG_Log(0,"awradList","SUB total items  :- "+jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    Utility.DEBUG_Log(0,"Course_counter"," value of i :- "+i);
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Only an exactly empty name is skipped; a name of spaces is kept.
                    if(!object.getString("productName").equalsIgnoreCase("")) {
                        Course course = new Course();
                        course.setProductId(object.getString("productId"));
                        course.setCatchildid(object.getString("catchildid"));
                        course.setiBlock(object.getString("itemSize"));
                        course.setProductCode(object.getString("productCode"));
                        course.setProductName(object.getString("productName"));
                        course.setProductPrice(object.getString("productPrice"));
                        course.setProspect(object.getString("prospect"));
                        course.setIprice(object.getString("iprice"));
                        course.setSorder(object.getString("sorder"));
                        course.setImg(object.getString("Img"));
                        course.setBig(object.getString("Big"));
                        course.setJson_result(object.toString());
                        awradList.add(course);
                    }else{
                        Utility.DEBUG_Log(2,"CourseList","Course Name NULL");
                    }
                }
                Utility.DEBUG_Log(0,"awradList","awradList loaded");

                adapter = new CourseAdapter(getActivity(), awradList);
                course_list.setAdapter(adapter);

            }

        } catch (Exception e) {
            Utility.DEBUG_Log(2, "Error", "error " + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void ErrorOccur(String Error) {

    }

    /**
     * Position indexes awradList, which is the list the adapter was built from.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle=new Bundle();

            bundle.putString("response",awradList.get(position).getJson_result());
            Utility.FragmentReplace(getActivity(),R.id.fragments,CourseDetail.class.getSimpleName(),bundle,new CourseDetail());
        }
    };

    /**
     * Needs awardListApi and awradList set first, as onCreateView does before calling it.
     */
    public void callAwardListApi(){
        awardListApi.getNetBalanceApi(awartList).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {

                    // body() is null for an unsuccessful HTTP response, and the resulting
                    // NullPointerException falls into the catch below.
                    JsonObject jsonObject = response.body();
                    JsonArray jsonArray = jsonObject.get("SUB").getAsJsonArray();
                    Utility.DEBUG_Log(0,"awradList","SUB tab item :- "+jsonArray.toString());
                    for (int i = 0; i < jsonArray.size(); i++) {
                        Utility.DEBUG_Log(0,"Course_counter"," value of i :- "+i);
                        JsonObject object = jsonArray.get(i).getAsJsonObject();
                        if(!object.get("productName").getAsString().equalsIgnoreCase("")) {
                            Course course = new Course();
                            course.setProductId(object.get("productId").getAsString());
                            course.setCatchildid(object.get("catchildid").getAsString());
                            // itemSize has its own try, so a missing value leaves that field unset
                            // but keeps the row. For the other keys get returns null and
                            // getAsString throws, which ends the whole loop.
                            try {
                                course.setiBlock(object.get("itemSize").getAsString());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            course.setProductCode(object.get("productCode").getAsString());
                            course.setProductName(object.get("productName").getAsString());
                            course.setProductPrice(object.get("productPrice").getAsString());
                            course.setIprice(object.get("iprice").getAsString());
                            course.setSorder(object.get("sorder").getAsString());
                            course.setImg(object.get("Img").getAsString());
                            course.setBig(object.get("Big").getAsString());
                            // Only this path stores Descr; TaskComplate stores prospect instead.
                            course.setDescr(object.get("Descr").getAsString());
                            course.setJson_result(object.toString());
                            awradList.add(course);
                        }else{
                            Utility.DEBUG_Log(2,"CourseList","Course Name NULL");
                        }
                    }
                    Utility.DEBUG_Log(0,"awradList","awradList loaded");

                    // The adapter is set here once the whole array parses. A failure part way
                    // through shows the rows already read, with an alert.
                    adapter = new CourseAdapter(getActivity(), awradList);
                    course_list.setAdapter(adapter);
                    Utility.hideProgressBar();

                } catch (Exception e) {
                    Utility.hideProgressBar();
                    Utility.DEBUG_Log(2, "Error", "error " + e.getMessage());
                    e.printStackTrace();
                    // The rows read before the failure are still shown.
                    adapter = new CourseAdapter(getActivity(), awradList);
                    course_list.setAdapter(adapter);
                    Utility.GetAlert(getActivity(), getString(R.string.app_name), getString(R.string.someThinkWrong), true);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utility.hideProgressBar();
                Log.d("testing","Exception=====Notic"+t.getMessage());

            }
        });
    }
}
