/*
 * Declares the Binder callback that reports request results, errors, rejections and pending-file
 * counts, with its Stub for the receiving side and its Proxy for the sending side. Each Proxy
 * method writes the interface token and then its arguments into a Parcel, transacts with its own
 * code, and rethrows any exception from the remote side. Stub.onTransact reads the same values in
 * the same order and calls the matching abstract method. Request and Response travel as a 1 or 0
 * presence flag followed by their parcelled content, so either one may be null.
 */
package fr.garrivex.pilotings.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUploadStateCallback extends IInterface
{
	void onRequestResult(Request request, Response response) throws RemoteException;

	public void onRequestError(String msg) throws RemoteException;

	public void onRequestRejected(Request request) throws RemoteException;

	public void onPendingFilesCountChanged(String clientId, int pendingCount) throws RemoteException;

	abstract class Stub extends Binder implements IUploadStateCallback {
		private static final String DESCRIPTOR = "fr.garrivex.pilotings.service.IUploadStateCallback";

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION, with result at +0, error at +1, rejected at
		 * +2 and count at +3. Renumbering or inserting one changes what both sides expect.
		 */
		static final int TRANSACTION_onRequestResult = IBinder.FIRST_CALL_TRANSACTION;

		static final int TRANSACTION_onRequestError = IBinder.FIRST_CALL_TRANSACTION + 1;

		static final int TRANSACTION_onRequestRejected = IBinder.FIRST_CALL_TRANSACTION + 2;

		static final int TRANSACTION_onPendingFilesCountChanged = IBinder.FIRST_CALL_TRANSACTION + 3;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an fr.garrivex.pilotings.service.IUploadStateCallback
		 * interface
		 */
		public static IUploadStateCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}

			// Returns the local object when this binder lives in the same process.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

			if (((iin != null) && (iin instanceof IUploadStateCallback))) {
				return ((IUploadStateCallback) iin);
			}

			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_onRequestResult: {
					data.enforceInterface(DESCRIPTOR);
					fr.garrivex.pilotings.service.Request arg0;
					// A flag of 0 means null; any other value means a Request follows. The Request
					// must be read before the Response's flag because both share one parcel, in
					// the order the Proxy wrote them.
					if (0 != data.readInt()) {
						arg0 = fr.garrivex.pilotings.service.Request.CREATOR.createFromParcel(data);
					} else {
						arg0 = null;
					}
					Response arg1;
					if (0 != data.readInt()) {
						arg1 = Response.CREATOR.createFromParcel(data);
					} else {
						arg1 = null;
					}
					this.onRequestResult(arg0, arg1);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onRequestError: {
					data.enforceInterface(DESCRIPTOR);
					// The message may be null, since writeString accepts null and readString
					// returns it.
					String msg = data.readString();
					this.onRequestError(msg);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_onRequestRejected: {
					data.enforceInterface(DESCRIPTOR);
					fr.garrivex.pilotings.service.Request request;
					if (0 != data.readInt()) {
						request = fr.garrivex.pilotings.service.Request.CREATOR.createFromParcel(data);
					} else {
						request = null;
					}
					this.onRequestRejected(request);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_onPendingFilesCountChanged: {
					data.enforceInterface(DESCRIPTOR);
					// Reads clientId and then the count, the same order the Proxy writes them.
					String clientId = data.readString();
					int pendingCount = data.readInt();
					this.onPendingFilesCountChanged(clientId, pendingCount);
					reply.writeNoException();
					return true;
				}
			}

			// Codes not handled here go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IUploadStateCallback
		{
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote)
			{
				mRemote = remote;
			}

			public android.os.IBinder asBinder()
			{
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public void onRequestResult(fr.garrivex.pilotings.service.Request request, Response response) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The 1 or 0 flag lets onTransact tell a null request from a parcelled one.
					if (request != null) {
						_data.writeInt(1);
						request.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					if (response != null) {
						_data.writeInt(1);
						response.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// Flags 0 makes this a two-way call: it blocks until the remote method returns
					// and the reply is filled.
					mRemote.transact(Stub.TRANSACTION_onRequestResult, _data, _reply, 0);
					// Rethrows an exception that the remote onTransact recorded in the reply.
					_reply.readException();
				} finally {
					// The finally block recycles both parcels even when transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onRequestError(String msg) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(msg);
					mRemote.transact(Stub.TRANSACTION_onRequestError, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onRequestRejected(fr.garrivex.pilotings.service.Request request) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Uses the same presence-flag layout as onRequestResult, so the Stub can
					// rebuild null as null.
					if (request != null) {
						_data.writeInt(1);
						request.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onRequestRejected, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onPendingFilesCountChanged(String clientId, int pendingCount) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Must stay in this order to match the reads in onTransact; swapping the two
					// would misread the values.
					_data.writeString(clientId);
					_data.writeInt(pendingCount);
					mRemote.transact(Stub.TRANSACTION_onPendingFilesCountChanged, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
