/*
 * Robolectric tests of the benefit detail screen. Each test seeds the test Firestore through
 * TestSupport, starts ActivityBenefitDetail with a benefit id, and drives clicks, menus, dialogs
 * and sign-in results. It then reads back the views, stored documents, started intents or shown
 * dialogs. Every data change is followed by idle() before anything is read, and the paging helper
 * is also exercised on its own collection.
 */
package com.selrilin.ukwelfare

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentChange
import com.selrilin.ukwelfare.TestSupport.benefit
import com.selrilin.ukwelfare.TestSupport.day
import com.selrilin.ukwelfare.TestSupport.db
import com.selrilin.ukwelfare.TestSupport.idle
import com.selrilin.ukwelfare.TestSupport.putBenefit
import com.selrilin.ukwelfare.TestSupport.texts
import com.selrilin.ukwelfare.TestSupport.welfareDB
import com.selrilin.ukwelfare.activity.ActivityBenefitDetail
import com.selrilin.ukwelfare.activity.ActivityMain
import com.selrilin.ukwelfare.adapter.base.FShelper
import com.selrilin.ukwelfare.model.Benefit
import com.selrilin.ukwelfare.model.Rating
import com.selrilin.ukwelfare.model.ReportModel
import com.selrilin.ukwelfare.ui.diagfrag.DiagFragPhoto
import com.selrilin.ukwelfare.ui.diagfrag.DiagFragReport
import com.selrilin.ukwelfare.ui.diagfrag.FragmentRatingDialog
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BenefitDetailTest {

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * fromMain puts KEY_FROMMAIN in the intent. The back-button test shows that without it, back
     * starts ActivityMain instead of only finishing.
     */
    private fun start(id: String = "b1", fromMain: Boolean = true): ActivityBenefitDetail {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityBenefitDetail::class.java)
            .putExtra(ActivityBenefitDetail.KEY_RESTAURANT_ID, id)
        if (fromMain) intent.putExtra(ActivityBenefitDetail.KEY_FROMMAIN, "yes")
        val activity = Robolectric.buildActivity(ActivityBenefitDetail::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun screenTexts(activity: Activity) = texts(activity.window.decorView)

    private fun ratings(id: String = "b1") = db.collection(welfareDB).document(id).collection("ratings")

    /**
     * Rating documents are named r-<uid>, which the report test expects back as the reported
     * rating id; minutesAgo moves the rating's date back from now.
     */
    private fun putRating(uid: String, text: String, minutesAgo: Long, id: String = "b1") =
        ratings(id).document("r-$uid").set(Rating(uid, "name", 4.0, text, Date(System.currentTimeMillis() - minutesAgo * 60000)))

    /**
     * Keeps only rows that hold a rating name view, so ad rows in the same list are skipped.
     */
    private fun ratingRows(activity: ActivityBenefitDetail): List<View> {
        val recycler = activity.binding.recyclerRatings
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { it.findViewById<View>(R.id.ratingItemName) != null }
    }

    @Test
    fun showsEveryFieldAndFollowsChanges() {
        // A benefit open from three days ago until 30 days ahead, with markup in the reward
        // amount, two sub-photo URLs and one caption.
        putBenefit("b1", benefit("winter help", day(-3), day(30), rewardamt = "<b>£300</b>", method = "023", avgRating = 3.5, numRatings = 2)
            .copy(subphotos = "https://img.example/a.png|https://img.example/b.png", subphotostext = "first caption", photo = "https://img.example/main.png"))
        val activity = start()

        assertEquals("winter help", text(activity, R.id.restaurantName))
        assertEquals(3.5f, activity.findViewById<MaterialRatingBar>(R.id.restaurantRating).rating)
        assertEquals("2 ratings", text(activity, R.id.restaurantNumRatings))
        assertEquals("winter help subtitle", text(activity, R.id.restaurantCity))
        // The reward markup is rendered, so only the amount text remains.
        assertEquals("£300", text(activity, R.id.restaurantCategory))
        assertEquals("Now open", text(activity, R.id.tvnowStatus))
        assertEquals("Deadline " + UKDate(day(30)), text(activity, R.id.tvDate))
        assertEquals("winter help provider", text(activity, R.id.providername))
        assertEquals("winter help details", text(activity, R.id.details))
        // Method code 023 expects the first check hidden and the other two shown.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), listOf(R.id.chk1, R.id.chk2, R.id.chk3).map { activity.findViewById<View>(it).visibility })
        assertEquals("Details: https://info.example", text(activity, R.id.appinfo))
        assertEquals("Application Form: short", text(activity, R.id.applink))
        val sub = activity.findViewById<LinearLayout>(R.id.ll_subphoto)
        // Two sub-photos with one caption lay out as image, caption, image.
        assertEquals(3, sub.childCount)
        assertTrue(sub.getChildAt(0) is ImageView)
        assertEquals("first caption", (sub.getChildAt(1) as TextView).text.toString())
        assertTrue(sub.getChildAt(2) is ImageView)

        // Rewriting the document updates the open screen. A plain benefit with no dates shows
        // all-year, and the sub-photo row is emptied.
        putBenefit("b1", benefit("renamed help"))
        idle()
        assertEquals("renamed help", text(activity, R.id.restaurantName))
        assertEquals("Open all year", text(activity, R.id.tvDate))
        assertEquals(0, sub.childCount)
    }

    @Test
    fun statusFollowsTheDates() {
        putBenefit("b1", benefit("x"))
        val activity = start()
        // Rewrites the benefit's start and end, then returns the status text (empty when hidden)
        // together with the date line.
        fun show(start: String, end: String): Pair<String, String> {
            putBenefit("b1", benefit("x", start, end))
            idle()
            val status = activity.findViewById<TextView>(R.id.tvnowStatus)
            return (if (status.visibility == View.VISIBLE) status.text.toString() else "") to text(activity, R.id.tvDate)
        }
        // A start and end of 0 mean open all year, and -1 means not yet announced. In both cases
        // the status line is hidden.
        assertEquals("" to "Open all year", show("0", "0"))
        assertEquals("" to "To be announced", show("-1", "-1"))
        // A future start shows the start date. An end of today still counts as open, and an end of
        // yesterday as closed.
        assertEquals("Open soon on" to UKDate(day(2)), show(day(2), day(9)))
        assertEquals("Now open" to "Deadline " + UKDate(day(0)), show(day(-9), day(0)))
        assertEquals("CloseD" to "Deadline " + UKDate(day(-1)), show(day(-9), day(-1)))
        // An end of 0 overrides a past start and keeps the all-year text.
        assertEquals("Open all year", show(day(-9), "0").second)
    }

    /**
     * Without the benefit id extra, the activity must throw during setup.
     */
    @Test(expected = IllegalArgumentException::class)
    fun refusesToStartWithoutABenefitId() {
        Robolectric.buildActivity(ActivityBenefitDetail::class.java, Intent()).setup()
    }

    @Test
    fun ratingsListPagesOlderAndAddsNewOnTop() {
        putBenefit("b1", benefit("rated"))
        val activity = start()
        // With no ratings, the empty view shows.
        assertEquals(View.VISIBLE, activity.binding.viewEmptyRatings.visibility)

        // Seven ratings, from 5 minutes to about three and a half days old; rating 3 has no
        // comment text.
        val minutesAgo = listOf(5L, 180L, 300L, 2880L, 3000L, 4000L, 5000L)
        for (i in 1..7) putRating("user0000$i", if (i == 3) "" else "comment $i", minutesAgo[i - 1])
        activity.finish()
        val fresh = start()
        assertEquals(View.GONE, fresh.binding.viewEmptyRatings.visibility)
        assertEquals(View.VISIBLE, fresh.binding.recyclerRatings.visibility)
        val rows = ratingRows(fresh)
        // The first page holds the five newest ratings. Each uid shows as two asterisks plus its
        // last five characters, e.g. user00001 as **00001.
        assertEquals(listOf("**00001", "**00002", "**00003", "**00004", "**00005"), rows.map { it.findViewById<TextView>(R.id.ratingItemName).text.toString() })
        // Ages show in one unit: 5 minutes as 5m, 180 minutes as 3h, 2880 minutes as 2d.
        assertEquals("5m", rows[0].findViewById<TextView>(R.id.ratingItemDate).text.toString())
        assertEquals("3h", rows[1].findViewById<TextView>(R.id.ratingItemDate).text.toString())
        assertEquals("2d", rows[3].findViewById<TextView>(R.id.ratingItemDate).text.toString())
        // An empty comment shows a fixed placeholder text instead.
        assertEquals("用戶沒有填寫意見", rows[2].findViewById<TextView>(R.id.ratingItemText).text.toString())
        assertEquals("comment 2", rows[1].findViewById<TextView>(R.id.ratingItemText).text.toString())

        // Scrolling the outer scroll view down loads the older page, which brings the list to all
        // seven ratings.
        fresh.binding.scrollview2.scrollTo(0, 400)
        idle()
        val names = { ratingRows(fresh).map { it.findViewById<TextView>(R.id.ratingItemName).text.toString() } }
        val older = (1..7).map { "**0000$it" }
        assertEquals(older, names())
        // The native ad row stays second, where AdsCounting(1, 5, 0) puts it.
        assertEquals(null, fresh.binding.recyclerRatings.getChildAt(1).findViewById<View>(R.id.ratingItemName))

        // A rating newer than all the others joins at the top, while the paged rows stay below it.
        putRating("user00009", "newest", 0)
        idle()
        assertEquals(listOf("**00009") + older, names())
    }

    @Test
    fun pagingHelperEndsEachBatchAndKeepsItsOlderPageCursor() {
        // FShelper is driven directly on its own collection; timestamps count back in minutes from
        // a fixed base time.
        val docs = db.collection("paging")
        fun put(id: String, minutesAgo: Long, note: String = "") =
            docs.document(id).set(mapOf("timestamp" to Timestamp(Date(1_800_000_000_000L - minutesAgo * 60000)), "note" to note))
        val seen = mutableListOf<String>()
        // Records each delivered document id, with " last" added when it ends its batch, and "all
        // old" when the helper reports no older pages.
        fun helper() = FShelper(docs, object : FShelper.openInterface {
            override fun onDocAddInFSHelper(change: DocumentChange, isLast: Boolean, isNewSide: Boolean) {
                seen.add(change.document.id + if (isLast) " last" else "")
            }
            override fun allOldisLoaded() { seen.add("all old") }
        }).apply { orderFieldName = "timestamp" }

        // The first listen delivers a then b, with b ending the batch. c is written later, arrives
        // alone and so ends its own batch.
        put("a", 10); put("b", 20)
        val newest = helper()
        newest.SetupQueryToListen()
        idle()
        put("c", 30)
        idle()
        assertEquals("a later event's single document ends its batch", listOf("a", "b last", "c last"), seen)
        newest.stopListening()

        for (i in 1..5) put("d$i", 100L + i)
        put("d6", 200); put("d7", 300)
        seen.clear()
        val older = helper()
        // The older-page cursor is set 90 minutes back. a, b and c (10 to 30 minutes old) are
        // newer than it, so only d1 to d7 qualify.
        older.docTimeStampOldSide = Timestamp(Date(1_800_000_000_000L - 90 * 60000))
        older.loadold()
        idle()
        // Editing d1 between pages must not move the cursor: the next loadold still yields only d6
        // and d7.
        put("d1", 101, "edited")
        idle()
        seen.clear()
        older.loadold()
        idle()
        assertEquals("the next page starts below the last one", listOf("d6", "d7 last"), seen)
        older.stopListening()
    }

    @Test
    fun rateSignsInThenUpdatesTheBenefitAndStoresTheRating() {
        // The benefit starts with three ratings averaging 4.0.
        putBenefit("b1", benefit("rate me", avgRating = 4.0, numRatings = 3))
        val activity = start()

        // Without a signed-in user, the rating button starts the sign-in flow instead of the
        // dialog.
        activity.findViewById<View>(R.id.fabShowRatingDialog).performClick()
        idle()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.intent.action)
        TestSupport.signIn("rater-00042")
        // A successful sign-in result opens the rating dialog, tagged RatingDialog.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())

        val dialog = activity.supportFragmentManager.findFragmentByTag("RatingDialog") as FragmentRatingDialog
        dialog.view!!.findViewById<MaterialRatingBar>(R.id.restaurantFormRating).rating = 5f
        dialog.view!!.findViewById<EditText>(R.id.restaurantFormText).setText("very useful")
        dialog.view!!.findViewById<View>(R.id.restaurantFormButton).performClick()
        idle()

        val stored = db.collection(welfareDB).document("b1")
        var saved: Benefit? = null
        // Reads the stored benefit back through a snapshot listener so the written count and
        // average can be checked.
        stored.addSnapshotListener { s, _ -> saved = s!!.toObject(Benefit::class.java) }
        idle()
        assertEquals(4, saved!!.numRatings)
        // Adding a 5 to three ratings averaging 4.0 gives (3 × 4.0 + 5) / 4 = 4.25 over 4 ratings.
        assertEquals(4.25, saved!!.avgRating, 1e-9)
        assertEquals("4 ratings", text(activity, R.id.restaurantNumRatings))
        assertEquals(listOf("**00042"), ratingRows(activity).map { it.findViewById<TextView>(R.id.ratingItemName).text.toString() })

        // A second rating by the same user is refused with an already-commented message.
        activity.findViewById<View>(R.id.fabShowRatingDialog).performClick()
        idle()
        assertTrue(screenTexts(activity).contains("Already commented.  Please try again later."))
    }

    @Test
    fun ratingTransactionRules() {
        putBenefit("b1", benefit("rules", avgRating = 2.0, numRatings = 1))
        TestSupport.signIn("silent-00001")
        val activity = start()
        // No text: the count and average change, no rating document is stored.
        activity.onRating(Rating(TestSupport.signIn("silent-00001"), 4.0, ""))
        idle()
        var saved: Benefit? = null
        var ratingDocs = -1
        db.collection(welfareDB).document("b1").addSnapshotListener { s, _ -> saved = s!!.toObject(Benefit::class.java) }
        ratings().addSnapshotListener { s, _ -> ratingDocs = s!!.documents.size }
        idle()
        // One earlier rating of 2.0 plus this 4.0 gives 2 ratings averaging 3.0.
        assertEquals(2, saved!!.numRatings)
        assertEquals(3.0, saved!!.avgRating, 1e-9)
        assertEquals(0, ratingDocs)

        // A benefit that is not there: the transaction fails and writes nothing.
        val missing = start("gone")
        missing.onRating(Rating(TestSupport.signIn("silent-00001"), 5.0, "lost"))
        idle()
        assertTrue(screenTexts(missing).contains("Failed to add rating"))
        var goneDocs = -1
        ratings("gone").addSnapshotListener { s, _ -> goneDocs = s!!.documents.size }
        idle()
        assertEquals(0, goneDocs)
    }

    @Test
    fun copyAndReportARating() {
        putBenefit("b1", benefit("reported"))
        putRating("writer0001", "rude words", 1)
        TestSupport.signIn("reporter01")
        val activity = start()
        val row = ratingRows(activity).single()

        // The option button on a rating row opens a popup menu; the test hands its items to the
        // activity's menu handler directly.
        row.findViewById<View>(R.id.txtOption).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        activity.onMenuItemClick(menu.findItem(R.id.msg_copy))
        idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("rude words", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(screenTexts(activity).contains("Copied to Clipboard"))

        // Reporting opens DiagFragReport under the same RatingDialog tag that the rating dialog
        // uses, with the benefit id filled in.
        activity.onMenuItemClick(menu.findItem(R.id.msg_report))
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("RatingDialog") as DiagFragReport
        assertEquals("b1", dialog.view!!.findViewById<TextView>(R.id.tvPostID).text.toString())
        dialog.view!!.findViewById<EditText>(R.id.restaurantFormText).setText("offensive")
        dialog.view!!.findViewById<View>(R.id.restaurantFormButton).performClick()
        idle()
        assertTrue(screenTexts(activity).contains("Reported"))
        var reports: List<ReportModel> = emptyList()
        db.collection("ukwelfaresdata").document("data").collection("report")
            .addSnapshotListener { s, _ -> reports = s!!.documents.map { it.toObject(ReportModel::class.java)!! } }
        idle()
        // A report stores the benefit id, the rating document id, the rating text, the reporter's
        // text and the reporter's uid, plus a timestamp.
        assertEquals(listOf("b1|r-writer0001|rude words|offensive|reporter01"),
            reports.map { "${it.postid}|${it.ratingid}|${it.ratingtext}|${it.fbcontent}|${it.userId}" })
        assertNotNull(reports.single().timestamp)

        // A second report by the same user is refused.
        activity.onMenuItemClick(menu.findItem(R.id.msg_report))
        idle()
        assertTrue(screenTexts(activity).contains("Already reported.  Please try again later."))
    }

    @Test
    fun shareSendsTheBenefitText() {
        putBenefit("b1", benefit("shared", day(-1), day(5)))
        val activity = start()
        activity.findViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text joins the app title, benefit title, subtitle, details, both links and
        // the status with its deadline.
        assertEquals("UK Benefits \n\nshared\nshared subtitle\n\nshared details \n\nDetails: https://info.example/shared/page \n\n " +
            "Application Form: short\n\n Now open:Deadline " + UKDate(day(5)), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun photoOpensFullScreenZoomsAndCloses() {
        putBenefit("b1", benefit("pictured").copy(photo = "https://img.example/main.png", subphotos = "https://img.example/sub.png", subphotostext = "sub"))
        val activity = start()
        val photo = activity.findViewById<ImageView>(R.id.restaurantImage)
        photo.setImageDrawable(ColorDrawable(0xFF336699.toInt()))
        // Tapping the main photo opens DiagFragPhoto with the main photo URL; tapping a sub-photo
        // later opens it with that sub-photo's URL.
        photo.performClick()
        idle()
        val viewer = activity.supportFragmentManager.findFragmentByTag("DiagFragPhotoV") as DiagFragPhoto
        assertEquals("https://img.example/main.png", viewer.photoUrl)
        val image = viewer.view!!.findViewById<View>(R.id.imgView)
        // A pinch on the viewer's image must scale it beyond 1.5.
        pinch(image)
        assertTrue("zoomed in", image.scaleX > 1.5f)
        viewer.view!!.findViewById<Button>(R.id.btnClose).performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("DiagFragPhotoV"))

        val subPhoto = activity.findViewById<LinearLayout>(R.id.ll_subphoto).getChildAt(0) as ImageView
        subPhoto.setImageDrawable(ColorDrawable(0xFF993366.toInt()))
        subPhoto.performClick()
        idle()
        assertEquals("https://img.example/sub.png", (activity.supportFragmentManager.findFragmentByTag("DiagFragPhotoV") as DiagFragPhoto).photoUrl)
    }

    /**
     * Simulates a two-finger spread. One finger goes down, a second joins with the fingers 400 px
     * apart, and four moves then widen the gap to 1200 px, three times the start.
     */
    private fun pinch(view: View) {
        val t = SystemClock.uptimeMillis()
        fun event(action: Int, spread: Float): MotionEvent {
            val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 100f + (if (it == 0) -spread else spread); y = 100f } }
            return MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 100f, 0))
        // Pointer-down for pointer index 1, encoded in the action's pointer-index bits.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f))
        for (spread in listOf(300f, 400f, 500f, 600f)) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, spread))
    }

    @Test
    fun backReturnsToTheListOrStartsTheMainScreen() {
        putBenefit("b1", benefit("back"))
        // Opened from the list, back only finishes; opened without KEY_FROMMAIN, back starts
        // ActivityMain.
        val fromList = start()
        fromList.findViewById<View>(R.id.restaurantButtonBack).performClick()
        assertTrue(fromList.isFinishing)

        val fromPush = start(fromMain = false)
        fromPush.findViewById<View>(R.id.restaurantButtonBack).performClick()
        assertEquals(ActivityMain::class.java.name, shadowOf(fromPush).nextStartedActivity.component!!.className)
    }

    @Test
    fun signInResults() {
        putBenefit("b1", benefit("sign in"))
        val activity = start()
        activity.findViewById<View>(R.id.fabShowRatingDialog).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent

        // A no-network error shows its message in a dialog whose positive button starts the
        // sign-in again.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, IdpResponse.getErrorIntent(FirebaseUiException(ErrorCodes.NO_NETWORK)))
        idle()
        val noNetwork = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertEquals(activity.getString(R.string.message_no_network), noNetwork.findViewById<TextView>(android.R.id.message)!!.text.toString())
        noNetwork.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(AuthUI.ACTION_SIGN_IN, shadowOf(activity).nextStartedActivityForResult.intent.action)

        // An unknown error shows the generic unknown-error message.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, IdpResponse.getErrorIntent(FirebaseUiException(ErrorCodes.UNKNOWN_ERROR)))
        idle()
        val unknown = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertEquals(activity.getString(R.string.message_unknown), unknown.findViewById<TextView>(android.R.id.message)!!.text.toString())

        val user = TestSupport.signIn("signed-in-9")
        // A successful result stores the signed-in user in fbuser.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())
        assertEquals(user, activity.fbuser)

        // A cancel with no result data finishes the activity.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }
}
