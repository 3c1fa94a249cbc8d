// Stand-in for the Google Play APK expansion downloader library: a progress notification.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

public class CustomNotificationFactory {
    public static DownloadNotification.ICustomNotification createCustomNotification() {
        return new ProgressNotification();
    }

    private static class ProgressNotification implements DownloadNotification.ICustomNotification {
        CharSequence mTitle;
        CharSequence mTicker;
        PendingIntent mPendingIntent;
        long mTotalBytes = -1;
        long mCurrentBytes = -1;
        int mIcon;
        long mTimeRemaining;

        @Override
        public void setTitle(CharSequence title) {
            mTitle = title;
        }

        @Override
        public void setTicker(CharSequence ticker) {
            mTicker = ticker;
        }

        @Override
        public void setPendingIntent(PendingIntent contentIntent) {
            mPendingIntent = contentIntent;
        }

        @Override
        public void setTotalBytes(long totalBytes) {
            mTotalBytes = totalBytes;
        }

        @Override
        public void setCurrentBytes(long currentBytes) {
            mCurrentBytes = currentBytes;
        }

        @Override
        public void setIcon(int iconResource) {
            mIcon = iconResource;
        }

        @Override
        public void setTimeRemaining(long timeRemaining) {
            mTimeRemaining = timeRemaining;
        }

        @Override
        public Notification updateNotification(Context c) {
            Notification.Builder builder = new Notification.Builder(c).setContentTitle(mTitle).setTicker(mTicker)
                    .setSmallIcon(mIcon != 0 ? mIcon : android.R.drawable.stat_sys_download)
                    .setContentIntent(mPendingIntent).setOngoing(true);
            if (mTotalBytes > 0 && mCurrentBytes >= 0) {
                builder.setProgress((int) (mTotalBytes >> 8), (int) (mCurrentBytes >> 8), false)
                        .setContentText(Helpers.getDownloadProgressString(mCurrentBytes, mTotalBytes))
                        .setContentInfo(Helpers.getTimeRemaining(mTimeRemaining));
            } else {
                builder.setProgress(0, 0, true);
            }
            return builder.build();
        }
    }
}
