/*
 * Carries extraction callbacks between components as Messenger messages. Proxy turns
 * IExtractorClient calls into messages carrying a Bundle and sends them to a Messenger, which is
 * how ExtractionNotification reaches its client. Stub receives those messages on its Handler and
 * calls the wrapped IExtractorClient. Stub.connect binds to the extractor service with the stub's
 * own messenger in the intent and stores the context that progress messages need; disconnect
 * unbinds and clears it.
 */
package com.syterix.android.benav.extractor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IStub;

public class ExtractorClientMarshaller {
  public static final String PARAM_NEW_STATE = "newState";
  public static final String PARAM_PROGRESS = "progress";
  /**
   * Same key as BeNavExtractorService.EXTRA_MESSAGE_HANDLER.
   */
  public static final String PARAM_MESSENGER = "EMH";
  /**
   * Message codes shared by Proxy and Stub; both sides must use the same values.
   */
  public static final int MSG_ONEXTRACTSTATE_CHANGED = 41;
  public static final int MSG_ONEXTRACTPROGRESS = 42;
  public static final int MSG_ONSERVICECONNECTED = 43;

  public static IExtractorClient CreateProxy(Messenger msg) {
    return new Proxy(msg);
  }

  public static IStub CreateStub(IExtractorClient itf, Class<?> serviceClass) {
    return new Stub(itf, serviceClass);
  }

  
  public static int startExtractorServiceIfRequired(Context context, Intent intent, Class<?> serviceClass) throws PackageManager.NameNotFoundException {
    return BeNavExtractorService.startExtractorServiceIfRequired(context, intent, serviceClass);
  }

  static private class Proxy implements IExtractorClient {
    private Messenger mServiceMessenger;

    public Proxy(Messenger msg) {
      mServiceMessenger = msg;
    }

    @Override
    public void onExtractorServiceConnected(Messenger mServiceMessenger) {
    }

    @Override
    public void onExtractionStateChanged(int newState) {
      Bundle bundle = new Bundle(1);
      bundle.putInt(PARAM_NEW_STATE, newState);
      send(MSG_ONEXTRACTSTATE_CHANGED, bundle);
    }

    @Override
    public void onExtractionProgress(DownloadProgressInfo progress) {
      Bundle bundle = new Bundle(1);
      bundle.putParcelable(PARAM_PROGRESS, progress);
      send(MSG_ONEXTRACTPROGRESS, bundle);
    }

    private void send(int what, Bundle b) {
      Message msg = Message.obtain(null, what);
      msg.setData(b);
      try {
        mServiceMessenger.send(msg);
      } catch (RemoteException e) {
        // A failed send is printed and dropped, and the caller is not told.
        e.printStackTrace();
      }
    }

  }

  static private class Stub implements IStub {
    private boolean mBound;
    private Messenger mServiceMessenger;
    private IExtractorClient mItf = null;
    private Class<?> mExtractorServiceClass;
    private Context mContext;

    public Stub(IExtractorClient itf, Class<?> extractorServiceClass) {
      mItf = itf;
      mExtractorServiceClass = extractorServiceClass;
    }

    final Messenger mMessenger = new Messenger(new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case MSG_ONSERVICECONNECTED:
            // Reads the service messenger stored under PARAM_MESSENGER.
            mItf.onExtractorServiceConnected((Messenger) msg.getData()
                .getParcelable(PARAM_MESSENGER));
            break;

          case MSG_ONEXTRACTSTATE_CHANGED:
            mItf.onExtractionStateChanged(msg.getData()
                .getInt(PARAM_NEW_STATE));
            break;

          case MSG_ONEXTRACTPROGRESS:
			  // The class loader must be set before the parcelable is read. The context is set by
			  // connect and cleared by disconnect, and without it progress messages are dropped.
			  Bundle bundle = msg.getData();
			  if (mContext != null) {
				  bundle.setClassLoader(mContext.getClassLoader());
				  DownloadProgressInfo dpi = (DownloadProgressInfo) msg
	                      .getData().getParcelable(PARAM_PROGRESS);
		          mItf.onExtractionProgress(dpi);
			  }
              break;
        }
      }
    });

    @Override
    public Messenger getMessenger() {
      return mMessenger;
    }

    @Override
    public void connect(Context c) {
      mContext = c;
      Intent bindIntent = new Intent(c, mExtractorServiceClass);
      bindIntent.putExtra(PARAM_MESSENGER, mMessenger);
      // mBound is set only when binding succeeds, so disconnect unbinds only in that case.
      if (c.bindService(bindIntent, mConnection, Context.BIND_DEBUG_UNBIND)) {
        mBound = true;
      }
    }

    @Override
    public void disconnect(Context c) {
      if (mBound) {
        c.unbindService(mConnection);
        mBound = false;
      }
      mContext = null;
    }

    private ServiceConnection mConnection = new ServiceConnection() {

      @Override
      public void onServiceConnected(ComponentName className, IBinder service) {
        mServiceMessenger = new Messenger(service);
        // The wrapped client receives the service's messenger as soon as the binding is made.
        mItf.onExtractorServiceConnected(mServiceMessenger);
      }

      @Override
      public void onServiceDisconnected(ComponentName className) {
        mServiceMessenger = null;
      }
    };

  }

}
