/*
 * Turns extraction state and progress into a status-bar notification, and forwards the same calls
 * to a bound client through a proxy built in setMessenger. onExtractionStateChanged picks the
 * icon, text and ongoing flag for each state, and keeps the text that onExtractionProgress later
 * reuses. onExtractionProgress shows a plain notification when no total is known and a custom
 * progress view when one is. All posts use one notification ID, so each replaces the previous one.
 */
package com.syterix.android.benav.extractor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.impl.CustomNotificationFactory;
import com.google.android.vending.expansion.downloader.impl.DownloadNotification;

/**
 * This class uses a custom View for the Notification area.
 * 
 */
public class ExtractionNotification implements IExtractorClient {
  private final NotificationManager mNotificationManager;
  final DownloadNotification.ICustomNotification mCustomNotification;

  // This is the Intent, which must be launchable from other applications.
  private PendingIntent mContentIntent;

  private Notification mNotification;

  // current Notification that has been sent
  private Notification mCurrentNotification;
  private DownloadProgressInfo mProgressInfo;

  private final Context mContext;

  private IExtractorClient mClientProxy;

  private CharSequence mLabel;
  private String mCurrentText;
  private String mCurrentTitle;
  /**
   * -1 means no state has been seen yet, and setMessenger replays the state only after one has
   * been set.
   */
  private int mState = -1;
  public PendingIntent getClientIntent() {
    return mContentIntent;
  }

  public void setClientIntent(PendingIntent clientIntent) {
    mContentIntent = clientIntent;
  }

  public void resendState() {
    if (null != mClientProxy) {
    	mClientProxy.onExtractionStateChanged(mState);
    }
  }

  @Override
  public void onExtractionStateChanged(int newState) {
    // The client receives every call, repeats included, because forwarding happens before the
    // duplicate check below.
    if (null != mClientProxy) {
    	mClientProxy.onExtractionStateChanged(newState);
    }
    // check to see if the state changed
    if (newState == mState) {
      return;
    }

    mState = newState;
    // Without a content intent no notification is built, though the new state is still recorded.
    if (mState == STATE_IDLE || mContentIntent == null) {
      return;
    }


    // The warning icon is kept for the failed, canceled and unknown states; the other states use
    // the app's "icon" drawable.
    int iconResource = android.R.drawable.stat_sys_warning;
    int titleResource;
    boolean ongoingEvent = false;

    switch (mState) {
      case STATE_EXTRACTING: // extracting
        // Resources are looked up by name in the app's own package, so the app has to define these
        // drawables and strings.
        iconResource = mContext.getResources().getIdentifier("icon",
            "drawable", mContext.getPackageName());
        titleResource = mContext.getResources().getIdentifier(
            "text_extracting_package",
            "string", mContext.getPackageName());
        ongoingEvent = true;
        break;

      case STATE_COMPLETED: // completed
        iconResource = mContext.getResources().getIdentifier("icon",
            "drawable", mContext.getPackageName());

        titleResource = mContext.getResources().getIdentifier(
            "text_extraction_done",
            "string", mContext.getPackageName());
        break;
        
      case STATE_FAILED_CANCELED: // canceled
      case STATE_FAILED: // failed
        titleResource = mContext.getResources().getIdentifier(
            "text_extraction_failed",
            "string", mContext.getPackageName());
        break;

      default:        
        titleResource = mContext.getResources().getIdentifier( "state_unknown",
            "string", mContext.getPackageName());
        break;
    }

    mCurrentText = mContext.getString(titleResource);
    mCurrentTitle = mLabel.toString();
    mCurrentNotification.tickerText = mLabel + ": " + mCurrentText;
    mCurrentNotification.icon = iconResource;

    // send the new notification
    mCurrentNotification.setLatestEventInfo(mContext, mCurrentTitle,
        mCurrentText, mContentIntent);
    // Extracting stays pinned; every other state can be dismissed and clears itself when tapped.
    if (ongoingEvent) {
      mCurrentNotification.flags |= Notification.FLAG_ONGOING_EVENT;
    } else {
      mCurrentNotification.flags &= ~Notification.FLAG_ONGOING_EVENT;
      mCurrentNotification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    mNotificationManager.notify(DownloadNotification.NOTIFICATION_ID,
        mCurrentNotification);

  }

  @Override
  public void onExtractionProgress(DownloadProgressInfo progress) {
    mProgressInfo = progress;
    if (null != mClientProxy) {
    	mClientProxy.onExtractionProgress(progress);
    }
    // With no known total, only text is shown, reusing the title and text of the last state
    // change.
    if ( progress.mOverallTotal <= 0) {
      // we just show the text
      mNotification.tickerText = mCurrentTitle;
      mNotification.icon = mContext.getResources().getIdentifier(
          "icon",
          "drawable", mContext.getPackageName());
      mNotification.setLatestEventInfo(mContext, mLabel,
          mCurrentText, mContentIntent);
      mCurrentNotification = mNotification;
    } else {
      // we show a custom icon

      mCustomNotification.setCurrentBytes(progress.mOverallProgress);
      mCustomNotification.setTotalBytes(progress.mOverallTotal);
      mCustomNotification.setIcon(mContext.getResources().getIdentifier(
          "icon",
          "drawable", mContext.getPackageName()));

      mCustomNotification.setPendingIntent(mContentIntent);
      mCustomNotification.setTicker(mLabel + ": " + mCurrentText);
      mCustomNotification.setTitle(mLabel);
      mCustomNotification.setTimeRemaining(progress.mTimeRemaining);
      // The custom view builds a new Notification that becomes the current one, so later state
      // changes edit it.
      mCurrentNotification = mCustomNotification.updateNotification(mContext);
    }
    mNotificationManager.notify(DownloadNotification.NOTIFICATION_ID,
        mCurrentNotification);
  }

  public void setMessenger(Messenger msg) {
	  mClientProxy = ExtractorClientMarshaller.CreateProxy(msg);
    // A newly set client at once gets the last progress and state, so it need not wait for the
    // next event.
    if (null != mProgressInfo) {
    	mClientProxy.onExtractionProgress(mProgressInfo);
    }
    if ( mState!=-1 ) {
    	mClientProxy.onExtractionStateChanged(mState);
    }
  }

  @Override
  public void onExtractorServiceConnected(Messenger m) {
  }

  /**
   * Creates the notification handler for the extraction service.
   * 
   * @param ctx context used to build and post notifications
   * @param applicationName label shown in the notifications
   */
  ExtractionNotification(Context ctx, CharSequence applicationName) {
    mContext = ctx;
    mLabel = applicationName;
    mNotificationManager = (NotificationManager) mContext
        .getSystemService(Context.NOTIFICATION_SERVICE);

    // Both fields start as the same object; mCurrentNotification is the one that state changes
    // modify.
    mCustomNotification = CustomNotificationFactory.createCustomNotification();
    mNotification = new Notification();
    mCurrentNotification = mNotification;
  }

}
