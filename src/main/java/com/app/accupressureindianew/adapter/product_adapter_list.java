/*
 * Supplies a list view with one product row per entry in the given list. getView inflates the row
 * layout but fills in none of its fields, so only the row count depends on the data.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.accupressureindianew.Models.ProdctModel;
import com.app.accupressureindianew.R;

import java.util.List;

public class product_adapter_list extends BaseAdapter {

    Context mContext;
    List<ProdctModel> product_list;

    public product_adapter_list(Context c, List<ProdctModel> list){
        mContext = c;
        product_list = list;
    }

    @Override
    public int getCount() {
        return product_list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated fresh for each position and returned unchanged.
        View v = inflater.inflate(R.layout.product_list_one_item,null);
        return v;
    }
}
