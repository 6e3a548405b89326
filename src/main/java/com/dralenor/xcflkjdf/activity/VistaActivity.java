/*
 * A text screen whose title and body are picked by the type extra from two parallel string arrays.
 */
package com.dralenor.xcflkjdf.activity;

import android.content.Context;
import android.content.Intent;

import com.laojiukeji.ditu.R;

/** The VR (0), street view (1) and scenic (2) screen. */
public class VistaActivity extends TextActivity {
    private static final String TYPE = "type";

    public static void startActivity(Context context, int type) {
        context.startActivity(new Intent(context, VistaActivity.class).putExtra(TYPE, type));
    }

    @Override
    protected CharSequence[] titleAndText() {
        // A missing extra gives 0, and the value indexes both arrays, so 1 picks each array's
        // second entry and any type past their length throws.
        int type = getIntent().getIntExtra(TYPE, 0);
        return new CharSequence[]{getResources().getStringArray(R.array.vista_titles)[type],
                getResources().getStringArray(R.array.vista_texts)[type]};
    }
}
