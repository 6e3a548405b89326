/*
 * Produces the eight-value radii array for a rounded rectangle.
 */
package com.dralenor.xcflkjdf.util;

import android.content.Context;

/** Corner radii (x, y per corner, clockwise from top-left) for rounding chosen corners. */
public class CornerHelper {
    private final float radius;

    public CornerHelper(Context context, int radiusPx) {
        radius = radiusPx;
    }

    public float[] applyCorners(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float tl = topLeft ? radius : 0, tr = topRight ? radius : 0, br = bottomRight ? radius : 0, bl = bottomLeft ? radius : 0;
        // Each corner fills an x,y pair; with radius 8 and only the top corners chosen, the result
        // is 8,8,8,8,0,0,0,0.
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }
}
