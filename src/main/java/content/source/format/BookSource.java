package content.source.format;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** A book's text in a local file. */
public class BookSource {
    public final String path;

    public BookSource(String path) {
        this.path = path;
    }

    /** Null for an empty url; a "file://" url gives its path. */
    public static BookSource fromString(String url) {
        if (TextUtils.isEmpty(url)) return null;
        return new BookSource(url.startsWith("file://") ? url.substring(7) : url);
    }

    public String getPath() {
        return path;
    }

    public List<String> lines() throws IOException {
        // Reads the whole file at once; a missing file or malformed UTF-8 raises an IOException.
        return Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
    }
}
