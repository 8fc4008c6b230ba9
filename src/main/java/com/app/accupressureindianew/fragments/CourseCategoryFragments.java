/*
 * Shows a banner pager above a list of course categories and opens the chosen category's course
 * list. On a fresh visit, onCreateView installs the banner and an empty list, then Task fetches
 * the category JSON on a background thread. Its onPostExecute parses the JSON on the main thread,
 * replaces courseCategroryList and sets a new adapter. When the back-pressed preference is not
 * "false", the list already held in the field is shown again without a request. A row click passes
 * the selected category's id to CourseList under "Index" and writes "false" to that preference, so
 * CourseList fetches fresh data.
 */
package com.app.accupressureindianew.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.accupressureindianew.Models.CourseCategrory;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.PreferencesManager;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.CourseCategory_adapter;
import com.app.accupressureindianew.adapter.ViewPagerAdapter;
import com.app.accupressureindianew.api.ApiUtils;
import com.app.accupressureindianew.api.LoginAndSignup;
import com.app.accupressureindianew.library.AutoScrollViewPager;
import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseCategoryFragments extends Fragment {

    ListView course_list;
    CourseCategory_adapter adapter;
    List<CourseCategrory> courseCategroryList;
    AutoScrollViewPager view_pager;
    /**
     * Endpoint for the category list; Task requests it once per fresh load, with no query
     * parameters added.
     */
    String Course_api = "https://courses.example/course_cat_json.asp";
    LoginAndSignup storeApi;
    boolean IsFirstTimeUse = false;
    private String TAG = "CourseCategory";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_category_list_layout, container, false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // "false" means a fresh load, which fetches the categories. Any other stored value means
        // the screen is being returned to, so the existing courseCategroryList is shown through a
        // new adapter instead.
        if (PreferencesManager.getPreferenceByKey(getActivity(), "ISCHECKFORBACKPRESSED").equals("false")) {
            if (!IsFirstTimeUse) {
                ViewPagerAdapter bannerAdapter = new ViewPagerAdapter(getActivity(), "COURSE");
                view_pager.setAdapter(bannerAdapter);

                // The dialog stays up until onPostExecute hides it, whether parsing succeeds or
                // fails.
                Utility.showProgressBarDialog(getActivity());
                storeApi = ApiUtils.getLoginAndSignup();
                // execute only queues the request. onPostExecute runs later on the main thread,
                // after this method has returned, so the empty list and adapter set below are in
                // place first and are then replaced by the parsed ones.
                new Task().execute();
                courseCategroryList = new ArrayList<>();
                adapter = new CourseCategory_adapter(getActivity(), courseCategroryList);
                course_list.setAdapter(adapter);
            } else {
            adapter.notifyDataSetChanged();
            course_list.invalidate();
            view_pager.invalidate();
            }
        } else {
            // This branch relies on courseCategroryList still holding the list built by an earlier
            // onPostExecute in this same fragment instance.
            Log.d("testing", "courseCategroryList==" + courseCategroryList.size());
            adapter = new CourseCategory_adapter(getActivity(), courseCategroryList);
            course_list.setAdapter(adapter);
            ViewPagerAdapter bannerAdapter = new ViewPagerAdapter(getActivity(), "COURSE");
            view_pager.setAdapter(bannerAdapter);
            course_list.invalidate();
            view_pager.invalidate();

        }

        // Both branches reach this line, so the banner scrolls automatically whether the list was
        // fetched or reused.
        view_pager.startAutoScroll(10000);

        return view;
    }

    /**
     * Must run before anything touches course_list or view_pager, since both fields stay null
     * until this method sets them.
     */
    private void Initview(View view) {
        course_list = view.findViewById(R.id.course_list);
        course_list.setOnItemClickListener(clickListener);
        view_pager = view.findViewById(R.id.view_pager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * position indexes courseCategroryList directly, so the list the adapter shows must be the one
     * held in the field.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();

            Utility.DEBUG_Log(0, TAG, "Selected index :- " + position);
            bundle.putString("Index", courseCategroryList.get(position).getId());

            // Writing "false" makes the next CourseList take its fetching branch instead of
            // reusing an old list.
            PreferencesManager.setPreferenceByKey(CourseCategoryFragments.this.getActivity(), "ISCHECKFORBACKPRESSED", "false");

            // Replaces the content of the fragments container with a new CourseList that carries
            // the bundle.
            Utility.FragmentReplace(getActivity(), R.id.fragments, CourseList.class.getSimpleName(), bundle, new CourseList());
        }
    };


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Fetches the category JSON over HTTP off the main thread. It returns null if the request or
     * read throws, and onPostExecute turns that into an alert.
     */
    public class Task extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                // Executes a GET and reads the whole response body as text. Any network or stream
                // error is caught below and leaves result null.
                result = convertStreamToString(new DefaultHttpClient().execute(new HttpGet(Course_api)).getEntity().getContent());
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
                // A null result from a failed request throws here and lands in the outer catch,
                // which shows an alert and leaves the list as it was.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray;
                try {
                    // Expects a top-level "SUB" array of category objects; a missing key throws
                    // into the inner catch.
                    jsonArray = jsonObject.getJSONArray("SUB");
                    courseCategroryList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CourseCategrory courseCategrory;
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Rows with an empty CatName are skipped, so list positions count only the
                        // kept rows. For example, three entries whose second has "" give a
                        // two-item list.
                        if (!object.getString("CatName").equalsIgnoreCase("")) {
                            courseCategrory = new CourseCategrory();
                            // Id, CatId, CatName and Order are required. getString throws on a
                            // missing key, which aborts the whole parse into the inner catch
                            // before the adapter is replaced, so the view keeps its previous
                            // adapter.
                            courseCategrory.setId(object.getString("Id"));
                            courseCategrory.setCatId(object.getString("CatId"));
                            courseCategrory.setCatName(object.getString("CatName"));
                            try {
                                // Desc and Detail are optional; each missing one is caught on its
                                // own and the row is still added without it.
                                courseCategrory.setDesc(object.getString("Desc"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            courseCategrory.setOrder(object.getString("Order"));
                            try {
                                courseCategrory.setDetail(object.getString("Detail"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            courseCategroryList.add(courseCategrory);
                        }
                    }

                    Log.e("testing", "courseCategroryList====" + courseCategroryList.size());
                    // A new adapter is built, not notifyDataSetChanged, because
                    // courseCategroryList now refers to a new list object.
                    adapter = new CourseCategory_adapter(getActivity(), courseCategroryList);
                    course_list.setAdapter(adapter);
                    Utility.hideProgressBar();
                } catch (Exception e) {
                    Utility.hideProgressBar();
                    e.printStackTrace();
                    Utility.DEBUG_Log(2, "AppDebug", "Error occur");
                    Utility.GetAlert(getActivity(), getString(R.string.app_name), getString(R.string.someThinkWrong), true);
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.d("testing", "Exception=====Notic" + e.getMessage() + e.getStackTrace());
                Utility.GetAlert(getActivity(), getString(R.string.app_name), getString(R.string.someThinkWrong), true);
            }

        }

        /**
         * Reads one byte at a time until -1 marks the end, then decodes all bytes at once as
         * UTF-8, so a multi-byte character is never split across reads.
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
