/*
 * Base for the reader's units of work: a subclass works in execute and reports through
 * notifyResult to the optional TaskListener. cancel only raises a flag that the subclass has to
 * check. The network mode is fixed at construction, so a task created offline stays OFFLINE even
 * after the network returns.
 */
package reader.base.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import novel.app.reader.core.network.NetworkMode;

public abstract class ReaderTask {
    public final Context context;
    public final String taskType;
    public final TaskListener listener;
    public volatile boolean canceled;
    public final NetworkMode networkMode;

    public ReaderTask(Context context, String taskType, TaskListener listener) {
        this.context = context;
        this.taskType = taskType;
        this.listener = listener;
        // A null context, a missing service or no active network all count as OFFLINE.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        networkMode = info != null && info.isConnected() ? NetworkMode.ONLINE : NetworkMode.OFFLINE;
    }

    public abstract void execute();

    public void cancel() {
        canceled = true;
    }

    public void notifyResult(int result, Object... data) {
        if (listener != null) listener.onTaskResult(this, result, data);
    }

    /** Gives a worker thread a Looper, so handlers can be made on it. */
    public static void prepare() {
        if (Looper.myLooper() == null) Looper.prepare();
    }

    public static String getChapterPrefix(String bookType) {
        return TextUtils.isEmpty(bookType) ? "" : bookType + ":";
    }

    /** An id naming the chunk that starts at firstLine; the models read it back after the '@'. */
    public static String buildChapterId(String source, String bookId, int firstLine, String prefix) {
        return prefix + source + "/" + bookId + "@" + firstLine;
    }
}
