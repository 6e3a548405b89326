// Stand-in for the FBReader engine's page view.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.view.View;

import book.engine.text.ui.widget.ViewWidget;

/**
 * Draws nothing and handles no touches, unlike FBReader's widget, which renders book pages.
 */
public class ZLAndroidWidget extends View implements ViewWidget {
    public ZLAndroidWidget(Context context) {
        super(context);
    }
}
