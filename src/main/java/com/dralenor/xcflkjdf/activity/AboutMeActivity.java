/*
 * The about screen; its text is the about_text format filled with the app name and the version
 * name.
 */
package com.dralenor.xcflkjdf.activity;

import com.laojiukeji.ditu.R;
import com.yingyongduoduo.ad.utils.VersionUtil;

public class AboutMeActivity extends TextActivity {
    @Override
    protected CharSequence[] titleAndText() {
        return new CharSequence[]{getText(R.string.about_title),
                getString(R.string.about_text, getString(R.string.app_name), VersionUtil.getVersionName(this))};
    }
}
