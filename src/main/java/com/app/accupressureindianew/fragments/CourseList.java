/*
 * Lists the courses of one category page by page and opens the chosen course's detail screen. The
 * category id arrives in the "Index" argument. onCreateView builds the URL for page 0 and starts
 * CourseListTask, whose onPostExecute appends the parsed courses to courseList and shows them.
 * onScroll asks for the next page once the last row is visible. IsNewAPiCall gates this, so only
 * one page request runs at a time and paging stops after an empty page. A row click passes that
 * course's raw JSON to CourseDetail.
 */
package com.app.accupressureindianew.fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;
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
import android.widget.Toast;

import com.app.accupressureindianew.Models.Course;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.PreferencesManager;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.CourseAdapter;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.interfaces.ResponseInterface;
import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseList extends Fragment implements ResponseInterface, AbsListView.OnScrollListener {
    /**
     * Base URL that the category id and page number are appended to. It is reset to this base
     * before each new URL is built.
     */
    String Course_cate_api = "https://courses.example/product_json.asp?catChildId=";
    ListView course_list;
    CourseAdapter adapter;
    List<Course> courseList;
    LoginAndSignup storeApi;
    boolean IsFirstTimeUse = false;
    /**
     * Category id from the "Index" argument, reused in every page URL.
     */
    String Index;
    /**
     * Zero-based page number sent with each request. Only onScroll increments it, and onCreateView
     * resets it to 0 on a fresh load.
     */
    int page = 0;
    /**
     * While true, onScroll requests no page. It starts true, so nothing pages before page 0
     * arrives. A page with rows sets it false; starting a request or receiving an empty page sets
     * it true.
     */
    boolean IsNewAPiCall = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_list_layout, container, false);
        Initview(view);

        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        Index = getArguments().getString("Index");
        // "false", written by CourseCategoryFragments before opening this screen, means a fresh
        // load. Any other value reuses the courseList already held by this instance.
        if (PreferencesManager.getPreferenceByKey(getActivity(), "ISCHECKFORBACKPRESSED").equals("false")) {
            if (Utility.isConnectingToInternet(getActivity())) {
                storeApi = ApiUtils.getLoginAndSignup();
                Course_cate_api = "https://courses.example/product_json.asp?catChildId=";
                courseList = new ArrayList<>();
                page = 0;
                Utility.DEBUG_Log(0, "AppDebug", "Index :- " + Index);
                // For example, Index "7" gives the base URL followed by "7&page=0".
                Course_cate_api = Course_cate_api + Index + "&page=" + page;
                if (Utility.isConnectingToInternet(getActivity())) {
                    // Only the first page shows the progress dialog, and onPostExecute hides it.
                    // Later requests from onScroll run without it.
                    Utility.showProgressBarDialog(getActivity());
                    new CourseListTask(Course_cate_api).execute();
                } else {
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                // With no connection nothing is fetched and courseList is left as it was.
                Utility.GetAlert(getActivity(), "", "Check Internet Connection First", false);
            }
        } else {
            adapter = new CourseAdapter(getActivity(), courseList);
            course_list.setAdapter(adapter);
        }

        return view;
    }

    private void Initview(View view) {
        course_list = view.findViewById(R.id.course_list);
        course_list.setOnItemClickListener(clickListener);
        // The fragment itself receives scroll events, which drive the paging in onScroll.
        course_list.setOnScrollListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // Passes the row's original JSON object text, which CourseDetail parses again.
            bundle.putString("response", courseList.get(position).getJson_result());

            Utility.FragmentReplace(getActivity(), R.id.fragments, CourseDetail.class.getSimpleName(), bundle, new CourseDetail());

        }
    };

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void TaskComplate(String apiType, String response) {
        Utility.DEBUG_Log(0, "AppDebug", "page no. :- " + page);
        Utility.DEBUG_Log(0, "AppDebug", "response :- " + response);
        Utility.DEBUG_Log(0, "AppDebug", "API TYPE :- " + apiType);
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
    public void ErrorOccur(String msg) {
        Utility.GetAlert(getActivity(), getString(R.string.app_name), getString(R.string.someThinkWrong), true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible row; when it equals totalItemCount, the end of the list is on
        // screen. For example, firstVisibleItem 12 and 8 visible rows give 20, and with 20 items
        // loaded the next page is requested.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        Utility.DEBUG_Log(0, "AppDebug", "visible Item :- " + lastInScreen + "Total Item :- " + totalItemCount);

        // Load the next page once the end of the list is visible
        if (lastInScreen == totalItemCount) {
            // onScroll fires repeatedly while the end stays visible, so the flag is set true right
            // after the request to stop duplicates until onPostExecute clears it. With an empty
            // list both counts are 0 and the end check passes, but the flag is still true then, so
            // no fetch starts.
            if (!IsNewAPiCall) {
                Utility.DEBUG_Log(0, "AppDebug", "New APi Call");
                page++;
                // Built from the literal base rather than Course_cate_api, which already holds the
                // previous page's query.
                Course_cate_api = "https://courses.example/product_json.asp?catChildId=" + Index + "&page=" + page;
                new CourseListTask(Course_cate_api).execute();
                IsNewAPiCall = true;
            } else {
                Utility.DEBUG_Log(0, "AppDebug", "New APi NOT CAlling Call");
            }

        }


    }

    /**
     * Shows courseList. The first page sets the adapter; a later page only refreshes the list, so
     * the scroll position stays.
     */
    private void showCourses() {
        if (course_list.getAdapter() == null) {
            adapter = new CourseAdapter(getActivity(), courseList);
            course_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one page URL on a background thread and appends its courses to courseList on the
     * main thread. A null or unparsable result raises the error alert.
     */
    public class CourseListTask extends AsyncTask<Void, Void, String> {
        String url;

        public CourseListTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                // Any network or stream error is caught below and leaves result null, which the
                // JSON parse in onPostExecute then rejects.
                result = convertStreamToString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity().getContent());
                System.out.println("result " + result);
            } catch (Exception e) {
                Log.d("testing", "Exception==" + e.getMessage());
                e.printStackTrace();
            }
            return result;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utility.hideProgressBar();

            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray;
                Log.d("testing", "jsonObject==" + jsonObject.toString());
                try {
                    // A missing "SUB" array throws into the inner catch.
                    jsonArray = jsonObject.getJSONArray("SUB");
                    // An empty array marks the end of the data. Nothing is appended and
                    // IsNewAPiCall is set true, so onScroll requests no further pages.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Utility.DEBUG_Log(0, "Course_counter", " value of i :- " + i);
                            Course course;
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Rows with an empty productName are logged and skipped rather than
                            // added.
                            if (!object.getString("productName").equalsIgnoreCase("")) {
                                course = new Course();
                                // Every key here except itemSize is required. A missing one throws
                                // out of the loop into the inner catch, and the rows already
                                // appended from this page are kept.
                                course.setProductId(object.getString("productId"));
                                course.setCatchildid(object.getString("catchildid"));
                                try {
                                    course.setiBlock(object.getString("itemSize"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                course.setProductCode(object.getString("productCode"));
                                course.setProductName(object.getString("productName"));
                                course.setProductPrice(object.getString("productPrice"));
                                course.setIprice(object.getString("iprice"));
                                course.setSorder(object.getString("sorder"));
                                course.setImg(object.getString("Img"));
                                course.setBig(object.getString("Big"));
                                course.setDescr(object.getString("Descr"));
                                // The object's text is kept so a click can hand the full row to
                                // CourseDetail.
                                course.setJson_result(object.toString());
                                courseList.add(course);
                            } else {
                                Utility.DEBUG_Log(2, "CourseList", "Course Name NULL");
                            }

                        }
                        Utility.DEBUG_Log(0, "awradList", "awradList loaded");
                        showCourses();
                        // Cleared only after the rows are shown, which lets onScroll request the
                        // next page.
                        IsNewAPiCall = false;
                    } else {
                        IsNewAPiCall = true;
                    }
                    Utility.hideProgressBar();
                } catch (Exception e) {
                    Utility.hideProgressBar();
                    Log.d("testing", "COOURSE UNDER" + e.getMessage());
                    e.printStackTrace();
                    // The rows read before the failure are still shown.
                    showCourses();
                    // This path leaves IsNewAPiCall unchanged. After a request from onScroll it is
                    // still true, so no further page is requested.
                    ErrorOccur(e.getMessage());
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.d("testing", "Exception=====Notic" + e.getMessage() + e.getStackTrace());
                ErrorOccur(e.getMessage());
            }

        }

        /**
         * Collects the body byte by byte until -1, then decodes the whole buffer once as UTF-8, so
         * multi-byte characters stay intact.
         */
        public String convertStreamToString(InputStream is) throws IOException {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (int c = is.read(); c != -1; c = is.read()) {
                baos.write(c);
            }
            return new String(baos.toByteArray(), "UTF-8");
        }


    }

}
