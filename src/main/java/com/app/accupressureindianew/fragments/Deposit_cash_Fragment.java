/*
 * Shows the deposit-cash screen with the toolbar visible. Its one button returns to the home
 * screen by popping the back stack back through the Homepage_fragment entry.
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
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;

public class Deposit_cash_Fragment extends Fragment {
    Button continuebtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.deposit_cash_layout, container, false);
        Utility.hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.VISIBLE);
        // The listener is attached on every onCreateView, so a recreated view gets the same
        // back-stack behavior.
        continuebtn = view.findViewById(R.id.continuebtn);
        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inclusive, so the newest Homepage_fragment entry is popped along with everything
                // above it. If no entry has that name, nothing is popped.
                getActivity().getSupportFragmentManager().popBackStack(Homepage_fragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        return view;
    }
}
