// Stand-in for the support library's alert dialog and its builder (obfuscated names). The
// framework's AlertDialog does the work.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d {

    private final AlertDialog dialog;

    d(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a_2 {

        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a_2 a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a_2 b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a_2 a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener l) {
            builder.setPositiveButton(text, l);
            return this;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener l) {
            builder.setNegativeButton(text, l);
            return this;
        }

        public d b() {
            return new d(builder.create());
        }
    }
}
