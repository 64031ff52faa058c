/*
 * Robolectric tests of where ad rows land in the app's lists. They seed benefits, news and
 * ratings, start the screens, and read each laid-out row back as a short label. The last test
 * checks AdsCounting's row types, position mapping and counts directly.
 */
package com.selrilin.ukwelfare

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.selrilin.ukwelfare.TestSupport.benefit
import com.selrilin.ukwelfare.TestSupport.db
import com.selrilin.ukwelfare.TestSupport.idle
import com.selrilin.ukwelfare.TestSupport.layOut
import com.selrilin.ukwelfare.TestSupport.putBenefit
import com.selrilin.ukwelfare.TestSupport.startMain
import com.selrilin.ukwelfare.TestSupport.welfareDB
import com.selrilin.ukwelfare.activity.ActivityBenefitDetail
import com.selrilin.ukwelfare.activity.ActivityMain
import com.selrilin.ukwelfare.adapter.AD_VIEW_BANNER_TYPE
import com.selrilin.ukwelfare.adapter.AD_VIEW_NATIVE_TYPE
import com.selrilin.ukwelfare.adapter.AdsCounting
import com.selrilin.ukwelfare.adapter.MENU_ITEM_VIEW_TYPE
import com.selrilin.ukwelfare.model.Rating
import com.selrilin.ukwelfare.ui.main.Frag1Now
import com.selrilin.ukwelfare.ui.main.Frag2Now
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Before
    fun setUp() = TestSupport.reset()

    /** Each row of the list: "item:<title>", "native:<headline>", "banner", or "hidden". */
    private fun rows(recycler: RecyclerView, titleId: Int): List<String> {
        // Both tabs share one banner AdView, which stays with the list that bound it last.
        recycler.adapter!!.notifyDataSetChanged()
        layOut(recycler)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.map { row ->
            when {
                // Rows that an ad holder collapsed, either GONE or sized to zero, count as hidden
                // before any content check.
                row.visibility != View.VISIBLE || row.height == 0 -> "hidden"
                row.findViewById<TextView>(titleId) != null -> "item:" + row.findViewById<TextView>(titleId).text
                row.findViewById<TextView>(R.id.ad_headline) != null -> "native:" + row.findViewById<TextView>(R.id.ad_headline).text
                (row as? ViewGroup)?.getChildAt(0) is AdView -> "banner"
                else -> "other"
            }
        }
    }

    /**
     * single() fails unless the fragment manager holds exactly one fragment of that tab's type.
     */
    private fun benefitRows(activity: ActivityMain) = rows(
        activity.supportFragmentManager.fragments.filterIsInstance<Frag1Now>().single().view!!.findViewById(R.id.recyclerBenefit), R.id.tvTitle)

    private fun newsRows(activity: ActivityMain) = rows(
        activity.supportFragmentManager.fragments.filterIsInstance<Frag2Now>().single().view!!.findViewById(R.id.rv_news), R.id.tv_title)

    @Test
    fun adRowsSitAmongTheListRows() {
        for (i in 10..21) putBenefit("b$i", benefit("t$i"))
        // Seven news entries, each a pipe-separated string, keyed n10 to n16.
        db.collection("ukwelfaresB").document("NewsHeadline").set((10..16).associate { "n$it" to "2026-12-$it|news$it|d||https://n.example/$it" })
        val activity = startMain()

        val items = (10..21).map { "item:t$it" }
        // Native ads sit at rows 1 and 11, the second showing the second test ad, and the banner
        // sits at row 6; each shifts the items after it down by one.
        val expected = listOf(items[0], "native:Test ad 1") + items.subList(1, 5) + "banner" + items.subList(5, 9) +
            "native:Test ad 2" + items.subList(9, 12)
        assertEquals(expected, benefitRows(activity))
        val news = (16 downTo 10).map { "item:news$it" }
        // News rows run from the highest number down. With only seven items, the list shows one
        // native row and one banner.
        assertEquals(listOf(news[0], "native:Test ad 1") + news.subList(1, 5) + "banner" + news.subList(5, 7), newsRows(activity))
    }

    @Test
    fun failedLoadsHideTheAdRowsAndReloadOnTheNextResume() {
        for (i in 10..16) putBenefit("b$i", benefit("t$i"))
        // With ad loads failing, both failure flags are expected to be set and the native and
        // banner slots to stay in the list as hidden rows.
        MobileAds.failNextLoads(true)
        val controller = Robolectric.buildActivity(ActivityMain::class.java).setup()
        idle()
        val activity = controller.get()
        assertTrue(activity.AdsNattiveLoadFail)
        assertTrue(activity.AdsBannerLoadFail)
        assertFalse(activity.loadedFullAds)
        assertEquals(listOf("item:t10", "hidden", "item:t11", "item:t12", "item:t13", "item:t14", "hidden", "item:t15", "item:t16"), benefitRows(activity))

        MobileAds.failNextLoads(false)
        // A pause and resume with loads succeeding again clears the flags and fills the same two
        // slots.
        controller.pause().resume()
        idle()
        assertFalse(activity.AdsNattiveLoadFail)
        assertFalse(activity.AdsBannerLoadFail)
        assertTrue(activity.loadedFullAds)
        assertEquals(listOf("item:t10", "native:Test ad 1", "item:t11", "item:t12", "item:t13", "item:t14", "banner", "item:t15", "item:t16"), benefitRows(activity))
    }

    @Test
    fun ratingsPlaceNativeRowsByAdsCountingAndDetailShowsTheTemplate() {
        putBenefit("b1", benefit("rated"))
        val ratings = db.collection(welfareDB).document("b1").collection("ratings")
        for (i in 1..5) ratings.document("r$i").set(Rating("user0000$i", "n", 3.0, "c$i", Date(System.currentTimeMillis() - i * 60000L)))
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityBenefitDetail::class.java).putExtra("key_restaurant_id", "b1")
        val activity = Robolectric.buildActivity(ActivityBenefitDetail::class.java, intent).setup().get()
        idle()

        // Five ratings give seven rows: a native ad at row 1 and another right after the fifth
        // rating, at row 6.
        assertEquals(listOf("item:**00001", "native:Test ad 1", "item:**00002", "item:**00003", "item:**00004", "item:**00005", "native:Test ad 1"),
            rows(activity.binding.recyclerRatings, R.id.ratingItemName))
        val template = activity.binding.actMainNativeadview
        // The native ad view must still sit inside the detail template, and the template must have
        // a laid-out height.
        assertTrue(template.binding.nativeAdView.parent === template)
        assertTrue(template.height > 0)
    }

    @Test
    fun adsCountingMapsRowsAndSnapshots() {
        val ratingLayout = AdsCounting(1, 5, 0)
        // As the final assertion shows, 1 marks a banner row and 2 a native row, with 0 for items.
        // This layout puts natives at rows 1, 6 and 11.
        assertEquals(listOf(0, 2, 0, 0, 0, 0, 2, 0, 0, 0, 0, 2), (0..11).map { ratingLayout.getItemViewTypeU(it) })
        val mixed = AdsCounting(0, 2, 3)
        // Natives fall on even rows and banners on every third row from 0. Where both fall, at
        // rows 0, 6 and 12, the banner wins.
        assertEquals(listOf(1, 0, 2, 1, 2, 0, 1, 0, 2, 1, 2, 0, 1), (0..12).map { mixed.getItemViewTypeU(it) })
        val equal = AdsCounting(2, 3, 3)
        // Here both fall on rows 2, 5 and 8, and those rows alternate banner, native, banner.
        assertEquals(listOf(0, 0, 1, 0, 0, 2, 0, 0, 1), (0..8).map { equal.getItemViewTypeU(it) })
        assertEquals(listOf(0, 0, 0), (0..2).map { AdsCounting(0, 0, 0).getItemViewTypeU(it) })
        val late = AdsCounting(5, 5, 0)
        assertEquals("rows before the first ad are items", listOf(0, 0, 0, 0, 0, 2, 0), (0..6).map { late.getItemViewTypeU(it) })

        for (layout in listOf(ratingLayout, mixed, equal, late)) {
            // Every item row must map to a snapshot index and back to the same row, across 61 rows
            // of each layout.
            for (row in 0..60) if (layout.getItemViewTypeU(row) == MENU_ITEM_VIEW_TYPE) {
                assertEquals("row $row", row, layout.convertSnapshotPosToRecyclerViewPos(layout.snapshotRealPos(row)))
            }
        }
        // Five items fill rows 0 and 2–5, and the native after them makes 7. Four items end at row
        // 4, before the next ad slot, giving 5.
        assertEquals(7, ratingLayout.getItemCountWithConsiderAds(5))
        assertEquals(5, ratingLayout.getItemCountWithConsiderAds(4))

        // Native rows cycle through the loaded natives: with two loaded, rows 1, 6, 11 and 16 take
        // indexes 0, 1, 0, 1.
        assertEquals(listOf(0, 1, 0, 1), listOf(1, 6, 11, 16).map { ratingLayout.convertPosToNativeAdsPos(it, 2) })
        assertEquals(listOf(0, 1, 2, 0), listOf(2, 4, 8, 10).map { mixed.convertPosToNativeAdsPos(it, 3) })
        // With no natives loaded, the index is still 0.
        assertEquals(0, mixed.convertPosToNativeAdsPos(4, 0))
        assertEquals(listOf(AD_VIEW_BANNER_TYPE, AD_VIEW_NATIVE_TYPE), listOf(0, 2).map { mixed.getItemViewTypeU(it) })
    }
}
