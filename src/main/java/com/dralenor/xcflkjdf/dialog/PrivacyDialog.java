/*
 * First-run privacy dialog that back presses and outside taps cannot dismiss, so the user must
 * pick agree or disagree, and each button forwards to the listener.
 */
package com.dralenor.xcflkjdf.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.laojiukeji.ditu.R;

/** First-run dialog: the privacy text, agree or disagree. */
public class PrivacyDialog extends AlertDialog {
    private PrivacyDialogListener listener;

    public PrivacyDialog(Context context) {
        super(context);
        setTitle(R.string.privacy_dialog_title);
        setMessage(context.getString(R.string.privacy_dialog_text));
        setCancelable(false);
        // The listener is read only when a button is pressed, so setListener must run before the
        // user can press one.
        setButton(BUTTON_POSITIVE, context.getString(R.string.privacy_agree), (d, w) -> listener.onAgree());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.privacy_disagree), (d, w) -> listener.onDisagree());
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    public interface PrivacyDialogListener {
        void onAgree();

        void onDisagree();
    }
}
