/*
 * Base application state holding the read-aloud action set on it.
 */
package reader.library.core.base.application;

import app.reader.voice.ReadAloudAction;

/** The reader's application state; its actions register on it. */
public class ReaderApplication {
    public ReadAloudAction readAloudAction;
}
