// Stand-in for the support Fragment: the framework android.app.Fragment, which MainActivity's fragment manager hosts.
package android.support.v4.app;

/**
 * The support library's Fragment does not extend android.app.Fragment; this one does.
 */
public class Fragment extends android.app.Fragment {
}
