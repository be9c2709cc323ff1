/*
 * Client side of the cross-process service directory. getFetcher gets the provider's
 * IServiceFetcher binder by calling provider method "@" and caches it in a static field until that
 * binder dies; getService, addService and removeService forward to it and swallow RemoteException.
 * ensureServerCreated and stopServer send "ensure_created" and "go_to_hell" to the same provider.
 * Core.init must have run first, since every request is built with Core's context and the
 * authority that init sets.
 */
package com.pridatra.common;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.pridatra.common.util.Logger;
import com.pridatra.common.util.BundleUtils;

public class ServiceClient {

    private static final String TAG = "ServiceClient";
    /**
     * Starts without the package prefix until Core.init overwrites it. SERVICE_SUFFIX is a
     * compile-time constant and is inlined, so reading it before its declaration still yields the
     * full string.
     */
    public static String serviceAuthority = ServiceClient.SERVICE_SUFFIX;
    private static IServiceFetcher fetcher;
    public static final String SERVICE_SUFFIX = "superme." + "server.SupermeGuradProvider";

    private static IServiceFetcher getFetcher() {
        // Refetches when nothing is cached or the cached binder is dead; if the provider returns
        // null, the previous value, or null, is returned.
        if (fetcher == null || !fetcher.asBinder().isBinderAlive()) {
            synchronized (ServiceClient.class) {
                Context context = Core.getInstance().getContext();
                ProviderCalls.Builder builder = new ProviderCalls.Builder(context, serviceAuthority);
                Bundle bundle = builder.setMethod("@").build();
                if (bundle != null) {
                    // This key must match the one SupermeGuradProvider uses when it stores
                    // binderStub.
                    IBinder binder = BundleUtils.getBinder(bundle, "_VA_|_binder_");
                    linkDeathRecipient(binder);
                    fetcher = IServiceFetcher.Stub.asInterface(binder);
                }
            }
        }
        return fetcher;
    }

    //创建服务接口
    public static void ensureServerCreated() {
        new ProviderCalls.Builder(Core.getInstance().getContext(), serviceAuthority).setMethod("ensure_created").build();
    }

    //停止服务
    public static void stopServer() {
        new ProviderCalls.Builder(Core.getInstance().getContext(), serviceAuthority).setMethod("go_to_hell").build();
    }

    //监听服务端 Binder 死亡
    public static void linkDeathRecipient(IBinder binder) {
        IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                // Only unlinks itself; the dead fetcher is replaced on the next getFetcher call,
                // once isBinderAlive reports false.
                binder.unlinkToDeath(this, 0);
            }
        };
        try {
            binder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static IBinder getService(String name) {
        // 当前进程为服务端提供服务
        if (Core.getInstance().isServerProcess()) {
            return ServiceRegistry.lookup(name);
        }
        IServiceFetcher fetcher = getFetcher();
        if (fetcher != null) {
            try {
                return fetcher.getService(name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Reached when no fetcher could be obtained or the remote call threw.
        Logger.warn(TAG, String.format("GetService(%s) return null.", name));
        return null;
    }

    public static void addService(String name, IBinder service) {
        IServiceFetcher fetcher = getFetcher();
        if (fetcher != null) {
            try {
                fetcher.addService(name, service);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeService(String name) {
        IServiceFetcher fetcher = getFetcher();
        if (fetcher != null) {
            try {
                fetcher.removeService(name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
