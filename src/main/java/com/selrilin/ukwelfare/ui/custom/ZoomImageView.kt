/*
 * Scales itself with a two-finger pinch, keeping the scale between its own size and five times it;
 * every touch goes to a ScaleGestureDetector whose listener sets the scale.
 */
package com.selrilin.ukwelfare.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that the user zooms with two fingers, between its own size and five times it.
 */
class ZoomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            pivotX = detector.focusX
            pivotY = detector.focusY
            // Multiplies the current scale by this step's factor and clamps the result, e.g. 4 ×
            // 1.5 = 6 becomes 5, and 1.2 × 0.5 = 0.6 becomes 1.
            val zoom = (scaleX * detector.scaleFactor).coerceIn(1f, 5f)
            scaleX = zoom
            scaleY = zoom
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // Returns true for every event so the view keeps receiving the rest of the gesture.
        return true
    }
}
