@file:JvmName("AdsCountingKt")

package com.selrilin.ukwelfare.adapter

/**
 * getItemCountWithConsiderAds compares against a literal 0, so this value must stay 0.
 */
const val MENU_ITEM_VIEW_TYPE = 0
const val AD_VIEW_BANNER_TYPE = 1
const val AD_VIEW_NATIVE_TYPE = 2
