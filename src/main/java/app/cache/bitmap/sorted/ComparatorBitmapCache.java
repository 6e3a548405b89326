package app.cache.bitmap.sorted;

import android.graphics.Bitmap;

import app.cache.bitmap.BitmapCache;

import java.util.Collection;
import java.util.Comparator;

/**
 * A Bitmap Cache which maintain a unique reference using given Comparator:
 * before a bitmap is put, the first cached key that the comparator
 * considers equal to the new key is removed.
 */
public class ComparatorBitmapCache implements BitmapCache {

    public final BitmapCache delegate;
    public final Comparator<String> comparator;


    public ComparatorBitmapCache(BitmapCache delegate, Comparator<String> comparator) {
        this.delegate = delegate;
        this.comparator = comparator;

    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        // lock the inner cache while looking up and removing a matching key
        synchronized (delegate) {

            // try find key in the cache where compare == 0, and remove it

            for (String k : delegate.keys()) {
                // Only the first key the comparator counts as equal is removed; any other such
                // keys stay cached.
                if (comparator.compare(key, k) == 0) {

                    // A null key still ends the search, but nothing is removed for it.
                    if( k != null) delegate.remove(k);
                    break;
                }
            }

        }
        // This put runs outside the lock, so another thread may add a matching key between the
        // removal and this put.
        return delegate.put(key, bitmap);
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }
}
