// Stand-in for the Google Play APK expansion downloader library: download progress, sent in Bundles.
package com.google.android.vending.expansion.downloader;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadProgressInfo implements Parcelable {
    public long mOverallTotal;
    public long mOverallProgress;
    public long mTimeRemaining;
    public float mCurrentSpeed;

    public DownloadProgressInfo(long overallTotal, long overallProgress, long timeRemaining, float currentSpeed) {
        mOverallTotal = overallTotal;
        mOverallProgress = overallProgress;
        mTimeRemaining = timeRemaining;
        mCurrentSpeed = currentSpeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(mOverallTotal);
        p.writeLong(mOverallProgress);
        p.writeLong(mTimeRemaining);
        p.writeFloat(mCurrentSpeed);
    }

    public static final Creator<DownloadProgressInfo> CREATOR = new Creator<DownloadProgressInfo>() {
        @Override
        public DownloadProgressInfo createFromParcel(Parcel p) {
            return new DownloadProgressInfo(p.readLong(), p.readLong(), p.readLong(), p.readFloat());
        }

        @Override
        public DownloadProgressInfo[] newArray(int size) {
            return new DownloadProgressInfo[size];
        }
    };
}
