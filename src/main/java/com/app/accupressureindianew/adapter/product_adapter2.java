/*
 * Feeds a list view with product rows. getCount follows the size of the list given to the
 * constructor. getView inflates the product row layout for a position and fills in the name, the
 * two prices and the product code from the ProdctModel at that position. It also starts a Glide
 * image load into the row, and the row's progress bar stays visible until Glide reports the image
 * ready.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class product_adapter2 extends BaseAdapter {
    Context mContext;
    /**
     * Only a reference to the caller's list is kept, so later changes to that list show up on the
     * next getCount or getView.
     */
    List<ProdctModel> product_list;

    public product_adapter2(Context c, List<ProdctModel> list){
        mContext = c;
        product_list = list;
    }

    @Override
    public int getCount() {
        return product_list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads product_list directly instead of going
        // through this method.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Utility.DEBUG_Log(0, "AppLog","adapter set of product ");
        ProdctModel item = product_list.get(i);
        LayoutInflater inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and the recycled view argument is never used.
        View v = inflater.inflate(R.layout.product_list_one_item,null);
        ImageView product_image = v.findViewById(R.id.product_image);
        final ProgressBar progress_bar = v.findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.VISIBLE);
        String pro_image = item.getPro_image().replace("http://", "https://");
        Glide.with(mContext).load(pro_image).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves error handling to Glide, and the progress bar stays
                // visible when the load fails.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progress_bar.setVisibility(View.GONE);
                return false;
            }
        }).into(product_image);


        TextView pro_nme = v.findViewById(R.id.pro_name);
        pro_nme.setText(item.getProdutName());

        TextView indian_price =v.findViewById(R.id.india);
        // Concatenating with an empty string turns the price value into text for setText.
        indian_price.setText(""+product_list.get(i).getIprice());
        TextView doller =v.findViewById(R.id.doller);
        doller.setText(""+product_list.get(i).getDoller());
        TextView prod_code = v.findViewById(R.id.product_code_value);
        prod_code.setText(product_list.get(i).getProductCode());

        return v;
    }
}
