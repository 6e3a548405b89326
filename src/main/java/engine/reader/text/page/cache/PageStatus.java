/*
 * Per-page load state in ReaderController; pages never set read as NONE.
 */
package engine.reader.text.page.cache;

public enum PageStatus {
    NONE, READY
}
