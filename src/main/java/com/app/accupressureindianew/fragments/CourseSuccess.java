/*
 * Shows a purchase amount in rupees and in dollars taken from the arguments. When a payment method
 * was passed, it opens Payments_Methods for it. onStart fills the two amount texts from "ruppes"
 * and "dollar" on each start. The button forwards the id, payment method and product id, with Mode
 * set to "Course".
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;

public class CourseSuccess extends Fragment {

    TextView amount, dollar_txt;
    private Button paymentbtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_success_layout, container, false);
        InitiView(view);
        Utility.hideKeyboard(getActivity());
        return view;
    }

    private void InitiView(View view) {
        amount = view.findViewById(R.id.amount);
        paymentbtn = view.findViewById(R.id.paymentbtn);
        dollar_txt = view.findViewById(R.id.dollar_txt);

        paymentbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a "PaymentMethod" key the click does nothing.
                if (getArguments().containsKey("PaymentMethod")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", getArguments().getString("id"));
                    bundle.putString("PaymentMethod", getArguments().getString("PaymentMethod"));
                    // Mode is the fixed value "Course" whenever Payments_Methods is opened from
                    // this screen.
                    bundle.putString("Mode", "Course");
                    bundle.putString("ProductId", getArguments().getString("ProductId"));
                    Utility.FragmentReplace(getActivity(), R.id.fragments, Payments_Methods.class.getSimpleName(), bundle, new Payments_Methods());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Filling the texts in onStart works because InitiView has already bound both views during
        // onCreateView.
        amount.setText(getArguments().getString("ruppes"));
        dollar_txt.setText(getArguments().getString("dollar"));
    }


}
