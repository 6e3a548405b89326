/*
 * Represents a path inside the app's packaged assets, reached through the ReaderContext's
 * application context. exists() first tries to open the path as a file and, failing that, counts
 * it as a directory only if listing it yields entries.
 */
package app.reader.asset;

import reader.library.core.base.filesystem.PlatformFile;

import java.io.IOException;
import java.io.InputStream;

public final class AssetFile extends PlatformFile {
    public final ReaderContext context;

    public AssetFile(ReaderContext readerContext, String path) {
        super(path);
        this.context = readerContext;
        // also creates the entries of all parent directories
        if (path.length() != 0) {
            String parent = "";
            if (path.lastIndexOf('/') >= 0) {
                // For "a/b.txt" the parent is "a", whose own parent is "", where the recursion
                // stops; a path without '/' goes straight to "".
                parent = path.substring(0, path.lastIndexOf('/'));
            }
            new AssetFile(readerContext, parent);
        }
    }

    @Override
    public final boolean exists() {
        try {
            InputStream open = ReaderContext.getAppContext(this.context).getAssets().open(this.path);
            if (open != null) {
                // The stream is opened only to test that the asset is there, so it is closed at
                // once.
                open.close();
                return true;
            }
        } catch (IOException e) {
        }
        try {
            String[] list = ReaderContext.getAppContext(this.context).getAssets().list(this.path);
            return list != null && list.length != 0;
        } catch (IOException ee) {


            return false;
        }
    }

    @Override
    public final InputStream openStream() throws IOException {
        // Returns null instead of throwing when the ReaderContext holds no application context.
        if (ReaderContext.getAppContext(this.context) == null) {
            return null;
        }
        return ReaderContext.getAppContext(this.context).getAssets().open(this.path);
    }
}
