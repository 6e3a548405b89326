// Stand-in for androidx DrawerLayout (an AAR): the first child is the content; a child laid out with
// layout_gravity "end" is the drawer, hidden until opened, with the scrim drawn over the content while open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    private int scrimColor = 0x99000000;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(GONE);
    }

    private View drawer(int gravity) {
        for (int i = 1; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((((LayoutParams) v.getLayoutParams()).gravity & gravity) == gravity) return v;
        }
        return null;
    }

    /**
     * Shows the drawer at once without sliding; with no drawer for that gravity this throws
     * NullPointerException, where androidx throws IllegalArgumentException.
     */
    public void openDrawer(int gravity) {
        drawer(gravity).setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        drawer(gravity).setVisibility(GONE);
    }

    public boolean isDrawerVisible(int gravity) {
        View v = drawer(gravity);
        return v != null && v.getVisibility() == VISIBLE;
    }

    /**
     * Always unlocked here, unlike androidx, which returns the lock mode set for that edge.
     */
    public int getDrawerLockMode(int gravity) {
        return LOCK_MODE_UNLOCKED;
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (child == getChildAt(0) && getChildCount() > 1 && getChildAt(getChildCount() - 1).getVisibility() == VISIBLE) {
            canvas.drawColor(scrimColor);
        }
        return more;
    }
}
