/*
 * Defines a Binder interface with a single call, asyncDownloadTarget, in the standard AIDL layout.
 * A service extends Stub and implements the call. A client passes the IBinder it receives to
 * asInterface, which returns the Stub itself when it lives in the same process and a Proxy
 * otherwise. Proxy writes the arguments into a Parcel and sends them as
 * TRANSACTION_asyncDownloadTarget, and Stub.onTransact reads them back and invokes the
 * implementation. The write order in Proxy and the read order in onTransact must stay identical.
 */
package com.lordafen.complete.db;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ServiceBind extends IInterface {

    /** Local-side IPC implementation stub class. */
    public abstract static class Stub extends Binder implements com.lordafen.complete.db.ServiceBind {
        private static final java.lang.String DESCRIPTOR = "com.lordafen.complete.db.ServiceBind";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can find it within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lordafen.complete.db.ServiceBind interface, generating a proxy if needed.
         */
        public static com.lordafen.complete.db.ServiceBind asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lordafen.complete.db.ServiceBind))) {
                return ((com.lordafen.complete.db.ServiceBind) iin);
            }
            return new com.lordafen.complete.db.ServiceBind.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_asyncDownloadTarget: {
                    // Throws when the interface token that Proxy wrote first does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.lordafen.complete.db.DownloadBean _arg2;
                    // A leading int says whether a DownloadBean follows. Nonzero means one was
                    // written; 0 means the caller passed null.
                    if ((0 != data.readInt())) {
                        _arg2 = com.lordafen.complete.db.DownloadBean.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    this.asyncDownloadTarget(_arg0, _arg1, _arg2);
                    // Writes the no-exception header that Proxy consumes with readException.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.lordafen.complete.db.ServiceBind {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void asyncDownloadTarget(java.lang.String softId, java.lang.String pkgName, com.lordafen.complete.db.DownloadBean bean) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(softId);
                    _data.writeString(pkgName);
                    if ((bean != null)) {
                        _data.writeInt(1);
                        bean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a two-way call, so it blocks until the remote side
                    // returns. readException then rethrows any exception the remote side wrote
                    // into the reply.
                    mRemote.transact(Stub.TRANSACTION_asyncDownloadTarget, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * The only call code. Proxy and onTransact both use it, which keeps the two sides matched.
         */
        static final int TRANSACTION_asyncDownloadTarget = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

    }

    public void asyncDownloadTarget(java.lang.String softId, java.lang.String pkgName, com.lordafen.complete.db.DownloadBean bean)
            throws RemoteException;
}
