/*
 * Unchecked cast: clazz only fixes T and is never checked, so a mismatch surfaces where the caller
 * uses the result.
 */
package com.pridatra.common;

public class TypeCasts {

    public static <T> T cast(Class<T> clazz, Object object) {
        return (T) object;
    }

}
