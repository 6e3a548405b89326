/*
 * Builds and shows a platform AlertDialog from a title, a message and a confirm text, with an
 * optional cancel button. The Builder collects the texts and the callback, and show wires the
 * buttons to onConfirm and onCancel, skipping both when no callback was set. ConfirmAction lets a
 * lambda or method reference supply only the confirm action.
 */
package com.dralenor.xcflkjdf.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A platform confirm dialog: title, message, a confirm button and an optional cancel button. */
public class ConfirmDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    /** A callback that only cares about confirmation. */
    public interface ConfirmAction extends Callback {
        @Override
        default void onCancel() {
        }
    }

    public static class Builder {
        private final Context context;
        private final String title, message, confirmText;
        private String cancelText;
        private Callback callback;

        public Builder(Context context, String title, String message, String confirmText) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * cancelable governs only back presses and outside taps, and dismissing that way calls
         * neither callback method.
         */
        public AlertDialog show(boolean cancelable) {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(confirmText, (d, w) -> {
                        if (callback != null) callback.onConfirm();
                    });
            // Without cancel text there is no negative button, so onCancel can never run from a
            // button press.
            if (cancelText != null) {
                b.setNegativeButton(cancelText, (d, w) -> {
                    if (callback != null) callback.onCancel();
                });
            }
            return b.show();
        }
    }
}
