package app.cache.key;

/**
 * Uses the integer hashcode of the key as the mapped key.
 */
public class HashCodeKeyMapper implements KeyMapper {


    @Override
    public String map(String key) {
        // Hash codes can be negative, and different keys with equal hash codes map to the same
        // name.
        return String.valueOf(key.hashCode());
    }
}
