/*
 * Fragment whose whole view is the inflated contact_us_layout, with no data or listeners added.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.accupressureindianew.R;

/**
 * Shows the store's contact details from a fixed layout.
 */
public class Contact_us_Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager places the returned view in the
        // container.
        return inflater.inflate(R.layout.contact_us_layout, container, false);
    }
}
