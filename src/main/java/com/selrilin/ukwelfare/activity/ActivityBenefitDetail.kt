/*
 * Shows one benefit document from Firestore, chosen by an id passed in the launching Intent, with
 * a paged list of its ratings underneath and native and banner ads placed into lists that the
 * rating adapter shares. onCreate reads the extras, builds the document reference and the adapter,
 * and wires the buttons. onStart attaches a snapshot listener whose onEvent turns each snapshot
 * into a Benefit and redraws every field through onBenefitDocLoaded; onStop removes that listener
 * and stops the adapter's listening. Rating or reporting first starts FirebaseUI phone sign-in
 * when nobody is signed in, then writes through a Firestore transaction. After one rating or one
 * report, hadRated or hadReported makes later attempts show a Snackbar for the rest of this
 * activity instance.
 */
package com.selrilin.ukwelfare.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.selrilin.ukwelfare.R
import com.selrilin.ukwelfare.UKDate
import com.selrilin.ukwelfare.myFromHtml
import com.selrilin.ukwelfare.activity.base.FirestoreActivity
import com.selrilin.ukwelfare.adapter.AdsCounting
import com.selrilin.ukwelfare.adapter.RatingAdapter
import com.selrilin.ukwelfare.databinding.ActivityBenefitDetailBinding
import com.selrilin.ukwelfare.model.Benefit
import com.selrilin.ukwelfare.model.Rating
import com.selrilin.ukwelfare.model.ReportModel
import com.selrilin.ukwelfare.ui.diagfrag.DiagFragPhoto
import com.selrilin.ukwelfare.ui.diagfrag.DiagFragReport
import com.selrilin.ukwelfare.ui.diagfrag.FragmentRatingDialog

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as the snapshot listener for the benefit document, the rating and report dialog callbacks,
 * the adapter's item callback (ui_showpopUp) and the popup menu's click handler, so every callback
 * lands on this activity's state.
 */
