/*
 * Runs one background thread that re-sorts a shared list of OT objects in place with OT.sortByPos,
 * pausing between rounds and notifying an optional listener after each sort. getInstance lazily
 * creates the static instance, configure and the listener setter prepare it, and
 * startThread_SortBAVByPos launches it. stopThread_SortBAVByPos ends the loop and drops the
 * instance, so the next start builds a new thread, because a Java thread can be started only once.
 * Sorting can be paused by flag or for a timed window, while the loop keeps sleeping between
 * checks.
 */
package fr.garrivex.pilotings;

import android.os.Handler;
import android.util.Log;

import fr.garrivex.libdroid_geotransdial.object.OT;

import java.util.ArrayList;

public class SortBAVByPos_Thread extends Thread
{
    /**
     * Shared instance, reset to null on stop so that getInstance or a later start yields a new,
     * unstarted thread.
     */
    private static SortBAVByPos_Thread sThread_SortBAVByPos;
    boolean mIsStarted = false;
    /**
     * Pause in milliseconds between loop rounds, default 5000; it is read before every sleep, so a
     * change applies from the next round.
     */
    long mTimeBetween2Sort = 5000;
    /**
     * The caller's own list, held by reference and sorted in place on the worker thread.
     */
    ArrayList<OT> mLstBavToSort;

    private boolean mIsSortSuspended = false;

    private SortBAVByPos_Thread()
    {
    }

    public static SortBAVByPos_Thread getInstance()
    {
        if(sThread_SortBAVByPos == null)
        {
            sThread_SortBAVByPos = new SortBAVByPos_Thread();
        }

        return sThread_SortBAVByPos;
    }

    public void configure(long timeBetween2Sort, ArrayList<OT> lstBavToSort)
    {
        mTimeBetween2Sort= timeBetween2Sort;
        mLstBavToSort = lstBavToSort ;
    }

    public void startThread_SortBAVByPos()
    {
        try
        {
            // After a stop the static field is null, so a new thread is built carrying this
            // object's interval, list and listener.
            if(sThread_SortBAVByPos==null)
            {
                sThread_SortBAVByPos = new SortBAVByPos_Thread();
                sThread_SortBAVByPos.configure(mTimeBetween2Sort, mLstBavToSort);
                sThread_SortBAVByPos.listener = listener;
            }

            // Prevents a second start() on the same Thread, which would throw
            // IllegalThreadStateException.
            if(!sThread_SortBAVByPos.mIsStarted )
            {
                sThread_SortBAVByPos.mIsStarted = true ;
                sThread_SortBAVByPos.start();
            }
        }
        catch (Exception ignored) {
        }
    }

    public void stopThread_SortBAVByPos()
    {
        try
        {
            if(sThread_SortBAVByPos!= null)
            {
                // The flag is cleared before the interrupt so the loop ends: the interrupted sleep
                // throws, the exception is logged, and the while test then fails.
                sThread_SortBAVByPos.mIsStarted = false ;
                sThread_SortBAVByPos.interrupt();
                sThread_SortBAVByPos = null;
            }
        }
        catch (Exception ignored) {
        }
    }
    public interface OnBavSortedEventListener
    {
        public void OnBavSorted();
    }

    private OnBavSortedEventListener listener=null;
    public void setOnBavSortedEventListener(OnBavSortedEventListener l)
    {
        listener = l;
    }
    public void setTimeBetween2Sort(int ms)
    {
        try
        {
            mTimeBetween2Sort = ms;

        }
        catch (Exception ignored) {
        }
    }

    public boolean isSortSuspended()
    {

        return mIsSortSuspended;
    }


    public void setIsSortSuspended(boolean isSortSuspended)
    {

        this.mIsSortSuspended = isSortSuspended;
    }

    public void suspendSortTemporaly(int time2wait)
    {


        try
        {

            // While a suspension is already active the call does nothing, so overlapping calls
            // never extend the window.
            if(!isSortSuspended())
            {
                Log.e("suspendSortTemporaly","SortBAVByPos debut not suspend");
                setIsSortSuspended(true);
                Log.e("suspendSortTemporaly","SortBAVByPos suspend");
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.e("suspendSortTemporaly","debut runnable ");
                        // The Handler binds to the calling thread's Looper, so the caller needs
                        // one; after time2wait milliseconds the task clears the suspension and
                        // passes false to Global.setIsRefreshInfoOtLocked.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                setIsSortSuspended(false);
                                Global.setIsRefreshInfoOtLocked(false);
                                Log.e("suspendSortTemporaly","SortBAVByPosUnlockRefreshOtAuto ");
                            }
                        },time2wait);
                        Log.e("suspendSortTemporaly","fin runnable ");
                    }
                };
                // Runs synchronously on the caller's thread; no extra thread is started.
                runnable.run();
            }
        }
        catch (Exception e)
        {
            Log.e("suspendSortTemporaly","suspendSortTemporaly err : "+e.getMessage());
        }
    }

    public void run()
    {
        while(mIsStarted)
        {
            try
            {
                // A suspended loop still sleeps, so sorting resumes at most one interval after the
                // flag clears.
                if(!mIsSortSuspended)
                {

                    OT.sortByPos(mLstBavToSort);

                    if(listener != null)
                    {
                        listener.OnBavSorted();
                    }
                }
                Thread.sleep(mTimeBetween2Sort);

            }
            catch (Exception ex)
            {
                String s ="SortOTByPos_Thread err run: "+ex.getMessage();
                Log.e("SortBAVByPos_Thread",s);
            }
        }
    }
}
