package app.cache.bitmap;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * ComparatorBitmapCache uses an instance of this as a lock while it scans the keys.
 */
public interface BitmapCache {

    /**
     * The key is the cache key as given, not a mapped file name.
     */
    Bitmap get(String key);

    /**
     * @return true if bitmap was added to cache
     */
    boolean put(String key, Bitmap bitmap);

    /**
     * @return keys of all bitmaps in the cache
     */
    Collection<String> keys();


    /**
     * remove a bitmap from cache, if exist
     * @return removed bitmap if successful
     */
    Bitmap remove(String key);

}
