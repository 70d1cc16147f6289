/*
 * Shows and hides one shared loading dialog through static methods, holding it in mDialog.
 * showRoundProcessDialog replaces any dialog already held there. cancelRoundProcessDialog
 * dismisses whatever mDialog holds, so it needs a prior show.
 */
package com.qualatro.moequest.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.hdll.zqyl.R;

public class CircleProgress
{


    public static Dialog mDialog;


    public static void showRoundProcessDialog(Context mContext)
    {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {

                // Returning true consumes only Home and Search; every other key, Back included,
                // gets the dialog's default handling.
                return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        };
        // Each call builds a new dialog. An earlier one is dismissed first, as only mDialog is
        // reachable.
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(mContext, R.style.Dialog).create();
        mDialog.setOnKeyListener(keyListener);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        mDialog.getWindow().setDimAmount(0.0f);
        mDialog.show();
        // Runs after show(), so the custom loading layout takes the place of the window content
        // the alert set up when shown.
        mDialog.setContentView(R.layout.loading_process_dialog_color);

    }


    public static void cancelRoundProcessDialog(Context mContext)
    {

        mDialog.dismiss();

    }
}
