/*
 * Builds a two-button confirm dialog. The Builder gathers the message, button labels and
 * listeners, and create wires them into a dialog that uses the dialog_common layout and the Dialog
 * style. Neither button closes the dialog on its own; each listener decides what happens and
 * whether to dismiss. The tests label the positive button as cancel and the negative as confirm,
 * so the labels, not the constants, say which is which.
 */
package com.qualatro.moequest.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hdll.zqyl.R;

/**
 * A message with two buttons; each button's listener gets the dialog and which button it was.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {

        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Returns the dialog without showing it, so the caller must call show. Both listeners must
         * be set first, because a click calls the stored listener directly.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            // The layout has to be set before the lookups below, which search it for the message
            // view and the buttons.
            dialog.setContentView(R.layout.dialog_common);
            ((TextView) dialog.findViewById(R.id.dialog_message_tv)).setText(message);
            setButton(dialog, R.id.dialog_positive_btn, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, R.id.dialog_negative_btn, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void setButton(final CommonDialog dialog, int id, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
