/*
 * Shows one course from the JSON text passed in the "response" argument: an image, the name, and
 * two HTML sections, plus two buttons that both open CourseBuy. onCreateView only binds views and
 * wires the buttons. onStart parses the argument and fills the views, so the content is rebuilt
 * each time the fragment starts. Both buttons forward the same unparsed "response" text to
 * CourseBuy.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.Course;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.json.JSONObject;

public class CourseDetail extends Fragment {

    ImageView fullimage;
    TextView course_name;
    /**
     * Both WebViews render HTML taken from the response rather than plain text.
     */
    WebView prospect,descri;
    boolean IsFirstTime = false;
    Button submit,submit_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_detail_layout, container, false);
        Initview(view);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        return view;
    }

    private void Initview(View view) {
        fullimage = view.findViewById(R.id.fullimage);
        course_name = view.findViewById(R.id.course_name);
        prospect = view.findViewById(R.id.prospect);
        descri =  view.findViewById(R.id.descri);
        submit=view.findViewById(R.id.submit);
        // The arguments are read at click time, so the bundle must still carry "response" when the
        // button is pressed.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("response", getArguments().getString("response"));
                Utility.FragmentReplace(CourseDetail.this.getActivity(),R.id.fragments,CourseBuy.class.getSimpleName(),bundle,new CourseBuy());
            }
        });
        // Does exactly what submit does; the two buttons in the layout lead to the same screen
        // with the same data.
        submit_2=view.findViewById(R.id.submit_2);
        submit_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("response", getArguments().getString("response"));
                Utility.FragmentReplace(CourseDetail.this.getActivity(),R.id.fragments,CourseBuy.class.getSimpleName(),bundle,new CourseBuy());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (!IsFirstTime) {
                // Every key read here but the optional itemSize is required. A missing one
                // throws, and the catch below leaves all views empty.
                JSONObject object = new JSONObject(getArguments().getString("response"));
                // Course collects the parsed fields, including the full object text in
                // json_result. The views below read from object directly, and "Descr" is read only
                // there.
                Course course = new Course();
                course.setProductId(object.getString("productId"));
                course.setCatchildid(object.getString("catchildid"));
                course.setiBlock(object.optString("itemSize"));
                course.setProductCode(object.getString("productCode"));
                course.setProductName(object.getString("productName"));
                course.setProductPrice(object.getString("productPrice"));
                course.setProspect(object.getString("prospect"));
                course.setIprice(object.getString("iprice"));
                course.setSorder(object.getString("sorder"));
                course.setImg(object.getString("Img"));
                course.setBig(object.getString("Big"));
                course.setJson_result(object.toString());
                // Upgrade plain http image links to https
                String picUrl = course.getBig();
                if (picUrl.startsWith("http://")) {
                    picUrl = "https://" + picUrl.substring("http://".length());
                }
                // The noimage drawable shows while the image loads. Both listener callbacks return
                // false, which leaves Glide's default handling of success and failure in place.
                Glide.with(getActivity()).load(picUrl).placeholder(R.drawable.noimage).
                        listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        }).into(fullimage);

                course_name.setText(object.getString("productName"));
                prospect.loadData(object.getString("prospect"), "text/html", "UTF-8");
                // Descr is read only here, after the image, name and prospect are already set, so
                // a missing Descr throws with those views already filled.
                descri.loadData(object.getString("Descr"), "text/html", "UTF-8");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
