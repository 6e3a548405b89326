/*
 * Loads a book's pages into the reader controller and reports the outcome through notifyResult: 0
 * when pages are published, 1 when a precondition or the source lookup fails, 3 on cancellation,
 * and 4 on an exception or a failed save. execute tries a stored page cache, resolves the book
 * source, and then takes one of three paths: use a model that is already loaded, rebuild chunk
 * text models over the restored cache, or load the book chunk by chunk. appendTextPages and
 * publishPages share the controller and its loadFailed flag with execute. cancel flags the model
 * and cancels the holder's load request.
 */
package book.loader;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.reader.asset.ReaderContext;

import content.model.ChunkedBookModel;
import content.source.format.BookSource;
import content.source.runtime.ContextHolder;

import engine.reader.app.model.BookModel;
import engine.reader.text.page.cache.CacheMode;
import engine.reader.text.page.cache.ChapterChunk;
import engine.reader.text.page.cache.PageCache;
import engine.reader.text.page.cache.PageList;
import engine.reader.text.page.cache.PageStatus;
import engine.reader.text.page.cache.ReaderController;

import novel.app.reader.core.BookInfo;
import novel.app.reader.core.BookLoadListener;
import novel.app.reader.core.network.NetworkMode;
import novel.app.reader.task.holder.TaskHolders;

import reader.base.task.LoadRequest;
import reader.base.task.ReaderTask;
import reader.base.task.TaskListener;

public class BookPagesLoadTask extends ReaderTask {
  public Book book;
  public ReaderController controller;
  public BookModel bookModel;
  /**
   * Static, so every instance shares it; execute overwrites it with the first chunk's size.
   */
  public static int chunkSize= 200;
  /**
   * When true, execute skips both cache lookups and both shortcut paths and always loads chunk by
   * chunk.
   */
  public boolean skipRemote;

  public BookPagesLoadTask(Context context,
      String taskType,
      Book book,
      ReaderController controller,
      boolean skipRemote,
      TaskListener listener) {
    super(context, taskType, listener);
    this.book= book;
    this.controller= controller;
    this.skipRemote= skipRemote;
  }

