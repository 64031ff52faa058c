/*
 * Robolectric tests that start the main activity and check that it shows exactly two tabs in the
 * order Benefits then News. They also check that CardView's color, dimension, attribute and style
 * ids resolve to their own entry names in the app's resources. Finally, a CardView built in code
 * must take the library's default radius.
 */
package com.selrilin.ukwelfare

import android.os.Looper
import androidx.cardview.widget.CardView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import com.selrilin.ukwelfare.activity.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun mainScreenShowsBothTabs() {
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // Runs the work queued on the main looper during setup before the tabs are read.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(2, tabs.tabCount)
        // getTabAt gives null for a missing index, so the !! fails the test there if fewer tabs
        // exist.
        assertEquals("Benefits", tabs.getTabAt(0)!!.text)
        assertEquals("News", tabs.getTabAt(1)!!.text)
    }

    @Test
    fun cardviewIdsResolveToTheirResources() {
        val context = RuntimeEnvironment.getApplication()
        val res = context.resources
        assertEquals("cardview_light_background", res.getResourceEntryName(androidx.cardview.R.color.cardview_light_background))
        assertEquals("cardview_default_radius", res.getResourceEntryName(androidx.cardview.R.dimen.cardview_default_radius))
        assertEquals("cardCornerRadius", res.getResourceEntryName(androidx.cardview.R.attr.cardCornerRadius))
        assertEquals("CardView.Light", res.getResourceEntryName(androidx.cardview.R.style.CardView_Light))
        // A CardView inflated from the app's layouts reads its attributes through these ids.
        val card = CardView(context)
        // Both values are pixels, compared with a 0.01 tolerance, so this passes only when the
        // card's radius equals the library's default dimension.
        assertEquals(res.getDimension(androidx.cardview.R.dimen.cardview_default_radius), card.radius, 0.01f)
    }
}
