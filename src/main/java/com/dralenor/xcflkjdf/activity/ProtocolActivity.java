package com.dralenor.xcflkjdf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.laojiukeji.ditu.R;

/**
 * 协议：1 用户协议，2 隐私政策
 */
public class ProtocolActivity extends Activity {

    public static void startIntent(Context context, int type) {
        context.startActivity(new Intent(context, ProtocolActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean agreement = getIntent().getIntExtra("type", 1) == 1;
        setTitle(agreement ? R.string.user_agreement_title : R.string.privacy_policy_title);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(agreement ? R.string.user_agreement : R.string.privacy_policy);
        setContentView(text);
    }
}
