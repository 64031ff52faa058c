/*
 * Shows the settings screen from R.xml.preferences and reacts to changes in it. The fragment
 * registers itself as a shared-preference listener when the preferences are created and
 * unregisters in onDestroy, so it only sees changes while it exists. A change to the TargetList
 * set is passed to the host activity's UpdateFCMSubscriptionFromPreference, and other keys are
 * ignored. SetupBtn wires three preference rows: one signs out of FirebaseAuth and two open web
 * pages in an external viewer.
 */
package com.selrilin.ukwelfare

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.selrilin.ukwelfare.activity.ActivityMain

class FragmentSetting : PreferenceFragmentCompat(), ActivityMain.IOnBackPressed, SharedPreferences.OnSharedPreferenceChangeListener {
    lateinit var firestore: FirebaseFirestore

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // This is paired with the unregister in onDestroy, so the listener does not outlive the
        // fragment.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        this.firestore = FirebaseFirestore.getInstance()
        SetupBtn()
    }

    override fun onDestroy() {
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    companion object {
        const val TAG: String = "FragSetting"
    }

    private fun SetupBtn() {
        // The !! throws if the preferences XML has no row with this key.
        var btnSignOut = findPreference<Preference>("SignOutBtn")!!
        btnSignOut.setOnPreferenceClickListener {
            // This only signs out; the screen does not navigate away by itself.
            FirebaseAuth.getInstance().signOut()
            true
        }

        var privacyPolicy = findPreference<Preference>("BtnPriPoly")!!
        privacyPolicy.setOnPreferenceClickListener {
            val url = "https://appsite.example/privacy_policy.html"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
            true
        }

        var BtnUsrAgg = findPreference<Preference>("BtnUsrAgg")!!
        BtnUsrAgg.setOnPreferenceClickListener {
            val url = "https://appsite.example/terms_conditions.html"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
            true
        }
    }

    /**
     * Asks the host to show its view again, then returns false.
     */
    override fun onBackPressed(): Boolean {
        Log.e(TAG, "Onbackpressed hit")
        (activity as ActivityMain).showView(true)
        return false
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Log.e("FramgentSetting","Change listener is hit $key")
        Log.e("FramgentSetting","Change listener is hit,value ${sharedPreferences?.getStringSet("TargetList", HashSet())}")
        // A missing TargetList reads as an empty set, but a null SharedPreferences would throw at
        // the !!.
        when (key) {
            "TargetList" -> {
                (activity as ActivityMain).UpdateFCMSubscriptionFromPreference(sharedPreferences?.getStringSet("TargetList", HashSet())!!)
            }
            else -> {

            }
        }
    }

}
