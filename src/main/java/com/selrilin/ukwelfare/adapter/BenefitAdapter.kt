/*
 * Shows the documents from a Firestore query as a RecyclerView list, with native and banner ad
 * slots mixed in. getItemCount adds extra rows for the ads. getItemViewType sets a fixed slot
 * pattern by position. onBindViewHolder turns each slot back into a document index (through
 * snapshotOrder) or an ad index. Ad slots stay in the pattern even when no ad is loaded; those
 * rows are hidden and shrunk to zero size. The caller owns the ad lists and snapshotOrder and may
 * change them, and every count and bind reads them again.
 */
package com.selrilin.ukwelfare.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.selrilin.ukwelfare.R
import com.selrilin.ukwelfare.UKDate
import com.selrilin.ukwelfare.myFromHtml
import com.selrilin.ukwelfare.populateNativeAdView
import com.selrilin.ukwelfare.databinding.AdUnifiedBinding
import com.selrilin.ukwelfare.databinding.ItemBenefitBinding
import com.selrilin.ukwelfare.databinding.RvBannerAdsBinding
import com.selrilin.ukwelfare.model.Benefit

import java.text.SimpleDateFormat

/**
 * Gets its documents from FirestoreAdapter. snapshotOrder gives the display order as indices into
 * its snapshots, and the two ad lists hold already-loaded NativeAd and AdView objects.
 */
