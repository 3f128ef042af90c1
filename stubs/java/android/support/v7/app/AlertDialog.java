// Stand-in for the support AlertDialog: hands on to android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds a bare dialog; the support Builder also applies a title, message and buttons.
         */
        public AlertDialog create() {
            return new AlertDialog(context);
        }
    }
}
