/*
 * Host-side hooks asked for a book's source or its content, each under one request id.
 */
package novel.app.reader.core;

/** Handed in by the host; it answers through the load request with that id. */
public interface BookLoadListener {
    void onLoadSource(long requestId, BookInfo info);

    void onLoadBook(long requestId, BookInfo info);
}
