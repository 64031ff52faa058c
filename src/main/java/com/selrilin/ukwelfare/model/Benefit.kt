/*
 * Maps a Firestore document describing a benefit into a Kotlin object, and names its fields for
 * use in queries. Every property has a default, so the JVM class gets a no-argument constructor
 * for Firestore to use.
 */
package com.selrilin.ukwelfare.model

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Document fields with no matching property are ignored when the document is mapped.
 */
@IgnoreExtraProperties
data class Benefit(
        var rcode: String? = null,
        var provider: String? = null,
        var type: String? = null,
        var target: String? = null,
        var providername: String? = null,
        var title: String? = null,
        var subtitle: String? = null,
        var photo: String? = null,
        var subphotos: String? = null,
        var subphotostext: String? = null,
        var details: String? = null,
        var appinfo: String? = null,
        var applink: String? = null,
        var rewardamt: String? = null,
        var datestart: String? = null,
        var dateend: String? = null,
        var method: String? = null,
        var numRatings: Int = 0,
        var avgRating: Double = 0.0
) {

    /**
     * These constants must match the property names exactly, because Firestore maps document
     * fields by name.
     */
    companion object {

        const val FIELD_RCODE = "rcode"
        const val FIELD_AVG_RATING = "avgRating"
        const val FIELD_PROVIDER = "provider"
        const val FIELD_TYPE = "type"
        const val FIELD_TARGET = "target"
        const val FIELD_PROVIDERNAME = "providername"
        const val FIELD_TITLE = "title"
        const val FIELD_SUBTITLE = "subtitle"
        const val FIELD_PHOTO = "photo"
        const val FIELD_SUBPHOTOS = "subphotos"
        const val FIELD_DETAILS = "details"
        const val FIELD_APPINFO = "appinfo"
        const val FIELD_APPLINK = "applink"
        const val FIELD_REWARDAMT = "rewardamt"
        const val FIELD_DATESTART = "datestart"
        const val FIELD_DATEEND = "dateend"
        const val FIELD_METHOD = "method"
        /**
         * The "popularity" constant refers to the same field as numRatings, so sorting by
         * popularity sorts by rating count.
         */
        const val FIELD_POPULARITY = "numRatings"
    }
}
