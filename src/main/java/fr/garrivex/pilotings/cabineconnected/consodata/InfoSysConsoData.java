/*
 * Measures how many bytes this app's uid has received and sent since baselines kept in Global, and
 * formats each total as a number string plus a unit. The host framework drives it through update,
 * which recomputes the figures and then notifies listeners with "CONSO_DATA"; views from
 * InfoSysConsoDataViewFactory read the four getters. Start and stop do no work, and the fields
 * keep their last values between updates.
 */
package fr.garrivex.pilotings.cabineconnected.consodata;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.pilotings.Global;

import java.text.DecimalFormat;

public class InfoSysConsoData extends fr.garrivex.libdroid_connectedcabin.module.Module {

    private Context context;
    private String dataDownload;
    private String dataDownloadUnit;
    private String dataUpload;
    private String dataUploadUnit;


    /**
     * Registers module id 3 with an update cycle of 1; both values are read by the base Module
     * class.
     */
    public InfoSysConsoData(Context context){
        this.context = context;
        setId(3);
        setUpdateCycle(1);
    }

    @Override
    public int getUpdatePriority() {
        return 1;
    }

    @Override
    public ModuleViewFactory getViewFactory() {
        return new InfoSysConsoDataViewFactory(this);
    }

    @Override
    public boolean needTriggering() {
        return true;
    }

    @Override
    public void start(Context context) {
        //nothing to do here
    }

    @Override
    public String getName() {
        return "Information conso. données (data)";
    }


    @Override
    public void stop(Context context) {
        //nothing to do here
    }

    public void update(){
        super.update();
        Log.v("TestModule","[update]..."+getLastUpdateTime());

        // The lock covers only the recomputation, and the change notice goes out after it is
        // released, so listeners read finished values.
        setUpdateLock(true);

        //update data
        getConso();
        setUpdateLock(false);
        notifyChange("CONSO_DATA");
    }

    public void getConso(){
        // If either baseline is still -1 nothing is computed and the four fields keep their
        // previous values, which are null before the first successful pass.
        if(Global.startRX != -1 && Global.startTX != -1) {
            TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
            double rx = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) - Global.startRX;
            double tx = TrafficStats.getUidTxBytes(context.getApplicationInfo().uid) - Global.startTX;

            String dataRXUnit;
            String dataTXUnit;

            double divisorRX = 1;
            double divisorTX = 1;

            // The test is strict, so exactly 1000 bytes stays in " o"; 1500 bytes becomes 1.5 "
            // ko" and 2,500,000 bytes becomes 2.5 " mo".
            if (rx / 1000 > 1) {
                divisorRX = 1000;
                dataRXUnit = " ko";
                if (rx / 1000000 > 1) {
                    divisorRX = 1000000;
                    dataRXUnit = " mo";
                }
            } else {
                divisorRX = 1;
                dataRXUnit = " o";
            }

            if (tx / 1000 > 1) {
                divisorTX = 1000;
                dataTXUnit = " ko";
                if (tx / 1000000 > 1) {
                    divisorTX = 1000000;
                    dataTXUnit = " mo";
                }
            } else {
                divisorTX = 1;
                dataTXUnit = " o";
            }
            rx /= divisorRX;
            tx /= divisorTX;


            // Keeps at most two decimals and drops trailing zeros, so 1,234,567 bytes prints
            // "1.23" with " mo" and 2.50 prints "2.5".
            DecimalFormat df = new DecimalFormat("0.##");
            dataDownload = df.format(rx);
            dataDownloadUnit = dataRXUnit;
            dataUpload = df.format(tx);
            dataUploadUnit = dataTXUnit;
        }

    }

    public String getConsoDownload(){
        return dataDownload;
    }

    public String getUniteDownload(){
        return dataDownloadUnit;
    }

    public String getConsoUpload(){
        return dataUpload;
    }

    public String getUniteUpload(){
        return dataUploadUnit;
    }

}
