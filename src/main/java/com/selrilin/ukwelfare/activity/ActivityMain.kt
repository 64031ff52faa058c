/*
 * Hosts the app's main screen, a tab pager with a search bar, and swaps in settings or feedback
 * fragments over it from the options menu. On creation it sets up the toolbar, tabs, notification
 * channel, Firestore, first-run topic subscriptions, ads and search, in that order. It loads
 * interstitial, native and banner ads and tracks each kind with loading and failure flags;
 * onResume reads those flags to retry. Fragments register through callback1 and callback2 to be
 * told when native or banner ads are ready and when the search text changes. Both callbacks are
 * cleared in onPause, so fragments must register again after each resume to keep getting these
 * events.
 */
package com.selrilin.ukwelfare.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SearchView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging
import com.selrilin.ukwelfare.FragFeedback
import com.selrilin.ukwelfare.FragmentSetting
import com.selrilin.ukwelfare.R
import com.selrilin.ukwelfare.activity.base.FirestoreActivity
import com.selrilin.ukwelfare.databinding.ActivityMainBinding
import com.selrilin.ukwelfare.ui.main.SectionsPagerAdapter

class ActivityMain : FirestoreActivity() {
    companion object {
        private const val TAG = "MainActivity"
    }
    /**
     * When true and no interstitial load is running, the next non-first onResume starts a fresh
     * interstitial load. loadInterstitialAd resets it to false.
     */
    var reqLoadNextFullAds = false
    private lateinit var binding : ActivityMainBinding
    private var mFullAdIsLoading:Boolean = false
    var AdsNattiveLoadFail: Boolean = false
    var AdsBannerLoadFail: Boolean = false
    private var AdsFullLoadFail: Boolean = false
    var loadedFullAds = false
    var loadedNativeAds = false
    var loadedBannerAds = false
    var mInterstitialAd: InterstitialAd? = null

    var loadedBannerAdsWasUsed = false
    var loadedNativeAdsWasUsed = false

    /**
     * The AdLoader used to load ads.
     */
    var adLoader: AdLoader? = null
    /**
     * Filled by loadNativeAds, one entry per delivered native ad. It is cleared at the start of
     * every native reload, and fragments read it once onAllmyNativeLoaded fires.
     */
    val mNativeAds: MutableList<NativeAd> = ArrayList()
    /**
     * Rebuilt on every banner reload. With NUMBER_OF_BANNER_ADS = 1 it holds a single AdView at
     * index 0, the one that loadBannerAd(0) loads.
     */
    val mBannerAds: MutableList<AdView> = ArrayList()

    /**
     * Passed as the count to AdLoader.loadAds, so up to two native ads are requested per load.
     */
    val NUMBER_OF_NATIVE_ADS = 2
    val NUMBER_OF_BANNER_ADS = 1

    /**
     * Lets the first onResume after onCreate skip the reload checks, since SetupAds has just
     * started every load.
     */
    var onLoadingFirstTime = true

    /**
     * One shared callback receives the result of every interstitial load. On success the ad is
     * kept in mInterstitialAd; on failure the failure flag makes the next onResume retry.
     */
    private val myInterstitialAdLoadCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d(TAG, adError.message)
            mInterstitialAd = null
            mFullAdIsLoading = false
            AdsFullLoadFail = true
            loadedFullAds = false
            val error = "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
            Log.e(TAG,"onAdFailedToLoad() with error $error")

