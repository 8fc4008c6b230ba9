package com.app.accupressureindianew.Utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Each instance owns one ProgressDialog, created in the constructor.
 */
public class Loader {
    ProgressDialog pDialog;
    public Loader(Context context){
        pDialog = new ProgressDialog(context);
    }

    public void Show(String message){
        pDialog.setMessage(message);
        // Not cancelable, so the back key cannot close it and only Hide does.
        pDialog.setCancelable(false);
        pDialog.show();
    }
    public void Hide(){
        // dismiss() keeps the dialog object, so a later Show on this instance reuses it.
        pDialog.dismiss();
    }
}
