// Stand-in for the support DefaultItemAnimator (shrunk name android.support.v7.widget.al): the stand-in RecyclerView does not animate.
package android.support.v7.widget;

public class al {
}
