/*
 * Callback a ReaderTask calls with itself, a result code and any data.
 */
package reader.base.task;

public interface TaskListener {
    void onTaskResult(ReaderTask task, int result, Object... data);
}
