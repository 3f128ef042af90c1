// Stand-in for the support AppCompatActivity under its kept name: the same activity as c.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends c {

    public void setSupportActionBar(Toolbar toolbar) {
        a(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return g();
    }
}
