/*
 * Relays map-check extraction state and progress to a client and mirrors them in a status-bar
 * notification. Each callback first forwards to mClientProxy, which exists only after setMessenger
 * wraps a Messenger, and then updates the notification. The latest state and progress are cached
 * so that setMessenger and resendState can replay them to a client that connects later. State
 * changes post a text notification, and progress posts either that text or a byte-progress view,
 * depending on whether a total size is known.
 */
package com.syterix.android.benav.mapcheck;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.impl.CustomNotificationFactory;
import com.google.android.vending.expansion.downloader.impl.DownloadNotification;

/**
 * This class handles notification in the status bar.
 *
 */
public class MapCheckNotification implements IMapCheckClient
{
    private IMapCheckClient mClientProxy;
    private final Context mContext;
    private final NotificationManager mNotificationManager;
    /**
     * -1 means no state has arrived yet; resendState and setMessenger replay nothing while it
     * stays -1.
     */
    private int mState = -1;
    private CharSequence mLabel;
    private String mCurrentTitle;
    private String mCurrentText;
    /**
     * The notification object posted last: state changes edit it in place, while progress updates
     * replace it with either mNotification or the custom notification's result.
     */
    private Notification mCurrentNotification;
    private Notification mNotification;
    final DownloadNotification.ICustomNotification mCustomNotification;

    private PendingIntent mContentIntent;

    private DownloadProgressInfo mProgressInfo;

    /**
     * Gets the pending intent that this notification will send
     * @return  The pending intent
     */
    public PendingIntent getClientIntent()
    {
        return mContentIntent;
    }
    
    /**
     * Sets the pending intent to send to the client notification
     * @param clientIntent
     */
    public void setClientIntent(PendingIntent clientIntent)
    {
        mContentIntent = clientIntent;
    }

    /**
     * Resends the notification state associated with the mapcheck if one exists.
     */
    public void resendState()
    {
        // Only the state is resent here; cached progress is replayed only by setMessenger.
        if (null != mClientProxy && mState != -1) {
            mClientProxy.onExtractionStateChanged(mState);
        }
    }
 
    @Override
    public void onExtractionStateChanged(int newState) {
        // The client gets every state, repeats included, because forwarding happens before the
        // duplicate check below.
        if (null != mClientProxy) {
            mClientProxy.onExtractionStateChanged(newState);
        }
        int iconResource = android.R.drawable.stat_sys_warning;

        // A repeated state ends here, so two STATE_CHECKING calls in a row post one notification.
        // The state is stored before the intent check, so a state that arrives while no intent is
        // set is recorded but never shown, and sending the same state again later will not show it
        // either.
        if (newState != mState) {
            mState = newState;
        } else {
            return;
        }

        // Don't post notifications for these kinds of states
        if (mContentIntent == null || newState == STATE_IDLE)
        {
            return;
        }

        boolean indeterminate = false;
        int stringId;
        // Strings and icons are looked up by resource name in the app's package. Failed and
        // unknown states keep the system warning icon.
        switch (newState)
        {
            case STATE_CHECKING:
                stringId = mContext.getResources().getIdentifier("text_checking_map_files",
                                    "string", mContext.getPackageName());
                iconResource = mContext.getResources().getIdentifier("icon", "drawable", mContext.getPackageName());
                indeterminate = true;
                break;
            case STATE_COMPLETED:
                iconResource =   mContext.getResources().getIdentifier("icon", "drawable", mContext.getPackageName());
                stringId = mContext.getResources().getIdentifier("text_map_checking_done",
                                    "string", mContext.getPackageName());
                break;
            case STATE_FAILED_CANCELED:
            case STATE_FAILED:
                stringId = mContext.getResources().getIdentifier("text_map_check_failed",
                                    "string", mContext.getPackageName());
                break;
            default:
                stringId = mContext.getResources().getIdentifier("state_unknown",
                                    "string", mContext.getPackageName());
                break;
        }
        mCurrentText = mContext.getString(stringId);
        mCurrentTitle = mLabel.toString();

        mCurrentNotification.tickerText = mLabel + ": " + mCurrentText;
        mCurrentNotification.icon = iconResource;
        mCurrentNotification.setLatestEventInfo(mContext, mCurrentTitle, mCurrentText,
                mContentIntent);

        // Only the checking state stays ongoing. All other states clear that flag and let the
        // notification dismiss itself when tapped.
        if (indeterminate)
        {
            mCurrentNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        } else
        {
            mCurrentNotification.flags &= ~Notification.FLAG_ONGOING_EVENT;
            mCurrentNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        
        // Uses the download notification id, so this post replaces any notification already shown
        // under that id.
        mNotificationManager.notify(DownloadNotification.NOTIFICATION_ID, mCurrentNotification);
    }

    @Override
    public void onExtractionProgress(DownloadProgressInfo progress)
    {
        // Progress is cached before the null-proxy check, so it can be replayed later; a null
        // progress would fail at the total check below.
        mProgressInfo = progress;
        if (null != mClientProxy)
        {
            mClientProxy.onExtractionProgress(progress);
        }

        // A total of zero or less means there are no byte counts, so the title and text from the
        // last posted state are shown instead.
        if (progress.mOverallTotal <= 0)
        {
            // we just show the text
            mNotification.tickerText = mCurrentTitle;
            mNotification.icon =   mContext.getResources().getIdentifier("icon", "drawable", mContext.getPackageName());
            mNotification.setLatestEventInfo(mContext, mLabel, mCurrentText, mContentIntent);
            mCurrentNotification = mNotification;
        } else
        {
            // Gives the custom view the current and total bytes, for example 50 of 200 for a
            // quarter-full bar.
            mCustomNotification.setCurrentBytes(progress.mOverallProgress);
            mCustomNotification.setTotalBytes(progress.mOverallTotal);
            mCustomNotification.setIcon(mContext.getResources().getIdentifier("icon", "drawable", mContext.getPackageName()));
            mCustomNotification.setPendingIntent(mContentIntent);
            mCustomNotification.setTicker(mLabel + ": " + mCurrentText);
            mCustomNotification.setTitle(mLabel);
            mCustomNotification.setTimeRemaining(progress.mTimeRemaining);
            mCurrentNotification = mCustomNotification.updateNotification(mContext);
        }
        mNotificationManager.notify(DownloadNotification.NOTIFICATION_ID, mCurrentNotification);
    }

    @Override
    public void onMapCheckServiceConnected(Messenger m)
    {
    }

    /**
     * Set the messenger.
     * @param msg
     */
    public void setMessenger(Messenger msg)
    {
        // Replays the cached progress first and then the state, so a newly connected client sees
        // both values without waiting for the next callback.
        mClientProxy = MapCheckClientMarshaller.CreateProxy(msg);
        if (null != mProgressInfo)
        {
            mClientProxy.onExtractionProgress(mProgressInfo);
        }
        if (mState != -1)
        {
            mClientProxy.onExtractionStateChanged(mState);
        }
    }

    /**
     * Constructor
     * 
     * @param ctx
     *            - The context to use to obtain access to the Notification
     *            Service
     */
    MapCheckNotification(Context ctx, CharSequence label)
    {
        mContext = ctx;
        mLabel = label;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The plain notification starts as the current one, so state changes have an object to
        // edit before any progress arrives.
        mCustomNotification = CustomNotificationFactory.createCustomNotification();
        mNotification = new Notification();
        mCurrentNotification = mNotification;
    }
}
