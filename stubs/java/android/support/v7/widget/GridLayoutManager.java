// Stand-in for the support GridLayoutManager: the stand-in RecyclerView always lays items out as one vertical column.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
    }
}
