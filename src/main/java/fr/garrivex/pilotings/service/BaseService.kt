/*
 * Base for started Android services that must keep their arguments when the system kills and
 * restarts them. onStartCommand takes its arguments from the intent's extras. When the system
 * restarts the sticky service with no intent, it reads them instead from the copy saved in private
 * SharedPreferences. The subclass decides through isArgsValid whether to run, and startWorkers
 * launches the work before the arguments are saved for the next restart. getNotification builds a
 * notification on the shared channel and creates that channel on Android O and later.
 */
package fr.garrivex.pilotings.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import fr.garrivex.android.log.Logger
import fr.garrivex.android.log.LoggerFactory

abstract class BaseService : Service() {

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(BaseService::class.java)

        // Configuration
        private const val PREF_FILENAME = "geopositionservice"
        const val KEY_SERVICE_PARAMS_KEYS = "service_params_keys"

        // Notification
        const val CHANNEL_ID = "geomobile_persisted_services"

        // Service params
        const val IMEI = "imei"
        const val PATH_TO_INTERFACE = "path_to_interface"
        const val CLIENT_ID = "client_id"
        const val VEHICULE_ID = "vehicule_id"
    }

    /**
     * Binding is not supported, so the service runs only through start requests.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * On Android O and later a notification needs a channel, so the channel is created on every
     * call, with the title as its user-visible name. Older versions use the builder without a
     * channel.
     */
    protected fun getNotification(title: String?, desc: String?, icon: Int): Notification {
        val notBuilder: Notification.Builder
        val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            val name: CharSequence? = title
            // plus besoin de préciser importance dans
            // Notification Builder pour Android >= O
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            notBuilder = Notification.Builder(applicationContext, CHANNEL_ID)

            //noinspection ConstantConditions create notification channel
            mNotificationManager.createNotificationChannel(mChannel)
        } else {
            notBuilder = Notification.Builder(applicationContext)
        }
        notBuilder.setSmallIcon(icon)
        notBuilder.setContentTitle(title)
        notBuilder.setContentText(desc)
        return notBuilder.build()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LOG.error("onStartCommand service")
        // After START_STICKY the system may restart the service with a null intent, so the extras
        // are then read back from preferences.
        var extras = intent?.extras
        // Si le service a ete reveille, alors nous avons besoin d'injecter des parametres
        if (extras == null) extras = restoreExtras()
        // Thrown when neither the intent nor saved preferences supply arguments, for example on a
        // first start with no extras.
        if (extras == null) throw NullPointerException()

        // Only valid arguments are saved, so an invalid request leaves the previously saved set in
        // place for the next restart.
        if (isArgsValid(extras)) {
            startWorkers(extras)
            saveExtras(extras)
        } else LOG.error("Args non-valides : $extras")

        return START_STICKY
    }

    /**
     * Verification input des parametres refus si flag pas bon
     * @param extras Bundle d'argument
     * @return True si args valides
     */
    protected abstract fun isArgsValid(extras: Bundle): Boolean


    /**
     * Demarrage des workers
     * @param extras Parametres pour eux
     */
    protected abstract fun startWorkers(extras: Bundle)

    /**
     * Sauvegarde de tous les parametres pour le service
     * @param extras Extras a sauvegarder
     */
    protected fun saveExtras(extras: Bundle?) {
        LOG.error("Saving args : $extras")
        val prefEdit = getSharedPreferences(PREF_FILENAME, MODE_PRIVATE).edit()
        if (extras == null) throw NullPointerException()
        // The full key list is stored, even for values of types not handled below, such as Double
        // or Parcelable; those names are saved without a value and are skipped on restore. Values
        // left from an earlier save under keys no longer listed stay in the file but are not
        // restored, because only listed keys are read.
        val keysSet = extras.keySet()
        prefEdit.putStringSet(KEY_SERVICE_PARAMS_KEYS, keysSet)
        for (k in keysSet) {
            val extra = extras[k]

            when(extra){
                is String -> {
                    prefEdit.putString(k, extra.toString())
                }
                is Boolean -> {
                    prefEdit.putBoolean(k, extra)
                }
                is Float -> {
                    prefEdit.putFloat(k, extra)
                }
                is Long -> {
                    prefEdit.putLong(k, extra)
                }
                is Int -> {
                    prefEdit.putInt(k, extra)
                }
            }
        }
        // apply changes the in-memory preferences at once and writes them to disk asynchronously.
        prefEdit.apply()
    }

    /**
     * Restauration des parametres et redemarrage du service
     */
    protected fun restoreExtras(): Bundle? {
        LOG.error("Restoring args..")
        val pref = getSharedPreferences(PREF_FILENAME, MODE_PRIVATE)
        // Lecture des clefs
        val keys = pref.getStringSet(KEY_SERVICE_PARAMS_KEYS, null)
        // Pas de clefs, on retourne null
        if (keys == null) {
            LOG.error("No args keys found for this service")
            return null
        }
        val extras = Bundle()
        val allPref = pref.all as HashMap<*, *>
        for (k in keys) {
            //TODO [REFACTOR] gérer autres type
            val storedVal = allPref[k]
            when(storedVal){
                is String -> {
                    extras.putString(k, storedVal.toString())
                }
                is Boolean -> {
                    extras.putBoolean(k, storedVal)
                }
                is Float -> {
                    extras.putFloat(k, storedVal)
                }
                is Long -> {
                    extras.putLong(k, storedVal)
                }
                is Int -> {
                    extras.putInt(k, storedVal)
                }
            }
        }
        LOG.error("Restored args : $extras")
        return extras
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        LOG.error("TASK REMOVED")
    }

}
