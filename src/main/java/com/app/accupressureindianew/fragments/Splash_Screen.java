/*
 * Shows a splash layout with the toolbar hidden, then after a delay replaces itself with
 * Homepage_fragment. The replacement is posted in onStart, and onStop clears every pending
 * callback, so leaving the splash before the delay ends does not navigate. Both ResponseInterface
 * callbacks are empty.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.interfaces.ResponseInterface;

public class Splash_Screen extends Fragment implements ResponseInterface{
    /**
     * One Handler is shared by onStart and onStop, so onStop can cancel exactly what onStart
     * posted.
     */
    final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.splash_screen,container,false);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.GONE);
            Utility.hideKeyboard(getActivity());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible, so each start posts the
        // replacement again; onStop removes a pending one. The delay is 2000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utility.FragmentReplace(getActivity(),R.id.fragments,Homepage_fragment.class.getSimpleName(),null,new Homepage_fragment());
            }
        },2000);

    }

    @Override
    public void onStop() {
        super.onStop();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void TaskComplate(String taskName, String response) {

    }

    @Override
    public void ErrorOccur(String error) {

    }
}
