/*
 * Works the settings and feedback screens that ActivityMain's menu opens into main_container, over
 * the app bar and view pager. Settings is checked through its preferences: the TargetList set
 * decides the topic subscriptions, SignOutBtn signs out, and two link preferences open web pages.
 * Back removes the screen, after which it no longer reacts to the preferences. Feedback first
 * returns from an AuthUI sign-in, then checks the text, writes a FeedbackModel under
 * ukwelfaresdata/data/feedback and closes the form.
 */
package com.selrilin.ukwelfare

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.selrilin.ukwelfare.TestSupport.db
import com.selrilin.ukwelfare.TestSupport.idle
import com.selrilin.ukwelfare.TestSupport.startMain
import com.selrilin.ukwelfare.TestSupport.texts
import com.selrilin.ukwelfare.model.FeedbackModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsFeedbackTest {

    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun settingsChangeTopicsSignOutOpenLinksAndGoBack() {
        TestSupport.signIn()
        val activity = startMain()
        shadowOf(activity).clickMenuItem(R.id.menu_mainactivity_setting)
        idle()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_container) as FragmentSetting
        // The settings screen hides the app bar while it is open.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.appbarlayout).visibility)

        // The first start subscribed all five; topics left out of the list are dropped.
        val topics = FirebaseMessaging.getInstance().subscribedTopics
        // retired_topic is added by hand to show that any subscribed topic left out of TargetList
        // is dropped.
        topics.add("retired_topic")
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        prefs.edit().putStringSet("TargetList", setOf("target_student", "target_sme", "retired_topic")).commit()
        idle()
        // Of the five topics from the first start, only the two listed remain. commit() and idle()
        // let the change reach the screen before this check.
        assertEquals(setOf("target_student", "target_sme"), topics)

        val signOut = settings.findPreference<Preference>("SignOutBtn")!!
        // The click listener is called directly, and currentUser is null straight after, with no
        // idle needed.
        signOut.onPreferenceClickListener.onPreferenceClick(signOut)
        assertNull(FirebaseAuth.getInstance().currentUser)

        for (key in listOf("BtnPriPoly", "BtnUsrAgg")) {
            val link = settings.findPreference<Preference>(key)!!
            link.onPreferenceClickListener.onPreferenceClick(link)
            // Each nextStartedActivity call takes one started intent, so the loop checks both
            // links in turn.
            val open = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, open.action)
            assertTrue(open.dataString!!.startsWith("https://"))
        }

        activity.onBackPressed()
        idle()
        // Back removes the settings fragment and makes the app bar and view pager visible again.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.main_container))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.appbarlayout).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_pager).visibility)

        // The closed screen no longer follows the list.
        prefs.edit().putStringSet("TargetList", setOf("target_family")).commit()
        idle()
        // The topics stay as they were, so the closed screen's preference listener is gone.
        assertEquals(setOf("target_student", "target_sme"), topics)
    }

    @Test
    fun feedbackSignsInAsksForTextStoresItAndGoesBack() {
        val activity = startMain()
        shadowOf(activity).clickMenuItem(R.id.menu_mainactivity_feedback)
        idle()
        // The feedback item first starts the AuthUI sign-in for a result. The test signs a user
        // in, then returns RESULT_OK, after which the form is shown.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.intent.action)
        TestSupport.signIn("feedback-1")
        shadowOf(activity).receiveResult(signIn.intent, android.app.Activity.RESULT_OK, Intent())

        val form = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!.view!!
        // Submitting with no text shows this message, searched for anywhere in the view tree.
        form.findViewById<View>(R.id.btnSubmit).performClick()
        idle()
        assertTrue(texts(activity.window.decorView).contains("Please fill in the feed back"))

        form.findViewById<EditText>(R.id.edTxtFeedback).setText("please add council tax")
        form.findViewById<EditText>(R.id.edTxtFeedbackContact).setText("me@example.com")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        idle()
        assertTrue(texts(activity.window.decorView).contains("Successful to add Feedback"))
        // Once the write succeeds, the form leaves main_container.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.main_container))

        var stored: List<FeedbackModel> = emptyList()
        // The stored record is read back with a snapshot listener. It holds the signed-in uid, the
        // name "Tester", the contact, the text and a timestamp.
        db.collection("ukwelfaresdata").document("data").collection("feedback")
            .addSnapshotListener { s, _ -> stored = s!!.documents.map { it.toObject(FeedbackModel::class.java)!! } }
        idle()
        assertEquals(listOf("feedback-1|Tester|me@example.com|please add council tax"),
            stored.map { "${it.userId}|${it.userName}|${it.contact}|${it.fbcontent}" })
        assertNotNull(stored.single().timestamp)

        // Leaving the form before the write completes neither crashes nor goes back a second time.
        shadowOf(activity).clickMenuItem(R.id.menu_mainactivity_feedback)
        idle()
        val again = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!.view!!
        again.findViewById<EditText>(R.id.edTxtFeedback).setText("second note")
        again.findViewById<View>(R.id.btnSubmit).performClick()
        activity.onBackPressed()
        idle()
        // The activity is not finishing, so the completed write did not add a second back after
        // the user's own.
        assertFalse(activity.isFinishing)
        // stored still follows the collection through the listener set up above, so a count of 2
        // shows that the second note was written even though the form was left.
        assertEquals(2, stored.size)
    }
}
