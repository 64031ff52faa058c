/*
 * Shows a Firestore collection of benefits in a RecyclerView and lets the user narrow and reorder
 * it. SetupRV builds an adapter over a query capped at LIMIT documents. Each time the adapter
 * reports new snapshots, filterAndSort rebuilds snapshotsOrder, a list of snapshot indexes handed
 * to the adapter's constructor, by applying the search text and target filter locally and then
 * grouping items by start and end date. The filter dialog replaces the server query through
 * onFilter, while new search text only re-runs the local pass. Native and banner ads arrive from
 * ActivityMain through a callback, and tapping an item may show an interstitial before the detail
 * screen opens.
 */
package com.selrilin.ukwelfare.ui.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.selrilin.ukwelfare.Filters
import com.selrilin.ukwelfare.R
import com.selrilin.ukwelfare.activity.ActivityBenefitDetail
import com.selrilin.ukwelfare.activity.ActivityMain
import com.selrilin.ukwelfare.adapter.BenefitAdapter
import com.selrilin.ukwelfare.databinding.FragmentMainBinding
import com.selrilin.ukwelfare.model.Benefit
import com.selrilin.ukwelfare.model.UM
import com.selrilin.ukwelfare.ui.diagfrag.FragmentFilterDialog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * The listener interfaces let the adapter, the filter dialog and ActivityMain call back into this
 * fragment.
 */
class Frag1Now : Fragment(), BenefitAdapter.OnBenefitSelectedListener,FragmentFilterDialog.FilterListener, ActivityMain.frag1AdsLoadedcallback {
private lateinit var filterDialog: FragmentFilterDialog
    private var filterText = ""
    /**
     * Set here but not read by the code in this file.
     */
    private var filterShowCurrent =true
    /**
     * Target digit from 1 to 5 chosen in the filter dialog; 0 means no target filter. It is
     * applied locally, not in the Firestore query.
     */
    private var filterTarget = 0
   /**
    * Indexes into the adapter's snapshots, in display order. It is cleared and refilled in place
    * rather than replaced, and this same instance goes to the adapter constructor.
    */
   private val snapshotsOrder =ArrayList<Int>()
    /**
     * Id of the benefit last opened. filterAndSort scrolls back to it once and then clears it.
     */
    private var lastViewItem =""

    var shownFilter=false
    val AdsNativeItems: MutableList<Any> = mutableListOf()
    val AdsBannerItems: MutableList<Any> = mutableListOf()
    private var _binding: FragmentMainBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because _binding is null then.
     */
    private val binding get() = _binding!!
    lateinit var adapter: BenefitAdapter
 lateinit var query: Query
    lateinit var firestore: FirebaseFirestore
    private lateinit var homeViewModel: HomeViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        homeViewModel =
            ViewModelProviders.of(this).get(HomeViewModel::class.java)
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        FirebaseFirestore.setLoggingEnabled(true)
        // firestore must be set before SetupRV, which builds its query from it. SetupRV must run
        // before SetupAds, because inserting ads calls notifyDataSetChanged on the lateinit
        // adapter.
        firestore = (activity as ActivityMain).firestore

