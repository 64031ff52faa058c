/*
 * Shared top-level helpers: date text from ISO date strings and from Unix-second timestamps, HTML
 * to Spanned conversion, hiding the soft keyboard, splitting nanosecond counts, and binding a
 * native ad to its view. The epoch helpers take seconds and multiply by 1000 because Date expects
 * milliseconds. Formatting uses the device's default time zone, so one timestamp can fall on
 * different days on different devices.
 */
package com.selrilin.ukwelfare

import android.app.Activity
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.selrilin.ukwelfare.databinding.AdUnifiedBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Day without a leading zero, short month name, four-digit year.
 */
val MYDATETIMEFORMAT = SimpleDateFormat("d MMM yyyy", Locale.UK)
val MYDATETIMEFORMAT_DATE = SimpleDateFormat("dd/MM/yyyy", Locale.US)
/**
 * hh is the 12-hour clock (01 to 12), so the AM/PM marker is needed to tell morning from evening.
 */
val MYDATETIMEFORMAT_TIME = SimpleDateFormat("hh:mm a", Locale.US)

/**
 * When no view has focus, the method returns without hiding anything.
 */
fun hideKeyboardu(activity: Activity) {
    val view = activity.currentFocus
    if (view != null) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}


/**
 * Turns "yyyy-MM-dd" text into "dd MMM yyyy" with UK month names. Null gives "-". A string not in
 * the expected form makes parse throw, and the exception reaches the caller.
 */
public fun UKDate(old:String?): String{
    if(old !=null){
        val parser =  SimpleDateFormat("yyyy-MM-dd")
        val formatter = SimpleDateFormat("dd MMM yyyy",Locale.UK)

        return  formatter.format(parser.parse(old))
    }
    return "-"
}

fun myFromHtml(a : String?): Spanned {
    // Html.fromHtml(String) is deprecated from API 24 on
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(a?:"", Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(a?:"")
    }
}

/**
 * Any exception is returned as its text rather than thrown, so callers always get a string.
 */
public fun getDateTimeFromUnixTime(epoc:Long): String {

    try {
        val dt = Date(epoc * 1000)
        return MYDATETIMEFORMAT.format(dt)
    }
    catch (ex: Exception) {
        return ex.toString()
    }
}
public fun getDateTimeFromUnixTimeOnly(epoc:Long): String {

    try {
        val dt = Date(epoc * 1000)
        return MYDATETIMEFORMAT_TIME.format(dt)
    }
    catch (ex: Exception) {
        return ex.toString()
    }
}

/**
 * Returns 2 when both timestamps format to the same date and the same minute, 1 when only the date
 * matches, and 0 otherwise or if formatting fails.
 */
public fun onSameDate(epoc1:Long,epoc2:Long):Int {
    try {
        if (MYDATETIMEFORMAT_DATE.format(Date(epoc1 * 1000)) == MYDATETIMEFORMAT_DATE.format(Date(epoc2 * 1000))) {
            // The resolution is one minute: two timestamps 30 seconds apart within the same minute
            // return 2.
            if (MYDATETIMEFORMAT_TIME.format(Date(epoc1 * 1000)) == MYDATETIMEFORMAT_TIME.format(Date(epoc2 * 1000))) {
                return 2
            }
        }

        if (MYDATETIMEFORMAT_DATE.format(Date(epoc1 * 1000)) == MYDATETIMEFORMAT_DATE.format(Date(epoc2 * 1000))) {
            return 1
        }
    }
    catch (ex: Exception) {
        return 0
    }
    return 0
}
/**
 * Integer division truncates toward zero: 2_500_000_000 gives 2, and -1_500_000_000 gives -1.
 */
public fun getSecondFromLongIntegerOfNanaSecond(tt:Long):Long {
    return tt/1000000000
}
public fun getNanoSecondFromLongIntegerOfNanaSecond(tt:Long):Int {
    // The remainder left after whole seconds: 2_500_000_000 gives 500_000_000. It always fits in
    // an Int because its magnitude stays below 1e9.
    return (tt-getSecondFromLongIntegerOfNanaSecond(tt)*1000000000).toInt()
}

/**
 * Shows the ad's texts in the ad_unified views of adView and registers them with it.
 */
fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
    val binding = AdUnifiedBinding.bind(adView)
    binding.adHeadline.text = nativeAd.headline
    binding.adBody.text = nativeAd.body
    binding.adCallToAction.text = nativeAd.callToAction
    binding.adAdvertiser.text = nativeAd.advertiser
    adView.headlineView = binding.adHeadline
    adView.bodyView = binding.adBody
    adView.callToActionView = binding.adCallToAction
    adView.advertiserView = binding.adAdvertiser
    adView.nativeAd = nativeAd
}
