/*
 * Pages through images in a ViewPager, picking one of two string-array resources by the
 * constructor's extra argument. Each page is a new ImageView created on demand, loaded by Glide,
 * added to the container and returned as the page key; destroyItem removes it again.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.accupressureindianew.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * The five-slot array is replaced by a resource array on every constructor path, so the page
     * count comes from that resource.
     */
    String[] imagelist=new String[5];
    Context mContext;

    public ViewPagerAdapter(Context context,String extra) {
        // Only the exact text COURSE selects courseList; any other value, including a different
        // letter case, gives categoryList, and a null extra throws on equals.
        if(extra.equals("COURSE"))
        {
            imagelist= context.getResources().getStringArray(R.array.courseList);

        }
        else
        {
            imagelist= context.getResources().getStringArray(R.array.categoryList);
        }

        mContext=context;

    }

    @Override
    public int getCount() {
        return imagelist.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        // The size is fixed in pixels, 100 wide by 250 high, and FIT_XY stretches the image to
        // fill it without keeping its aspect ratio.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 250);
        imageView.setLayoutParams(params);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(mContext).load(imagelist[position])
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        Log.e("testing", "onResourceReady======Image");
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        return false;
                    }
                })


                .into(imageView);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