open class BenefitAdapter(
    query: Query,
    private val listener: OnBenefitSelectedListener,
    private val mNativeAdsItems: List<Any>,
    private val mBannerAdsItems: List<Any>,
    private val snapshotOrder: ArrayList<Int>
) : FirestoreAdapter<ViewHolder>(query) {
    class normalViewHolder(itemView: View) : ViewHolder(itemView) {
        val binding = ItemBenefitBinding.bind(itemView)
        /**
         * Holders are reused, so every field is set again on every bind. That is why visibility,
         * text and background are reset even when they look unchanged.
         */
        fun bind(snapshot: DocumentSnapshot, listener: OnBenefitSelectedListener?) {
            // A document that cannot be mapped to a Benefit returns here and leaves the holder
            // showing whatever it held before.
            val benefit = snapshot.toObject(
                Benefit::class.java
            ) ?: return
            val resources = itemView.resources

            // Load image
            Glide.with(binding.benefitItemImage.context)
                .load(benefit.photo)
                .into(binding.benefitItemImage)
            val numRatings = benefit.numRatings
            binding.tvTitle.text = benefit.title
            binding.tvSubtitle.text = benefit.subtitle
            binding.tvnowStatus.visibility = View.VISIBLE
            binding.tvDate.visibility = View.VISIBLE
            binding.tvnowStatus.setTextColor(Color.WHITE)
            // The datestart sentinels "0" (all year) and "-1" (to be announced) are checked first.
            // Any other value is parsed as yyyy-MM-dd.
            if (benefit.datestart == "0") {
                binding.tvnowStatus.text = "Open all year"
                binding.tvnowStatus.setBackgroundResource(R.drawable.rounded_blue_borderthin)
                binding.tvDate.visibility = View.GONE
            } else if (benefit.datestart == "-1") {
                binding.tvnowStatus.text = "To be announced"
                binding.tvnowStatus.setBackgroundResource(R.drawable.rounded_grey_borderthin)
                binding.tvDate.visibility = View.GONE
            } else {
                val datestart = SimpleDateFormat("yyyy-MM-dd").parse(benefit.datestart)
                val dtFormat = SimpleDateFormat("yyyy-MM-dd")
                // Formatting today's date and parsing it back drops the time of day. Both dates
                // then sit at midnight and compare as whole days.
                val datetoday = dtFormat.parse(dtFormat.format(java.util.Date()))
                // A start date after today means the benefit is not open yet, so the start date is
                // shown instead of a deadline.
                if (datetoday.compareTo(datestart) < 0) {
                    binding.tvnowStatus.text = "Open soon"
                    binding.tvDate.text = UKDate(benefit.datestart)
                    binding.tvnowStatus.setBackgroundResource(R.drawable.rounded_grey_borderthin)
                } else if (benefit.dateend == "0") {
                    // The text is cleared because a reused holder may still show an old deadline,
                    // even though the view stays visible here.
                    binding.tvDate.text = ""
                    binding.tvnowStatus.text = "Open all year"
                    binding.tvnowStatus.setBackgroundResource(R.drawable.rounded_blue_borderthin)
                } else {
                    val dateend = SimpleDateFormat("yyyy-MM-dd").parse(benefit.dateend)
                    // Only an end date strictly before today counts as closed. When dateend equals
                    // today, both are midnight, compareTo returns 0, and the row still shows "Now
                    // open".
                    if (dateend.compareTo(datetoday) < 0) {
                        binding.tvnowStatus.text = "Closed"
                        binding.tvnowStatus.setBackgroundResource(R.drawable.rounded_grey_borderthin)
                        binding.tvDate.text = "Deadline " + UKDate(benefit.dateend)
                    } else {
                        binding.tvnowStatus.text = "Now open"
                        binding.tvnowStatus.setBackgroundResource(R.drawable.rounded_red_borderthin)
                        binding.tvDate.text = "Deadline " + UKDate(benefit.dateend)
                    }
                }
            }
            binding.tvProvider.text = benefit.providername
            // A reward of "0" makes the view INVISIBLE rather than GONE, so the row keeps its
            // height. Other values are rendered as HTML.
            if (benefit.rewardamt == "0") binding.tvRewardAmt.visibility =
                View.INVISIBLE else {
                binding.tvRewardAmt.visibility = View.VISIBLE
                binding.tvRewardAmt.text = myFromHtml(benefit.rewardamt)
            }

            // Rating
            binding.benefitRating.rating = benefit.avgRating.toFloat()
            binding.benefitItemNumRatings.text = resources.getString(R.string.fmt_num_ratings, numRatings)
            // method must be a string of at least three characters. Each position turns on its
            // checkbox only when it holds its own digit; for example, "1x3" checks and shows chk1
            // and chk3 and hides chk2.
            binding.chk1.isChecked = benefit.method!!.substring(0, 1) == "1"
            binding.chk2.isChecked = benefit.method!!.substring(1, 2) == "2"
            binding.chk3.isChecked = benefit.method!!.substring(2, 3) == "3"
            binding.chk1.visibility = if (benefit.method!!.substring(0, 1) == "1") View.VISIBLE else View.GONE
            binding.chk2.visibility = if (benefit.method!!.substring(1, 2) == "2") View.VISIBLE else View.GONE
            binding.chk3.visibility = if (benefit.method!!.substring(2, 3) == "3") View.VISIBLE else View.GONE

            // Click listener
            itemView.setOnClickListener { listener?.onBenefitSelected(snapshot) }
        }
    }

    inner class NativeAdsviewHolder(view: View) : ViewHolder(view) {
        /**
         * The root of the ad_unified layout is itself a NativeAdView, so the cast reuses the root
         * instead of looking up a child.
         */
        val adView: NativeAdView = view as NativeAdView
        val binding: AdUnifiedBinding = AdUnifiedBinding.bind(view)
    }

    inner class BannerviewHolder(view: View) : ViewHolder(view)

    /**
     * The view type from getItemViewType picks the layout. Any type other than the two ad types
     * gets a benefit item row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder
        if (viewType == AD_VIEW_NATIVE_TYPE) {
            val binding = AdUnifiedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            viewHolder = NativeAdsviewHolder(binding.root)
        } else if (viewType == AD_VIEW_BANNER_TYPE) {
            val binding = RvBannerAdsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            viewHolder = BannerviewHolder(binding.root)
        } else {
            val binding = ItemBenefitBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            viewHolder = normalViewHolder(binding.root)
        }
        return viewHolder
    }

    /**
     * snapshotOrder may be shorter than the snapshot list, and then only the ordered entries are
     * counted.
     */
    override fun getItemCount(): Int {
        val superCount = super.getItemCount()
        var superCountindex = super.getItemCount()
        if (snapshotOrder.size != 0 && superCount > 0 && superCount > snapshotOrder.size) {
            superCountindex = snapshotOrder.size
        }


        // One ad row is added per step of four, plus one. For 10 entries: position 9 gives (9 - 1)
        // / 4 = 2, so the total is 10 + 2 + 1 = 13.
        return if (superCountindex > 1) {
            val step = 4
            val position = superCountindex - 1
            superCountindex + (position - position % step) / step + 1
        } else superCountindex
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            AD_VIEW_NATIVE_TYPE -> {
                // When no native ad is loaded, ConvertPosToNativeAdsPos returns 0. The check then
                // fails and the slot is collapsed.
                if (ConvertPosToNativeAdsPos(position) < mNativeAdsItems.size) {
                    val nativeAd =
                        mNativeAdsItems[ConvertPosToNativeAdsPos(position)]
                    populateNativeAdView((nativeAd as NativeAd), (holder as NativeAdsviewHolder).adView)
                    holder.itemView.visibility = View.VISIBLE
                    // The layout params are set back to full width because this holder may have
                    // been collapsed to 0x0 on an earlier bind.
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                } else {
                    // An empty ad slot is hidden and sized 0x0 so it leaves no gap in the list.
                    holder.itemView.visibility = View.GONE
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(
                            0,
                            0
                        )
                }
            }
            AD_VIEW_BANNER_TYPE -> {
                if (ConvertPosToBannerAdsPos(position) < mBannerAdsItems.size) {
                    val adView =
                        mBannerAdsItems[ConvertPosToBannerAdsPos(position)] as AdView
                    val adCardView = (holder as BannerviewHolder).itemView as ViewGroup
                    // ConvertPosToBannerAdsPos always returns 0, so every banner slot shares one
                    // AdView. An Android view can have only one parent, so the AdView is detached
                    // from its last slot before it is added here.
                    if (adCardView.childCount > 0) adCardView.removeAllViews()
                    if (adView.parent != null) (adView.parent as ViewGroup).removeView(adView)
                    adCardView.addView(adView)
                    holder.itemView.visibility = View.VISIBLE
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                } else {
                    holder.itemView.visibility = View.GONE
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(
                            0,
                            0
                        )
                }
            }
            else -> {
                val baseViewHolder = holder as normalViewHolder
                // SnapshotRealPos gives the entry's index in snapshotOrder, and that entry gives
                // the snapshot index. Positions past the end of snapshotOrder are not bound.
                if (SnapshotRealPos(position) < snapshotOrder.size) {
                    val snapshot = getSnapshot(snapshotOrder[SnapshotRealPos(position)])
                    baseViewHolder.bind(snapshot, listener)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The pattern is: 0 is an item, 1 is native, then 6, 16, 26… are banners, 11, 21, 31… are
        // native, and the rest are items. So the list runs item, native, four items, banner, four
        // items, native, and so on.
        return if (position == 0) MENU_ITEM_VIEW_TYPE else if (position == 1) AD_VIEW_NATIVE_TYPE else if ((position - 1) % 10 == 0) AD_VIEW_NATIVE_TYPE else if ((position - 1) % 5 == 0) AD_VIEW_BANNER_TYPE else MENU_ITEM_VIEW_TYPE
    }

    private fun SnapshotRealPos(pos: Int): Int {
        // Ad slots return 0; they are never bound as items. Any other position has the number of
        // ad slots before it subtracted, for example 2→1, 5→4, 7→5 and 12→9.
        return if (pos == 0) 0 else if ((pos - 1) % 5 == 0) 0 else pos - ((pos - 1 - (pos - 1) % 5) / 5 + 1)
    }

    private fun ConvertPosToNativeAdsPos(pos: Int): Int {
        var new_position = 0
        // Every native slot sits at a position of the form 10k+1, so (pos - 1) / 10 counts them:
        // 1→0, 11→1, 21→2. The count wraps around the number of loaded ads, so ads repeat.
        if (mNativeAdsItems.size > 0) new_position = (pos - 1) / 10 % mNativeAdsItems.size
        return new_position
    }

    private fun ConvertPosToBannerAdsPos(pos: Int): Int {
        return 0
    }

    /**
     * Called with the raw snapshot when a benefit row is tapped. Ad rows never trigger it.
     */
    interface OnBenefitSelectedListener {
        fun onBenefitSelected(benefit: DocumentSnapshot)
    }
}
