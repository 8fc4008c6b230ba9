/*
 * Adapts a list of CategoryModels to a list view, one row per model. getView inflates
 * one_category_item, or reuses the row it is given, hides the row's progress bar, loads the image
 * link through Glide with no_img_logo as placeholder, and sets the name. The adapter keeps a
 * reference to the list it was given, not a copy, so getCount and getView see later changes to
 * that list.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.CategoryModels;
import com.app.accupressureindianew.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * List adapter for product categories: one row with the category's image and name.
 */
public class ProductCategory extends BaseAdapter {
    Context mContext;
    List<CategoryModels> categoryList;

    public ProductCategory(Context context, List<CategoryModels> list) {
        mContext = context;
        categoryList = list;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids follow list order and do not stay with a
        // category if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is bound again as it is; only a missing row is inflated. attachToRoot is
        // false because the list view adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.one_category_item, viewGroup, false);
        }
        ImageView cate_img = view.findViewById(R.id.cate_image);
        TextView textView = view.findViewById(R.id.cate_name);
        // Hidden on every bind, so a recycled row never shows the bar.
        view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // As in Category_adapter, the image link is moved to https before loading.
        Glide.with(mContext).load(categoryList.get(i).getImage_uri().replaceFirst("^http://", "https://"))
                .placeholder(R.drawable.no_img_logo)
                .into(cate_img);
        textView.setText(categoryList.get(i).getName());
        return view;
    }
}
