/*
 * Feeds a RecyclerView with product images, one ImageView per string in the list, each loaded by
 * Glide. There is no click handling or URL rewriting here; the strings are loaded exactly as
 * given.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.accupressureindianew.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class ProductImageAaapter extends RecyclerView.Adapter<ProductImageAaapter.ViewHolderProduct> {
    Context mContext;
    List<String> imageList;

    public ProductImageAaapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        imageList=list;
    }

    @Override
    public ViewHolderProduct onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout root's own layout_ attributes are not applied
        // and the RecyclerView supplies default params.
        View view = inflater.inflate(R.layout.product_images, null);

        ViewHolderProduct holderProduct=new ViewHolderProduct(view);
        return holderProduct;
    }

    @Override
    public void onBindViewHolder(final ViewHolderProduct viewHolderProduct, int position) {


        // Both listener callbacks return false and do nothing else, so Glide handles the loaded
        // image and failures on its own; no placeholder is set.
        Glide.with(mContext)
                .load( imageList.get(position))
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

                .into(viewHolderProduct.images);


    }

    @Override
    public int getItemCount() {
      // One row per string; an empty list gives no rows.
      return imageList.size();
    }


    /**
     * Holds only the ImageView, found once when the holder is created.
     */
    public class ViewHolderProduct extends RecyclerView.ViewHolder {
        ImageView images;

        public ViewHolderProduct(View view) {
            super(view);
            images = view.findViewById(R.id.images);
        }

    }
}
