package com.selrilin.helpwanted.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.selrilin.ukwelfare.adapter.AdsCounting

/**
 * A banner row: shows the banner that adsCounting maps the position to, or collapses the row when
 * that banner is not loaded.
 */
class ViewHolderBannerAds(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(position: Int, banners: List<Any>, adsCounting: AdsCounting) {
        val index = adsCounting.convertPosToBannerAdsPos(position, banners.size)
        if (index < banners.size) {
            val adView = banners[index] as AdView
            val adCardView = itemView as ViewGroup
            adCardView.removeAllViews()
            // A banner can have only one parent, so it leaves the row that showed it last.
            (adView.parent as? ViewGroup)?.removeView(adView)
            adCardView.addView(adView)
            itemView.visibility = View.VISIBLE
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
            )
        } else {
            itemView.visibility = View.GONE
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }
}
