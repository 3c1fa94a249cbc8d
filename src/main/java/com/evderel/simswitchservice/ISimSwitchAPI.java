/*
 * Lets one process set and read an integer "active SIM" value in another process over Android
 * Binder. The nested Stub is the receiving side: onTransact decodes each incoming Parcel by
 * transaction code and calls the implementation's setActiveSim or getActiveSim. The nested Proxy
 * is the calling side: it writes the interface token and arguments into a Parcel, calls transact,
 * and reads back any exception and result. asInterface picks between them, returning the local
 * object directly when caller and implementation share a process, otherwise wrapping the binder in
 * a Proxy.
 */
package com.evderel.simswitchservice;

public interface ISimSwitchAPI extends android.os.IInterface {
    public abstract void setActiveSim(int sim) throws android.os.RemoteException;

    public abstract int getActiveSim() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements com.evderel.simswitchservice.ISimSwitchAPI {
        /**
         * The token the Proxy writes first and enforceInterface checks on arrival; if the two
         * sides disagree, enforceInterface throws SecurityException and the call fails.
         */
        private static final java.lang.String DESCRIPTOR = "com.evderel.simswitchservice.ISimSwitchAPI";

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION (setActiveSim is +0,
         * getActiveSim is +1), and both sides must use the same numbering or calls reach the wrong
         * method.
         */
        static final int TRANSACTION_setActiveSim = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getActiveSim = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.evderel.simswitchservice.ISimSwitchAPI asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local match skips Parcel marshalling entirely and calls the implementation
            // directly.
            if (((iin != null) && (iin instanceof com.evderel.simswitchservice.ISimSwitchAPI))) {
                return ((com.evderel.simswitchservice.ISimSwitchAPI) iin);
            }
            return new com.evderel.simswitchservice.ISimSwitchAPI.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the token alone; no interface
                // check is done here.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setActiveSim: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0;
                    arg0 = data.readInt();
                    this.setActiveSim(arg0);
                    // The no-exception header must precede any result, because Proxy reads it with
                    // readException before reading the value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getActiveSim: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getActiveSim();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.evderel.simswitchservice.ISimSwitchAPI {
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
            public void setActiveSim(int sim) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sim);
                    // Flags 0 makes this a synchronous call, so the caller blocks until the other
                    // side has filled _reply.
                    mRemote.transact(Stub.TRANSACTION_setActiveSim, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, so a RemoteException from
                    // transact or readException does not leak them.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getActiveSim() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getActiveSim, _data, _reply, 0);
                    _reply.readException();
                    // The int is read only after the exception header, matching the write order in
                    // onTransact.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
