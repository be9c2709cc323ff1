/*
 * ContentProvider that serves as the server end of the service directory. Its call method answers
 * "@" with a Bundle holding a ServiceFetcherStub, which clients wrap with IServiceFetcher to get,
 * add and remove binders in ServiceRegistry. "go_to_hell" schedules the hosting process to kill
 * itself one second later, while "ensure_created" does nothing more than make the provider's
 * process start. The data methods do nothing: query, insert and getType return null, and delete
 * and update return 0.
 */
package com.pridatra.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.pridatra.common.util.Logger;
import com.pridatra.common.util.BundleUtils;

public final class SupermeGuradProvider extends ContentProvider {

    private static final String TAG = "SupermeGuradProvider";

    /**
     * A single stub per provider instance, so every "@" caller receives the same binder.
     */
    private final ServiceFetcherStub binderStub = new ServiceFetcherStub();

    public SupermeGuradProvider() {
    }

    @Override
    public boolean onCreate() {
        // Skips the callback when Core has not been initialised in this process; returning true
        // still reports the provider as created.
        if (!Core.getInstance().isInitialized()) {
            return true;
        }
        if (Core.getInstance().getCallback() != null) {
            Core.getInstance().getCallback().onReady();
        }
        return true;
    }

    private void registerService(String name, IBinder binder) {
        ServiceRegistry.register(name, binder);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Logger.debug(TAG, "call method=" + method);
        if ("@".equals(method)) {
            Bundle bundle = new Bundle();
            BundleUtils.putBinder(bundle, "_VA_|_binder_", binderStub);
            return bundle;
        }
        if ("go_to_hell".equals(method)) {
            // The 1000 ms delay on the main looper lets this call return its null result to the
            // caller before the process is killed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 1000);
        } else if ("ensure_created".equals(method)) {
            //启动服务时使用
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * 注册相关服务
     */
    private class ServiceFetcherStub extends IServiceFetcher.Stub {

        public ServiceFetcherStub() {
        }

        @Override
        public IBinder getService(String name) throws RemoteException {
            // A null name returns null here, and addService and removeService also ignore null
            // input, so null never reaches the registry.
            if (name != null) {
                return ServiceRegistry.lookup(name);
            }
            return null;
        }

        @Override
        public void addService(String name, IBinder service) throws RemoteException {
            if (name != null && service != null) {
                ServiceRegistry.register(name, service);
            }
        }

        @Override
        public void removeService(String name) throws RemoteException {
            if (name != null) {
                ServiceRegistry.unregister(name);
            }
        }
    }
}
