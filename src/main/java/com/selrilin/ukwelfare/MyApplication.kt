/*
 * Sets up EmojiCompat with the app's bundled emoji font once, when the application process starts.
 */
package com.selrilin.ukwelfare

import android.app.Application
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        EmojiCompat.init(BundledEmojiCompatConfig(applicationContext))
    }
}
