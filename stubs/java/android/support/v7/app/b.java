// Stand-in for the support AlertDialog (shrunk name android.support.v7.app.b): a(...) sets the message and the buttons.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class b extends AlertDialog {

    b(Context context) {
        super(context);
    }

    public void a(CharSequence message) {
        setMessage(message);
    }

    public void a(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(which, text, listener);
    }

    public static class a {

        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        public b b() {
            return new b(context);
        }
    }
}
