// Stand-in for SwipeBackLayout (me.imid, not served by Maven Central): holds the edge setting, no swipe gesture.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    /** Swipe from the left edge closes the activity. */
    public static final int EDGE_LEFT = 1;

    private int edgeFlags;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /** Sets which edges a swipe may start from. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }
}
