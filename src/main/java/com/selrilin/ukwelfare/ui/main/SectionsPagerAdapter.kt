package com.selrilin.ukwelfare.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selrilin.ukwelfare.R

private val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
    R.string.tab_text_2
)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 * */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
{

    // Any position past 1 also gets Frag2Now. getCount returns 2, so the pager only asks for 0 and
    // 1.
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return when(position) {
            0 -> Frag1Now()

            1 -> Frag2Now()
            else -> Frag2Now()
        }

    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Positions outside 0..1 would index past TAB_TITLES, so getCount must stay in step with
        // its size.
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        // Show 2 total pages.
        return 2
    }

}
