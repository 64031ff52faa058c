/*
 * Records one user's rating and review text for Firestore, filling the user fields from a
 * FirebaseUser in the same way as feedback. The data-class defaults give the empty constructor
 * used when reading, and the server fills the null timestamp on write.
 */
package com.selrilin.ukwelfare.model

import android.text.TextUtils
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class Rating(
        var userId: String? = null,
        var userName: String? = null,
        var rating: Double = 0.toDouble(),
        var text: String? = null,
        @ServerTimestamp
        var timestamp: Date? = null
) {
    constructor(user: FirebaseUser, rating: Double, text: String) : this() {
        this.userId = user.uid
        this.userName = user.displayName

        // If the user has no display name, show their email instead
        if (TextUtils.isEmpty(this.userName)) {
            this.userName = user.email
        }

        this.rating = rating
        this.text = text
    }
}
