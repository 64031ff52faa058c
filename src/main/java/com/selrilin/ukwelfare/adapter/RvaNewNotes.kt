/*
 * Feeds a RecyclerView with news headlines mixed with ad rows in a fixed pattern. The pattern is
 * the first headline at row 0, a native ad at row 1, then an ad row after each run of four
 * headlines. getItemCount and getItemViewType define this layout, and onCreateViewHolder inflates
 * one of three holder kinds to match. onBindViewHolder maps headline rows back to indexes in items
 * through SnapshotRealPos and picks ads from the two ad lists. It collapses any ad row that has no
 * ad to show. Tapping a headline hands its link to the OnNewsSelectedListener.
 */
package com.selrilin.ukwelfare.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.selrilin.ukwelfare.myFromHtml
import com.selrilin.ukwelfare.populateNativeAdView
import com.selrilin.ukwelfare.toDate
import com.selrilin.ukwelfare.databinding.AdUnifiedBinding
import com.selrilin.ukwelfare.databinding.RvBannerAdsBinding
import com.selrilin.ukwelfare.databinding.RvItemNewnotesBinding
import com.selrilin.ukwelfare.model.UM
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The ad lists are typed Any, but binding casts native entries to NativeAd and banner entries to
 * AdView, so each list must hold only that type.
 */
