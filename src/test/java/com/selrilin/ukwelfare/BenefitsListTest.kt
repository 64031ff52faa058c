/*
 * Drives ActivityMain under Robolectric against benefit documents written with
 * TestSupport.putBenefit, and checks what the Frag1Now list shows. Each test starts from
 * TestSupport.reset(), seeds documents, starts the main screen and reads the RecyclerView rows
 * only after a layout pass, so the assertions see rows as drawn rather than adapter data. The
 * helpers chain: frag finds the fragment, recycler lays out its list, rows keeps the child views
 * that are benefit rows, and titles reads their text. Any later write or UI action is followed by
 * idle() before the next read, so the list has caught up.
 */
package com.selrilin.ukwelfare

import android.view.View
import android.widget.CheckBox
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.firebase.messaging.FirebaseMessaging
import com.selrilin.ukwelfare.TestSupport.benefit
import com.selrilin.ukwelfare.TestSupport.day
import com.selrilin.ukwelfare.TestSupport.idle
import com.selrilin.ukwelfare.TestSupport.layOut
import com.selrilin.ukwelfare.TestSupport.putBenefit
import com.selrilin.ukwelfare.TestSupport.startMain
import com.selrilin.ukwelfare.activity.ActivityBenefitDetail
import com.selrilin.ukwelfare.activity.ActivityMain
import com.selrilin.ukwelfare.ui.diagfrag.FragmentFilterDialog
import com.selrilin.ukwelfare.ui.main.Frag1Now
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A RecyclerView only creates views for the items it has room to show, so the screen is made
 * 4000dp tall to give every seeded row a child view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class BenefitsListTest {

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * single() throws if there is no Frag1Now, or more than one, among the activity's fragments.
     */
    private fun frag(activity: ActivityMain) =
        activity.supportFragmentManager.fragments.filterIsInstance<Frag1Now>().single()

    private fun recycler(activity: ActivityMain): RecyclerView {
        // The recycler is laid out again on every call, so rows bound after a later update already
        // exist as children when they are counted.
        val recycler = frag(activity).view!!.findViewById<RecyclerView>(R.id.recyclerBenefit)
        layOut(recycler)
        return recycler
    }

    /** The benefit rows shown, top to bottom. */
    private fun rows(activity: ActivityMain): List<View> {
        val recycler = recycler(activity)
        // Only children holding a tvTitle are kept, so any other kind of child view in the
        // recycler is not counted as a row.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.tvTitle) != null }
    }

    private fun titles(activity: ActivityMain) = rows(activity).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() }

    @Test
    fun firstStartSubscribesTheFiveTopicsOnce() {
        startMain()
        // The test clears this mutable set after the first start, so its contents after the second
        // start show only what that start added.
        val topics = FirebaseMessaging.getInstance().subscribedTopics
        assertEquals(setOf("target_family", "target_student", "target_personal", "target_elderly", "target_sme"), topics)
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        assertFalse(prefs.getBoolean("firsttimeopen", true))

        topics.clear()
        startMain()
        assertTrue("a second start subscribes nothing", topics.isEmpty())
    }

    @Test
    fun browseOrdersByStatusAndDateAndShowsEachRow() {
        // The documents go in shuffled, with keys that don't sort like the result, so the order
        // checked comes from the list's own sorting. The expected order runs as follows: open
        // entries first, earlier end first (5 before 10); then future starts, earlier start first
        // (3 before 20); then the entry with "-1" dates; then the one with no dates; then closed
        // entries, earlier end first (-10 before -2).
        putBenefit("d2", benefit("closedlately", day(-30), day(-2)))
        putBenefit("a1", benefit("openlong", day(-5), day(10)))
        // allyear has no dates and a rewardamt of "0". Its row says "Open all year", hides tvDate
        // and leaves tvRewardAmt invisible.
        putBenefit("c", benefit("allyear", rewardamt = "0", method = "103", avgRating = 4.0, numRatings = 3))
        putBenefit("b1", benefit("openlater", day(20), day(40)))
        putBenefit("tba", benefit("announced", "-1", "-1"))
        putBenefit("a2", benefit("openshort", day(-5), day(5)))
        putBenefit("d1", benefit("closedlong", day(-30), day(-10)))
        putBenefit("b2", benefit("opensoon", day(3), day(40)))
        val activity = startMain()

        assertEquals(listOf("openshort", "openlong", "opensoon", "openlater", "announced", "allyear", "closedlong", "closedlately"), titles(activity))
        val byTitle = rows(activity).associateBy { it.findViewById<TextView>(R.id.tvTitle).text.toString() }
        fun status(t: String) = byTitle[t]!!.findViewById<TextView>(R.id.tvnowStatus).text.toString()
        fun date(t: String) = byTitle[t]!!.findViewById<TextView>(R.id.tvDate)
        assertEquals("Now open", status("openshort"))
        // An open entry shows "Deadline " before its end date. An entry not yet open shows its
        // start date alone. UKDate formats both.
        assertEquals("Deadline " + UKDate(day(5)), date("openshort").text)
        assertEquals("Open soon", status("opensoon"))
        assertEquals(UKDate(day(3)), date("opensoon").text)
        assertEquals("To be announced", status("announced"))
        assertEquals("Open all year", status("allyear"))
        assertEquals(View.GONE, date("allyear").visibility)
        assertEquals("Closed", status("closedlong"))

        val row = byTitle["allyear"]!!
        assertEquals("allyear provider", row.findViewById<TextView>(R.id.tvProvider).text.toString())
        assertEquals(View.INVISIBLE, row.findViewById<TextView>(R.id.tvRewardAmt).visibility)
        assertEquals("3 ratings", row.findViewById<TextView>(R.id.benefitItemNumRatings).text.toString())
        assertEquals(4.0f, row.findViewById<me.zhanghai.android.materialratingbar.MaterialRatingBar>(R.id.benefitRating).rating)
        // For this entry's method value, only chk1 and chk3 are visible.
        assertEquals(listOf(true, false, true), listOf(R.id.chk1, R.id.chk2, R.id.chk3).map { row.findViewById<CheckBox>(it).visibility == View.VISIBLE })
        // openlong was built with benefit's default reward, which the row shows as £10.
        assertEquals("£10", byTitle["openlong"]!!.findViewById<TextView>(R.id.tvRewardAmt).text.toString())
    }

    @Test
    fun listFollowsAddedChangedAndRemovedDocuments() {
        // The activity is started once, and the list then follows live changes to the collection
        // without a restart.
        putBenefit("x", benefit("first"))
        val activity = startMain()
        assertEquals(listOf("first"), titles(activity))

        putBenefit("y", benefit("second", day(-1), day(1)))
        idle()
        // The new open entry "second" sorts above "first", which has no dates.
        assertEquals(listOf("second", "first"), titles(activity))

        // Rewriting document x replaces its title in place, and deleting y removes its row, both
        // taking effect in one idle().
        putBenefit("x", benefit("renamed"))
        TestSupport.db.collection(TestSupport.welfareDB).document("y").delete()
        idle()
        assertEquals(listOf("renamed"), titles(activity))
    }

    @Test
    fun searchNarrowsToAnyTermAndShowsAllWhenClearedOrUnmatched() {
        putBenefit("1", benefit("child benefit"))
        putBenefit("2", benefit("Winter Fuel payment"))
        putBenefit("3", benefit("housing grant"))
        val activity = startMain()
        val search = activity.findViewById<SearchView>(R.id.searchView)

        // Matching ignores case: "fuel" finds "Winter Fuel payment".
        search.setQuery("fuel", false)
        idle()
        assertEquals(listOf("Winter Fuel payment"), titles(activity))

        // Comma-separated terms match if any one of them is found. The result keeps list order,
        // not the order of the terms.
        search.setQuery("Housing,child", false)
        idle()
        assertEquals(listOf("child benefit", "housing grant"), titles(activity))

        // A query that matches nothing shows all three entries rather than an empty list, just as
        // the cleared query below does.
        search.setQuery("nothing-like-this", false)
        idle()
        assertEquals(3, titles(activity).size)

        search.setQuery("", false)
        idle()
        assertEquals(3, titles(activity).size)
    }

    @Test
    fun filterDialogAppliesTargetTypeAndSortThenClearResets() {
        // The three entries differ in their target and type strings and in rating, so each filter
        // step removes a different one.
        putBenefit("fam", benefit("family help", target = "10000", type = "2", avgRating = 2.0))
        putBenefit("old", benefit("elderly help", target = "00040", type = "2", avgRating = 5.0))
        putBenefit("grant", benefit("elderly grant", target = "00040", type = "1", avgRating = 3.0))
        val activity = startMain()
        val fragView = frag(activity).view!!

        fragView.findViewById<View>(R.id.filterBar).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("FilterDialog") as FragmentFilterDialog
        val form = dialog.view!!
        // Spinners are set by position. The summary line asserted below names the choices these
        // positions stand for.
        form.findViewById<Spinner>(R.id.spinnerCategory).setSelection(4)
        form.findViewById<Spinner>(R.id.spinnerCity).setSelection(2)
        form.findViewById<Spinner>(R.id.spinnerSort).setSelection(1)
        form.findViewById<View>(R.id.buttonSearch).performClick()
        idle()

        // Only "elderly help" survives: it shares its target with "elderly grant" but not its
        // type, and "family help" has a different target.
        assertEquals(listOf("elderly help"), titles(activity))
        assertEquals("Elderly, Grant, Any provider", fragView.findViewById<TextView>(R.id.textCurrentSearch).text.toString())
        assertEquals("Sort by popularity", fragView.findViewById<TextView>(R.id.textCurrentSortBy).text.toString())

        // Applying again with no target drops the target chosen before.
        fragView.findViewById<View>(R.id.filterBar).performClick()
        idle()
        // The test reads the view of the dialog it found earlier, so reopening must bring back
        // that same FragmentFilterDialog instance.
        dialog.view!!.findViewById<Spinner>(R.id.spinnerCategory).setSelection(0)
        dialog.view!!.findViewById<Spinner>(R.id.spinnerCity).setSelection(2)
        dialog.view!!.findViewById<View>(R.id.buttonSearch).performClick()
        idle()
        // With no target chosen, both entries of type "2" show, whatever their target.
        assertEquals(listOf("elderly help", "family help"), titles(activity))

        fragView.findViewById<View>(R.id.buttonClearFilter).performClick()
        idle()
        // Clearing resets the filters and sets the sort back to rating, so the entries order by
        // rating: 5.0, 3.0, 2.0.
        assertEquals(listOf("elderly help", "elderly grant", "family help"), titles(activity))
        assertEquals("Any target, Any type, Any provider", fragView.findViewById<TextView>(R.id.textCurrentSearch).text.toString())
        assertEquals("Sort by rating", fragView.findViewById<TextView>(R.id.textCurrentSortBy).text.toString())
    }

    @Test
    fun tappingARowOpensTheDetailAfterTheInterstitial() {
        putBenefit("doc-7", benefit("pick me"))
        val activity = startMain()
        // startMain must already have an interstitial loaded before the first tap.
        assertTrue(activity.loadedFullAds)

        // The tap starts ActivityBenefitDetail with the document id under KEY_RESTAURANT_ID, sets
        // KEY_FROMMAIN to "yes", and flags the next ad to load.
        rows(activity).single().performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityBenefitDetail::class.java.name, intent.component!!.className)
        assertEquals("doc-7", intent.getStringExtra(ActivityBenefitDetail.KEY_RESTAURANT_ID))
        assertEquals("yes", intent.getStringExtra(ActivityBenefitDetail.KEY_FROMMAIN))
        assertTrue(activity.reqLoadNextFullAds)

        // An interstitial that fails to show still lets the tap through.
        rows(activity).single().performClick()
        // The second tap leaves the start waiting on the ad. Calling its failure callback by hand
        // is what makes the detail screen start.
        activity.mInterstitialAd!!.fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError(0, "Ad not ready.", "test"))
        assertEquals("doc-7", shadowOf(activity).nextStartedActivity.getStringExtra(ActivityBenefitDetail.KEY_RESTAURANT_ID))
    }
}
