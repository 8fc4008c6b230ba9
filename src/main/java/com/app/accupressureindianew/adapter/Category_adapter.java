/*
 * Binds category entries in a RecyclerView, each row showing a name and an image fetched with
 * Glide. Tapping a row sends its position to the category_list_OnItemClick listener given in the
 * constructor, which decides what happens next.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.CategoryModels;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.interfaces.category_list_OnItemClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class Category_adapter extends RecyclerView.Adapter<Category_adapter.ViewHolder> {
    /**
     * The empty list set here is replaced by the constructor argument, so an instance always reads
     * the caller's list.
     */
    List<CategoryModels> categoryList =new ArrayList<>();
    Context mContext;
    category_list_OnItemClick category_list_onItemClick;

    public Category_adapter(Context mContext, List<CategoryModels> list,category_list_OnItemClick listener) {
        this.categoryList=list;
        this.mContext=mContext;
        category_list_onItemClick=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // without adding the view, since the RecyclerView adds it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.one_category_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {


       // A leading http:// in the URL is replaced by https:// before loading.
       String url=categoryList.get(position).getImage_uri().replaceFirst("^http://","https://");
        // Both callbacks return false so Glide sets the image or handles the failure itself; the
        // ready callback only logs.
        Glide.with(mContext)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {


                        Log.e("testing", "onResourceReady======Image");
                        return false;
                    }
                })

                .into(holder.cate_img);

        holder.textView.setText(categoryList.get(position).getName());
    }


    @Override
    public int getItemCount() {
        // Both branches give the list size, zero in the else case, so the result always equals
        // categoryList.size().
        if (categoryList.size() > 0) {
            return categoryList.size();
        } else {
            return 0;
        }
    }

    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView cate_img;
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            cate_img=itemView.findViewById(R.id.cate_image);
            textView=itemView.findViewById(R.id.cate_name);
            // The whole row is the click target, and the holder handles the click so it can report
            // its own position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than bind time, so a recycled holder
            // reports the category it currently shows.
            category_list_onItemClick.category_listItemClick(getPosition());
        }
    }
}
