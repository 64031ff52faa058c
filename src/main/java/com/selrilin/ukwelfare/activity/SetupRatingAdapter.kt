/*
 * A RatingAdapter tied to ActivityBenefitDetail that, after each data change, shows either the
 * ratings list or the empty-ratings view. The query, listener, ad lists and ads counter go
 * unchanged to RatingAdapter. This class only overrides the change callback to switch the two
 * views in the activity's binding.
 */
package com.selrilin.ukwelfare.activity

import android.view.View

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.selrilin.ukwelfare.adapter.AdsCounting
import com.selrilin.ukwelfare.adapter.RatingAdapter

class SetupRatingAdapter(
    private val activity: ActivityBenefitDetail,
    private val ratingsQuery: CollectionReference,
    query: Query,
    listener: RatingAdapter.OnItemSelectedListener,
    imageAds500_list_noRating: List<Any>,
    ImageClickUrltxtAds500_list_noRating: List<Any>,
    adsCounting: AdsCounting
) : RatingAdapter(query, listener, imageAds500_list_noRating, ImageClickUrltxtAds500_list_noRating,adsCounting) {


    /**
     * Visibility follows itemCount rather than documents. Exactly one of the ratings list
     * and the empty-state view is visible after each change.
     */
    override fun onDataChanged(documents: ArrayList<DocumentSnapshot>) {

        // itemCount comes from RatingAdapter, so whatever that adapter counts decides which of the
        // two views is shown.
        if (itemCount == 0) {
            activity.binding.recyclerRatings.visibility = View.GONE
            activity.binding.viewEmptyRatings.visibility = View.VISIBLE
        } else {
            activity.binding.recyclerRatings.visibility = View.VISIBLE
            activity.binding.viewEmptyRatings.visibility = View.GONE
        }
    }

}
