/*
 * Shows news headlines from one Firestore document in a RecyclerView, mixed with native and banner
 * ads held by the host ActivityMain. Setup runs in onActivityCreated. After that, onStart attaches
 * a snapshot listener to the NewsHeadline document in the ukwelfaresB collection, and onStop
 * removes it. Each incoming snapshot turns every field value into a pipe-separated record, parses
 * it into a headline, sorts the headlines and refills the list the adapter already holds. When the
 * activity reports that ads have loaded, the fragment copies them into lists it shares with the
 * adapter.
 */
package com.selrilin.ukwelfare.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.selrilin.ukwelfare.DatetoNum
import com.selrilin.ukwelfare.activity.ActivityMain
import com.selrilin.ukwelfare.adapter.RvaNewNotes
import com.selrilin.ukwelfare.databinding.FragmentExpiredBinding
import com.selrilin.ukwelfare.model.UM

class Frag2Now : Fragment(), EventListener<QuerySnapshot>, RvaNewNotes.OnNewsSelectedListener,
    ActivityMain.frag2AdsLoadedcallback {

    private var _binding: FragmentExpiredBinding? = null
    var adapter: RvaNewNotes? = null


    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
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
        _binding = FragmentExpiredBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: SetupRV must create the adapter before SetupAds, whose ad insertion calls
     * adapter!!, and SetupFireStore must set the lateinit firestore before onStart uses it in
     * ListenFireStore.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e(TAG, "Frag2 is Activitycreated")
        SetupRV()
        SetupFireStore()
        SetupAds()
    }

    /**
     * Registers this fragment for the activity's ad-loaded callbacks and copies any native ads
     * already loaded; it runs again on every resume.
     */
    fun SetupAds(){
        (activity as ActivityMain).setfrag2OnAdsLoadedcallback(this)
        insertNativeAdsInMenuItems(0)
    }

    override fun onStart() {
        super.onStart()
        Log.e(TAG, "OnStart in Frag2")
        ListenFireStore()
        // setQueryDoc skips the same document, so listening after a stop starts here.
        startListening()
    }

    /**
     * Removing the listener here means no Firestore updates arrive while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        stopListening()
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG,"im resumed !")
        SetupAds()

    }


    /***
     * RecycleView Setup
     */
    val AdsNativeItems=mutableListOf<Any>()
    val AdsBannerItems=mutableListOf<Any>()
    private fun SetupRV() {
        binding.rvNews.layoutManager = LinearLayoutManager(context)
        // The adapter keeps references to itemsNews and both ad lists, so those lists are changed
        // in place and never replaced.
        adapter = RvaNewNotes(itemsNews,this,AdsNativeItems,AdsBannerItems,binding.rvNews.context)
        binding.rvNews.adapter = adapter
    }


    /**
     * Each field value becomes one record through toString; only the document whose id is
     * NewsHeadline updates the list, and a document with no fields leaves it empty.
     */
    fun updateADocument(doc:DocumentSnapshot)
    {
        val listVal : MutableList<String> = arrayListOf()
        val listKey : MutableList<String> = arrayListOf()
        val dd = doc.data
        if (dd != null) {
            for ((keyD, valD) in dd) {
                listVal.add(valD.toString())
                listKey.add(keyD)
            }
        }
        if (doc.id == "NewsHeadline") {
            UpdateNewsItem(listVal)
        }

    }
    private val itemsNews: ArrayList<UM.NewsHeadLine> =
        arrayListOf()

    /**
     * Replaces the whole list on each update rather than merging, then redraws every row.
     */
    fun UpdateNewsItem(recordDB: List<String>)
    {
        Log.e(TAG,"i want to update the items.")
        itemsNews.clear()
        val newItem : ArrayList<UM.NewsHeadLine> = arrayListOf()
        for(ho in 0 until recordDB.size)
        {
            newItem.add(getData(recordDB[ho]))


        }

        itemsNews.addAll(SortByDate(newItem))
        adapter?.notifyDataSetChanged();
    }

    /**
     * Bubble sort on a copy that puts larger rdate first, swapping only on strictly smaller so
     * equal dates keep field order; for rdates 3,5,1 the first pass swaps 3 and 5 giving 5,3,1,
     * and the second pass changes nothing.
     */
    fun SortByDate(ori_unsorted : ArrayList<UM.NewsHeadLine>) :ArrayList<UM.NewsHeadLine>
    {

        val originalData : ArrayList<UM.NewsHeadLine> = arrayListOf()
        for(ho in 0 until ori_unsorted.size)
        {
            originalData.add(ori_unsorted[ho])
        }
        for (ho in 0 until originalData.size-1) {
            for(ho0 in 0 until originalData.size-ho-1){
                if(originalData[ho0].rdate<originalData[ho0+1].rdate) {
                    val temp = originalData[ho0];
                    originalData[ho0] = originalData[ho0+1]
                    originalData[ho0+1] = temp
                }
            }
        }

        return originalData
    }

    /**
     * Splits on the literal | character and accepts exactly five parts, in the order date, title,
     * description, photo, link; any other count, such as a description containing |, yields a
     * placeholder headline titled error.
     */
    fun getData(record: String): UM.NewsHeadLine {

        val delimiter = "|"
        val parts = record.split(delimiter)
        val tempRH = UM.NewsHeadLine()
        if (parts.size == 5) {
            tempRH.rdate = DatetoNum(parts[0])
            tempRH.rtitle = parts[1]
            tempRH.rDescription = parts[2]
            tempRH.rphoto = parts[3]
            tempRH.rLink = parts[4]
        } else {
            tempRH.rdate = DatetoNum("2020-01-01")
            tempRH.rtitle = "error"
            tempRH.rDescription = ""
            tempRH.rphoto = ""
            tempRH.rLink = ""

        }
        return tempRH
    }

    /***
     * @ Firestore Part
     */
    @SuppressLint("LongLogTag")
    companion object {
        val TAG = "Frag2"

    }

    lateinit var firestore: FirebaseFirestore
    private var queryDoc: DocumentReference? = null
    private var registration: ListenerRegistration? = null

    /**
     * Mirrors a query result by position through the DocumentChange handlers; cleared whenever
     * listening stops or the document reference changes.
     */
    private val snapshots: MutableList<DocumentSnapshot> =
        ArrayList()
    private fun SetupFireStore() {
        firestore = (activity as ActivityMain).firestore
    }

    private fun ListenFireStore() {
        Log.e(TAG,"trying to listen to new welfaresB")
        val query = firestore.collection("ukwelfaresB").document("NewsHeadline")
        setQueryDoc(query)
    }

    /**
     * View a snapshot of the collection in real time.
     */
    override fun onEvent(documentSnapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {
        Log.e("FireBaseAdapter","onEvent")
        if (e != null) {
            Log.w(TAG, "onEvent:error", e)
            onError(e)
            return
        }

        // Dispatch the event
        if (documentSnapshots == null) {
            return
        }
        Log.d(TAG, "onEvent:numChanges:" + documentSnapshots.documentChanges.size)

        // Changes are applied in the given order, so each change's indexes refer to the list after
        // the earlier changes were applied.
        for (change in documentSnapshots.documentChanges) {
            when (change.type) {

                DocumentChange.Type.ADDED -> onDocumentAdded(change)
                DocumentChange.Type.MODIFIED -> onDocumentModified(change)
                DocumentChange.Type.REMOVED -> onDocumentRemoved(change)
            }
        }
    }

    private fun onDocumentAdded(change: DocumentChange) {
        Log.e("FireBaseAdapter","onDocumentAdded")
        snapshots.add(change.newIndex, change.document)
    }

    /**
     * A move removes at oldIndex before inserting at newIndex; with A,B,C and B going from 1 to 2,
     * the list becomes A,C and then A,C,B.
     */
    private fun onDocumentModified(change: DocumentChange) {
        Log.e("FireBaseAdapter","onDocumentModified")
        if (change.oldIndex == change.newIndex) {
            // Item changed but remained in same position
            snapshots.set(change.oldIndex, change.document)
        } else {
            //Item changed and changed position
            snapshots.removeAt(change.oldIndex)
            snapshots.add(change.newIndex, change.document)
        }
    }

    private fun onDocumentRemoved(change: DocumentChange) {
        Log.e("FireBaseAdapter","onDocumentRemoved")
        snapshots.removeAt(change.oldIndex)
    }

    fun onError(e: FirebaseFirestoreException) {
        Log.w(TAG, "onError", e)
    }

    /**
     * Restarts the listener and clears snapshots only when given a different document reference;
     * an equal reference leaves the current registration in place.
     */
    fun setQueryDoc(querydoc: DocumentReference) {
        // Clear existing data

        if (querydoc != queryDoc) {
            stopListening()
            snapshots.clear()
            this.queryDoc = querydoc

            // Listen to new query
            startListening()
        }
    }

    /**
     * Start listening to the query.
     */
    fun startListening() {
        // Copies the property to a local so the null check holds, and the registration == null
        // guard keeps a second call from adding a duplicate listener.
        val querydoc1 = queryDoc
        if (querydoc1 != null && registration == null) {
            registration = querydoc1.addSnapshotListener(object : EventListener<DocumentSnapshot> {
                override fun onEvent(
                    snapshot: DocumentSnapshot?,
                    e: FirebaseFirestoreException?
                ) {
                    if (e != null) {
                        Log.e(TAG, "Listen failed.", e)
                        return
                    }

                    // A missing document or null snapshot is only logged, so the shown headlines
                    // stay as they were.
                    if (snapshot != null && snapshot.exists()) {
                        Log.e(TAG, "Data is incoming ")
                        Log.e(TAG, "Current data: " + snapshot.data)
                        updateADocument(snapshot)
                    } else {
                        Log.e(TAG, "Data is NOT incoming ")
                        Log.e(TAG, "Current data: null")
                    }
                }

            })
        }
    }

    /**
     * Stop listening to the query.
     */
    fun stopListening() {
        // Nulling the registration lets startListening attach again later; with no registration
        // this only clears snapshots.
        if (registration != null) {
            registration!!.remove()
            registration = null
        }
        snapshots.clear()
    }

    /***
     * Implement the RV onClick
     */
    override fun onNewsSelected(thelink: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(thelink))
        startActivity(browserIntent)
    }
    private fun insertNativeAdsInMenuItems(dc : Int) {
        Log.e("insertAdsInMenu","Insert ads called")

        // Because the list is cleared first, having no loaded ads or a negative dc leaves it
        // empty, and the adapter is not notified.
        AdsNativeItems.clear()
        val mNativeAds = (activity as ActivityMain).mNativeAds
        if (mNativeAds.size <= 0 || dc < 0) {
            return
        }

        var index = 0
        // Inserting at a running index appends, so the ads keep the activity's order.
        for (ad in mNativeAds) {
            AdsNativeItems.add(index, ad)
            index = index + 1
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Copies the native ads into the shared list and redraws, then marks the activity's loaded
     * native ads as used.
     */
    override fun onAllmyNativeLoaded() {
        Log.e("FragmentReview","Native ads loaded called")
        insertNativeAdsInMenuItems(0)
        adapter!!.notifyDataSetChanged()
        (activity as ActivityMain).loadedNativeAdsWasUsed = true

    }

    override fun onAllBannerAdsLoaded() {
        Log.e(TAG,"Banner ads loaded called")
        insertBannerAdsInMenuItems(0)
        adapter!!.notifyDataSetChanged()
        (activity as ActivityMain).loadedBannerAdsWasUsed = true
    }


    /**
     * Unlike the native version, this does not notify the adapter itself; onAllBannerAdsLoaded
     * does that after calling it.
     */
    private fun insertBannerAdsInMenuItems(dc : Int) {

        AdsBannerItems.clear()
        val mBannerAds = (activity as ActivityMain).mBannerAds
        if (mBannerAds.size <= 0 || dc < 0) {
            return
        }

        var index = 0
        for (ad in mBannerAds) {
            AdsBannerItems.add(index, ad)
            index = index + 1

        }

    }
}
