/*
 * Runs a background loop that polls a caller-owned message list at a fixed interval and forwards
 * reset-history requests to KelinaManager. A caller gets the singleton with getInstance, passes
 * the interval and list through configure, then calls startThread_MsgToSend. stopThread_MsgToSend
 * ends the loop and drops the singleton, so the next start builds a fresh thread.
 */
package fr.garrivex.pilotings;

import android.util.Log;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.protomicronet.MessageModeArretIdea;
import fr.garrivex.android.kelina.protomicronet.MessageRazHistoIdea;
import fr.garrivex.android.kelina.protomicronet.MessageVidageIdea;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton polling thread. Each pass looks only at the first list entry. A reset-history entry
 * is taken off the list when it is sent; other entries stay.
 */
public class MessageToSendNbab_Thread extends Thread
{
private static MessageToSendNbab_Thread sThread_MessageToSendNbab;
        boolean mIsStarted = false;
        ArrayList<Object> mLstMsgToSendNbab;
        /**
         * Pause between polls in milliseconds, passed straight to Thread.sleep; configure replaces
         * the 5000 default.
         */
        long mTimeToSend = 5000;

    private MessageToSendNbab_Thread() {

    }

    public static MessageToSendNbab_Thread getInstance(){
        if(sThread_MessageToSendNbab == null)
        {
            sThread_MessageToSendNbab = new MessageToSendNbab_Thread();
        }
        return sThread_MessageToSendNbab;

    }

    /**
     * Must run before startThread_MsgToSend, since run reads mLstMsgToSendNbab and the list is
     * kept by reference.
     */
    public void configure( long aTimeToSend, ArrayList<Object> aLstMsgToSendNbab){
        mTimeToSend = aTimeToSend;
        mLstMsgToSendNbab = aLstMsgToSendNbab;
    }
    public void startThread_MsgToSend() {
        try {

            // After a stop has nulled the singleton, calling this on the old instance builds a new
            // one with the old interval and list, because a Thread object can only be started
            // once.
            if(sThread_MessageToSendNbab == null)
            {
                sThread_MessageToSendNbab = new MessageToSendNbab_Thread();
                sThread_MessageToSendNbab.configure(mTimeToSend, mLstMsgToSendNbab);
            }

            // The flag guard means repeated start calls launch the thread only once.
            if( ! sThread_MessageToSendNbab.mIsStarted )
            {
                sThread_MessageToSendNbab.mIsStarted = true;
                sThread_MessageToSendNbab.start();
                EventBus.getDefault().register(this);
            }

        } catch (Exception e) {
            Log.e("startThread_MsgToSend", "startThread_MsgToSend err="+e.getMessage());
        }
    }

    public void stopThread_MsgToSend() {
        try {

            if(sThread_MessageToSendNbab != null)
            {
                sThread_MessageToSendNbab.mIsStarted = false;
                // Interrupting wakes run out of Thread.sleep; the exception is caught there, and
                // the loop then sees mIsStarted false and exits.
                sThread_MessageToSendNbab.interrupt();
                sThread_MessageToSendNbab = null;
                EventBus.getDefault().unregister(this);
            }

        } catch (Exception e) {
            Log.e("stopThread_MsgToSend", "stopThread_MsgToSend err="+e.getMessage());
        }
    }

    @Override
    public void run() {

        while(mIsStarted)
        {
            try {
                if(mLstMsgToSendNbab.size() >0) {
                    //todo FR+TR A revoir : comment le proprio envoie l'info au protobuf

                    Log.e("threadDataNbab", "list size = "+mLstMsgToSendNbab.size());
                        // getClass equality matches only the exact class, so subclasses of these
                        // message types fall through all three branches.
                        if(mLstMsgToSendNbab.get(0).getClass() ==MessageVidageIdea.class) {
                            MessageVidageIdea sVideDechargeur = (MessageVidageIdea) mLstMsgToSendNbab.get(0);
                        }
                        else if(mLstMsgToSendNbab.get(0).getClass() ==MessageRazHistoIdea.class)
                        {
                            // The entry is removed before sendRAZHistoBab is called, so if the
                            // send throws, the request is not tried again on the next pass.
                            MessageRazHistoIdea sRazHest =(MessageRazHistoIdea) mLstMsgToSendNbab.remove(0);
                            KelinaManager.getInstance().sendRAZHistoBab();

                        }
                        else if(mLstMsgToSendNbab.get(0).getClass() ==MessageModeArretIdea.class)
                        {
                            MessageModeArretIdea sStopModeBab = (MessageModeArretIdea)mLstMsgToSendNbab.get(0);
                        }
                }

                Thread.sleep(mTimeToSend);
            }
            catch (Exception eThread)
            {
                //todo declenchement une erreur
            }
        }
    }

}
