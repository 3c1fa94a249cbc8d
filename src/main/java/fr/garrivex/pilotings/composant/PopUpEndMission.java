package fr.garrivex.pilotings.composant;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import fr.garrivex.android.com.UploadInterfaceGeotrans;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * All state is static: one progress dialog and the last activity are shared across calls.
 */
public class PopUpEndMission {


    private static ProgressDialog waitingDialog;
    private static MainActivity mainActivity;

    public static class FilesSendedEndMissionEvent {
    }

    /**
     * Shows upload progress for every pending file except tracking. When the upload ends it shows
     * "FERMER", then dismisses the dialog and posts FilesSendedEndMissionEvent.
     */
    public static void showWaitingDialogAndReturnHome(final MainActivity activity, final boolean sendEventWhenFinished) {
        mainActivity = activity; // Stockage de l'activity courante
        // One-element array so the anonymous runnables can update the total.
        final int totalNbOfFiles[] = {UploadInterfaceGeotrans.getInstance().getNumberOfFilesToUploadExceptTraking()};

        // When nothing is left to upload, execution stops after this block.
        if (totalNbOfFiles[0] <= 0) {
            // Fichiers déjà envoyés, on revient au menu
            if (waitingDialog != null) {
                waitingDialog.dismiss(); // On cache la popup d'attente comme si on avait cliqué sur fermer
            }
            if (activity.isModuleFragmentCurrentFragment()) {
                activity.createNewFragment(ModuleFragment.class, null);
            }
            // Callers leave their screen on this event. A running monitor posts it when it ends,
            // otherwise it is posted here.
            if (waitingDialog == null)
                EventBus.getDefault().post(new FilesSendedEndMissionEvent());
            return;
        }

        // A hidden existing dialog is only shown again; no new upload or monitor thread is
        // started.
        if (waitingDialog != null && ! waitingDialog.isShowing() ) {
            waitingDialog.show();
        } else {

            activity.getTitleColor();
            waitingDialog = new ProgressDialog(activity);

            waitingDialog.setTitle("Envoi des données en cours");
            waitingDialog.setMessage("Veuillez patienter...\n0% terminé");
            waitingDialog.setCancelable(false); // Ni toucher extérieur ni retour arrière
            waitingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "METTRE EN ARRIERE PLAN", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    waitingDialog.dismiss();
                    // With no event expected, this button sends the user back to the module menu;
                    // otherwise it posts the event.
                    if (!sendEventWhenFinished && mainActivity.isModuleFragmentCurrentFragment()) { // Si pas d'evenement a la fin, on doit s'assurer de retourner au menu principal
                        activity.createNewFragment(ModuleFragment.class, null);
                    } else
                        EventBus.getDefault().post(new FilesSendedEndMissionEvent());
                }
            });
            waitingDialog.show();
            // Forcer l'upload de manière ponctuelle
            UploadInterfaceGeotrans.getInstance().forceUpload();
            // Thread qui suit l'avancement de l'envoi et met à jour la popup
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);  // Première attente avant de suivre l'envoi
                    } catch (InterruptedException e) {
                        Log.e("DLOG", "Error while waiting end of upload");
                    }
                    // Polls every 500 ms while files remain. UI updates are posted to the main
                    // thread.
                    while (UploadInterfaceGeotrans.getInstance().checkPresenceOfFilesToUploadExceptTracking()) { // fichiers disponibles
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The total only grows, so the percentage stays within 0 to
                                    // 100. For example, a total of 10 with 4 left gives (10 - 4) *
                                    // 100 / 10 = 60%. A zero total throws ArithmeticException,
                                    // which is caught below.
                                    if (totalNbOfFiles[0] < UploadInterfaceGeotrans.getInstance().getNumberOfFilesToUploadExceptTraking())
                                        totalNbOfFiles[0] = UploadInterfaceGeotrans.getInstance().getNumberOfFilesToUploadExceptTraking();
                                    int percent = ((totalNbOfFiles[0] - UploadInterfaceGeotrans.getInstance().getNumberOfFilesToUploadExceptTraking()) * 100) / totalNbOfFiles[0];
                                    if (percent >= 0 && percent <= 100) {
                                        String msg = "Veuillez patienter...\n" + percent + "% terminé\n";
                                        if (UploadInterfaceGeotrans.getInstance().getNbFileInErrorDir() > 0)
                                            msg += "\n" + UploadInterfaceGeotrans.getInstance().getNbFileInErrorDir() + " fichiers sont en erreur d'envoi !";
                                        waitingDialog.setMessage(msg);
                                    }
                                } catch (Exception e) {
                                    Log.d("DLOG", "Error updating percentage !!");
                                }
                            }
                        });
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Log.e("DLOG", "Error while waiting end of upload");
                        }
                    }
                    // Plus aucun fichier à envoyer

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg = "Envoi des données terminé\n";
                            if (UploadInterfaceGeotrans.getInstance().getNbFileInErrorDir() > 0)
                                msg += "\n" + UploadInterfaceGeotrans.getInstance().getNbFileInErrorDir() + " fichiers sont en erreur d'envoi !";
                            waitingDialog.setMessage(msg);
                            try { // On modifie le nom du bouton de négation pour alerter l'utilisateur que la popup va se fermer désormais
                                waitingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("FERMER");
                                waitingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).invalidate(); // Pour forcer la mise à jour du bouton
                            } catch (Exception e) {
                                Log.e("ERREUR EndMission !!!", "Erreur sur le remplacement du nom du bouton negative : " + e.getMessage());
                            }
                        }
                    });

                    try {
                        // Keeps the "terminé" message visible briefly before the dialog closes.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Log.e("DLOG", "Error while waiting end of upload");
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitingDialog.dismiss();
                            waitingDialog = null;
                            // Posted whatever the value of sendEventWhenFinished.
                            EventBus.getDefault().post(new FilesSendedEndMissionEvent());
                        }
                    });

                }
            }).start();
        }
    }

}
