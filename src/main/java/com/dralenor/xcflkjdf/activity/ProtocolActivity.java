/*
 * A text screen that chooses the user agreement or the privacy policy from the type extra passed
 * by startIntent.
 */
package com.dralenor.xcflkjdf.activity;

import android.content.Context;
import android.content.Intent;

import com.laojiukeji.ditu.R;

/**
 * 协议：1 用户协议，2 隐私政策
 */
public class ProtocolActivity extends TextActivity {

    public static void startIntent(Context context, int type) {
        context.startActivity(new Intent(context, ProtocolActivity.class).putExtra("type", type));
    }

    @Override
    protected CharSequence[] titleAndText() {
        // A missing extra counts as 1, and any value other than 1, not only 2, shows the privacy
        // policy.
        boolean agreement = getIntent().getIntExtra("type", 1) == 1;
        return new CharSequence[]{getText(agreement ? R.string.user_agreement_title : R.string.privacy_policy_title),
                getText(agreement ? R.string.user_agreement : R.string.privacy_policy)};
    }
}
