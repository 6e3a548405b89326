/*
 * A text screen that shows the search title and the search text resources.
 */
package com.dralenor.xcflkjdf.activity;

import com.laojiukeji.ditu.R;

public class SearchActivity extends TextActivity {
    @Override
    protected CharSequence[] titleAndText() {
        return new CharSequence[]{getText(R.string.search_title), getText(R.string.search_text)};
    }
}