        SetupRV()
        SetupFilter()
        SetupAds()
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        adapter.stopListening()
    }

    override fun onStart() {
        super.onStart()
        // Safe here because the fragment's onActivityCreated, which creates the adapter, runs
        // before onStart.
        adapter.startListening()
    }
    override fun onResume() {
        super.onResume()
        Log.e("FRAG1", "im resumed !")

        // Registers this fragment again as the ads callback and refreshes the native ad list each
        // time the fragment comes back to the front.
        SetupAds()
    }

    override fun onBenefitSelected(benefit: DocumentSnapshot) {
        // A failed native or banner load is retried on each item tap.
        if ((activity as ActivityMain).AdsNattiveLoadFail)
            (activity as ActivityMain).loadNativeAds()

        if ((activity as ActivityMain).AdsBannerLoadFail)
            (activity as ActivityMain).loadBannerAds()

        Log.e(TAG, "Item is clicked at "+benefit.id)
        // When an interstitial is loaded, the detail screen opens once the ad is dismissed or fails
        // to show.
        if ((activity as ActivityMain).loadedFullAds) {

            (activity as ActivityMain).mInterstitialAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.e("Frag1", "Ad was dismissed.")
                        Log.e("Frag1", "setting reqLoadNextFullAds = true for next time")
                        (activity as ActivityMain).reqLoadNextFullAds=true
                        // Every path through this method sets reqLoadNextFullAds, whether the ad
                        // is dismissed, fails or is skipped.
                        LoadBenefitDetails(benefit.id)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        Log.e("Frag1", "Ad failed to show.")
                        (activity as ActivityMain).reqLoadNextFullAds=true
                        LoadBenefitDetails(benefit.id)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.e("Frag1", "Ad showed fullscreen content.")
                        (activity as ActivityMain).reqLoadNextFullAds=true
                    }
                }
            (activity as ActivityMain).mInterstitialAd?.show(requireActivity())
        }else{
            //if full ads are not loaded
            (activity as ActivityMain).reqLoadNextFullAds=true
            LoadBenefitDetails(benefit.id)

        }


    }
    /**
     * Records the id so the list can scroll back to it when data next arrives, then opens the
     * detail activity with the id under "key_restaurant_id" and the "key_frommain" marker.
     */
    private fun LoadBenefitDetails(theID: String){
        val intent= Intent(activity, ActivityBenefitDetail::class.java)
        intent.putExtra("key_restaurant_id",theID )
        intent.putExtra("key_frommain","yes" )
        lastViewItem= theID
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)

    }
    /**
     * Copies ActivityMain.mNativeAds into AdsNativeItems in the same order, and refreshes the
     * adapter only when there is at least one ad. With no ads the list is left empty and no
     * refresh happens.
     */
    private fun insertNativeAdsInMenuItems(dc:Int) {

        Log.e("insertAdsInMenu", "Insert ads called")
        AdsNativeItems.clear()
        val nsCount = (activity as ActivityMain).mNativeAds.size
        if (nsCount > 0 && dc >= 0) {
                var index = 0
                for (nativeAd in (activity as ActivityMain).mNativeAds) {
                    AdsNativeItems.add(index, nativeAd)
                    index++
                }
                adapter.notifyDataSetChanged()
        }
    }

    override fun onAllmyNativeLoaded() {
        Log.e("FragmentReview", "Native ads loaded called")
        // insertNativeAdsInMenuItems already refreshes when ads exist. The extra refresh here also
        // covers an empty ad list.
        insertNativeAdsInMenuItems(0)
        adapter.notifyDataSetChanged()
        (activity as ActivityMain).loadedNativeAdsWasUsed=true
    }
    override fun onAllBannerAdsLoaded() {
        Log.e(TAG, "Banner ads loaded called")
        insertBannerAdsInMenuItems(0)
        adapter.notifyDataSetChanged()
        (activity as ActivityMain).loadedBannerAdsWasUsed=true

    }

    override fun onSearchTextChangeListener(newText: String) {
        // Search text is matched locally, so no new query is made. The adapter's current snapshots
        // are passed straight back through onDataChanged.
        filterText=newText
        adapter.onDataChanged(adapter.snapshots)
    }
    /**
     * Works like the native version, but never refreshes the adapter itself, so callers must call
     * notifyDataSetChanged.
     */
    private fun insertBannerAdsInMenuItems(dc:Int) {
        AdsBannerItems.clear()
        val nsCount = (activity as ActivityMain).mBannerAds.size
        if (nsCount > 0 && dc >= 0) {
                var index = 0
                for (bannerAd in (activity as ActivityMain).mBannerAds) {
                    AdsBannerItems.add(index, bannerAd)
                    index++
                }
        }
    }

    fun SetupRV(){
        // Get up to 60 benefits
        query = firestore.collection(getString(R.string.welfareDB))
            .limit(LIMIT.toLong())

        // RecyclerView
        adapter = object : BenefitAdapter(query, this@Frag1Now,AdsNativeItems, AdsBannerItems,snapshotsOrder ) {

            // Called by the adapter with the full snapshot list. The list is hidden when the
            // adapter reports zero items, otherwise filterAndSort rebuilds the display order.
            override fun onDataChanged(snapshots:ArrayList<DocumentSnapshot>) {
                // Show/hide content if the query returns empty.
                if (itemCount == 0) {
                    binding.recyclerBenefit.visibility = View.GONE

                } else {
                    binding.recyclerBenefit.visibility = View.VISIBLE

                    filterAndSort(snapshots)
                }
            }

            override fun onError(e: FirebaseFirestoreException) {
            }
        }
       binding.recyclerBenefit.layoutManager = LinearLayoutManager(context)
        binding.recyclerBenefit.adapter = adapter
    }

 /**
  * Also called from onResume, so the callback may be registered more than once over the fragment's
  * life.
  */
 fun SetupAds(){
     (activity as ActivityMain).setfrag1OnAdsLoadedcallback(this)
     insertNativeAdsInMenuItems(0)
 }
    fun SetupFilter() {
        filterDialog= FragmentFilterDialog()
        binding.filterBar.setOnClickListener{
        onFilterClicked()}
        binding.buttonClearFilter.setOnClickListener{ onClearFilterClicked() }

    }
