package book.loader;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import novel.app.reader.task.holder.TaskHolders;

import reader.base.task.LoadRequest;
import reader.base.task.ReaderTask;
import reader.base.task.TaskListener;

/**
 * Checks that a holder, a request and a book with a non-empty id exist. Only failures report a
 * result (1); success reports nothing.
 */
public class BookPrecheckTask extends ReaderTask {
  public Book book;

  public BookPrecheckTask(Context context,
      String taskType,
      Book book,
      TaskListener listener) {
    super(context, taskType, listener);
    this.book= book;
  }

  @Override
  // Actual loading operations
  public void execute() {
    LoadTaskHolder holder =
        TaskHolders.findHolder(
            context);
    if(holder == null) {
      notifyResult(1);
      return;
    }

    LoadRequest request = holder.request;
    if(request == null) {
      notifyResult(1);
      return;
    }

    if(book == null || TextUtils.isEmpty(book.getId())) {
      notifyResult(1);
      return;
    }

    // Reached only when every check passes; its return value is not used.
    book.getBookInfo();

  }

}