  @Override
  // Actual loading operations
  public void execute() {
    ReaderTask.prepare();
    LoadTaskHolder holder =
        TaskHolders.findHolder(
            context);
    // Each early failure sets loadFailed before reporting 1.
    if(holder == null) {
      controller.loadFailed = true;
      notifyResult(1);
      return;
    }

    LoadRequest request = holder.request;
    if(request == null) {
      controller.loadFailed = true;
      notifyResult(1);
      return;
    }

    if(book == null || TextUtils.isEmpty(book.getId())) {
      controller.loadFailed = true;
      notifyResult(1);
      return;
    }

    // This one mode is passed to every cache load, restore, append and save below.
    CacheMode mode = CacheMode.PLAIN_OFFLINE;
    BookInfo bookInfo = null;
    long requestId = 0;

    boolean isCacheLoaded = false;
    PageCache loadedCache = null;
    // first try to load cache
    if(!skipRemote) {
      // The controller's primary cache is tried first, then its backup.
      isCacheLoaded = controller.loadCache(book.getId(), mode) || controller
          .loadBackupCache(book.getId(), mode);
    	}
    if (isCacheLoaded) {
      loadedCache= new PageCache();
      // A separate PageCache must also restore from its primary or backup copy. If both fail, the
      // cache counts as missing, which rules out the reuse path.
      if(!loadedCache.restore(book.getId(), mode) &&
          !loadedCache.restoreBackup(book.getId(), mode)) {
        isCacheLoaded = false;
        loadedCache= null;
      }
    }

    // resolve the book source, asking the load request when the book has none
    String bookId = book.getId();
    String bookUrl= null;
    BookSource bookSource;
    // A book with its own source uses it directly. Otherwise the request's listener is asked for
    // the source, and the URL is read from the request's results.
    if(book.bookSource != null) {
      bookUrl= book.bookSource.getPath();
      bookSource= book.bookSource;
    } else {
      bookInfo = book.getBookInfo();
      BookLoadListener loadListener;
      if(request.listener != null) {
        requestId = request.getId();

        loadListener = request.listener;
        if(loadListener != null)
          loadListener.onLoadSource(requestId, bookInfo);

        request.finish();
      }
			if(request.status != 0) {
        controller.loadFailed = true;
        notifyResult(1);
        return;
      }

      // Only a String in the first result slot is taken; otherwise bookUrl is still null when
      // passed to fromString.
      if(request.results != null && request.results.length > 0 &&
        request.results[0] instanceof String)
        bookUrl= (String)request.results[0];

      bookSource= BookSource.fromString(bookUrl);
		}

    if(bookSource == null) {
      controller.loadFailed = true;
      notifyResult(1);
      return;
    }

    // This new Book carries only the source, id, load mode and load time. Every model below is
    // built on it, and chapter ids are set on it, not on the caller's book.
    Book tempBook= new Book(bookSource, bookId);
    tempBook.setLoadMode(book.getLoadMode(), book
        .getLoadTime());
    bookModel = new ChunkedBookModel(tempBook, false);

    // then load first chunk
    boolean isPageCached= false;
    int pageStartIndex = 0;
    ZLTextModel textmodel;
    // Shortcut when no cache was restored and the first model already reports loaded: its pages go
    // into a new cache and are published at once with sync true.
    if(loadedCache == null && !skipRemote &&
        bookModel.loaded) {
      pageStartIndex= 0;
      loadedCache= new PageCache(book.getId(),
          bookModel.getInfo(),
          -1L, mode, null,
          true);
      controller.setPageCache(loadedCache);
      textmodel= bookModel.getTextModel();
      PageList pages = textmodel
          .getPages();
      // If pages are null, this path is abandoned and execution falls through to the later
      // branches.
      if(pages != null) {
        for(int i= 0; i < pages.size(); i++)
          loadedCache.addPage("",
              pages.get(i), bookUrl, -1L, mode);
        isPageCached = appendTextPages(loadedCache,
            textmodel, mode, bookUrl, bookId, pageStartIndex,
            bookModel.loaded);
        // appendTextPages has already reported the failure, so returning without another
        // notifyResult is enough.
        if(!isPageCached) {
          // fail to append text pages, no more content should be
          // loaded.
          return;
        }

        publishPages(loadedCache,
            true);
        return;
      }
    }

    // first check existence of cache for each chunk
    if(isCacheLoaded && !skipRemote) {
      // Reuse path. Each chunk the controller knows gets its chapter model rebuilt and attached,
      // and any missing chunk or unloaded model drops through to the full chunk load.
      int numCachedChunks = controller.chunks.size();
      pageStartIndex = 0;
      isPageCached = true;
      for(int i = 0; i < numCachedChunks; i++) {
        ChapterChunk chunk = controller
            .getChunk(i);
        if(chunk == null) {
          isPageCached = false;
          break;
        }
        tempBook.setChapterId(chunk.chapterId);
        bookModel = new ChunkedBookModel(tempBook, false);
        textmodel = bookModel.getTextModel();
        if(!bookModel.loaded || textmodel == null) {
          isPageCached = false;
          break;
        }

        int paragraphCount = textmodel.getParagraphCount();
        // The running total becomes the controller's page count. For example, chunks with 12 and
        // 30 pages before their last paragraph give 42.
        pageStartIndex +=
            textmodel.getPagesBefore(paragraphCount);
        chunk.textModel = textmodel;
        isPageCached = true;
      }
      // With zero known chunks the loop is skipped and isPageCached stays true, so a page count of
      // 0 is published.
      if(isPageCached) {
        controller.pageCount = pageStartIndex;
        controller.setPageCache(loadedCache);
        publishPages(loadedCache, true);
        return;
      }
    }

    // otherwise load the chunks one by one
    try {
      String chapterPrefix =
          ReaderTask.getChapterPrefix(book.getType());
      // A new empty cache replaces any restored one, so chunk start indexes begin at 0.
      loadedCache= new PageCache(book.getId(),
          bookModel.getInfo(),
          -1L, mode, null,
          true);
      controller.setPageCache(loadedCache);
      int initialChunkSize = 200;
      // The first chunk is 0 when the load mode is 0 or 1 or the network is offline. Otherwise it is
      // 200, or paragraph+200 when the load mode is -1, the position matches digits:digits:digits and
      // the paragraph exceeds 200. For example, paragraph 350 gives 550.
      if(book.getLoadMode() == 1 || book.getLoadMode() == 0 ||
          networkMode ==
          NetworkMode.OFFLINE) {
        initialChunkSize = 0;
      } else {
        boolean incremental = book != null && book.getLoadMode() == -1 &&
           !TextUtils.isEmpty(book.getPosition()) &&
           Pattern.compile("\\d+:\\d+:\\d+")
               .matcher(book.getPosition()).matches() &&
          book.getParagraph() > 200;

        if (incremental) {
          initialChunkSize = book.getParagraph() + 200;
        }
      }

      chunkSize = initialChunkSize;
      ((ChunkedBookModel) bookModel).setChunkSize(chunkSize);
      // The finally block sets this back to true on every exit from the try, including
      // cancellation and failures.
      controller.chunksLoaded = false;
      do {
        // Each chunk starts where the cache currently ends, and the same count is passed to
        // buildChapterId.
        pageStartIndex =
            loadedCache.pages.size();
        String chunkID =
            ReaderTask.buildChapterId(book.getSource(), book.getId(),
                loadedCache.pages.size(), chapterPrefix);

        tempBook.setChapterId(chunkID);
        BookModel.load(bookModel);
        // Cancellation is checked only after a chunk load returns; that chunk's pages are not
        // added.
        if(canceled) {
          notifyResult(3);
          return;
        }

				textmodel = bookModel.getTextModel();
				PageList textpages = textmodel
            .getPages();
				for(int i = 0; i < textpages.size(); i++)
          loadedCache.addPage("",
              textpages.get(i), bookUrl, -1L, mode);

        // Saving happens only when bookModel.loaded is true, which is also the iteration that ends
        // the loop.
        isPageCached = appendTextPages(loadedCache,
            textmodel, mode, bookUrl, chunkID, pageStartIndex,
            bookModel.loaded);
        if(!isPageCached) {
          // fail to append text pages, no more content should be
          // loaded.
          return;
        }

        // Every chunk publishes, so the listener gets one 0 result per chunk, and only the first
        // chunk (start 0) is sent with sync true. After the first chunk, later chunks use size
        // 200.
        isPageCached= publishPages(loadedCache,
            pageStartIndex == 0);
        if(!isPageCached) {
          return;
        }

        ((ChunkedBookModel) bookModel).setChunkSize(200);
      } while(!bookModel.loaded);
    } catch(Exception e) {
      // Any exception while loading or building pages reports 4.
      controller.loadFailed = true;
      notifyResult(4);
      return;
    } finally {
      // A refresh flagged as pending runs here, once chunks are marked loaded.
      controller.chunksLoaded = true;
      if(controller.refreshPending)
        controller.refresh();
    }

  }

