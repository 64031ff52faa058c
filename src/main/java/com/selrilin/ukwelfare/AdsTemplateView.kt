/*
 * Inflates the small native ad template layout directly into this FrameLayout when it is built,
 * and exposes its binding so callers reach the template's views.
 */
package com.selrilin.ukwelfare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selrilin.ukwelfare.databinding.GntSmallTemplateViewBinding

/**
 * Holds the small native ad template (gnt_small_template_view).
 */
class AdsTemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding: GntSmallTemplateViewBinding =
        GntSmallTemplateViewBinding.inflate(LayoutInflater.from(context), this)
}
