package app.cache.key;

/**
 * Converts a cache key to a string that can be used as a file name.
 */
public interface KeyMapper {

    /**
     * convert key to a short string which should still be valid as file name
     * @param key any string
     * @return a valid file name
     */
    String map(String key);
}
