/*
 * Hand-written Binder interface for a directory that maps names to IBinder services, with get, add
 * and remove. Stub is the receiving side: onTransact reads each request Parcel in the order the
 * Proxy wrote it, calls the concrete method, and writes a no-exception header plus any result.
 * Proxy is the sending side that asInterface returns for a binder from another process; each call
 * writes the interface token and arguments, transacts synchronously, and rethrows any remote
 * exception through readException. Transaction codes and argument order must match on both sides,
 * or each side will read the wrong data.
 */
package com.pridatra.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceFetcher extends IInterface {

    IBinder getService(String name) throws RemoteException;

    void addService(String name, IBinder service) throws RemoteException;

    void removeService(String name) throws RemoteException;

    abstract class Stub extends Binder implements IServiceFetcher {

        /**
         * The Proxy writes this as the interface token and onTransact checks it with
         * enforceInterface, so both sides must hold the same string.
         */
        private static final String DESCRIPTOR = "com.pridatra.common.IServiceFetcher";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, which gives 1, 2 and 3 for get, add and remove;
         * renumbering breaks calls with a peer that is already running.
         */
        static final int TRANSACTION_getService = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_addService = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_removeService = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registering this object as the local implementation is what lets queryLocalInterface
            // in asInterface find it within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IServiceFetcher asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the Stub itself is returned and calls skip parceling; otherwise
            // a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IServiceFetcher))) {
                return ((IServiceFetcher) iin);
            }
            return new IServiceFetcher.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query, and answering it lets
                // callers check which interface the binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getService: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    IBinder result = this.getService(name);
                    // writeNoException must come before the result, so that the Proxy's
                    // readException reads the status header before it reads the binder.
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case TRANSACTION_addService: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    IBinder binder = data.readStrongBinder();
                    this.addService(name, binder);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeService: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    this.removeService(name);
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // 实现代理
        private static class Proxy implements IServiceFetcher {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder getService(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    // Flags 0 make this a blocking two-way call, so the reply is filled in before
                    // readException runs.
                    remote.transact(Stub.TRANSACTION_getService, data, reply, 0);
                    reply.readException();
                    result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }


            @Override
            public void addService(String name, IBinder service) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeStrongBinder(service);
                    remote.transact(TRANSACTION_addService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeService(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    remote.transact(Stub.TRANSACTION_removeService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returning the real remote binder lets callers link death recipients to it or
                // check isBinderAlive on the live connection.
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

}
