/*
 * A Builder collects a title, a message and the texts and listeners of up to two buttons, and
 * create() makes a platform AlertDialog from them and returns it unshown. String resource ids are
 * turned into text with the builder's context at the moment each setter is called.
 */
package com.cydelix.library.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's alert dialog: a title, a message and up to two buttons, built with its Builder.
 */
public class QsAlertDialog extends AlertDialog {

    protected QsAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * This context both builds the dialog and resolves every string id passed to the setters.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            // The id is resolved here, so the text is fixed by the resources in force at this
            // call, not at create().
            return setMessage(context.getString(messageId));
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(textId);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(textId);
            negativeListener = listener;
            return this;
        }

        public QsAlertDialog create() {
            QsAlertDialog dialog = new QsAlertDialog(context);
            // A null or empty title leaves the dialog without a title.
            if (title != null && title.length() > 0) {
                dialog.setTitle(title);
            }
            // The message is passed as it stands, including when no setter gave one.
            dialog.setMessage(message);
            // A button is added only when its text was set; its listener is passed on as given,
            // null or not.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
