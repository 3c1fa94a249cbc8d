/*
 * Debug module that binds to the app's upload service, registers a callback and logs each request,
 * response and error reported as a ComItem. Callback methods pass their data to pushItem, which
 * stamps the time, appends on the main thread and notifies the module's views. Unbinding in stop
 * takes effect only after start has bound.
 */
package fr.garrivex.pilotings.cabineconnected.debug.upload

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import fr.garrivex.libdroid_connectedcabin.module.Module
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory
import fr.garrivex.pilotings.service.IUploadService
import fr.garrivex.pilotings.service.IUploadStateCallback
import fr.garrivex.pilotings.service.Request
import fr.garrivex.pilotings.service.Response
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class UploadStateModule : Module() {
    private var serviceConn: ServiceConnection? = null

    /**
     * hh is the 12-hour clock hour with no AM/PM field, so 14:05:09.123 formats as 02:05:09.123.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("hh:mm:ss.SSS", Locale.FRANCE)
    val comItems: MutableList<ComItem> = ArrayList()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The time is taken on the calling thread before posting, so it records when the callback
     * arrived. pushItem changes the list and notifies views only on the main looper, which keeps
     * adapter reads and these writes on one thread.
     */
    private fun pushItem(type: String, id: String, content: String?) {
        val now = Date()
        mainHandler.post {
            comItems.add(ComItem(dateFormat.format(now), type, id, content ?: "", 0))
            notifyChange("")
        }
    }

    /**
     * Callbacks may arrive off the main thread, which is why each one goes through pushItem.
     */
    val listener: IUploadStateCallback.Stub = object : IUploadStateCallback.Stub() {
        override fun onRequestRejected(request: Request) {
            pushItem(ComItem.TYPE_ERROR, request.id, request.content)
        }

        override fun onRequestResult(request: Request, response: Response) {
            // One result logs two entries, request then response, and the handler's queue keeps
            // that order.
            pushItem(ComItem.TYPE_REQUEST, request.id, request.content)
            pushItem(ComItem.TYPE_RESPONSE, response.id, response.content)
        }

        override fun onRequestError(err: String?) {
            pushItem(ComItem.TYPE_ERROR, "error", err)
        }

        override fun onPendingFilesCountChanged(interfaceId: String?, count: Int) {

        }

    }

    private fun bindUploadService(context: Context) {
        val service = Intent("fr.garrivex.pilotings.UploadInterfaceService")
        // Setting the package makes the intent explicit, which bindService requires from API 21.
        service.setPackage("fr.garrivex.pilotings")
        serviceConn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                Log.i("upload_service", "service connected")
                val BinderService = IUploadService.Stub.asInterface(service)
                try {
                    // A RemoteException is only printed, and the module then receives no
                    // callbacks.
                    BinderService.registerCallback(listener)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
            }
        }
        context.bindService(service, serviceConn as ServiceConnection, Context.BIND_AUTO_CREATE)

    }

    private fun unbindUploadService(context: Context) {
        // Does nothing when start was never called.
        serviceConn?.let { context.unbindService(it) }
    }

    override fun start(context: Context) {
        bindUploadService(context)
    }

    override fun stop(context: Context) {
        unbindUploadService(context)
    }
    override fun getViewFactory(): ModuleViewFactory<*> = DebugUploadStateViewFactory(this)

    override fun getId(): Int = 90002

    override fun getName(): String = "Log interface"

    override fun getUpdatePriority(): Int = 0

    override fun needTriggering(): Boolean = false
}