class ActivityBenefitDetail : AppCompatActivity(),
        EventListener<DocumentSnapshot>,
        FragmentRatingDialog.RatingListener,
        RatingAdapter.OnItemSelectedListener,
        PopupMenu.OnMenuItemClickListener, DiagFragReport.RatingListener {

    companion object {
        private const val LIMIT = 2
        private const val TAG = "BenefitDetail"
        private const val RC_SIGN_IN = 9001

        /**
         * Required extra holding the Firestore document id of the benefit; onCreate throws
         * IllegalArgumentException when it is absent.
         */
        const val KEY_RESTAURANT_ID = "key_restaurant_id"
        /**
         * Only the presence of this extra matters and its value is ignored: when present the back
         * button calls onBackPressed, and when absent it starts ActivityMain instead.
         */
        const val KEY_FROMMAIN = "key_frommain"
    }



    lateinit var binding: ActivityBenefitDetailBinding

    /**
     * True while a sign-in activity is pending, and also whenever checkSigning finds a current
     * user; shouldStartSignIn refuses to launch another sign-in while it is true.
     */
    var isSigningIn = false


    private var reportDialog: DiagFragReport? = null

    /**
     * Set in onPause so that onResume re-creates the adapter's query only after a real pause, not
     * on the first resume after onCreate.
     */
    private var isPause = false
    /**
     * Set once onReporting has run, whether or not the write succeeded; it then blocks the report
     * dialog for this instance.
     */
    private var hadReported = false
    /**
     * Set once onRating has run, whether or not the transaction succeeded; onAddRatingClicked then
     * shows a Snackbar instead of the dialog.
     */
    private var hadRated = false

    private lateinit  var firestore: FirebaseFirestore
    private lateinit var benefitDocRef: DocumentReference

    /**
     * Latest Benefit from a snapshot, null until the first one arrives; the header image click
     * reads its photo.
     */
    private var  thisbenefit: Benefit?=null
    /**
     * Registration created in each onStart and removed and nulled in onStop, so only one snapshot
     * listener is attached at a time.
     */
    private var benefitFireStoreReg: ListenerRegistration? = null

    private var ratingDialog: FragmentRatingDialog? = null
    private lateinit var ratingAdapter: RatingAdapter

    lateinit var fbauth: FirebaseAuth
    lateinit var fbuser: FirebaseUser
    var loadedNativeAds=false


    val mNativeAds = ArrayList<NativeAd>()

    val NUMBER_OF_ADS = 1
    val NUMBER_OF_BANNER_ADS = 1
    /**
     * Both lists are handed to the adapter by reference, so ads added here later appear after
     * notifyDataSetChanged.
     */
    val AdsNativeItems = mutableListOf<Any>()
    val AdsBannerItems = mutableListOf<Any>()

    /**
     * Stay empty until a document's appinfo or applink is an http link longer than 10 characters;
     * shareThis prefers them over the visible link labels.
     */
    private var dataappinfo=""
    private var dataapplink=""
    private var benefitId="";
    private var adsCount= AdsCounting(1,5,0)

    private var startFromMain=true


    /**
     * Order matters: benefitId and firestore must be set before SetupRatingADV builds
     * benefitDocRef, which onStart and onRating later read as lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityBenefitDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()


        MobileAds.initialize(this) {}
        loadNativeAds()


        val extras= intent.extras
        // Throws when the extras bundle is null or lacks the key, so the activity cannot run
        // without a document id.
        benefitId = extras?.getString(KEY_RESTAURANT_ID) ?:
            throw IllegalArgumentException("Must pass extra $KEY_RESTAURANT_ID")

        val keyfrm=extras?.getString(KEY_FROMMAIN)
        if (null!=keyfrm) {
            startFromMain=true
        }else{
            startFromMain=false
        }

        firestore = FirebaseFirestore.getInstance()



        // Must run after firestore and benefitId are assigned, because it builds benefitDocRef
        // from both.
        SetupRatingADV()
        ratingDialog = FragmentRatingDialog()
        reportDialog = DiagFragReport()
        SetupBtn()

        // Initialised in onCreate, before onStart attaches the listener, because
        // onBenefitDocLoaded calls EmojiCompat.get() on every snapshot.
        EmojiCompat.init(BundledEmojiCompatConfig(this))

    }



    /**
     * Stored by ui_showpopUp and read by onMenuItemClick, which receives only the menu item and
     * not the rating.
     */
    var lastClickRating: Rating?=null
    var lastClickRatingID=""

    /**
     * Builds the document reference for the benefit and its "ratings" subcollection, then attaches
     * the adapter and drives paging from the outer NestedScrollView's scroll events.
     */
    private fun SetupRatingADV(){
        benefitDocRef = firestore
                .collection(resources.getString(R.string.welfareDB))
                .document(benefitId)
        val ratingsRef = benefitDocRef.collection("ratings")

        ratingAdapter=SetupRatingAdapter(this,ratingsRef,ratingsRef,this,AdsNativeItems,AdsBannerItems,adsCount)

        //RATING RCV
        var myllm=LinearLayoutManager(this)

        binding.recyclerRatings.layoutManager = myllm
        binding.recyclerRatings.adapter = ratingAdapter

        binding.scrollview2.setOnScrollChangeListener(object: NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
            ) {
                //DOWN
                if((scrollY>oldScrollY) && !ratingAdapter.isLoading){
                    val lastVisiblePosition=myllm.findLastCompletelyVisibleItemPosition()
                    // Worked example: with 20 items suggestedPosition is 15, so older ratings load
                    // once the last fully visible position passes 11; with 4 items it is 3 and the
                    // threshold is -1, so any fully visible item triggers a load, while
                    // RecyclerView's -1 for "none fully visible" does not.
                    val suggestedPosition=if(ratingAdapter.getItemCount()>5) {ratingAdapter.getItemCount() - 5} else {ratingAdapter.getItemCount()-1}
                    // Loads only on a downward scroll, while no load is in progress and before the
                    // helper reports that all old ratings are loaded; isLoading is set here so
                    // repeated scroll events don't start duplicate loads.
                    if( (lastVisiblePosition> (suggestedPosition-4)) && !ratingAdapter.fshelper.allOldLoaded){
                        ratingAdapter.fshelper.loadold()
                        ratingAdapter.isLoading=true
                    }
                }



            }
        })

    }

    private fun SetupBtn(){

        binding.restaurantButtonBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Returns to the previous screen only when opened from the main screen; otherwise
                // it starts ActivityMain because there may be nothing behind this activity.
                if (startFromMain){ onBackArrowClicked()}
                else{ val intent= Intent(this@ActivityBenefitDetail, ActivityMain::class.java)
                    startActivity(intent)}

            }
        })


        binding.fabShowRatingDialog.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onAddRatingClicked()
            }
        })

        binding.btnShare.setOnClickListener(object: View.OnClickListener
        {
            override fun onClick(v: View?) {
                shareThis()
            }

        } )

        binding.restaurantImage.setOnClickListener(object: View.OnClickListener{
            override  fun onClick(v:View?)
            {
                // The header may still have no drawable while Glide is loading, so the full-size
                // photo dialog opens only once an image is present.
                if (hasImage(binding.restaurantImage)) {
                    myDiagFragPhoto = DiagFragPhoto()
                    myDiagFragPhoto!!.photoUrl = thisbenefit?.photo
                    myDiagFragPhoto!!.show(supportFragmentManager, "DiagFragPhotoV");
                }
            }
        })


    }

    var myDiagFragPhoto:DiagFragPhoto?=null

    /**
     * Returns false for a null drawable or a BitmapDrawable with no bitmap; any other drawable
     * type counts as an image.
     */
    private fun hasImage(view: ImageView): Boolean {
        val drawable = view.drawable
        var hasImage= drawable != null
        if (hasImage && (drawable is BitmapDrawable)) {
            hasImage= (drawable.bitmap != null)
        }
        return hasImage
    }

    /**
     * Builds plain share text from what the screen currently shows, using the stored full links
     * when present and otherwise the link TextViews' text. The date line gets the status prefix
     * only when tvnowStatus is visible, as in "Now open:Deadline …".
     */
    private fun shareThis() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
         intent.putExtra(Intent.EXTRA_TEXT, "UK Benefits "
                + "\n\n"
                + binding.restaurantName.text + '\n'
                + binding.restaurantCity.text + "\n\n"
                + binding.details.text + " \n\n"
                + (if (dataappinfo !="") "Details: " + dataappinfo else binding.appinfo.text) + " \n\n "
                + (if (dataapplink !="") "Application Form\uff1a" + dataapplink else binding.applink.text )   + "\n\n "
                + (if (binding.tvnowStatus.visibility==View.GONE) binding.tvDate.text else binding.tvnowStatus.text.toString()+':'+binding.tvDate.text ))

        intent.type = "text/plain"
        // A null chooser title lets the system use its default title.
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Called for every snapshot, so each view it touches is set again and the sub-photo container
     * is emptied before it is refilled.
     */
    private fun onBenefitDocLoaded(benefit: Benefit){
        thisbenefit=benefit

        binding.restaurantName.text=benefit.title
        binding.restaurantRating.rating=benefit.avgRating.toFloat()
        binding.restaurantNumRatings.text= getString(R.string.fmt_num_ratings, benefit.numRatings)

        binding.restaurantCity.text=benefit.subtitle
        // A reward amount of "0" hides the label with INVISIBLE, which keeps its space in the
        // layout.
        if (benefit.rewardamt=="0") {
            binding.restaurantCategory.visibility=View.INVISIBLE
        }else {
            binding.restaurantCategory.visibility=View.VISIBLE
            binding.restaurantCategory.text= myFromHtml(benefit.rewardamt)
        }



        // This runs on every snapshot, so visibility and colour are reset before the branches below
        // change them again.
        binding.tvnowStatus.visibility=View.VISIBLE
        binding.tvnowStatus.setTextColor(binding.tvDate.textColors)
        // datestart holds "0" for all-year and "-1" for not yet announced; in both cases no status
        // is shown. Any other value must parse as yyyy-MM-dd, since SimpleDateFormat.parse throws
        // ParseException otherwise.
        if (benefit.datestart=="0"){
            binding.tvDate.text= "Open all year"
            binding.tvnowStatus.visibility=View.GONE
        }else if (benefit.datestart=="-1") {
            binding.tvDate.text= "To be announced"
            binding.tvnowStatus.visibility=View.GONE
        }else {
            val currentDate = SimpleDateFormat("yyyy-MM-dd").parse(benefit.datestart)
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // Today is formatted and parsed again to drop the time of day, so the comparisons
            // below work on whole days.
            val reportDate = sdf.parse(sdf.format(Date()))

            // A start date after today gives "Open soon on"; otherwise the end date decides.
            if ((reportDate.compareTo(currentDate)) < 0) {
                binding.tvnowStatus.text="Open soon on"
                binding.tvDate.text= UKDate(benefit.datestart)
            } else {

                if (benefit.dateend=="0") binding.tvDate.text= "Open all year"
                else {
                    val reportDate2 = SimpleDateFormat("yyyy-MM-dd").parse(benefit.dateend)
                    // An end date before today gives "CloseD". An end date equal to today compares
                    // as 0 and still counts as open, shown in red.
                    if ((reportDate2.compareTo(reportDate)) < 0) {
                        binding.tvnowStatus.text="CloseD";
                        binding.tvDate.text= "Deadline " + UKDate(benefit.dateend)
                    } else {
                        binding.tvnowStatus.text="Now open";
                        binding.tvnowStatus.setTextColor(Color.RED);
                        binding.tvDate.text= "Deadline " +UKDate(benefit.dateend);
                    }
                }
            }
        }

        binding.providername.text=benefit.providername

        binding.details.text=EmojiCompat.get().process(myFromHtml(benefit.details))

        // method must be non-null and at least 3 characters long, where position 0 holding "1",
        // position 1 holding "2" and position 2 holding "3" each switch on one checkbox. For
        // example, "103" shows chk1 and chk3 and hides chk2.
        binding.chk1.isChecked=benefit.method!!.substring(0,1)=="1"
        binding.chk2.isChecked=benefit.method!!.substring(1,2)=="2"
        binding.chk3.isChecked=benefit.method!!.substring(2,3)=="3"
        binding.chk1.visibility=if (benefit.method!!.substring(0,1)=="1")View.VISIBLE else View.GONE
        binding.chk2.visibility=if (benefit.method!!.substring(1,2)=="2")View.VISIBLE else View.GONE
        binding.chk3.visibility=if (benefit.method!!.substring(2,3)=="3")View.VISIBLE else View.GONE

        // Only values longer than 10 characters that start with "http" become links. The label
        // keeps everything before the first "/" at or after index 9, which skips the two slashes
        // after the scheme, so it shows the scheme and host; when no such slash exists the whole
        // value is shown. Shorter values are shown as plain text.
        if (benefit.appinfo!!.length>10) {
            if (benefit.appinfo!!.substring(0,4)=="http") {
                if (benefit.appinfo!!.indexOf("/",9)>-1)
                    binding.appinfo.text=myFromHtml("<b>Details</b>: <a href='${benefit.appinfo}'>${benefit.appinfo!!.substring(0,benefit.appinfo!!.indexOf("/",9))}</a>")
                else binding.appinfo.text=myFromHtml("<b>Details</b>: <a href='${benefit.appinfo}'>${benefit.appinfo}</a>")
                dataappinfo=benefit.appinfo!!
                // Without LinkMovementMethod the anchor would render but not respond to taps.
                binding.appinfo.movementMethod= LinkMovementMethod.getInstance()
            }

        }else binding.appinfo.text=myFromHtml("<b>Details</b>: ${benefit.appinfo}")


        // Same rules as appinfo: a link label cut after the host for http values longer than 10
        // characters, and plain text for short values.
        if (benefit.applink!!.length>10) {
            if (benefit.applink!!.substring(0,4)=="http") {
                if (benefit.applink!!.indexOf("/",9)>-1)
                    binding.applink.text=myFromHtml("<b>Application Form</b>: <a href='${benefit.applink}'>${benefit.applink!!.substring(0,benefit.applink!!.indexOf("/",9))}</a>")
                else binding.applink.text=myFromHtml("<b>Application Form</b>: <a href='${benefit.applink}'>${benefit.applink}</a>")
                dataapplink=benefit.applink!!
                binding.applink.movementMethod= LinkMovementMethod.getInstance()
            }

        }else binding.applink.text=myFromHtml("<b>Application Form</b>: ${benefit.applink}")

        // Glide loads asynchronously, so hasImage stays false for the header until the load
        // finishes.
        Glide.with(binding.restaurantImage.context)
            .load(benefit.photo)
            .into(binding.restaurantImage)

        //CLEAR PREVIOUS
        binding.llSubphoto.removeAllViews()


        // subphotos and subphotostext are parallel lists separated by "|", so caption i goes under
        // photo i; subphotostext must be non-null whenever subphotos is non-empty.
        if (benefit.subphotos!="" && benefit.subphotos!=null) {
            val subphotoUrls = benefit.subphotos!!.split("|").toTypedArray()
            val captions= benefit.subphotostext!!.split("|").toTypedArray()
            Log.e("BenefitDetail", "Nos of subphoto is ${subphotoUrls.size}")
            for(i in subphotoUrls.indices){

                val subphotoView = ImageView(binding.details.context)
                subphotoView.setScaleType( ImageView.ScaleType.FIT_START);
                // FIT_START together with adjustViewBounds lets each thumbnail's height follow its
                // image's aspect ratio at full width.
                subphotoView.adjustViewBounds =true;
                subphotoView.setPadding(0,12,0,4)
                subphotoView.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_black_borderthin))

                Log.e("BenefitDetail", "subphoto URL is ${subphotoUrls[i]}");
                Glide.with(subphotoView.context)
                    .load(subphotoUrls[i])
                    .into(subphotoView)



                subphotoView.setOnClickListener(object: View.OnClickListener{
                    override  fun onClick(v:View?)
                    {
                        // Same guard as the header: the dialog opens only after Glide has
                        // delivered this thumbnail.
                        if (hasImage(subphotoView)) {
                            myDiagFragPhoto= DiagFragPhoto()
                            // subphotoUrls[i] is captured per iteration, so each thumbnail opens its
                            // own photo.
                            myDiagFragPhoto!!.photoUrl = subphotoUrls[i]
                            myDiagFragPhoto!!.show(supportFragmentManager, "DiagFragPhotoV");

                        }
                    }
                })

                binding.llSubphoto.addView(subphotoView)

                // Fewer captions than photos is allowed; photos past the last caption get none.
                if (i<captions.size) {
                    val captionView = TextView(binding.details.context)
                    captionView.setPadding(8, 4, 8, 18)
                    // Each caption is wrapped in small italic HTML before myFromHtml converts it.
                    captionView.text = myFromHtml("<small><i>" + captions[i] + "</i></small>")
                    binding.llSubphoto.addView(captionView)
                }

            }
        }




    }

    private fun onBackArrowClicked() {
        onBackPressed()
    }



    /**
     * doSigingIfNeeded only launches sign-in and does not wait for it, so the rating dialog is
     * shown in the same call whether or not a user is signed in yet.
     */
    private fun onAddRatingClicked() {
        doSigingIfNeeded()
        if (!hadRated){
            ratingDialog?.show(supportFragmentManager, "RatingDialog")
        }else {
            Snackbar.make(findViewById(android.R.id.content), "Already commented.  Please try again later.",Snackbar.LENGTH_SHORT).show()
        }

    }

    /**
     * The Task listeners are scoped to this activity, so they are dropped if it stops before the
     * transaction completes; hadRated is set right away, not in the success callback.
     */
    override fun onRating(rating: Rating) {

        Log.e(TAG, "id ${benefitDocRef.id}")
        Log.e(TAG, "path ${benefitDocRef.path}")

        addRating(benefitDocRef, rating).addOnSuccessListener(this) {
            Log.e(TAG, "Rating added")
            hideKeyboard()
            // Hide keyboard and scroll to top
            binding.recyclerRatings.smoothScrollToPosition(0)
        }
            .addOnFailureListener(this) { e ->
                Log.e(TAG, "Add rating failed", e)
                hideKeyboard()
                // Show failure message and hide keyboard
                Snackbar.make(findViewById(android.R.id.content), "Failed to add rating",
                        Snackbar.LENGTH_SHORT)
                        .show()

            }
        hadRated=true
    }

    /**
     * This function adds the data to DB
     */
    private fun addRating(benefitRef: DocumentReference, rating: Rating): Task<Void> {
        Log.e(TAG, "inside addRating")
        // document() makes a new auto-id reference locally, so the id stays the same if Firestore
        // retries the transaction.
        val ratingRef = benefitRef.collection("ratings").document()
        Log.e(TAG, ratingRef.path)
        Log.e(TAG, "inside addRating,Step 2")
        return firestore.runTransaction(RatingTransaction(benefitRef, ratingRef, rating))
    }

    /**
     * Hides the keyboard only when a view has focus, because its window token is needed.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val method = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            method.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The adapter reads AdsNativeItems directly, so a full refresh is enough to show newly added
     * ads.
     */
    fun onAllmyNativeLoaded() {
        Log.e(TAG, "Native ads loaded called")
        ratingAdapter.notifyDataSetChanged()
    }

    fun onAllBannerAdsLoaded() {
        Log.e(TAG, "Banner ads loaded called")
        ratingAdapter.notifyDataSetChanged()
    }
    /**
     * The per-ad callback reads adLoader, which is safe only because the field is assigned at
     * build time before loadAds starts any request; once the loader is no longer loading, the
     * adapter is refreshed. Each loaded ad goes into both mNativeAds and the adapter's
     * AdsNativeItems.
     */
    fun loadNativeAds() {
        val builder = AdLoader.Builder(this, resources.getString(R.string.admob_ad_unit_id_native))
        mNativeAds.clear()
        builder.forNativeAd { unifiedNativeAd ->
            // A native ad loaded successfully, check if the ad loader has finished loading
            // and if so, insert the ads into the list.

            mNativeAds.add(unifiedNativeAd)
            AdsNativeItems.add(unifiedNativeAd)
            if (!adLoader!!.isLoading()) {
                Log.e("MainLoadNative","All Native ads loaded")
                loadedNativeAds=true
                onAllmyNativeLoaded()

            }
        }
        adLoader = builder.withAdListener(myAdsNativeListener).build()

        // Load the native ads.
        adLoader?.loadAds(AdRequest.Builder().build(), NUMBER_OF_ADS)
    }

    /**
     * Clears the banner list and creates one AdView, then inserts that same instance at the front
     * NUMBER_OF_BANNER_ADS times, which is once with the current value of 1.
     */
    private fun addBannerAds() {
        //BANNER
        val adUnitId = resources.getString(R.string.admob_ad_unit_id_banner)
        AdsBannerItems.clear()
        val adView = AdView(this)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adUnitId
        for (i in 0 until NUMBER_OF_BANNER_ADS) {
            AdsBannerItems.add(0,adView)
        }
    }

    var adLoader: AdLoader? =null
    var AdsBannerLoadFail = false
    var AdsNattiveLoadFail = false

    /**
     * Only records the outcome in flags; the items themselves arrive through the forNativeAd
     * callback in loadNativeAds.
     */
    private val myAdsNativeListener = object : AdListener() {
        override fun onAdLoaded() { Log.e("myAdmob", "Native ads loaded"); AdsNattiveLoadFail = false
        }
        override fun onAdFailedToLoad(errorCode: LoadAdError) { super.onAdFailedToLoad(errorCode); Log.e("myAdmob", "Native ads FAIL loaded")
            loadedNativeAds=false;
            AdsNattiveLoadFail = true
        } }

    /**
     * The entry at index must be an AdView, otherwise a ClassCastException is thrown; a successful
     * load refreshes the adapter.
     */
    private fun loadBannerAd(index: Int) {
        val item = AdsBannerItems[index]
        val adView = item as? AdView ?: throw ClassCastException("Expected item at index $index to be a banner ad ad.")
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() { super.onAdLoaded()
                AdsBannerLoadFail = false
                onAllBannerAdsLoaded()
            }

            override fun onAdFailedToLoad(errorCode: LoadAdError) { super.onAdFailedToLoad(errorCode)
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to load the next banner ad in the items list.")
                AdsBannerLoadFail = true
            }
        }
        // Load the banner ad.
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * addBannerAds must run first so that index 0 holds a fresh AdView before it is loaded.
     */
    public fun loadBannerAds() {
            AdsBannerLoadFail = false
            addBannerAds()
            loadBannerAd(0)
    }


    /**
     * fbauth and fbuser are assigned only when a user exists, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    fun checkSigning() {
        val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
        if (user!=null)
        {fbauth = FirebaseAuth.getInstance()
            fbuser= user
        }
        isSigningIn = user != null

        Log.e("isSigningIn ",if(isSigningIn) "true , user = "+(user.toString()) else "false")
    }


    /**
     * Starts sign-in only when no sign-in is pending and FirebaseAuth has no current user.
     */
    fun doSigingIfNeeded() {
        if (shouldStartSignIn()) {startSignIn()}
    }


    /**
     * The dialog cannot be dismissed: Retry starts sign-in again and Exit finishes the activity.
     */
    fun showSignInErrorDialog(message: Int) {
        val dialog2 = AlertDialog.Builder(this)
                .setTitle(R.string.title_sign_in_error)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.option_retry) { di, _ -> startSignIn() }
                .setNegativeButton(R.string.option_exit) { _, _ -> finish() }
                .create()
        dialog2.show()
    }

    /**
     * Phone number is the only provider and Smart Lock is off; isSigningIn is set right after
     * launch so that repeated taps don't open a second sign-in screen.
     */
    private fun startSignIn() {
        val mprov = listOf(
                AuthUI.IdpConfig.PhoneBuilder().build()
        )

        val intent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(mprov)
                .setIsSmartLockEnabled(false)
                .build()

        startActivityForResult(intent, FirestoreActivity.RC_SIGN_IN)
        isSigningIn = true
    }

    private fun shouldStartSignIn(): Boolean {
        return (!isSigningIn && FirebaseAuth.getInstance().currentUser == null)
    }

    /**
     * checkSigning runs first so that isSigningIn reflects any user restored while stopped. The
     * snapshot listener is registered without an activity scope, so onStop must remove it.
     */
    public override fun onStart() {
        super.onStart()
        checkSigning()

        // Firestore
        benefitFireStoreReg = benefitDocRef.addSnapshotListener(this)
    }

    /**
     * Stops both Firestore listeners while the activity is not visible; onResume sets up the
     * adapter's query again after the next pause.
     */
    public override fun onStop() {
        super.onStop()

        // Firestore
        ratingAdapter.fshelper.stopListening()

        benefitFireStoreReg?.remove()
        benefitFireStoreReg = null
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * Skips the first resume after creation, because isPause only becomes true in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (isPause) {Log.e(TAG,"onResume is called, setup the ... Query")
            ratingAdapter.fshelper.SetupQueryToListen()
            isPause=false }
    }

    /**
     * The slide animation runs on every finish, including the exit paths from the sign-in error
     * dialog and from a cancelled sign-in.
     */
    override fun finish() {super.finish()
        overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right)}



    /**
     * Errors are logged and the current screen is left as it is. A null snapshot, or one whose
     * document does not exist (toObject returns null), also leaves the views unchanged.
     */
    override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e != null) {
            Log.w(TAG, "restaurant:onEvent", e)
            return
        }

        if (snapshot != null) {
            val benefit = snapshot.toObject(Benefit::class.java)
            if (benefit != null) { onBenefitDocLoaded(benefit) }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val response = IdpResponse.fromResultIntent(data)

            // Cleared before checking the result so that Retry in the error dialog can start
            // sign-in again.
            isSigningIn = false

            if (resultCode != Activity.RESULT_OK) {
                if (response == null) {
                    // User pressed the back button.
                    finish()
                } else if (response.error?.errorCode == ErrorCodes.NO_NETWORK) {
                    showSignInErrorDialog(R.string.message_no_network)
                } else {
                    showSignInErrorDialog(R.string.message_unknown)
                }
            }else{
                // Successfully signed in
                fbauth = FirebaseAuth.getInstance()
                // A successful sign-in result implies a current user, hence the non-null
                // assertion.
                fbuser= FirebaseAuth.getInstance().currentUser!!
            }

        }

    }

    /**
     * Stores the rating and its document id before showing the menu, because onMenuItemClick
     * receives only the menu item.
     */
    override fun ui_showpopUp(
        v: View,
        rating: Rating,
        docid: String
    ) {lastClickRating=rating;lastClickRatingID=docid

        val popup = PopupMenu(this, v)
        // This activity implements OnMenuItemClickListener
        popup.setOnMenuItemClickListener(this)
        popup.inflate(R.menu.menu_ratingmesg_option)

        popup.show()
    }

    /**
     * Copy places the last clicked rating's text on the clipboard, and Report opens a new report
     * dialog filled with the benefit id, rating id and rating text, where the text must be
     * non-null. It returns true for these two items and false for any other item.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.msg_copy -> {Log.e(TAG,"I wnt to copy")
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipable=ClipData.newPlainText("RANDOM UUID", lastClickRating?.text)
                clipboard.setPrimaryClip(clipable)
                Snackbar.make(findViewById(android.R.id.content), "Copied to Clipboard",Snackbar.LENGTH_SHORT).show()
                return true
            }
            R.id.msg_report ->{
                Log.e(TAG,"I wnt to report")
                doSigingIfNeeded()
                if(!hadReported){
                    reportDialog=DiagFragReport()
                    reportDialog?.PostID = benefitId
                    reportDialog?.RatingID = lastClickRatingID
                    reportDialog?.RatingID2 = lastClickRating?.text!!
                    reportDialog?.show(supportFragmentManager, "RatingDialog")
                }else {
                    Snackbar.make(findViewById(android.R.id.content), "Already reported.  Please try again later.",Snackbar.LENGTH_SHORT).show()
                }
                return true
            }
        }
        return false
    }

    /**
     * Same pattern as onRating: the listeners are scoped to this activity and hadReported is set
     * right away rather than on success.
     */
    override fun onReporting(report: ReportModel) {

        addReport(report).addOnSuccessListener(this) {
            hideKeyboard()
            Snackbar.make(findViewById(android.R.id.content), "Reported",Snackbar.LENGTH_SHORT).show()
        }
            .addOnFailureListener(this) { e ->
                Log.e(TAG, "Add rating failed", e)
                hideKeyboard()
                // Show failure message and hide keyboard
                Snackbar.make(findViewById(android.R.id.content), "Report Failed ",Snackbar.LENGTH_SHORT).show()

            }
        hadReported=true
    }

    /**
     * Reports go to a fixed "report" collection under "ukwelfaresdata"/"data" with a new auto-id,
     * not under the benefit document.
     */
    private fun addReport(report: ReportModel): Task<Void> {
        val reportRef = firestore
            .collection("ukwelfaresdata")
            .document("data")
            .collection("report")
            .document()
        return firestore.runTransaction(ReportTransaction(reportRef, report))
    }

}
