/*
 * Pages through the Firestore documents of basequery in two directions and forwards each added
 * document to an openInterface listener. SetupQueryToListen builds a query from the current
 * direction and cursors and registers this object as its snapshot listener. onEvent then moves the
 * cursors and reports each ADDED change. loadold switches between the two directions. When an
 * old-side event comes back empty, the helper marks history as finished and returns to the new
 * side for good.
 */
package com.selrilin.ukwelfare.adapter.base

import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

class FShelper(private val basequery : Query, private val listener : openInterface) : EventListener<QuerySnapshot> {

    companion object {
        /**
         * Page size for new-side queries, which run in ascending order and so return the next
         * newer document one at a time.
         */
        private const val LIMIT = 1L
        /**
         * Page size for the first query and for every old-side page, both in descending order.
         */
        private const val LIMITDESC = 5L
        private const val TAG = "FShelper"
    }

    /**
     * Set this before calling SetupQueryToListen. Every query filters and orders on this field,
     * and startAfter reads this field's value from the stored cursor snapshot.
     */
    var orderFieldName : String = ""
    lateinit var query: Query
    private var docChangeSize: Int = 0
    /**
     * Chooses the branch in both SetupQueryToListen and onEvent, and is passed to the listener as
     * isNewSide.
     */
    var isLoadingNew = true
    var allOldLoaded: Boolean = false
    /**
     * The new-side cursor, which onEvent replaces with the first document of each non-empty
     * timestamp-based event.
     */
    private var docSnapshot: DocumentSnapshot? = null
    /**
     * The old-side cursor, which onEvent replaces with the last (oldest) document of each
     * non-empty old-side page.
     */
    private var docSnapshotOldSide: DocumentSnapshot? = null
    /**
     * Lower bound for new-side queries. A query built from a null timestamp and a null cursor
     * falls back to the top LIMITDESC documents.
     */
    var docTimeStamp: Timestamp? = null
    var docTimeStampOldSide: Timestamp? = null
    var queryByTimeStamp = false
    var queryByTimeStampOldSide = false
    private var registration: ListenerRegistration? = null

