/*
 * Supplies ListView rows for courses, each with a Glide-loaded image plus name, product code and
 * two price texts. Rows are recycled through a ViewHolder stored in the view's tag, and the list
 * passed in is read on every getView call; the adapter has no method to swap it.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.Course;
import com.app.accupressureindianew.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CourseAdapter extends BaseAdapter {
    Context mContext;
    List<Course> courseList;

    public CourseAdapter(Context context, List<Course> list) {
        mContext = context;
        courseList = list;
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null and getItemId always 0, so rows are addressed only by their
        // index into courseList.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * Builds the course row with its image, name, code and prices.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up only for a newly inflated row; a recycled one yields its cached
        // holder from the tag.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.course_one_item, null);

            holder = new ViewHolder();

            holder.course_image = view.findViewById(R.id.course_image);

            holder.course_name = view.findViewById(R.id.course_name);
            holder.productid_txt = view.findViewById(R.id.productid_txt);
            holder.dollar_txt = view.findViewById(R.id.dollar_txt);

            holder.price_txt = view.findViewById(R.id.price_txt);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Logs the raw image value before the http rewrite below; getImg must be non-null, as
        // contains is called on it.
        Log.d("testing","courseList==="+courseList.get(i).getImg());
        String url;
        // Only image URLs that contain "http" are switched: a leading http:// becomes https://.
        // Other values are passed to Glide unchanged.
        if(courseList.get(i).getImg().contains("http"))
        {
             url=courseList.get(i).getImg().replaceFirst("^http://", "https://");
        }
        else
        {
             url=courseList.get(i).getImg();
        }

        // noimage is shown while the request runs, and both callbacks return false, so Glide's
        // default success and error handling apply.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.noimage)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.course_image);
        // Every text field is set on each bind, so a recycled row never keeps the previous
        // course's values.
        holder.course_name.setText(courseList.get(i).getProductName());
        holder.productid_txt.setText(courseList.get(i).getProductCode());
        holder.dollar_txt.setText(courseList.get(i).getProductPrice());
        holder.price_txt.setText(courseList.get(i).getIprice());


        return view;
    }

    /**
     * Holds one image view and four text views per row so recycling avoids repeated lookups.
     */
    private class ViewHolder {
        ImageView course_image;
        TextView course_name,productid_txt, dollar_txt, price_txt;

    }
}
