/*
 * Appends one string to an ArrayAdapter as a SpannableString whose full length is painted in a
 * single foreground color, then asks the adapter to refresh. The adapter, text and color are fixed
 * at construction, and all the work happens in run(), so the append can be handed to a handler or
 * UI-thread queue.
 */
package fr.norvodor.sdk.utils.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ArrayAdapter;

/**
 * ArrayAdapter runnable appender
 */
public class AdapterAppender implements Runnable {
    final ArrayAdapter<CharSequence> mAdapter;
    final String mTxt;
    /**
     * Black unless a constructor replaces it; the String constructor goes through
     * Color.parseColor, which throws IllegalArgumentException on an unparseable color.
     */
    int mColor = Color.parseColor("#000000");


    public AdapterAppender(ArrayAdapter<CharSequence> arrayAdapter, String txt) {

        this.mAdapter = arrayAdapter;
        this.mTxt = txt;

    }

    public AdapterAppender(ArrayAdapter<CharSequence> arrayAdapter, String txt, int color) {

        this.mAdapter = arrayAdapter;
        this.mTxt = txt;
        this.mColor = color;
    }

    public AdapterAppender(ArrayAdapter<CharSequence> arrayAdapter, String txt, String color) {

        this.mAdapter = arrayAdapter;
        this.mTxt = txt;
        mColor = Color.parseColor(color);
    }

    public void run() {

        SpannableString spanString = new SpannableString(this.mTxt);
        // The span runs from 0 to the text length, so "abc" is colored over 0..3; an empty string
        // gives an empty span.
        spanString.setSpan(new ForegroundColorSpan(mColor), 0, mTxt.length(), 0);

        mAdapter.add(spanString);
        mAdapter.notifyDataSetChanged();
    }
}
