/*
 * Inflates the treatment list layout and returns it with no data or listeners attached, so
 * everything shown comes from the layout itself.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.accupressureindianew.R;

public class TretmentList extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.treatmetlist_layout,container,false);
        return view;
    }
}
