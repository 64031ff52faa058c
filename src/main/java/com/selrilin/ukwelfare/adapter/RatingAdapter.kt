/*
 * Shows Firestore rating documents in a RecyclerView with native ad rows and banner ad rows mixed
 * in. The row count, each row's type and the mapping from a row position to a snapshot index all
 * come from the AdsCounting object, so this class only inflates and binds the three row kinds.
 * Native ads are taken from mNativeAdsItems in rotation, and tapping a rating row's option view
 * goes to OnItemSelectedListener. The notify...AtRealPos overrides turn snapshot indexes into row
 * positions before RecyclerView is told about a change.
 */
package com.selrilin.ukwelfare.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.text.EmojiCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.selrilin.helpwanted.adapter.ViewHolderBannerAds
import com.selrilin.ukwelfare.adapter.base.FirestorePagingAdapter
import com.selrilin.ukwelfare.databinding.AdUnifiedBinding
import com.selrilin.ukwelfare.databinding.ItemRatingBinding
import com.selrilin.ukwelfare.databinding.RvBannerAdsBinding
import com.selrilin.ukwelfare.model.Rating
import com.selrilin.ukwelfare.populateNativeAdView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Row layout comes from adsCount, which mixes native ad rows and banner rows in with the rating
 * rows.
 */
open class RatingAdapter(query: Query,
                              private val listener: OnItemSelectedListener,
                              private val mNativeAdsItems: List<Any>, private val mBannerAdsItems: List<Any>, private val adsCount: AdsCounting
) : FirestorePagingAdapter<ViewHolder>(query) {

    /**
     * Receives the tapped option view, the parsed Rating and the Firestore document id, so the
     * caller can act on that document.
     */
    interface OnItemSelectedListener {
        fun ui_showpopUp(v: View, rating: Rating, docid: String)
    }


    /**
     * Any view type other than the two ad constants gets a rating row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType){

            AD_VIEW_NATIVE_TYPE ->
               return NativeAdsviewHolder(AdUnifiedBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

            AD_VIEW_BANNER_TYPE ->
                return ViewHolderBannerAds(RvBannerAdsBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

            else -> {
                 return normalViewHolder(ItemRatingBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
            }
        }

    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            AD_VIEW_NATIVE_TYPE -> {
                val pos = ConvertPosToNativeAdsPos(position)
                // With no native ads loaded, pos is 0 and the size is 0, so the row is collapsed
                // to zero size instead of removed, which keeps adsCount's positions valid.
                if (pos < mNativeAdsItems.size) {
                    populateNativeAdView(mNativeAdsItems[pos] as NativeAd, (holder as NativeAdsviewHolder).adView)
                    holder.itemView.visibility = View.VISIBLE
                    // The layout params are reset because a recycled holder may last have been
                    // collapsed to 0 by 0.
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }else{
                    holder.itemView.visibility = View.GONE
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(0,0)
                }
            }
            // The banner holder gets the row position and adsCount, so it can choose which banner
            // item to show.
            AD_VIEW_BANNER_TYPE -> {
                (holder as ViewHolderBannerAds).bind(position, mBannerAdsItems, adsCount)
            }
            else -> {
                (holder as normalViewHolder).bind(getSnapshot(adsCount.snapshotRealPos(position)), listener)
            }
        }
    }

    override fun getItemCount(): Int {
        // The base class's count of snapshots becomes a row count that includes the ad rows.
        return adsCount.getItemCountWithConsiderAds(super.getItemCount())
    }

    override fun getItemViewType(position: Int): Int {
        return adsCount.getItemViewTypeU(position)
    }



    class normalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemRatingBinding.bind(itemView)

        fun bind(snapshot: DocumentSnapshot, listener: OnItemSelectedListener?) {

            // If the document cannot be mapped to a Rating, the method returns early and the
            // recycled views keep their old content.
            val rating : Rating = snapshot.toObject(Rating::class.java) ?: return

            // Only the last five characters of userId are shown; a null userId throws.
            binding.ratingItemName.text = "**" + rating.userId!!.takeLast(5)
            binding.ratingItemRating.rating = rating.rating.toFloat()

            // Only an exactly empty string shows the fixed message.
            if (rating.text == "") {
                binding.ratingItemText.text = "用戶沒有填寫意見"
            } else {
                val emojiCompat = EmojiCompat.get()
                // EmojiCompat.get() throws IllegalStateException unless EmojiCompat was
                // initialised earlier.
                val convertedText = emojiCompat.process(rating.text!!.subSequence(0, rating.text!!.length))
                binding.ratingItemText.text = convertedText
            }

            // With no timestamp, the date view keeps whatever text the recycled holder last had.
            if (rating.timestamp != null) {
                binding.ratingItemDate.text = DayHourBefore(rating.timestamp!!)
            }

            // Click listener
            binding.txtOption.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.ui_showpopUp(view,rating,snapshot.id)
                }
            })

        }

        /**
         * Gives the age of a date in whole units. For example, 3 h 10 min ago gives 190 minutes
         * and 0 days, so the result is "3h"; 10 days ago gives "10d".
         */
        fun DayHourBefore(a: Date): String {
            val currDate = Date()
            val diff: Long = currDate.time - a.time
            val seconds = diff / 1000
            val minutes = seconds / 60
            val hours = minutes / 60
            val days = hours / 24
            val weeks = days / 7

            // The order of checks matters: minutes are tested first, so anything under an hour is
            // "m" even though days is also 0.
            return when {
                minutes < 60 -> minutes.toString() + "m"
                days < 1 -> hours.toString() + "h"
                days < 7 -> days.toString() + "d"
                weeks < 4 -> days.toString() + "d"
                else -> days.toString() + "d"
            }

        }

        companion object {
            private val FORMAT = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        }

    }

    inner class NativeAdsviewHolder(view: View) : ViewHolder(view) {
        /**
         * The ad layout's root view must be a NativeAdView, or this cast throws.
         */
        val adView : NativeAdView = view as NativeAdView
        val binding: AdUnifiedBinding = AdUnifiedBinding.bind(view)
    }

    /**
     * Gives the same ad to each block of five rows and cycles through the list. For example, with
     * 2 ads, row 12 gives (12/5)%2 = 0 and row 17 gives 3%2 = 1.
     */
    private fun ConvertPosToNativeAdsPos(pos : Int) : Int {
        return if(mNativeAdsItems.size > 0){
            (pos/5) % (mNativeAdsItems.size)
        }else{
            0
        }
    }

    override fun notifyItemInsertedAtRealPos(pos: Int){
        // These overrides change snapshot indexes into row positions, so that ad rows placed
        // before a rating shift where RecyclerView animates it.
        notifyItemInserted(adsCount.convertSnapshotPosToRecyclerViewPos(pos))
    }

    override fun notifyItemChangedAtRealPos(pos: Int){
        notifyItemChanged(adsCount.convertSnapshotPosToRecyclerViewPos(pos))
    }

    override fun notifyItemRemovedAtRealPos(pos: Int){
        notifyItemRemoved(adsCount.convertSnapshotPosToRecyclerViewPos(pos))
    }

    override fun notifyItemMovedAtRealPos(pos1: Int, pos2: Int){
        // Both ends are converted separately, because the number of ad rows before each index can
        // differ.
        val r1 = adsCount.convertSnapshotPosToRecyclerViewPos(pos1)
        val r2 = adsCount.convertSnapshotPosToRecyclerViewPos(pos2)
        notifyItemMoved(r1,r2)
    }


    companion object {
        const val TAG = "JobListadp"
    }

}