class RvaNewNotes (val items: ArrayList<UM.NewsHeadLine>, private val  listener: OnNewsSelectedListener, private val mNativeAdsItems: List<Any>, private val mBannerAdsItems: List<Any>, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //adds logic
    private fun ConvertPosToBannerAdsPos(pos: Int): Int {
        // Returns 0 for every position, so each banner row binds the first AdView in
        // mBannerAdsItems, and that single view is moved into whichever holder is being bound.
        return 0
    }

    /**
     * Advances one ad per ten rows, wrapping by list size: positions 1, 11 and 21 give 0, 1 and 2,
     * so with two ads position 21 gives 0. An empty list gives 0, which fails the size check in
     * onBindViewHolder and hides the row.
     */
    private fun ConvertPosToNativeAdsPos(pos: Int): Int {
        return if (mNativeAdsItems.size > 0) {
            (pos - 1) / 10 % mNativeAdsItems.size
        } else 0
    }

    // Maps an adapter position to the index in items, skipping the ad rows
    private fun SnapshotRealPos(pos: Int): Int {

        // Ad rows return 0 here; only headline rows reach this method from onBindViewHolder.
        return if (pos == 0) {
            0
        } else if ((pos - 1) % 5 == 0) {
            0
        } else {
            // Subtracts the native row at 1 plus one ad row per full block of five rows after it:
            // position 7 gives 7 - (1 + 1) = 5, and position 10 gives 8.
            val rowAfterFirst = pos - 1
            pos - (1 + (rowAfterFirst - rowAfterFirst%5) / 5)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            AD_VIEW_NATIVE_TYPE -> {
                run {
                    if (ConvertPosToNativeAdsPos(position) < mNativeAdsItems.size) {
                        val mNadItem = mNativeAdsItems[ConvertPosToNativeAdsPos(position) ] as NativeAd
                        populateNativeAdView(
                            mNadItem,
                            (holder as ViewHolderNativeAds).adView
                        )
                        holder.itemView.visibility = View.VISIBLE
                        // Restores full width and wrapped height, because a recycled holder may
                        // have been collapsed in the else branch.
                        holder.itemView.layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    } else {
                        // A zero-size, gone row leaves no gap when no native ad exists for this
                        // slot.
                        holder.itemView.visibility = View.GONE
                        holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                    }
                }
            }
            AD_VIEW_BANNER_TYPE -> {
                run {
                    if (ConvertPosToBannerAdsPos(position) < mBannerAdsItems.size) {
                        val bannerAdsHolder = holder as ViewHolderBannerAds
                        val mBadItem = mBannerAdsItems[ConvertPosToBannerAdsPos(position) ] as AdView
                        val adCardView = bannerAdsHolder.itemView as ViewGroup
                        // Emptying the container first leaves this ad as its only child.
                        if (adCardView.childCount > 0) {
                            adCardView.removeAllViews()
                        }
                        // A view can have only one parent, so the shared AdView is detached from
                        // the holder that showed it last before it is added here.
                        if (mBadItem.parent != null) {
                            (mBadItem.parent as ViewGroup).removeView(mBadItem)
                        }

                        // Add the banner ad to the ad view.
                        adCardView.addView(mBadItem)
                        holder.itemView.visibility = View.VISIBLE
                        holder.itemView.layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    } else {
                        holder.itemView.visibility = View.GONE
                        holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                    }
                }
            }
            MENU_ITEM_VIEW_TYPE -> {
                val normalViewHolder = holder as normalViewHolder
                normalViewHolder.binditems(items[SnapshotRealPos(position)], SnapshotRealPos(position), listener)
            }
            else -> {
                val normalViewHolder = holder as normalViewHolder
                normalViewHolder.binditems(items[SnapshotRealPos(position)], SnapshotRealPos(position), listener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Rows 0 to 11 come out as headline, native, four headlines, banner, four headlines,
        // native.
        return if (position == 0) {
            MENU_ITEM_VIEW_TYPE
        } else if (position == 1) {
            AD_VIEW_NATIVE_TYPE
        } else if ((position - 1) % 10 == 0) {
            AD_VIEW_NATIVE_TYPE
        } else if ((position - 1) % 5 == 0) {
            AD_VIEW_BANNER_TYPE
        } else {
            MENU_ITEM_VIEW_TYPE
        }
    }



    // One ad row after the first item and after every four items that follow
    override fun getItemCount(): Int {
        var baseCount = items.size
        if (baseCount > 1){

            // Adds 1 + floor((n - 1) / 4) ad rows: nine headlines give 9 + 1 + 2 = 12 rows. A list
            // of zero or one headline gets no ad rows.
            baseCount = baseCount + 1 + (baseCount - 1 - (baseCount - 1) % 4) / 4
        }
        return baseCount
    }





    inner class normalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = RvItemNewnotesBinding.bind(view)

        val tv_title = binding.tvTitle
        val tv_photo = binding.tvPhoto
        val tv_desc = binding.tvDesc
        val tv_date = binding.tvDate
        val tv_rcode = binding.tvRcode
        val tv_ads = binding.adNotificationView

        fun binditems(
            item: UM.NewsHeadLine,
            pos: Int,
            listener: RvaNewNotes.OnNewsSelectedListener?
        ) {

            tv_title.text = item.rtitle
            tv_desc.text = myFromHtml(item.rDescription)
            @SuppressLint("SimpleDateFormat") val originalFormat =
                SimpleDateFormat("dd-MM-yyyy")
            @SuppressLint("SimpleDateFormat") val targetFormat =
                SimpleDateFormat("dd MMM yyyy", Locale.UK)
            // parse throws ParseException if the text from toDate does not begin with a
            // day-month-year date in this numeric form. The result is shown as day, short UK month
            // name and year.
            val date: Date = originalFormat.parse(toDate(item.rdate))
            val formattedDate: String = targetFormat.format(date)
            tv_date.text = formattedDate
            // Shows the one-based index of the headline in items, not the adapter row.
            tv_rcode.text = (pos + 1).toString()
            // Reset on every bind because holders are recycled between headlines.
            tv_ads.visibility = View.GONE
            if(item.rtitle?.startsWith("Ads") == true ){
                tv_ads.visibility = View.VISIBLE
                // Titles that begin with "Ads" are flagged and shown without those three letters,
                // so "AdsSale" appears as "Sale".
                tv_title.text = item.rtitle!!.substring(3)
            }

            if (item.rphoto != "") {
                Log.e("RvaNewS", "Trying to load ${item.rphoto}")
                Glide.with(binding.tvPhoto.context).load(item.rphoto)
                    .into(binding.tvPhoto)
            } else Glide.with(binding.tvPhoto.context).clear(binding.tvPhoto)
            if (item.rLink!!.indexOf("/",9) > -1)
                binding.tvURL.text = item.rLink!!.substring(0, item.rLink!!.indexOf("/",9))
            else
                binding.tvURL.text = item.rLink

            // The listener receives the full link, not the shortened text shown above.
            this.itemView.setOnClickListener{
                listener?.onNewsSelected(item.rLink!!)
            }

        }

    }

    interface OnNewsSelectedListener {
        fun onNewsSelected(thelink: String)
    }


    //Ads holders
    inner class ViewHolderNativeAds(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast needs the root of the inflated AdUnified layout to be a NativeAdView; any other
         * root throws ClassCastException.
         */
        val adView: NativeAdView = view as NativeAdView
        val binding = AdUnifiedBinding.bind(view)
    }

    /**
     * Its itemView is used as a plain ViewGroup into which onBindViewHolder places the banner
     * AdView.
     */
    inner class ViewHolderBannerAds (view: View): RecyclerView.ViewHolder(view){ }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            AD_VIEW_NATIVE_TYPE -> {
                val view = AdUnifiedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = ViewHolderNativeAds(view.root)
            }
            AD_VIEW_BANNER_TYPE -> {
                val view = RvBannerAdsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = ViewHolderBannerAds(view.root)
            }
            else -> {
                val view = RvItemNewnotesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = normalViewHolder(view.root)
            }
        }
        return viewHolder

    }
}
