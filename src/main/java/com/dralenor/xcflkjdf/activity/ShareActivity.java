/*
 * A text screen whose share text is a format filled with the app name.
 */
package com.dralenor.xcflkjdf.activity;

import com.laojiukeji.ditu.R;

public class ShareActivity extends TextActivity {
    @Override
    protected CharSequence[] titleAndText() {
        return new CharSequence[]{getText(R.string.share_title), getString(R.string.share_text, getString(R.string.app_name))};
    }
}
