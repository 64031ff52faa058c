/*
 * Checks Frag2Now, the news tab of ActivityMain, against one NewsHeadline document in which every
 * field holds one headline line in the form date|title|description|photo|link. The first two tests
 * write that document, start the activity and read the laid-out RecyclerView rows, including after
 * later writes and across a stop and restart. The last test calls getData, SortByDate, DatetoNum
 * and toDate directly, with no screen.
 */
package com.selrilin.ukwelfare

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.Request
import com.selrilin.ukwelfare.TestSupport.db
import com.selrilin.ukwelfare.TestSupport.idle
import com.selrilin.ukwelfare.TestSupport.layOut
import com.selrilin.ukwelfare.TestSupport.startMain
import com.selrilin.ukwelfare.activity.ActivityMain
import com.selrilin.ukwelfare.model.UM
import com.selrilin.ukwelfare.ui.main.Frag2Now
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsTest {

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * set() on this document replaces its whole map, so each write below drops all earlier
     * headlines.
     */
    private val news get() = db.collection("ukwelfaresB").document("NewsHeadline")

    private fun rows(frag: Frag2Now): List<View> {
        val recycler = frag.view!!.findViewById<RecyclerView>(R.id.rv_news)
        layOut(recycler)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_title) != null }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun newsRowsNewestFirstWithDateHostAdMarkerAndErrorRow() {
        // "c" does not split into five parts, and "a" has a title starting with "Ads".
        news.set(mapOf(
            "a" to "2026-11-15|Ads Cheap broadband|Offer for <b>families</b>||https://ads.example/broadband/offer",
            "b" to "2026-12-01|Winter payments|Paid in <i>December</i>||https://news.example/winter",
            "c" to "not a news line"
        ))
        val activity = startMain()
        val frag = activity.supportFragmentManager.fragments.filterIsInstance<Frag2Now>().single()

        var shown = rows(frag)
        // Rows come newest first. The line that fails to parse still gives a row titled "error",
        // dated 2020-01-01, which sorts last. "Ads" is removed from the start of a title, leaving
        // its leading space.
        assertEquals(listOf("Winter payments", " Cheap broadband", "error"), shown.map { it.text(R.id.tv_title) })
        assertEquals(listOf("01 Dec 2026", "15 Nov 2026", "01 Jan 2020"), shown.map { it.text(R.id.tv_date) })
        // HTML tags are stripped from the description, and tvURL shows the link cut to its scheme
        // and host.
        assertEquals("Paid in December", shown[0].text(R.id.tv_desc))
        assertEquals("https://news.example", shown[0].text(R.id.tvURL))
        // Only the "Ads" headline shows the ad marker.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), shown.map { it.findViewById<View>(R.id.ad_notification_view).visibility })

        news.set(mapOf("d" to "2027-01-02|New year rates|Rates rise||https://news.example/rates"))
        idle()
        shown = rows(frag)
        // The write replaced all three earlier fields, so only the new headline remains. Tapping
        // it opens the full link with ACTION_VIEW.
        assertEquals(listOf("New year rates"), shown.map { it.text(R.id.tv_title) })

        shown[0].performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://news.example/rates", open.dataString)
    }

    @Test
    fun rowsDropAnEarlierPhotoAndTheListenerStopsWithTheScreen() {
        news.set(mapOf("a" to "2026-12-01|With photo|d|no-such-photo.png|https://news.example/a"))
        val controller = Robolectric.buildActivity(ActivityMain::class.java).setup()
        idle()
        val frag = controller.get().supportFragmentManager.fragments.filterIsInstance<Frag2Now>().single()
        // Once the first load is over, the row shows "its photo".
        val photo = rows(frag).single().findViewById<ImageView>(R.id.tv_photo)
        // The Glide request is read from the view's tag. The loop then waits up to 50 × 20 ms for
        // it to end, so a late load cannot overwrite the red drawable set next.
        val load = photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request
        for (i in 0 until 50) if (load.isRunning) { Thread.sleep(20); idle() }
        photo.setImageDrawable(ColorDrawable(Color.RED))

        news.set(mapOf("b" to "2026-12-02|No photo|d||https://news.example/b"))
        idle()
        // Rebinding the row with an item that has no photo must clear the old drawable, leaving
        // null.
        assertEquals(listOf(null), rows(frag).map { it.findViewById<ImageView>(R.id.tv_photo).drawable })

        // While the activity is stopped the listener is detached: the adapter keeps its pre-stop
        // item. Start and resume attach it again and pick up the write made while away.
        controller.pause().stop()
        news.set(mapOf("c" to "2026-12-03|While away|d||https://news.example/c"))
        idle()
        assertEquals("no updates while stopped", listOf("No photo"), frag.adapter!!.items.map { it.rtitle })
        controller.start().resume()
        idle()
        assertEquals(listOf("While away"), rows(frag).map { it.text(R.id.tv_title) })
    }

    @Test
    fun parsingSortingAndDayNumbers() {
        // A bare Frag2Now that was never attached is enough for getData and SortByDate.
        val frag = Frag2Now()
        val item = frag.getData("2026-12-01|Title|Desc|photo.png|https://x.example/y")
        assertEquals(listOf(DatetoNum("2026-12-01"), "Title", "Desc", "photo.png", "https://x.example/y"),
            listOf(item.rdate, item.rtitle, item.rDescription, item.rphoto, item.rLink))
        // Six parts instead of five give the error item: title "error", date 2020-01-01, empty
        // link.
        val broken = frag.getData("2026-12-01|Title|a|b|c|d")
        assertEquals(listOf("error", DatetoNum("2020-01-01"), ""), listOf(broken.rtitle, broken.rdate, broken.rLink))

        fun headline(date: String, title: String) = UM.NewsHeadLine().apply { rdate = DatetoNum(date); rtitle = title }
        // Sorting is newest first and keeps equal dates in their input order, so "old" stays
        // before "old too".
        val sorted = frag.SortByDate(arrayListOf(headline("2020-05-17", "old"), headline("2026-01-01", "new"), headline("2020-05-17", "old too")))
        assertEquals(listOf("new", "old", "old too"), sorted.map { it.rtitle })

        // Counting from 2 on 1900-01-01 and adding January's 31 days and February's 28 gives 61
        // for 1900-03-01, so 1900 has no 29 February here. A "/" separator is accepted too.
        assertEquals(2, DatetoNum("1900-01-01"))
        assertEquals(61, DatetoNum("1900-03-01"))
        assertEquals(43831, DatetoNum("2020/01/01"))
        // toDate gives day-month-year without zero padding, and the loop checks that it reverses
        // DatetoNum across a leap day and year ends.
        assertEquals("1-3-1900", toDate(61))
        for (date in listOf("2000-02-29", "2020-12-31", "2026-12-16", "2027-03-01")) {
            val (y, m, d) = date.split("-").map { it.toInt() }
            assertEquals("$d-$m-$y", toDate(DatetoNum(date)))
        }
        assertEquals(DatetoNum("2021-01-01") - 1, DatetoNum("2020-12-31"))
    }
}
