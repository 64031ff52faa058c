/*
 * Runs inside a Firestore transaction to add one rating to a benefit. It reads the benefit
 * document, folds the new score into its running average and count, writes the benefit back, and
 * writes the rating document only if the rating has text. The read comes before any write, as
 * Firestore transactions require, and Firestore may rerun apply if the document changes
 * concurrently.
 */
package com.selrilin.ukwelfare.activity

import android.util.Log

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Transaction
import com.selrilin.ukwelfare.model.Benefit
import com.selrilin.ukwelfare.model.Rating

/**
 * Perform a Firestore Transaction to add a new rating to a Benefit.
 */
internal class RatingTransaction(
    private val benefitRef: DocumentReference,
    private val ratingRef: DocumentReference,
    private val rating: Rating
) : Transaction.Function<Void> {

    @Throws(FirebaseFirestoreException::class)
    override fun apply(transaction: Transaction): Void? {
        val snapshot = transaction.get(benefitRef)
        val benefit = snapshot.toObject(Benefit::class.java)
        if (benefit == null) {
            Log.e("BenefitDetail", "Restaurant is null !!!!!!")
            // Throwing aborts the transaction, so neither document is written.
            throw Exception("Resraurant not found at ${benefitRef.path}")
        }
        // Rebuilds the sum from the stored mean. An average of 4.0 over 3 ratings gives 12, and a
        // new score of 5 gives 17 / 4 = 4.25.
        val oldRatingTotal = benefit.avgRating * benefit.numRatings
        val newNumRatings = benefit.numRatings + 1
        val newAvgRating = (oldRatingTotal + rating.rating) / newNumRatings
        benefit.numRatings = newNumRatings
        benefit.avgRating = newAvgRating

        Log.e("BenefitDetail","inside addRating,Step 5")
        // Commit to Firestore
        transaction.set(benefitRef, benefit)
        Log.e("BenefitDetail","inside addRating,Step 6")
        // A rating with empty text still counts toward the average, but no rating document is
        // stored for it.
        if(rating.text!="") {
            Log.e("BenefitDetail","inside addRating,Step 7")
            transaction.set(ratingRef, rating)
            Log.e("BenefitDetail","inside addRating,Step 8")
        }
        Log.e("BenefitDetail","inside addRating,Step 9")
        return null
    }
}