            AdsFullLoadFail=true
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            Log.d(TAG, "Ad was loaded.")
            mInterstitialAd = interstitialAd
            mFullAdIsLoading = false
            AdsFullLoadFail = false
            loadedFullAds = true
            Log.e(TAG,"FULL Screen Ads onAdLoaded")
        }
    }

    /**
     * Attached to every native AdLoader. Only the failure path changes loadedNativeAds; success is
     * reported from the forNativeAd block in loadNativeAds.
     */
    private val myAdsNativeListener: AdListener = object : AdListener() {
        override fun onAdLoaded() {
            Log.e("myAdmob", "Native ads loaded")
                AdsNattiveLoadFail=false

        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            Log.e("myAdmob", "Native ads FAIL loaded")
            loadedNativeAds=false

            AdsNattiveLoadFail=true
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        checkSigning()

        SetupActionBar()
        SetupTabLaout()
        SetupFCM()


        FirebaseFirestore.setLoggingEnabled(true) // turn on DEBUG log


        firestore = FirebaseFirestore.getInstance()

        // Runs before SetupAds, so the first-run topic subscriptions start before any ad request
        // goes out.
        CheckifFirstTime()
        SetupAds()
        SetupSearchView()

    }

    override fun onPause() {
        super.onPause()
        Log.e(TAG,"onPause is called")
        // After a pause, ad-loaded and search events reach no fragment until one calls
        // setfrag1OnAdsLoadedcallback or setfrag2OnAdsLoadedcallback again.
        callback1 = null
        callback2 = null
    }

    private fun SetupActionBar() {
        val toolbar: Toolbar = findViewById(R.id.activity_main_toolbar)
        setSupportActionBar(toolbar)

        // The title is turned off, so the toolbar shows no activity title.
        supportActionBar?.setDisplayShowTitleEnabled(false)

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_chatroom_options, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Both menu entries hide the tabs and pager, then replace main_container with the
        // fragment. Adding it to the back stack under its class name lets Back pop it off.
        if (id == R.id.menu_mainactivity_setting) {
            ShowView(false)

            val fragment = FragmentSetting()

            supportFragmentManager.beginTransaction()
                    .replace(R.id.main_container,fragment,fragment.javaClass.simpleName)
                    .addToBackStack(fragment.javaClass.simpleName)
                    .commit()
            return true

        } else if (id == R.id.menu_mainactivity_feedback) {
            ShowView(false)
            doSigingIfNeeded()
            val fragment = FragFeedback()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.main_container,fragment,fragment.javaClass.simpleName)
                    .addToBackStack(fragment.javaClass.simpleName)
                    .commit()

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun CheckifFirstTime() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // The key defaults to true, so a fresh install, or one with cleared data, counts as a
        // first open.
        val firsttime = prefs.getBoolean("firsttimeopen", true)

        if (firsttime) {
            Log.e("TAG", "First open app, ")
            //Register to all topic

            val lst = ArrayList<String>()

            lst.addAll(arrayListOf(
                    "target_family",
                    "target_student",
                    "target_personal",
                    "target_elderly",
                    "target_sme"
            ))


            // Each subscription runs asynchronously. The flag below is written whatever the
            // outcome, so a failed subscription is not retried on a later launch.
            for (x in lst) {
                FCMSubscriptTopics(x, true)
            }


            //Put status that this isn't first time anymore
            val editor = prefs.edit()
            editor.putBoolean("firsttimeopen", false)
            editor.apply()
        }

    }

    /**
     * Hiding the app bar and pager with GONE leaves main_container as the only visible content for
     * the fragment placed there.
     */
    private fun ShowView(show:Boolean) {
        if (show) {
            binding.appbarlayout.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE
        } else  {
            binding.appbarlayout.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
        }

    }
    fun showView(show: Boolean){
        if (show){
            binding.appbarlayout.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE
        } else {
            binding.appbarlayout.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
        }
    }
    private fun SetupTabLaout() {

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)

        binding.viewPager.adapter = sectionsPagerAdapter
        binding.tabs.setupWithViewPager(binding.viewPager)

    }


    private fun SetupFCM() {
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW))
        }

        // Log any data accompanying the notification message in the intent extras.
        intent.extras?.let {
            for (key in it.keySet()) {
                val value = intent.extras?.get(key)
                Log.d(TAG, "Key: $key Value: $value")
            }
        }
    }

    fun SetupSearchView() {
        // Each non-null text change is passed only to callback1. Both handlers return false, so
        // the SearchView keeps its default handling and a submit does nothing extra here.
        binding.searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    callback1?.onSearchTextChangeListener(it)
                }
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

        })
    }

    fun ShowMyFCMID() {

        // The token is fetched asynchronously. On failure the method only logs; on success the
        // token, which may be null, is formatted into msg_token_fmt, logged and shown as a toast.
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(object: OnCompleteListener<InstanceIdResult> {
                    override fun onComplete(task: Task<InstanceIdResult>) {
                        if (!task.isSuccessful) {
                            Log.w(TAG, "getInstanceId failed", task.exception)
                            return
                        }

                        // Get new Instance ID token
                        val token = task.result?.token

                        // Log and toast
                        val msg = getString(R.string.msg_token_fmt, token)
                        Log.d(TAG, msg)
                        Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * isReg picks subscribe (true) or unsubscribe (false) for one topic. The completion listener
     * only logs the success or failure message and does not retry.
     */
    fun FCMSubscriptTopics(topic:String,isReg:Boolean) {
        if (isReg) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(p: Task<Void>) {
                            var msg : String = getString(R.string.msg_subscribed,topic)
                            if (!p.isSuccessful) {
                                msg = getString(R.string.msg_subscribe_failed,topic)
                            }
                            Log.d(TAG, msg)
                        }
                    })
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(p: Task<Void>) {
                            var msg = getString(R.string.msg_subscribed, topic)
                            if (!p.isSuccessful) {
                                msg = getString(R.string.msg_subscribe_failed,topic)
                            }
                            Log.d(TAG, msg)
                        }
                    })
        }
    }

    /**
     * Each topic in the set is subscribed if it is one of the five known topics, and unsubscribed
     * otherwise. Known topics missing from the set are unsubscribed.
     */
    fun UpdateFCMSubscriptionFromPreference(a:Set<String>) {
        Log.e("TAG","I m hit")

        val lst = ArrayList<String>()
        lst.addAll(arrayListOf(
                "target_family",
                "target_student",
                "target_personal",
                "target_elderly",
                "target_sme"
                ))

        // For example, a = {"target_family", "news"} subscribes target_family and unsubscribes
        // news, and the loop below then unsubscribes the other four known topics. An empty set
        // gives the range 0..-1, so this loop does not run and all five topics are unsubscribed.
        for (i in 0..(a.size - 1)) {
            val item = a.elementAt(i)
            var isRegister = false
            for (x in 0..(lst.size - 1)) {
                if (lst[x] == item) {
                    isRegister = true
                    break
                }
            }

            FCMSubscriptTopics(item,isRegister)
        }
        for (topic in lst) if (!a.contains(topic)) FCMSubscriptTopics(topic, false)

    }

    /**
     * A fragment in main_container implements this to take Back presses; returning true means it
     * consumed the press.
     */
    interface IOnBackPressed {
        fun onBackPressed(): Boolean
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_container)
        // A safe cast, so an empty container or a fragment without the interface gives null and
        // falls through to the default Back behaviour.
        val backPressedListener: IOnBackPressed? = fragment as? IOnBackPressed
        if (backPressedListener != null) {
            Log.e("MainActivity", "OnBackPressed is Hit in MainActivity, IOnBackPressed is NOT NULL")
            if (backPressedListener.onBackPressed()){
                //fragment handled the back press itself
                return
            } else {
                super.onBackPressed()
            }
            return
        } else {
            Log.e("MainActivity", "OnBackPressed is Hit in MainActivity, IOnBackPressed is  NULL" )
            super.onBackPressed()
        }


    }

    override fun onResume() {
        super.onResume()

        if (onLoadingFirstTime) {
            Log.e("ActivityMain", "OnResume, isFirsttime")
            onLoadingFirstTime = false
        } else {
            Log.e("ActivityMain", "OnResume, NOT isFirsttime")
            // An interstitial reload starts if the last load failed, or if a new ad was requested
            // and no load is running. For example, with reqLoadNextFullAds true and
            // mFullAdIsLoading false, a new ad is loaded.
            if (AdsFullLoadFail || (!mFullAdIsLoading && reqLoadNextFullAds)) {
                //Reload the full screen ad.
                Log.e("ActivityMain", "AdsFull load is fail, now call loadads again")
                loadInterstitialAd()

            }

            // Native ads reload when the last attempt failed or has not finished with all ads, so
            // repeated resumes during a slow load can start it again.
            if (AdsNattiveLoadFail || !loadedNativeAds) {
                loadNativeAds()
            }

            if (AdsBannerLoadFail || !loadedBannerAds) {
                loadBannerAds()
            }
        }
    }


    fun SetupAds() {
        // Init ads SDK
        MobileAds.initialize(this@ActivityMain, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
            }

        })

        // Load full ads
        loadInterstitialAd()


        // Load NativeAds
        Log.e("SetupAds","Load NativeAds calling")
        loadNativeAds()

        // Load BannerAds
        loadBannerAds()
    }

    fun loadInterstitialAd() {
        Log.e("myAdmob","Full screen ads re-load is called")
        // Flags are reset before the request. mFullAdIsLoading = true keeps the reqLoadNextFullAds
        // branch in onResume from starting a second load until the callback clears it.
        reqLoadNextFullAds = false
        loadedFullAds = false
        mFullAdIsLoading = true

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, resources.getString(R.string.admob_ad_unit_id_full), adRequest,myInterstitialAdLoadCallback)

    }

    fun loadNativeAds () {
        AdsNattiveLoadFail=false
        loadedNativeAds = false
        val builder = AdLoader.Builder(this, resources.getString(R.string.admob_ad_unit_id_native))
        // Old ads are dropped so the list holds only this load's results.
        mNativeAds.clear()

        // build() assigns adLoader before loadAds runs, so adLoader!! in this block is set by the
        // time an ad arrives. The block runs once per ad, and isLoading turns false only after the
        // last requested ad, so fragments are notified once per full load.
        adLoader = builder.forNativeAd { ad ->
            // A native ad loaded successfully, check if the ad loader has finished loading
            // and if so, notify the fragments.
            mNativeAds.add(ad)
            if (!adLoader!!.isLoading) {
                Log.e("MainActivity","All Native ads loaded")
                loadedNativeAds = true
                AdsNattiveLoadFail=false

                callback1?.onAllmyNativeLoaded()
                callback2?.onAllmyNativeLoaded()
            }
        }.withAdListener(myAdsNativeListener).build()

        // Load the Native ads.
        adLoader?.loadAds(AdRequest.Builder().build(), NUMBER_OF_NATIVE_ADS)
    }

    /**
     * Implemented by the first fragment, which, unlike frag2AdsLoadedcallback, also receives
     * search text changes.
     */
    interface frag1AdsLoadedcallback {
        fun onSearchTextChangeListener(SearchText:String)
        fun onAllmyNativeLoaded()
        fun onAllBannerAdsLoaded()

    }

    interface frag2AdsLoadedcallback {
        fun onAllmyNativeLoaded()
        fun onAllBannerAdsLoaded()

    }

    var callback1: frag1AdsLoadedcallback? = null
    var callback2: frag2AdsLoadedcallback? = null

    public fun setfrag1OnAdsLoadedcallback (callback: frag1AdsLoadedcallback) {
        callback1 = callback
    }


    public fun setfrag2OnAdsLoadedcallback (callback: frag2AdsLoadedcallback) {
        callback2 = callback
    }

    private fun addBannerAds() {
        val adUnitId = resources.getString(R.string.admob_ad_unit_id_banner)

        // The list is rebuilt on every reload, so earlier AdView instances are no longer
        // referenced here.
        mBannerAds.clear()

        val bannerAd = AdView(this)
        bannerAd.setAdSize(AdSize.BANNER)
        bannerAd.adUnitId = adUnitId
        // Each pass inserts the same AdView at the front. With the count at 1, this leaves a
        // one-element list.
        for (i in 0 until NUMBER_OF_BANNER_ADS) {
            mBannerAds.add(0,bannerAd)
        }

    }
    /**
     * Clears the failure flag first, so a failed attempt only stays marked if this new load fails
     * again.
     */
    fun loadBannerAds() {
        AdsBannerLoadFail = false
        addBannerAds()
        loadBannerAd(0)
    }

    private fun loadBannerAd(index: Int) {
        val bannerAd = mBannerAds[index]
        // The listener is set before loadAd so the result of this request is delivered. Success
        // notifies both registered fragments; failure only sets the flag that onResume checks.
        bannerAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                    // Banner ad loaded, notify the fragments.
                    AdsBannerLoadFail = false
                    callback1?.onAllBannerAdsLoaded()
                    callback2?.onAllBannerAdsLoaded()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                Log.e(
                    TAG,"The previous banner ad failed to load. Attempting to"
                            + " load the next banner ad in the items list."
                )
                AdsBannerLoadFail = true

            }
        })

        // Load the banner ad.
        bannerAd.loadAd(AdRequest.Builder().build())
    }

}
