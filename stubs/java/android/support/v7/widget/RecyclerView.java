// Stand-in for the support RecyclerView: a vertical LinearLayout holding one bound holder view per adapter item.
// Like the library, it creates holders only while it is in a window: it fills when attached, never while detached.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private a adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        // Items are always shown in one vertical column.
    }

    public void setItemAnimator(al animator) {
        // Changes are not animated.
    }

    public void setAdapter(a adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        fill();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fill();
    }

    private void fill() {
        if (!isAttachedToWindow()) {
            return;
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.a(); position++) {
            w holder = adapter.a(this, 0);
            adapter.a(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class a {

        private RecyclerView recyclerView;

        public abstract int a();

        public abstract w a(ViewGroup parent, int viewType);

        public abstract void a(w holder, int position);

        public final void c() {
            if (recyclerView != null) {
                recyclerView.fill();
            }
        }
    }

    public abstract static class w {

        public final View itemView;

        public w(View itemView) {
            this.itemView = itemView;
        }
    }
}
