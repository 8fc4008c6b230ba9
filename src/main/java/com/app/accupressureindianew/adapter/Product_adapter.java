/*
 * Shows products in a RecyclerView, each row with a name, a Glide-loaded image and a progress
 * spinner that runs while the image loads. Binding makes the spinner visible and starts the
 * request, and either Glide callback hides it again. Tapping a row passes its position to the
 * show_case_list_OnItemClick listener; rows reuse the one_category_item layout.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.interfaces.show_case_list_OnItemClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class Product_adapter extends RecyclerView.Adapter<Product_adapter.ViewHolderProduct> {
    Context mContext;
    show_case_list_OnItemClick show_case_list_onItemClick;
    List<ProdctModel> product_list;

    public Product_adapter(Context mContext, List<ProdctModel> list, show_case_list_OnItemClick listener) {
        this.mContext = mContext;
        this.product_list=list;
        show_case_list_onItemClick=listener;
    }

    @Override
    public ViewHolderProduct onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root means the layout root's layout_ attributes are dropped and the RecyclerView
        // applies its own default params.
        View view = inflater.inflate(R.layout.one_category_item, null);

        ViewHolderProduct holderProduct=new ViewHolderProduct(view);
        return holderProduct;
    }

    @Override
    public void onBindViewHolder(final ViewHolderProduct viewHolderProduct, int position) {


            // Made visible on every bind because a recycled holder may still have it hidden from
            // an earlier load.
            viewHolderProduct.progress_bar.setVisibility(View.VISIBLE);
            // A leading http:// in the image URL is replaced by https:// before loading.
            String url=product_list.get(position).getPro_image().replaceFirst("^http://","https://");
                // no_img_logo fills the image while loading, and fitCenter scales the result to
                // fit inside the ImageView keeping its aspect ratio.
                Glide.with(mContext)
                        .load( url)
                       .placeholder(R.drawable.no_img_logo)
                        .listener(new RequestListener<String, GlideDrawable>() {

                            // onException hides the spinner and returns false, so Glide applies
                            // its own failure handling.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                viewHolderProduct.progress_bar.setVisibility(View.GONE);

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                // Hiding the spinner here as well as in onException makes it
                                // disappear whether the load succeeds or fails.
                                viewHolderProduct.progress_bar.setVisibility(View.GONE);

                                return false;
                            }
                        })

                        .fitCenter()
                        .into(viewHolderProduct.cate_img);

        viewHolderProduct.textView.setText(product_list.get(position).getProdutName());
    }

    @Override
    public int getItemCount() {
        // The result always equals product_list.size(), zero for an empty list.
        if (product_list.size() > 0) {
            return product_list.size();
        } else {
            return 0;
        }
    }

    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolderProduct extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView cate_img;
       ProgressBar progress_bar;
        TextView textView;
        public ViewHolderProduct(View view) {
            super(view);
            cate_img=view.findViewById(R.id.cate_image);
            textView=view.findViewById(R.id.cate_name);
            progress_bar=view.findViewById(R.id.progress_bar);
            // itemView is the view passed to super, so a tap anywhere on the row reaches onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The position is read at click time, so it reflects where the holder currently sits
            // rather than where it was first bound.
            show_case_list_onItemClick.show_case_list_ItemClick(getPosition());


        }
    }
}
