package com.pridatra.common.collection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An access-ordered map that drops its eldest entry once it holds more than its capacity.
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {

    private final int capacity;

    public LruMap(int capacity) {
        super(capacity, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
