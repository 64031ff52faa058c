/*
 * Handles incoming Firebase Cloud Messaging messages and token refreshes. Every message first
 * enqueues a one-time MyWorker job; a notification is then posted only when the data payload holds
 * both "notificationtitle" and "notificationbody" and the "pref_notification" preference is on.
 * Tapping the notification opens ActivityBenefitDetail with the payload's docID, or ActivityMain
 * when there is no docID. The notification id and the pending-intent request code are both fixed
 * at 0, so each new notification replaces the one shown before it. A new token is only logged,
 * through sendRegistrationToServer.
 */
package com.selrilin.ukwelfare

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selrilin.ukwelfare.activity.ActivityBenefitDetail
import com.selrilin.ukwelfare.activity.ActivityMain

class MyFCMService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        Log.d(TAG, "Message data payload: " + remoteMessage.data)

        val data:Map<String,String> = remoteMessage.data
        val docID =  data["docID"]
        // This runs before the title and body check, so work is enqueued even for messages that
        // end up showing no notification.
        scheduleJob()

        // Show a notification only when the data payload carries both a title and a body
        // and the user has notifications enabled.
        val title = data["notificationtitle"]
        val body = data["notificationbody"]
        if(title == null || body== null)
            return

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A user who has never touched the setting gets notifications, because the default is
        // true.
        val notificationSetting = prefs.getBoolean("pref_notification",true)
        if (notificationSetting==true) {
            sendNotification(body,title,docID)
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        sendRegistrationToServer(token)
    }

    private fun scheduleJob() {
        val work = OneTimeWorkRequest.Builder(MyWorker::class.java).build()
        // Each call enqueues a separate request. Nothing removes duplicates, so a burst of
        // messages queues one job per message.
        WorkManager.getInstance().beginWith(work).enqueue()
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    private fun sendRegistrationToServer(token: String?) {
        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageBody: String, messageTitle: String, docID:String?) {
        // The tap target depends only on whether the payload carried a docID.
        val intent: Intent
        if(docID == null) {
            intent = Intent(this, ActivityMain::class.java)
        } else{
            intent = Intent(this, ActivityBenefitDetail::class.java)
            intent.apply {
                // The docID travels under the key "key_restaurant_id", so the receiving screen has
                // to read this same key.
                putExtra("key_restaurant_id", docID)
            }
        }

        if(docID == null)  Log.e("myFCM", "docID is Empty!!!") else Log.e("myFCM", "docID is NOT Empty = $docID")

        // If the target activity is already in the task, the activities above it are closed rather
        // than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets this pending intent be sent only once, so a second tap on the same
        // notification does nothing. FLAG_UPDATE_CURRENT gives a still unsent one this message's
        // docID.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        // The same channel id is used for both the builder and the channel created below, which
        // the two must share on Oreo and later for the notification to be shown.
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_logo)
                    .setContentTitle(messageTitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this for every message is harmless.
            val channel = NotificationChannel(channelId,
                                                    getString(R.string.default_notification_channel_name),
                                                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // Because the id is fixed, a second message replaces the first notification instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    companion object {

        private const val TAG = "MyFirebaseMsgService"
    }
}
