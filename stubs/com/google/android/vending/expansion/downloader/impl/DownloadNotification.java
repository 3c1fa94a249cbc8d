// Stand-in for the Google Play APK expansion downloader library: the id of the download notification
// and the builder interface of a custom one.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class DownloadNotification {
    public static final int NOTIFICATION_ID = DownloadNotification.class.hashCode();

    public interface ICustomNotification {
        void setTitle(CharSequence title);

        void setTicker(CharSequence ticker);

        void setPendingIntent(PendingIntent mContentIntent);

        void setTotalBytes(long totalBytes);

        void setCurrentBytes(long currentBytes);

        void setIcon(int iconResource);

        void setTimeRemaining(long timeRemaining);

        Notification updateNotification(Context c);
    }
}
