/*
 * Static helpers that walk a SparseArray by position, 0 to size-1 in ascending key order, rather
 * than by key.
 */
package com.pridatra.pokerhelper.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class SparseArrayUtils {

    /**
     * Returns a position, not a key. Example: with {3:"a", 7:"b"}, looking up "b" returns 1, and
     * keyAt(1) is 7. A null value matches only a null entry. With duplicate values the lowest key
     * wins, and the result is -1 when nothing matches.
     */
    public static <T> int indexOfValue(SparseArray<T> list, T value) {
        for (int i = 0; i < list.size(); i++) {
            if (value == null) {
                if (list.valueAt(i) == null) {
                    return i;
                }
            } else if (value.equals(list.valueAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Values come out in ascending key order, and null entries are kept.
     */
    public static <T> List<T> valuesToList(SparseArray<T> list) {
        List<T> results = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            results.add(list.valueAt(i));
        }
        return results;
    }

    /**
     * Copies every key/value pair into results; a key already in results is overwritten by the
     * value from list.
     */
    public static <T> void putAll(SparseArray<T> results, SparseArray<T> list) {
        for (int i = 0; i < list.size(); i++) {
            results.put(list.keyAt(i), list.valueAt(i));
        }
    }
}
