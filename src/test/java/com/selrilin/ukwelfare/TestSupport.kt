package com.selrilin.ukwelfare

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.selrilin.ukwelfare.activity.ActivityMain
import com.selrilin.ukwelfare.model.Benefit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

/** Shared set-up of the tests: a clean store and stand-ins, documents, and reading the screen. */
object TestSupport {
    val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()
    val welfareDB: String get() = RuntimeEnvironment.getApplication().getString(R.string.welfareDB)

    fun reset() {
        db.clearPersistence()
        FirebaseAuth.getInstance().signOut()
        MobileAds.failNextLoads(false)
        FirebaseMessaging.getInstance().subscribedTopics.clear()
    }

    /** Runs the main looper through the next second, in which the stand-in's ad loads finish. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Starts ActivityMain as the launcher does and lets it settle. */
    fun startMain(): ActivityMain {
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        idle()
        return activity
    }

    /** Lays the list out tall enough that every row is bound. */
    fun layOut(recycler: RecyclerView) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1000, 40000)
    }

    fun signIn(uid: String = "user-12345"): FirebaseUser {
        val user = FirebaseUser(uid, "Tester", "tester@example.com")
        FirebaseAuth.getInstance().updateCurrentUser(user)
        return user
    }

    /** A date this many days from today, as the documents store it. */
    fun day(offset: Long): String = LocalDate.now().plusDays(offset).toString()

    fun benefit(
        title: String, datestart: String = "0", dateend: String = "0", target: String = "00000",
        type: String = "1", provider: String = "1", rewardamt: String = "£10", method: String = "120",
        avgRating: Double = 0.0, numRatings: Int = 0
    ) = Benefit(
        title = title, subtitle = "$title subtitle", details = "$title details", providername = "$title provider",
        datestart = datestart, dateend = dateend, target = target, type = type, provider = provider,
        rewardamt = rewardamt, method = method, appinfo = "https://info.example/$title/page",
        applink = "short", photo = "", subphotos = "", subphotostext = "",
        avgRating = avgRating, numRatings = numRatings
    )

    fun putBenefit(id: String, benefit: Benefit) {
        db.collection(welfareDB).document(id).set(benefit)
    }

    /** The visible texts under the view, in layout order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        if (view !is ViewGroup) return own
        return own + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }
}
