/*
 * Defines one remote call, invoke, and both ends of it. Stub receives transactions in the
 * providing process and dispatches them to invoke. Proxy writes the arguments into a Parcel and
 * sends them over a foreign binder. asInterface picks between the two, so a caller in the same
 * process gets the object itself with no marshalling. Both ends must agree on the descriptor, the
 * transaction code and the order method, key, param.
 */
package plugin.manager;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The host's realtime provider, in the form that aidl generates; Stub.Proxy is public because
 * callers cast to it.
 */
public interface RealtimeProvider extends IInterface {

    Bundle invoke(String method, String key, Bundle param) throws RemoteException;

    abstract class Stub extends Binder implements RealtimeProvider {
        static final String DESCRIPTOR = "plugin.manager.RealtimeProvider";
        static final int TRANSACTION_invoke = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface
            // return it to local callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static RealtimeProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RealtimeProvider) {
                return (RealtimeProvider) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_invoke) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel written for another interface before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            // Arguments are read in the same order that Proxy writes them. The class loader lets
            // the Bundle rebuild its values.
            Bundle result = invoke(data.readString(), data.readString(), data.readBundle(getClass().getClassLoader()));
            // The no-exception marker goes first because Proxy calls readException before it reads
            // the bundle.
            reply.writeNoException();
            reply.writeBundle(result);
            return true;
        }

        public static class Proxy implements RealtimeProvider {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle invoke(String method, String key, Bundle param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(method);
                    data.writeString(key);
                    data.writeBundle(param);
                    remote.transact(TRANSACTION_invoke, data, reply, 0);
                    // Rethrows, on this side, an exception that the remote end wrote into the
                    // reply.
                    reply.readException();
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    // Both parcels come from a pool and are returned on every path, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
