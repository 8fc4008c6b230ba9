/*
 * Shows a thank-you screen whose continue button pops the back stack up to and including the entry
 * named with Homepage_fragment's simple name.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.accupressureindianew.R;

public class Thank_youFragment extends Fragment{
    Button continuebtn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
       View view=inflater.inflate(R.layout.thank_you_layout,container,false);
        continuebtn = view.findViewById(R.id.continuebtn);
        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // POP_BACK_STACK_INCLUSIVE also pops the named entry itself. The name is the same
                // string the other fragments pass to Utility.FragmentReplace for
                // Homepage_fragment.
                manager.popBackStack(Homepage_fragment.class.getSimpleName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        return view;
    }
}
