/*
 * Kind of page cache; its name is part of each saved cache's key and file name.
 */
package engine.reader.text.page.cache;

public enum CacheMode {
    PLAIN_OFFLINE
}
