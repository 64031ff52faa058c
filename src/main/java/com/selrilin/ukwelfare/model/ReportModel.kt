/*
 * Holds one report on a post, with its rating and feedback text, ready for Firestore. Every
 * property has a default, so a no-argument constructor exists, and the timestamp is left null so
 * Firestore fills in the server time on write.
 */
package com.selrilin.ukwelfare.model

import android.text.TextUtils
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class ReportModel (
    var userId : String? = null,
    var userName : String? = null,
    var postid: String? = null,
    var ratingid: String? = null,
    var ratingtext: String? = null,
    var fbcontent: String? = null,
    @ServerTimestamp var timestamp : Date? = null){

    constructor(
            user: FirebaseUser,
            postid: String,
            ratingid: String,
            ratingtext: String,
            fbcontent: String
    ) : this() {
        this.userId = user.uid
        this.userName = user.getDisplayName()
        // Uses the email when the display name is null or empty; userName stays null only if both
        // are missing.
        if (TextUtils.isEmpty(this.userName)) {
            this.userName = user.getEmail()
        }
        this.postid = postid
        this.ratingid = ratingid
        this.ratingtext = ratingtext
        this.fbcontent = fbcontent
    }


}
