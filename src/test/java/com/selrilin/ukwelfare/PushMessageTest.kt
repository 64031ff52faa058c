/*
 * Sends data-only RemoteMessages to a MyFCMService set up by Robolectric, then checks the
 * notifications it posts and the MyWorker jobs it enqueues. receive() builds the message from
 * key/value pairs, calls onMessageReceived and idles the main looper, so the notification can be
 * inspected right away. WorkManager is only initialized if it isn't already, so work is counted as
 * the difference from the count taken at the start of each test.
 */
package com.selrilin.ukwelfare

import android.app.NotificationManager
import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.selrilin.ukwelfare.TestSupport.idle
import com.selrilin.ukwelfare.activity.ActivityBenefitDetail
import com.selrilin.ukwelfare.activity.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications get() = shadowOf(manager)

    @Before
    fun setUp() {
        TestSupport.reset()
        // On a device the manifest's androidx.startup provider starts WorkManager; Robolectric runs no
        // provider and leaves the process name unset, so the test starts it for the main process.
        app.applicationInfo.processName = app.packageName
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        }
    }

    /**
     * get() blocks on the future and returns every MyWorker job carrying the class-name tag,
     * whatever its state.
     */
    private fun myWork() = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker::class.java.name).get()

    private fun receive(vararg data: Pair<String, String>) {
        val service = Robolectric.setupService(MyFCMService::class.java)
        val message = RemoteMessage.Builder("sender").apply { data.forEach { addData(it.first, it.second) } }.build()
        service.onMessageReceived(message)
        idle()
    }

    @Test
    fun messageRunsTheWorkerAndNotificationOpensTheBenefit() {
        val workBefore = myWork().size
        receive("notificationtitle" to "New benefit", "notificationbody" to "Open now", "docID" to "doc-9")

        // Exactly one notification is posted, and its content intent opens ActivityBenefitDetail
        // with the docID under key_restaurant_id.
        val posted = notifications.allNotifications.single()
        assertEquals("New benefit", posted.extras.getString("android.title"))
        assertEquals("Open now", posted.extras.getString("android.text"))
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ActivityBenefitDetail::class.java.name, opens.component!!.className)
        assertEquals("doc-9", opens.getStringExtra("key_restaurant_id"))
        receive("notificationtitle" to "Another", "notificationbody" to "Open too", "docID" to "doc-10")
        // After the second message there is still a single notification, now pointing to doc-10,
        // so the new one replaced the first.
        assertEquals("doc-10", shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.getStringExtra("key_restaurant_id"))

        val work = myWork()
        // Each message enqueues one worker. The loop polls up to 50 times, 100 ms apart, until all
        // of them report SUCCEEDED.
        assertEquals(2, work.size - workBefore)
        for (i in 0 until 50) {
            if (myWork().all { it.state == WorkInfo.State.SUCCEEDED }) break
            Thread.sleep(100)
            idle()
        }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), myWork().map { it.state }.distinct())
    }

    @Test
    fun notificationConditions() {
        val workBefore = myWork().size
        // Without a docID, the notification opens ActivityMain instead.
        receive("notificationtitle" to "To main", "notificationbody" to "No doc")
        assertEquals(ActivityMain::class.java.name,
            shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.component!!.className)
        // Cleared so the zero counts below see only what later messages post.
        manager.cancelAll()

        // A message with only a title, or only a body, posts nothing.
        receive("notificationtitle" to "Title only")
        receive("notificationbody" to "Body only")
        assertEquals(0, notifications.allNotifications.size)

        // commit() writes the preference at once, before the next message is read. With
        // pref_notification false, even a complete message posts nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_notification", false).commit()
        receive("notificationtitle" to "Muted", "notificationbody" to "Off")
        assertEquals(0, notifications.allNotifications.size)
        // The four messages include three that posted nothing, yet each one enqueued the worker.
        assertEquals("every message schedules the worker", 4, myWork().size - workBefore)
    }
}
