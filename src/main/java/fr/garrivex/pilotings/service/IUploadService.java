/*
 * Declares a one-method Binder interface for registering an IUploadStateCallback, together with
 * the Stub and Proxy pair that carries that call between processes. A caller gets a Proxy from
 * asInterface; the Proxy writes the callback's binder into a Parcel and transacts. On the service
 * side, Stub.onTransact reads the binder back and calls registerCallback. Inside one process,
 * asInterface returns the local object, so no Parcel is used.
 */
package fr.garrivex.pilotings.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface  IUploadService  extends  IInterface
{
	public void registerCallback(IUploadStateCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IUploadService {
		/**
		 * Both sides must use the same descriptor: the Proxy writes it as the interface token, and
		 * onTransact enforces it.
		 */
		private static final String DESCRIPTOR = "fr.garrivex.pilotings.service.IUploadService";

		/**
		 * The Proxy and onTransact must agree on this code.
		 */
		static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an fr.garrivex.pilotings.service.IUploadService
		 * interface
		 */
		public static IUploadService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

			// A local Stub is returned directly, so calls skip marshalling.
			if (((iin != null) && (iin instanceof IUploadService))) {
				return ((IUploadService) iin);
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
				case TRANSACTION_registerCallback: {
					// Rejects a parcel whose interface token differs from DESCRIPTOR.
					data.enforceInterface(DESCRIPTOR);
					// A null binder in the parcel gives a null callback, because asInterface
					// returns null for it.
					IUploadStateCallback callback = IUploadStateCallback.Stub.asInterface(data.readStrongBinder());
					this.registerCallback(callback);
					reply.writeNoException();
					return true;
				}
			}

			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IUploadService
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
			public void registerCallback(IUploadStateCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder.
					data.writeStrongBinder(((callback != null) ? callback.asBinder() : null));
					mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
					// Rethrows any exception the remote side wrote into the reply.
					reply.readException();
				}
				finally
				{
					// Runs even when transact or readException throws, so both parcels are always
					// returned to the pool.
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