  /**
   * Cancels by flags: the model's canceled flag is seen by loading code, and the task's flag by
   * the loop in execute. The holder whose request is cancelled is found from the ReaderContext's
   * current view, not from this task's context.
   */
  @Override
  public void cancel() {
    if(bookModel != null) {
      bookModel.canceled = true;
    }
    canceled = true;

    ReaderContext context =
        (ReaderContext) ContextHolder.getCurrent();
    if(context != null && context.getCurrentView() != null) {
      LoadTaskHolder holder =
          TaskHolders.findHolder(context
              .getCurrentView());
      if(holder != null) {
        LoadRequest request = holder.request;
        if(request != null) {
          request.cancel();
        }
      }
    }
  }

  /**
   * Marks the cache complete, clears loadFailed and marks pages ready from 0 up to the page count,
   * then forwards sync with a 0 result. An empty cache still counts as one page, so page 0 becomes
   * ready.
   */
  public final boolean publishPages(PageCache cache,
      boolean sync) {
    if(cache == null) {
      controller.loadFailed = true;
      notifyResult(1);
      return false;
    }
    cache.complete = true;
    controller.loadFailed = false;
    int pageCount = cache.pages.size();
    if(pageCount == 0) {
      pageCount= 1;
    }
    controller.setPageStatus(0, pageCount,
        PageStatus.READY);

    notifyResult(
        0, sync);
    return true;
  }

  /**
   * Registers the model's pages with the controller from pageStartIndex and marks every cached
   * page ready. When isChapterLoaded is true, it saves the controller's cache and then the
   * PageCache; either save failing reports 4 and returns false.
   */
  public final boolean appendTextPages(
      PageCache cacheToAppend,
      ZLTextModel textmodel,
      CacheMode mode, String bookPath, String chapterId,
      int pageStartIndex, boolean isChapterLoaded) {

    if(cacheToAppend == null || textmodel == null ||
        textmodel.getPages() == null) {
      controller.loadFailed = true;
      notifyResult(1);
      return false;
    }

    int pageCount = textmodel.getPages().size();
    // An empty first chunk still gets one page so that page 0 exists. For example, start 0 with no
    // pages appends 1, while start 40 with no pages appends 0.
    if(pageCount == 0 && pageStartIndex == 0) {
      pageCount = 1;
    }

    controller.appendPages(pageStartIndex, pageCount,
        textmodel, mode, chapterId, bookPath);

    // Status starts at 0, so it covers all cached pages, not just this chunk's.
    controller.setPageStatus(0, cacheToAppend.pages.size(),
        PageStatus.READY);

    // store
    if(isChapterLoaded) {
      boolean isCacheSaved =
          controller.saveCache(book.getId(), mode);
      if(!isCacheSaved) {
        controller.loadFailed = true;
        notifyResult(4);
        return false;
      }

      isCacheSaved= cacheToAppend.save(book.getId(), mode);

      if(!isCacheSaved) {
        controller.loadFailed = true;
        notifyResult(4);
        return false;
      }

    }
    return true;
  }

}
