package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for a shortened support-library name that the app's screens use for
 * android.support.v7.app.AlertDialog. It holds the real AlertDialog and hands on to it.
 */
public final class c {

    private final AlertDialog dialog;

    c(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /** The short name of AlertDialog.Builder; each short member hands on to the real one. */
    public static class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }

        /** setTitle */
        public a a(CharSequence title) {
            setTitle(title);
            return this;
        }

        /** setMessage */
        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** setPositiveButton with the OK text */
        public a a(DialogInterface.OnClickListener listener) {
            setPositiveButton(com.mivorio.dev8656.app653568.R.string.ok, listener);
            return this;
        }

        /** setNegativeButton with the Cancel text */
        public a b(DialogInterface.OnClickListener listener) {
            setNegativeButton(com.mivorio.dev8656.app653568.R.string.cancel, listener);
            return this;
        }

        /** setPositiveButton */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** setNegativeButton */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** setOnCancelListener */
        public a a(DialogInterface.OnCancelListener listener) {
            setOnCancelListener(listener);
            return this;
        }

        /** create */
        public c a() {
            return new c(create());
        }
    }
}
