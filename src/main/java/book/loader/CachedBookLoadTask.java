/*
 * Loads a book's info through the load request of the holder found for the task's context, and
 * reports it. After checking the holder, the request and the book id, it passes the book's info to
 * the listener's onLoadBook and finishes the request. A status of 0 with a BookInfo in the first
 * result slot reports 0 with that info; any other status sets bookLoadFailed and reports 1.
 */
package book.loader;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import engine.reader.text.page.cache.ReaderController;

import novel.app.reader.core.BookInfo;
import novel.app.reader.core.BookLoadListener;
import novel.app.reader.task.holder.TaskHolders;

import reader.base.task.LoadRequest;
import reader.base.task.ReaderTask;
import reader.base.task.TaskListener;

public class CachedBookLoadTask extends ReaderTask {
  public Book book;
  public ReaderController controller;

  public CachedBookLoadTask(Context context,
      String taskType,
      Book book,
      ReaderController controller,
      TaskListener listener) {
    super(context, taskType, listener);
    this.book= book;
    this.controller= controller;
  }

  @Override
  // Actual loading operations
  public void execute() {

    LoadTaskHolder holder =
        TaskHolders.findHolder(
            context);
    if(holder == null) {
      controller.bookLoadFailed = true;
      notifyResult(1);
      return;
    }

    LoadRequest request = holder.request;
    if(request == null) {
      controller.bookLoadFailed = true;
      notifyResult(1);
      return;
    }

    // The book must be non-null with a non-empty id; otherwise the load fails.
    if(book == null || TextUtils.isEmpty(book.getId())) {
      controller.bookLoadFailed = true;
      notifyResult(1);
      return;
    }

    // The listener receives this info, but the reported info comes from the request's results.
    BookInfo bookInfo = book.getBookInfo();
    long requestId;
    BookLoadListener loadListener;

    loadListener = request.listener;
    if(loadListener != null) {
      requestId = request.getId();
      loadListener.onLoadBook(requestId, bookInfo);
      request.finish();
    }

    // A status of 0 without a BookInfo in the first slot reports nothing at all.
    if(request.status == 0) {
      if(request.results != null && request.results.length > 0 &&
          request.results[0] instanceof BookInfo) {
        bookInfo = (BookInfo) request.results[0];
        notifyResult(0, bookInfo);
      }
    } else {
      controller.bookLoadFailed = true;
      notifyResult(1);
    }
  }

}
