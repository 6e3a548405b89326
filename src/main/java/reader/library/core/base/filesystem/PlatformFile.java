/*
 * File named by a path: subclasses report whether it exists and open a stream that the caller must
 * close.
 */
package reader.library.core.base.filesystem;

import java.io.IOException;
import java.io.InputStream;

/** A file the platform provides, named by its path. */
public abstract class PlatformFile {
    public final String path;

    protected PlatformFile(String path) {
        this.path = path;
    }

    public abstract boolean exists();

    public abstract InputStream openStream() throws IOException;
}
