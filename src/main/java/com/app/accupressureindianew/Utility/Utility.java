/*
 * Static helpers shared across screens: level-based logging, fragment replacement, an OK alert, a
 * network check, keyboard hiding, null-to-empty text, and one progress dialog. The only shared
 * state is the static loader field, which showProgressBarDialog sets and hideProgressBar
 * dismisses, so the two are meant to be called as a pair.
 */
package com.app.accupressureindianew.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utility {

    /**
     * Level 0 logs at debug, 1 at info and 2 at error; any other value, such as 5 or -1, falls
     * back to debug.
     */
    public static void DEBUG_Log(int level, String TAG, String msg) {
        switch (level) {
            case 0:
                Log.d(TAG, msg);
                break;

            case 1:
                Log.i(TAG, msg);
                break;

            case 2:
                Log.e(TAG, msg);
                break;

            default:
                Log.d(TAG, msg);
                break;
        }
    }

    public static void FragmentReplace(Context context, int id, String TAG, Bundle bundle, Fragment fragment) {
        // This cast runs outside the try, so a context that is not an Activity throws to the
        // caller, while failures inside the try are only printed.
        Utility.hideKeyboard((Activity)context);
        Utility.DEBUG_Log(0,Utility.class.getSimpleName(),"Fragment replace TAG : "+TAG);
        try {

            FragmentActivity activity = (FragmentActivity) context;

            if(bundle != null){
                fragment.setArguments(bundle);
            }

            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            // The arguments are enter, exit, popEnter and popExit: the new fragment slides in from
            // the left and slides out to the right on Back, while the zeros give no animation for
            // the other two.
            tx.setCustomAnimations(android.R.anim.slide_in_left, 0, 0, android.R.anim.slide_out_right);
            // TAG serves as both the fragment tag and the back-stack name, so Back undoes this
            // replace.
            tx.replace(id, fragment, TAG).addToBackStack(TAG).commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void GetAlert(Context context, String Title, String Message, Boolean cancel) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(Title);
        dialog.setMessage(Message);
        // Null counts as true, so only Boolean.FALSE makes the dialog non-cancelable.
        dialog.setCancelable(cancel == null || cancel);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // Returns true at the first network whose state is CONNECTED; a null service, a
                // null array or no connected entry all give false.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = activity.getCurrentFocus();
        // With no focused view, a new View is made so the call below still has a view to take a
        // window token from.
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static  String getdata(String data){
        // Null and the empty string both become an empty string; any other value, including
        // whitespace such as " ", comes back unchanged.
        if(data == null||data.equals("")){
            return "";
        }
     else{
            return data;
        }
    }



/**
 * One static dialog is shared. Another showProgressBarDialog first dismisses the one still shown,
 * so the latest dialog is the only one left to hide here.
 */
static  ProgressDialog loader;
 public  static void showProgressBarDialog(Context context){
     if (loader != null) {
         loader.dismiss();
     }
     loader=ProgressDialog.show(context,"Acupressure","loading");
     loader.show();

 }
 public static  void hideProgressBar(){
     try {
         // If showProgressBarDialog has never run, loader is null; the resulting
         // NullPointerException is caught and logged rather than thrown.
         loader.dismiss();
     }catch (Exception e){
         Log.d("testing","Exception on Hide Loader=="+e.getMessage());
         e.printStackTrace();
     }
 }




}
