/*
 * Defines one remote call, callMethod, with both its ends. Stub runs in the process that provides
 * the service and turns incoming transactions into callMethod calls. Proxy writes method, pkg and
 * args into a Parcel for a binder in another process. asInterface returns the local object when
 * the binder lives in the same process, and otherwise a new Proxy. The descriptor, the transaction
 * code and the argument order must match on both sides.
 */
package plugin.manager;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The host's stat wrapper, in the form that aidl generates; Stub.Proxy is public because
 * callers cast to it.
 */
public interface StatService extends IInterface {

    Bundle callMethod(String method, String pkg, Bundle args) throws RemoteException;

    abstract class Stub extends Binder implements StatService {
        static final String DESCRIPTOR = "plugin.manager.StatService";
        static final int TRANSACTION_callMethod = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching under DESCRIPTOR is what makes queryLocalInterface find this object for
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static StatService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof StatService) {
                return (StatService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_callMethod) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the interface token that Proxy writes first, so a parcel meant for another
            // interface is refused.
            data.enforceInterface(DESCRIPTOR);
            // The read order must mirror the write order in Proxy: method, then pkg, then args.
            Bundle result = callMethod(data.readString(), data.readString(), data.readBundle(getClass().getClassLoader()));
            // Proxy's readException expects this marker before the result bundle.
            reply.writeNoException();
            reply.writeBundle(result);
            return true;
        }

        public static class Proxy implements StatService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle callMethod(String method, String pkg, Bundle args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(method);
                    data.writeString(pkg);
                    data.writeBundle(args);
                    remote.transact(TRANSACTION_callMethod, data, reply, 0);
                    // A failure reported by the remote side is rethrown here before the result is
                    // read.
                    reply.readException();
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    // The pooled parcels are recycled even when the transaction throws, so none
                    // are leaked.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
