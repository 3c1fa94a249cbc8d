// Stand-in for the Google Play APK expansion downloader library: one file to download.
package com.google.android.vending.expansion.downloader.impl;

public class DownloadInfo {
    public String mUri;
    public final int mIndex;
    public final String mFileName;
    public String mMimeType;
    public long mTotalBytes;
    public long mCurrentBytes;
    public int mStatus;

    public DownloadInfo(int index, String fileName, String pkg) {
        mIndex = index;
        mFileName = fileName;
    }
}
