/*
 * Interface of the serial communication service (fr.norvodor.service.serial), in the form that
 * aidl generates from ISerialCommunicationService.aidl.
 */
package fr.norvodor.service.serial;

public interface ISerialCommunicationService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends android.os.Binder implements fr.norvodor.service.serial.ISerialCommunicationService {
        private static final java.lang.String DESCRIPTOR = "fr.norvodor.service.serial.ISerialCommunicationService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ISerialCommunicationService interface, generating a proxy
         * if needed.
         */
        public static fr.norvodor.service.serial.ISerialCommunicationService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof fr.norvodor.service.serial.ISerialCommunicationService) {
                return (fr.norvodor.service.serial.ISerialCommunicationService) iin;
            }
            return new fr.norvodor.service.serial.ISerialCommunicationService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_openCom || code > TRANSACTION_setHardwareFlowControl) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_openCom: {
                    java.lang.String name = data.readString();
                    int baudRate = data.readInt();
                    int result = this.openCom(name, baudRate);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_closeCom:
                    this.closeCom();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendCom: {
                    byte[] buffer = data.createByteArray();
                    int length = data.readInt();
                    int result = this.sendCom(buffer, length);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_receiveCom: {
                    int timeout = data.readInt();
                    int length = data.readInt();
                    int bufferLength = data.readInt();
                    byte[] buffer = bufferLength < 0 ? null : new byte[bufferLength];
                    int result = this.receiveCom(timeout, length, buffer);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(buffer);
                    return true;
                }
                case TRANSACTION_setRts:
                    this.setRts(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCts: {
                    boolean result = this.getCts();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLatency: {
                    byte result = this.getLatency();
                    reply.writeNoException();
                    reply.writeByte(result);
                    return true;
                }
                case TRANSACTION_setLatency: {
                    boolean result = this.setLatency(data.readByte());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_flush:
                    this.flush();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isOpened: {
                    boolean result = this.isOpened();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_listDevices: {
                    java.lang.String[] result = this.listDevices();
                    reply.writeNoException();
                    reply.writeStringArray(result);
                    return true;
                }
                case TRANSACTION_getQueueStatus: {
                    int result = this.getQueueStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setXonXoff:
                    this.setXonXoff(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default: // TRANSACTION_setHardwareFlowControl
                    this.setHardwareFlowControl(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
            }
        }

        private static class Proxy implements fr.norvodor.service.serial.ISerialCommunicationService {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /** Sends the call, then reads the reply with the reader given, or nothing. */
            private <T> T call(int code, java.util.function.Consumer<android.os.Parcel> writer,
                               java.util.function.Function<android.os.Parcel, T> reader) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (writer != null) {
                        writer.accept(data);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reader == null ? null : reader.apply(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int openCom(java.lang.String name, int baudRate) throws android.os.RemoteException {
                return call(TRANSACTION_openCom, d -> { d.writeString(name); d.writeInt(baudRate); }, android.os.Parcel::readInt);
            }

            @Override
            public void closeCom() throws android.os.RemoteException {
                call(TRANSACTION_closeCom, null, null);
            }

            @Override
            public int sendCom(byte[] buffer, int length) throws android.os.RemoteException {
                return call(TRANSACTION_sendCom, d -> { d.writeByteArray(buffer); d.writeInt(length); }, android.os.Parcel::readInt);
            }

            @Override
            public int receiveCom(int timeout, int length, byte[] buffer) throws android.os.RemoteException {
                return call(TRANSACTION_receiveCom, d -> {
                    d.writeInt(timeout);
                    d.writeInt(length);
                    d.writeInt(buffer == null ? -1 : buffer.length);
                }, r -> {
                    int result = r.readInt();
                    r.readByteArray(buffer);
                    return result;
                });
            }

            @Override
            public void setRts(boolean enabled) throws android.os.RemoteException {
                call(TRANSACTION_setRts, d -> d.writeInt(enabled ? 1 : 0), null);
            }

            @Override
            public boolean getCts() throws android.os.RemoteException {
                return call(TRANSACTION_getCts, null, r -> r.readInt() != 0);
            }

            @Override
            public byte getLatency() throws android.os.RemoteException {
                return call(TRANSACTION_getLatency, null, android.os.Parcel::readByte);
            }

            @Override
            public boolean setLatency(byte latency) throws android.os.RemoteException {
                return call(TRANSACTION_setLatency, d -> d.writeByte(latency), r -> r.readInt() != 0);
            }

            @Override
            public void flush() throws android.os.RemoteException {
                call(TRANSACTION_flush, null, null);
            }

            @Override
            public boolean isOpened() throws android.os.RemoteException {
                return call(TRANSACTION_isOpened, null, r -> r.readInt() != 0);
            }

            @Override
            public java.lang.String[] listDevices() throws android.os.RemoteException {
                return call(TRANSACTION_listDevices, null, android.os.Parcel::createStringArray);
            }

            @Override
            public int getQueueStatus() throws android.os.RemoteException {
                return call(TRANSACTION_getQueueStatus, null, android.os.Parcel::readInt);
            }

            @Override
            public void setXonXoff(boolean enabled) throws android.os.RemoteException {
                call(TRANSACTION_setXonXoff, d -> d.writeInt(enabled ? 1 : 0), null);
            }

            @Override
            public void setHardwareFlowControl(boolean enabled) throws android.os.RemoteException {
                call(TRANSACTION_setHardwareFlowControl, d -> d.writeInt(enabled ? 1 : 0), null);
            }
        }

        static final int TRANSACTION_openCom = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_closeCom = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendCom = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_receiveCom = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setRts = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getCts = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getLatency = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setLatency = android.os.IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_flush = android.os.IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_isOpened = android.os.IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_listDevices = android.os.IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getQueueStatus = android.os.IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setXonXoff = android.os.IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setHardwareFlowControl = android.os.IBinder.FIRST_CALL_TRANSACTION + 13;
    }

    int openCom(java.lang.String name, int baudRate) throws android.os.RemoteException;

    void closeCom() throws android.os.RemoteException;

    int sendCom(byte[] buffer, int length) throws android.os.RemoteException;

    int receiveCom(int timeout, int length, byte[] buffer) throws android.os.RemoteException;

    void setRts(boolean enabled) throws android.os.RemoteException;

    boolean getCts() throws android.os.RemoteException;

    byte getLatency() throws android.os.RemoteException;

    boolean setLatency(byte latency) throws android.os.RemoteException;

    void flush() throws android.os.RemoteException;

    boolean isOpened() throws android.os.RemoteException;

    java.lang.String[] listDevices() throws android.os.RemoteException;

    int getQueueStatus() throws android.os.RemoteException;

    void setXonXoff(boolean enabled) throws android.os.RemoteException;

    void setHardwareFlowControl(boolean enabled) throws android.os.RemoteException;
}
