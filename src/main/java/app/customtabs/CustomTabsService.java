/*
 * Client side of a Binder interface with two calls: registering a callback and warming up a
 * service. Stub.asInterface turns a service IBinder into a CustomTabsService. An object living in
 * the same process is returned directly, while a remote binder is wrapped in Proxy. Proxy packs
 * each call's arguments into a Parcel, sends it with transact and unpacks a boolean from the
 * reply.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomTabsService extends IInterface {
    boolean registerCallback(Callback callback) throws RemoteException;
    boolean warmUp(long flags) throws RemoteException;

    abstract class Stub extends Binder implements CustomTabsService {
        public static CustomTabsService asInterface(IBinder serviceBinder) {
            if (serviceBinder == null) {
                return null;
            } else {
                // queryLocalInterface yields an object only when the binder is in this process and
                // registered under this exact descriptor; otherwise the null result leads to a
                // Proxy.
                IInterface bindedInterface = serviceBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                return (bindedInterface != null) && (bindedInterface instanceof CustomTabsService) ? (CustomTabsService) bindedInterface : new Proxy(serviceBinder);
            }
        }

        private static class Proxy implements CustomTabsService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean registerCallback(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    // The descriptor token goes first and must equal the string asInterface
                    // queries, and the code FIRST_CALL_TRANSACTION + 2 must match the receiving
                    // side's number for this call, or the request is read as a different call.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    // readException rethrows an exception reported by the remote side before the
                    // result is read; any nonzero int then means true, and flags 0 make transact
                    // wait for the reply.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean warmUp(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
