/*
 * Static name-to-IBinder table, an LruMap built with 5, shared by the provider's stub and by
 * lookups in the server process; register replaces an entry of the same name.
 */
package com.pridatra.common;

import android.os.IBinder;

import com.pridatra.common.collection.LruMap;

import java.util.Map;

public class ServiceRegistry {

    private static final Map<String, IBinder> services = new LruMap<String, IBinder>(5);

    public static void register(String name, IBinder binder) {
        services.put(name, binder);
    }

    public static IBinder unregister(String name) {
        return services.remove(name);
    }

    public static IBinder lookup(String name) {
        return services.get(name);
    }
}
