/*
 * Checks the bitmap cache library's key mappers and its comparator-based wrapper. MapCache is a
 * BitmapCache backed by a LinkedHashMap: it keeps keys in insertion order and logs each removal.
 * The tests can then assert exactly which entries the wrapper evicts and in what order the others
 * remain.
 */
package app.cache;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import app.cache.bitmap.BitmapCache;
import app.cache.bitmap.sorted.ComparatorBitmapCache;
import app.cache.key.HashCodeKeyMapper;
import app.cache.key.Md5KeyMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CacheTest {

    /** The library's caller hands in the cache that holds the bitmaps. */
    static class MapCache implements BitmapCache {
        final Map<String, Bitmap> map = new LinkedHashMap<>();
        final List<String> removed = new ArrayList<>();
        public Bitmap get(String key) { return map.get(key); }
        public boolean put(String key, Bitmap bitmap) { map.put(key, bitmap); return true; }
        public Collection<String> keys() { return new ArrayList<>(map.keySet()); }
        public Bitmap remove(String key) { removed.add(key); return map.remove(key); }
    }

    @Test
    public void keyMappersTurnKeysIntoFileNames() {
        Md5KeyMapper md5 = new Md5KeyMapper();
        String name = md5.map("http://host/a.png");
        // A mapped name must work as a file name: only lowercase letters and digits, the same for
        // the same key, and different for these two URLs.
        assertTrue(name.matches("[0-9a-z]+"));
        assertEquals(name, md5.map("http://host/a.png"));
        assertNotEquals(name, md5.map("http://host/b.png"));
        assertEquals(String.valueOf("key".hashCode()), new HashCodeKeyMapper().map("key"));
    }

    @Test
    public void putDropsOnlyTheFirstComparatorEqualKey() {
        MapCache inner = new MapCache();
        inner.put("page1_small", null);
        inner.put("page2_small", null);
        inner.put("page1_large", null);
        // keys are equal when they name the same page
        ComparatorBitmapCache cache = new ComparatorBitmapCache(inner,
                (a, b) -> a.substring(0, 5).compareTo(b.substring(0, 5)));

        // The comparator looks at the first five characters only, so "page1_small", "page1_large"
        // and "page1_new" count as equal. put must evict just the oldest of them, "page1_small",
        // and add the new key last.
        assertTrue(cache.put("page1_new", null));
        assertEquals(List.of("page1_small"), inner.removed);
        assertEquals(List.of("page2_small", "page1_large", "page1_new"), new ArrayList<>(cache.keys()));
        cache.remove("page2_small");
        assertFalse(cache.keys().contains("page2_small"));
    }
}
