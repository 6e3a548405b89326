/*
 * When run, shows a short toast with the message in the given activity, so it can be posted to the
 * UI thread.
 */
package reader.performance;

import android.widget.Toast;

import novel.app.reader.core.BaseActivity;

public final class ToastTask implements Runnable {

    public final BaseActivity context;
    public final String message;

    public ToastTask(final BaseActivity context, final String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
