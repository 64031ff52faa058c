/*
 * Holds one piece of user feedback to be written to Firestore. The secondary constructor fills it
 * from a signed-in FirebaseUser plus the entered contact and text. It leaves timestamp null so
 * that the server stamps the write time.
 */
package com.selrilin.ukwelfare.model

import android.text.TextUtils
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class FeedbackModel(
        var userId: String? = null,
        var userName: String? = null,
        var contact: String? = null,
        var fbcontent: String? = null,
        @ServerTimestamp
        var timestamp: Date? = null
) {
    constructor(user: FirebaseUser, contact: String, fbcontent: String) : this() {
        this.userId = user.uid
        this.userName = user.displayName

        // If the user has no display name, show their email instead
        if (TextUtils.isEmpty(this.userName)) {
            this.userName = user.email
        }

        this.contact = contact
        this.fbcontent = fbcontent
    }
}
