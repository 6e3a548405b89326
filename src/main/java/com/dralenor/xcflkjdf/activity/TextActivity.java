/*
 * Base class for the plain text screens: each subclass supplies a title and a body, and onCreate
 * builds a scrolling TextView for the body without a layout file.
 */
package com.dralenor.xcflkjdf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/** A leaf screen: titled for its purpose, showing one plain text. */
public abstract class TextActivity extends Activity {

    /** The screen's title and text. */
    protected abstract CharSequence[] titleAndText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index 0 is the title and index 1 is the body, so an array shorter than two entries
        // throws.
        CharSequence[] content = titleAndText();
        setTitle(content[0]);
        TextView text = new TextView(this);
        // Converts 16dp of padding to pixels; at density 2 this gives 32px on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        // With no unit given, setTextSize treats 16 as scaled pixels.
        text.setTextSize(16);
        text.setId(android.R.id.text1);
        text.setText(content[1]);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
