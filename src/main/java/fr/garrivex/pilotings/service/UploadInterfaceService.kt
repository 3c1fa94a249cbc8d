/*
 * Runs as a foreground service that keeps an InterfaceUploadHelper watching files to upload and
 * relays its events to a single bound client. startWorkers builds the helper from the extras,
 * re-registers this service as its watcher and listener, then starts watching; onDestroy undoes
 * that registration. Pending counts, request results, rejections and errors are converted and
 * pushed through notifyCallback to the IUploadStateCallback that the client registers through the
 * binder from onBind. The callback is dropped on unbind or when a remote call fails.
 */
package fr.garrivex.pilotings.service

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.util.Patterns
import fr.garrivex.android.com.InterfaceUploadManager
import fr.garrivex.android.com.upload.http.LibdroidRequest
import fr.garrivex.android.log.LoggerFactory
import fr.garrivex.pilotings.R
import fr.garrivex.pilotings.interfaceUpload.InterfaceUploadHelper
import java.io.File

/**
 * Service qui se charge d'envoyer les fichiers présents dans le répertoire d'upload au serveur distant.
 * Ce service reçoit un [Bundle] contenant les informations nécessaires à l'envoi.
 * Une fois lancé, le service surveille le répertoire d'attente d'envoi grace à un
 * [InterfaceUploadHelper] qui soumet les fichiers à un [InterfaceUploadManager].
 * A chaque changement du nombre de fichiers en attente, à chaque résultat ou si une erreur survient,
 * le service notifie l'appelant. Pour cela le service doit etre lié par l'appelant via [bindService].
 */
class UploadInterfaceService : BaseService(), InterfaceUploadHelper.PendingFilesWatcher, InterfaceUploadManager.Listener {

    /**
     * Created on the first startWorkers call and kept afterwards; while null, resetHelper and
     * registerCallback do nothing.
     */
    private var uploadHelper: InterfaceUploadHelper? = null
    /**
     * Only one client callback is held; a new registration replaces the previous one.
     */
    private var callback: IUploadStateCallback? = null

    override fun onCreate() {
        super.onCreate()
        // Moves the service to the foreground with a fixed notification id as soon as it is
        // created.
        startForeground(
            125478,
            getNotification("Envoi de données", "Envoie de données est actif", R.drawable.ic_donnees_envoye_vecteur)
        )
    }

    override fun startWorkers(extras: Bundle) {

        // Later calls reuse the existing helper, so new URL or path values in the extras are
        // ignored after the first start.
        if(uploadHelper == null) {

            uploadHelper = InterfaceUploadHelper(
                InterfaceUploadManager.getInstance(),
                extras.getString(UPLOAD_URL),
                extras.getString(UPLOAD_PATH),
                extras.getString(ERROR_PATH),
                extras.getString("imei"))
        }

        // Arrête la surveillance et retire les écouteurs avant de les réenregistrer
        resetHelper()

        // Because resetHelper ran first, a repeated start registers this service again only after
        // its earlier registration was removed.
        uploadHelper?.apply {
            addPendingFilesWatcher(this@UploadInterfaceService)
            addListener(this@UploadInterfaceService)
            startWatching()
        }
    }

    override fun isArgsValid(extras: Bundle): Boolean {
        // The URL key must exist and match Patterns.WEB_URL; the two paths and the "imei" value
        // must be non-empty, and a missing key is read as an empty string.
        return extras.containsKey(UPLOAD_URL) && Patterns.WEB_URL.matcher(extras.getString(UPLOAD_URL)).matches() &&
            extras.getString(UPLOAD_PATH, "").isNotEmpty() &&
            extras.getString(ERROR_PATH, "").isNotEmpty() &&
            extras.getString("imei", "").isNotEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        resetHelper()
    }

    private fun resetHelper() {
        uploadHelper?.apply {
            stopWatching()
            removePendingFilesWatcher(this@UploadInterfaceService)
            removeListener(this@UploadInterfaceService)
        }
    }

