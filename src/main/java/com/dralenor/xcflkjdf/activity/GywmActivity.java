/*
 * A text screen that shows the feedback title and the feedback text resources.
 */
package com.dralenor.xcflkjdf.activity;

import com.laojiukeji.ditu.R;

public class GywmActivity extends TextActivity {
    @Override
    protected CharSequence[] titleAndText() {
        return new CharSequence[]{getText(R.string.feedback_title), getText(R.string.feedback_text)};
    }
}
