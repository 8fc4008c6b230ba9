/*
 * Lists course category names in a ListView, one text view per row. setList replaces the backing
 * list and calls notifyDataSetChanged so the view redraws with the new names.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.accupressureindianew.Models.CourseCategrory;
import com.app.accupressureindianew.R;

import java.util.List;

public class CourseCategory_adapter extends BaseAdapter {
    Context context;
    List<CourseCategrory> courseCategroryList;
    public CourseCategory_adapter(Context context, List<CourseCategrory> courseCategroryList) {
        this.context=context;
        this.courseCategroryList=courseCategroryList;
    }

    @Override
    public int getCount() {
        return courseCategroryList.size();
    }

    @Override
    public Object getItem(int i) {
        // Null item and id 0 for every row, so callers rely on the index alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // The holder is created and cached in the tag only when a row is inflated; recycled rows
        // reuse it.
        if (view == null) {
            holder=new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.course_category_one_item, null);
            holder.Name=view.findViewById(R.id.course_Name);
            view.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)view.getTag();
        }
        holder.Name.setText(courseCategroryList.get(i).getCatName());
        return view;
    }
    /**
     * The new list is kept by reference; later changes to it appear only after another
     * notifyDataSetChanged.
     */
    public void setList(List<CourseCategrory> list)
    {
        this.courseCategroryList=list;
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView Name;

    }
}