    //
    //  PendingFilesWatcher implementation
    //
    override fun onPendingUploadCountChanged(key: String?, count: Int) {
        // A null key is reported as "none".
        dispatchFilesCountChanged(key?: "none", count)
    }

    private fun dispatchFilesCountChanged(type: String, count: Int) {
        Log.i("pending_upload", "${type}=${count}")
        notifyCallback { onPendingFilesCountChanged(type, count) }
    }

    private inline fun notifyCallback(action: IUploadStateCallback.() -> Unit) {
        // Reads the field once so that the call and the failure check use the same object; with no
        // callback, the event is dropped.
        val cb = callback ?: return
        try {
            cb.action()
        } catch (e: RemoteException) {
            // Clears the field only if no other callback was registered while this call ran, so a
            // newer registration survives a failure of the old one.
            if (callback === cb) callback = null
        }
    }

    override fun onUnbind(intent: Intent): Boolean {
        // After unbind, no events are sent until a client registers again.
        callback = null
        return super.onUnbind(intent)
    }

    override fun onBind(intent: Intent): IBinder? {
        // Each bind returns a new stub, and every stub writes to the same callback field.
        return object : IUploadService.Stub() {
            override fun registerCallback(callback: IUploadStateCallback) {
                this@UploadInterfaceService.callback = callback
                // Asks the helper for a pending-counter update right after registration; this does
                // nothing if startWorkers has not yet created the helper.
                uploadHelper?.requestPendingCountersChange()
            }
        }
    }

    private fun createResponseFrom(response: fr.garrivex.android.com.upload.http.Response<String>): fr.garrivex.pilotings.service.Response {
        return fr.garrivex.pilotings.service.Response(response.id, response.code, response.data)
    }

    private fun createRequestFrom(request: fr.garrivex.android.com.upload.http.LibdroidRequest<File>): fr.garrivex.pilotings.service.Request {
        // 0 : GET, 1 : POST
        val method = when(request.method) {
            // Any other method code, such as 2, maps to an empty string.
            0 -> "GET"
            1 -> "POST"
            else -> ""
        }
        return fr.garrivex.pilotings.service.Request(request.id, method, request.body, request.url)
    }

    /**
     * Task lifecycle events are ignored; only results, rejections and errors reach the client.
     */
    override fun onTaskAdded(taskTag: String) {

    }

    override fun onTaskFinished(taskTag: String) {

    }

    override fun onTaskCanceled(taskTag: String) {

    }

    override fun onAllTasksDone() {

    }

    override fun onRequestResult(taskTag: String, request: fr.garrivex.android.com.upload.http.LibdroidRequest<File>, response: fr.garrivex.android.com.upload.http.Response<String>): Boolean {

        // Converts the library request and response into this package's Request and Response
        // before they are passed to the callback.
        val sRequest = createRequestFrom(request)
        val sResponse = createResponseFrom(response)

        notifyCallback { onRequestResult(sRequest, sResponse) }
        // Returns true for every result.
        return true
    }

    override fun onRequestsRejected(taskTag: String, rejectedRequests: List<fr.garrivex.android.com.upload.http.LibdroidRequest<File>>) {
        // All rejections are converted first; inside notifyCallback, a RemoteException on one of
        // them ends the loop, so the later ones are not sent.
        val requests = rejectedRequests.map { createRequestFrom(it) }
        notifyCallback {
            for(r in requests) {
                onRequestRejected(r)
            }
        }
    }

    override fun onError(taskTag: String, t: Throwable) {
        // A throwable without a message is sent as an empty string.
        notifyCallback { onRequestError(t.message?: "") }
    }

    companion object {

        private val LOG = LoggerFactory.getLogger(UploadInterfaceService::class.java)

        const val ACTION_INTERFACE_UPLOAD_STATUS = "fr.garrivex.pilotings.service.interface_upload_status"
        /**
         * These extras keys are read by isArgsValid and startWorkers; the fourth key is the
         * literal "imei".
         */
        const val UPLOAD_URL: String = "upload_url"
        const val UPLOAD_PATH: String = "upload_path"
        const val ERROR_PATH: String = "error_path"
    }
}