    override fun onEvent(documentSnapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {
        // Handle error
        if (e != null) {
            Log.w(TAG, "onEvent:error", e)
            return
        }

        // Dispatch the events
        if (documentSnapshots != null) {
            Log.e(TAG, "onEvent:numChanges:" + documentSnapshots.documentChanges.size + "Current query " +
                    "isLoadingNew = " + isLoadingNew + ", queryByTimeStamp = " + queryByTimeStamp )
            // An empty event while loading old pages means there is nothing older left. Setting
            // isLoadingNew here also sends the rest of this event down the new-side branch, where
            // zero changes update nothing.
            if (documentSnapshots.documentChanges.size == 0 && !isLoadingNew){
                Log.e(TAG, "Critical hit")
                allOldLoaded = true
                isLoadingNew = true
                listener.allOldisLoaded()
            }

            docChangeSize = documentSnapshots.documentChanges.size
            if (isLoadingNew){
                // 這邊代表isLoadingNew, 也就是新來的資料還沒有被加入到listView 還沒滑出來
                if (queryByTimeStamp && docChangeSize > 0) { // query by timestamp and has something
                    // query with timestamp will always query 1 item if there is any
                    Log.e(TAG, "Setting fsDocSS to documentSnapshots as currentChangeSize = $docChangeSize > 0")
                    docSnapshot = documentSnapshots.documents[0]
                }
            } else {
                if (queryByTimeStampOldSide && docChangeSize > 0){ // query by timestamp and has something
                    // remember the last (oldest) document of this page
                    Log.e(TAG, "(loadingOld)Setting fsDocSS to documentSnapshots as currentChangeSize = $docChangeSize > 0")
                    // Old-side pages are descending, so the last document is the oldest. For
                    // example, with 5 documents it is documents[4].
                    docSnapshotOldSide = documentSnapshots.documents.lastOrNull() ?: docSnapshotOldSide
                }
            }

            // Compared by identity so that exactly one change per event, the last ADDED one, gets
            // isLast true.
            val lastAdded = documentSnapshots.documentChanges.lastOrNull { it.type == DocumentChange.Type.ADDED }
            for (change in documentSnapshots.documentChanges) {

                when (change.type) {
                    DocumentChange.Type.ADDED -> {
                        Log.e(TAG, "Document is Added, at Index = ${change.newIndex}")
                        onDocumentAdded(change, change === lastAdded)
                    }
                    else -> {}
                }
            }

        } else {
            Log.e(TAG, "onEvent:null")
        }
    }

     fun reportStatus() {
        Log.e(TAG, "registration is running :" + (registration != null).toString() )
    }

    private fun onDocumentAdded(change: DocumentChange, isLast: Boolean) {
        Log.e(TAG, "onDocumentAdded, isLast : $isLast")
        // isLast is true for the last added document of this event, wherever it lands.
        listener.onDocAddInFSHelper(change, isLast, isLoadingNew)
    }

    /**
     * Once allOldLoaded is true, this resumes new-side listening instead of requesting another old
     * page.
     */
    fun loadold(){
        stopListening()
        isLoadingNew = allOldLoaded
        SetupQueryToListen()
    }

    fun SetupQueryToListen() {
        Log.e(TAG, "SetupQueryToListen is called")
        // The count is reset here and filled again by the next onEvent.
        docChangeSize = 0

        if (isLoadingNew){
            when{
                docTimeStamp == null && docSnapshot == null -> {
                    Log.e(TAG, "Case 1: Everything is null, listen with Top 1 in descending")
                    queryByTimeStamp = false
                    query = basequery
                            .orderBy(orderFieldName, Query.Direction.DESCENDING)
                            .limit(LIMITDESC)
                }
                // For example, with docTimeStamp set and no cursor, this listens for the single
                // oldest document newer than docTimeStamp. When that event arrives, onEvent stores
                // it as docSnapshot, and the next setup takes the else branch.
                docSnapshot == null -> {
                    val bb = docTimeStamp!!
                    Log.e(TAG, "aa is NOT null, second = ${bb.seconds} , nano = ${bb.nanoseconds}, listen without 'startafter' in ascending")
                    query = basequery
                            .whereGreaterThan(orderFieldName, docTimeStamp!!)
                            .orderBy(orderFieldName, Query.Direction.ASCENDING)
                            .limit(LIMIT)
                    queryByTimeStamp = true
                }
                else -> {
                    // Keeps the timestamp bound and also resumes after the stored cursor's field
                    // value, so the page moves forward one document.
                    query = basequery
                            .whereGreaterThan(orderFieldName, docTimeStamp!!)
                            .orderBy(orderFieldName, Query.Direction.ASCENDING)
                            .limit(LIMIT)
                            .startAfter(docSnapshot!!.get(orderFieldName))
                    Log.e(TAG, "fsDocSS is NOT null, listen with 'startafter' in ascending")
                    queryByTimeStamp = true
                }
            }

        } else {
            when{
                // No query is built here, so the listener below is attached to whatever query was
                // assigned last.
                docTimeStampOldSide == null && docSnapshotOldSide == null -> {
                    Log.e(TAG, "(loadingOld)Case 1: Everything is null, listen with Top 1 in descending")
                    Log.e(TAG, "(loadingOld)ERROR , I SHOULD NOT BE HERE !")
                }
                // Gets the first old-side page: up to five documents older than
                // docTimeStampOldSide, newest first.
                docSnapshotOldSide == null -> {
                    val bb = docTimeStampOldSide!!
                    Log.e(TAG, "(loadingOld)aa is NOT null, second = ${bb.seconds} , nano = ${bb.nanoseconds}, listen without 'startafter' in DESCENDING")
                    query = basequery
                        .whereLessThan(orderFieldName, docTimeStampOldSide!!)
                        .orderBy(orderFieldName, Query.Direction.DESCENDING)
                        .limit(LIMITDESC)
                    queryByTimeStampOldSide = true
                }
                else -> {
                    query = basequery
                        .whereLessThan(orderFieldName, docTimeStampOldSide!!)
                        .orderBy(orderFieldName, Query.Direction.DESCENDING)
                        .limit(LIMITDESC)
                        .startAfter(docSnapshotOldSide!!.get(orderFieldName))
                    Log.e(TAG, "(loadingOld)fsDocSS is NOT null, listen with 'startafter' in ascending")
                    queryByTimeStampOldSide = true
                }
            }
        }

        // The new registration replaces the stored one. loadold removes the earlier listener
        // before it gets here.
        registration = query.addSnapshotListener(this)
    }

    /**
     * Safe to call repeatedly: once registration is null, the remove step is skipped.
     */
    fun stopListening() {
        registration?.remove()
        registration = null
    }

    /**
     * Callbacks from onEvent. onDocAddInFSHelper runs once per ADDED change, and allOldisLoaded
     * runs once old pages run out.
     */
    interface openInterface{
        fun onDocAddInFSHelper(change: DocumentChange, isLast: Boolean , isNewSide: Boolean)
        fun allOldisLoaded()
    }

}
