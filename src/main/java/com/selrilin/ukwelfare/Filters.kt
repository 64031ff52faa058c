package com.selrilin.ukwelfare

import android.content.Context
import com.google.firebase.firestore.Query
import com.selrilin.ukwelfare.model.Benefit

/**
 * The choices made in the filter dialog. Target, type and provider hold the chosen spinner
 * position as text, or null for "any"; sortBy names the field the query orders by.
 */
class Filters {
    var btarget: String? = null
    var btype: String? = null
    var bprovider: String? = null
    var sortBy: String? = null
    var sortDirection: Query.Direction = Query.Direction.DESCENDING

    fun hasTarget() = !btarget.isNullOrEmpty()

    fun hasType() = !btype.isNullOrEmpty()

    fun hasProvider() = !bprovider.isNullOrEmpty()

    fun hasSortBy() = !sortBy.isNullOrEmpty()

    /**
     * The spinner labels of target, type and provider in bold, the "any" label where none is set.
     */
    fun getSearchDescription(context: Context): String {
        val res = context.resources
        return listOf(
            res.getStringArray(R.array.targets)[btarget?.toInt() ?: 0],
            res.getStringArray(R.array.types)[btype?.toInt() ?: 0],
            res.getStringArray(R.array.providers)[bprovider?.toInt() ?: 0]
        ).joinToString(", ") { "<b>$it</b>" }
    }

    fun getOrderDescription(context: Context): String {
        return when (sortBy) {
            Benefit.FIELD_AVG_RATING -> context.getString(R.string.sort_by_rating)
            Benefit.FIELD_POPULARITY -> context.getString(R.string.sort_by_popularity)
            else -> ""
        }
    }

    companion object {
        /** Any target, type and provider, best rated first: what the dialog shows when reset. */
        val default: Filters
            get() = Filters().apply { sortBy = Benefit.FIELD_AVG_RATING }
    }
}