private fun onFilterClicked(){
    shownFilter=true
    // Show the dialog containing filter options
    filterDialog.setListener(this)
    filterDialog.show(parentFragmentManager, "FilterDialog")
}
    private fun onClearFilterClicked() {
        // Resetting before the dialog has ever been opened is skipped; the clear button then does
        // nothing.
        if (shownFilter) {
        filterDialog.resetFilters()
        onFilter(Filters.default)
    }

}
    //triggered from onfilter at filterdialog
    override fun onFilter(filters: Filters) {
        Log.e("Frag1", "onfilter is hit" )
        // Construct query basic query
        var query: Query = firestore.collection(getString(R.string.welfareDB))



        // Target is never added to the query. Only the digits "1" to "5" select a target, and any
        // other value, or null, turns the target filter off.
        if (filters.hasTarget()){
            if (filters.btarget !=null) {
                when (filters.btarget) {
                    "1" -> filterTarget = 1
                    "2" -> filterTarget = 2
                    "3" ->  filterTarget = 3
                    "4" -> filterTarget = 4
                    "5" ->  filterTarget = 5
                    else -> {  filterTarget = 0 } }
            }else  filterTarget = 0


            Log.e("Onfilter", "filterTarget is set $filterTarget")
        } else filterTarget = 0
        if (filters.hasType()) {
            query = query.whereEqualTo("type", filters.btype)
        }
        if (filters.hasProvider()) {
            query = query.whereEqualTo("provider", filters.bprovider)
        }


        if (filters.hasSortBy()) {
                // Ordering is done on the server here, but filterAndSort later reorders the
                // results by date groups in any case.
                query = query.orderBy(filters.sortBy.toString(), filters.sortDirection)
        }

        // Limit items
        val finalQuery = query.limit(LIMIT.toLong())

        // Update the query
   adapter.setQuery(finalQuery )

        // Set header
        binding.textCurrentSearch.text = if (Build.VERSION.SDK_INT >= 24)
            // From API 24 Html.fromHtml takes a mode flag; older versions take the one-argument
            // form.
            Html.fromHtml(filters.getSearchDescription(requireContext()), Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(filters.getSearchDescription(requireContext()))
       binding.textCurrentSortBy.text = filters.getOrderDescription(requireContext())

    }


    fun filterAndSort (myList:ArrayList<DocumentSnapshot>) {

        Log.e(TAG, "onDataChanged is hit, and i have all snapshots here!!" )

    snapshotsOrder.clear()
        // Formatting today's date and parsing it back gives today at midnight. Comparisons are
        // then by day only, and an item whose end date is today still counts as not ended.
        val nowdate =SimpleDateFormat("yyyy-MM-dd").parse(SimpleDateFormat("yyyy-MM-dd").format(Date()))!!
        //with filter

            if (filterText=="" && filterTarget==0){
                Log.e(TAG, "onDataChanged is hit, FilterText is EMPTY, and no target set" )
                for (idx in myList.indices) {
                    snapshotsOrder.add(idx)
                }
            }else{
                Log.e(TAG, "onDataChanged is hit, FilterText is NOT EMPTY = $filterText" )
                // Any one term is enough to match. Empty terms, from two spaces in a row or a
                // trailing space, are dropped.
                val splitText = filterText.replace(",", " ").split(" ").filter { it != "" }.toTypedArray()
                var match=false
                for ( idx in myList.indices){
                    val benefit = myList[idx].toObject(Benefit::class.java)
                    if (benefit != null) {
                       var matchtarget =false
                        if (filterTarget>0 && benefit.target!=null){
                                // Target is read as a string of per-position digits: for
                                // filterTarget 3, the character at index 2 must be "3". So a
                                // target of "12300" matches targets 1, 2 and 3 but not 4. A null
                                // target passes.
                                matchtarget = benefit.target!!.substring((filterTarget-1),filterTarget) == filterTarget.toString()
                        }else matchtarget=true



                        if (matchtarget){
                        when {
                            splitText.isNotEmpty() -> {
                                for (aText in splitText){
                                    // Letter case is ignored on both sides.
                                    if (benefit.title!!.contains(aText, true) ||
                                        benefit.subtitle!!.contains(aText, true) ||
                                        benefit.details!!.contains(aText, true) ||
                                        benefit.providername!!.contains(aText, true)
                                    ) {
                                        match = true

                                        break
                                    }else match =false
                                }
                            }
                            else -> match = true
                       }

                        // match keeps the value from the last item that was checked, so it is
                        // always set before being read here.
                        if (match){
                            Log.e(TAG, "onDataChanged is hit, added ${benefit.title} match with FilterText = $filterText" )
                            snapshotsOrder.add(idx)

                        }
                    }
                    }
                }
            }
            Log.e(TAG, "size of filtered list = ${snapshotsOrder.size}" )
            //for safety return all if it did not match
        if (snapshotsOrder.size==0) {
            for (idx in myList.indices) {
                snapshotsOrder.add(idx)
            }

        }

     //with sort
        val tempListA = ArrayList<Int>() //started (or no start) & not yet ended
        val tempListB =ArrayList<Int>() //future to start
        val tempListC =ArrayList<Int>()  //no end date, already started
        val tempListD =ArrayList<Int>() //ended from past
        val mylistData = ArrayList<UM.benefit_summary>()
        var scrollPosition =0
        if (snapshotsOrder.size > 0) {
            for (idx in snapshotsOrder.indices) {
                val myBenefit = myList[snapshotsOrder[idx]].toObject(Benefit::class.java)

                // Stores the snapshot index, not the display position. The display position is
                // found after the reorder below.
                if ( myList[snapshotsOrder[idx]].id == lastViewItem ) scrollPosition=snapshotsOrder[idx]
                if (myBenefit !=null) {
                    val theData= UM.benefit_summary()
                    theData.snappos = snapshotsOrder[idx]
                    theData.dateendText = myBenefit.dateend
                    theData.datestartText = myBenefit.datestart

                    // "0" and "-1" are marker texts with no date to parse. For these the parsed
                    // date field is left unset, and the group tests below check the text before
                    // using the date.
                    if (theData.dateendText != "0" && theData.dateendText != "-1") {
                        theData.dateend = SimpleDateFormat("yyyy-MM-dd").parse(theData.dateendText)
                    }
                    if (theData.datestartText != "0" && theData.datestartText != "-1"){
                        theData.datestart = SimpleDateFormat("yyyy-MM-dd").parse(theData.datestartText)
                    }else if (theData.datestartText == "-1"){
                        // Start "-1" therefore sorts after every real start date within the
                        // not-yet-started group.
                        theData.datestart = SimpleDateFormat("yyyy-MM-dd").parse("2049-06-30")
                        //start date "-1" is set to a far future date
                    }
                    mylistData.add(theData)
                }

            }
        }
        //1. started (or no start) and not yet ended, sorted by end date, on top
        for (idx in mylistData.indices) {

                // Group A: start is "0" or a real date on or before today, and the end is a real
                // date on or after today. For example, with today 2 March, a start of 1 March and
                // an end of 10 March lands here.
                if ( ((mylistData[idx].datestartText == "0") ||
                        ((mylistData[idx].datestartText != "-1") &&
                         (mylistData[idx].datestart!! <= nowdate))) &&
                        (((mylistData[idx].dateendText != "0" &&  mylistData[idx].dateendText != "-1") && (mylistData[idx].dateend!! >= nowdate)) )
                ) {
                    tempListA.add(idx)
                }

        }
        //2. not yet started, sorted by start date, next
        for (idx in mylistData.indices) {

            // Group B: start "-1", or a real start after today, whatever the end.
            if ((mylistData[idx].datestartText == "-1") ||
                ((mylistData[idx].datestartText != "0") &&
                (mylistData[idx].datestart!! > nowdate))
            ) {

                tempListB.add(idx)
            }
        }

        //3. already started (or no start) with no end date, third
        for (idx in mylistData.indices) {
            // Group C: started, or with no start, and with end text "0". This group is not sorted
            // afterwards, so it keeps its snapshot order.
            if (((mylistData[idx].datestartText != "0" && mylistData[idx].datestartText != "-1" && mylistData[idx].datestart!! <= nowdate) ||
                        ((mylistData[idx].datestartText != "-1") &&
                         (mylistData[idx].datestartText == "0")))
                &&
                (mylistData[idx].dateendText == "0" && mylistData[idx].dateendText != "-1")
            ) {
                tempListC.add(idx)
            }
        }
        //4. already ended, sorted by end date, last
        for (idx in mylistData.indices) {

                // Group D: a real end date before today.
                if (
                    (mylistData[idx].dateendText != "0" && mylistData[idx].dateendText != "-1") &&
                    (mylistData[idx].dateend!! < nowdate))
                {
                    tempListD.add(idx)
                }
        }

        // A and D are sorted by end date, soonest first; B is sorted by start date.
        val theListA =SortByDate(tempListA,mylistData,false)
        val theListB =SortByDate(tempListB,mylistData,true)
        val theListD =SortByDate(tempListD,mylistData,false)

        // The display order is rebuilt in group order A, B, C, D. Each list holds positions in
        // mylistData, which are mapped back to snapshot indexes through snappos.
        snapshotsOrder.clear()
        for ((pos,idx) in theListA.withIndex()){
            Log.e(TAG, "ListA $pos , $idx ,  ${mylistData[idx].snappos}" )
            snapshotsOrder.add(mylistData[idx].snappos)
        }
        for ((pos,idx) in theListB.withIndex()){
            Log.e(TAG, "ListB $pos , $idx ,  ${mylistData[idx].snappos}" )
            snapshotsOrder.add(mylistData[idx].snappos)
        }
        for ((pos,idx) in tempListC.withIndex()){
            Log.e(TAG, "ListC $pos , $idx ,  ${mylistData[idx].snappos}" )
            snapshotsOrder.add(mylistData[idx].snappos)
        }
        for (idx in theListD){
            snapshotsOrder.add(mylistData[idx].snappos)
        }
        adapter.notifyDataSetChanged()

        if (lastViewItem != ""){
            var scrollIndex=0
            if (snapshotsOrder.size >0){
                for (idx in snapshotsOrder.indices) {
                    // If the item is no longer listed, scrollIndex stays 0 and no scroll happens.
                    if (snapshotsOrder[idx]==scrollPosition)
                        scrollIndex = idx
                }
            }

            //calculate ads items
            val scrollTo = if (scrollIndex==0) 0 else scrollIndex+1+((scrollIndex-((scrollIndex-1)%4)-1)/4)

            Log.e("FRAG1", "scroll to $scrollPosition, $scrollIndex , $scrollTo" )
            if (scrollTo > 0)  binding.recyclerBenefit.scrollToPosition(scrollTo)

            // Cleared, so the scroll happens only on the first data change after returning from
            // the detail screen.
            lastViewItem =""
        }

    }
 /**
  * Bubble sort over a copy of theList, ascending by start or end date. Items swap only when
  * strictly later, so equal dates keep their input order. Every index passed in must have the
  * compared date set, or the !! throws.
  */
 fun SortByDate (theList:ArrayList<Int>, allList:ArrayList<UM.benefit_summary>,bystartDate:Boolean):ArrayList<Int>{

    var bubbleList = ArrayList<Int>()
    for (idx in theList.indices){
        bubbleList.add(theList[idx])
    }
    var temp: Int

    for (i in 0 until bubbleList.size - 1)
        for (j in 0 until (bubbleList.size - i - 1)){
            val startDateSort:Boolean =(if (bystartDate)
            ( allList[bubbleList[j]].datestart!! >  allList[bubbleList[j + 1]].datestart!!) else (allList[bubbleList[j]].dateend!! > allList[bubbleList[j + 1]].dateend!!))
            if ( startDateSort)
             {
                    temp = bubbleList[j]
                    bubbleList[j] = bubbleList[j + 1]
                    bubbleList[j + 1] = temp
                }
            }

     return bubbleList
}

    companion object {

        /**
         * Log tag shared by this class and by the logs in the adapter override.
         */
        const val TAG = "Frag1"
        /**
         * Most documents that any query from this fragment fetches. Both the initial query and the
         * filter queries use it.
         */
        private const val LIMIT = 60
    }
}
