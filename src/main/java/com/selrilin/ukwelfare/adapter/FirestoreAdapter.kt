/*
 * Keeps a local list of Firestore document snapshots in step with a live query and tells the
 * RecyclerView which rows changed. startListening registers this object as the query's snapshot
 * listener. Each event is applied change by change to snapshots, using Firestore's old and new
 * indexes, and then onDataChanged receives the whole list. stopListening and setQuery drop the
 * registration and empty the list, so the list only holds documents from the currently registered
 * query.
 */
package com.selrilin.ukwelfare.adapter

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

/**
 * query may be null; startListening then does nothing until setQuery supplies one.
 */
abstract class FirestoreAdapter<VH : RecyclerView.ViewHolder?>(private var query: Query?) : RecyclerView.Adapter<VH>(), EventListener<QuerySnapshot> {

    private var registration: ListenerRegistration? = null

    /**
     * Row order matches the query's result order, because every change is applied at the index
     * Firestore reports for it.
     */
    val snapshots = ArrayList<DocumentSnapshot>()

    override fun onEvent(documentSnapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {
        Log.e("FireBaseAdapter","onEvent")
        // On an error no changes are applied and onDataChanged is not called, but the registration
        // stays in place.
        if (e != null) {
            Log.w(TAG, "onEvent:error", e)
            onError(e)
            return
        }

        // Dispatch the event
        if(documentSnapshots == null){
            return
        }
        Log.d(TAG, "onEvent:numChanges:" + documentSnapshots.documentChanges.size)
        // Changes must be applied in the given order, since each change's indexes assume all
        // earlier changes in the same event are already applied.
        for (change in documentSnapshots.documentChanges) {
            when (change.type) {
                DocumentChange.Type.ADDED -> onDocumentAdded(change)
                DocumentChange.Type.MODIFIED -> onDocumentModified(change)
                DocumentChange.Type.REMOVED -> onDocumentRemoved(change)
            }
        }
        // Runs once per event after all changes, even when the event carried no changes.
        onDataChanged(snapshots)
    }

    open fun onError(e: FirebaseFirestoreException) {
        Log.w(TAG, "onError", e)
    }

    open fun onDataChanged(a: ArrayList<DocumentSnapshot>) {}

    fun startListening() {
        // The registration check keeps a repeated call from adding a second listener, which would
        // apply every change twice.
        if (query != null && registration == null) {
            registration = query!!.addSnapshotListener(this)
        }
    }

    fun stopListening() {
        registration?.remove()
        registration = null
        // Because the list is emptied, a later startListening rebuilds it from the first event,
        // which reports every current document as ADDED.
        snapshots.clear()
        notifyDataSetChanged()
    }

    fun setQuery(query: Query) {
        // Stop listening
        stopListening()

        // Clear existing data
        snapshots.clear()
        notifyDataSetChanged()

        // Listen to new query
        this.query = query
        startListening()
    }

    override fun getItemCount(): Int {
        return snapshots.size
    }

    protected fun getSnapshot(index: Int): DocumentSnapshot {
        return snapshots[index]
    }

    private fun onDocumentAdded(change: DocumentChange) {
        Log.e("FireBaseAdapter","onDocumentAdded")
        snapshots.add(change.newIndex, change.document)
        notifyItemInserted(change.newIndex)
    }

    private fun onDocumentModified(change: DocumentChange) {
        Log.e("FireBaseAdapter","onDocumentModified")
        // Example: old 2, new 2 replaces row 2 in place; old 2, new 0 removes row 2 and inserts at
        // 0, so rows 0 and 1 shift down by one.
        if (change.oldIndex == change.newIndex) {
            // Item changed but remained in same position
            snapshots[change.oldIndex] = change.document
            notifyItemChanged(change.oldIndex)
        } else {
            // Item changed and changed position
            snapshots.removeAt(change.oldIndex)
            snapshots.add(change.newIndex, change.document)
            notifyItemMoved(change.oldIndex, change.newIndex)
        }
    }

    private fun onDocumentRemoved(change: DocumentChange) {
        Log.e("FireBaseAdapter","onDocumentRemoved")
        // oldIndex is the document's position before this removal.
        snapshots.removeAt(change.oldIndex)
        notifyItemRemoved(change.oldIndex)
    }

    companion object {
        private const val TAG = "FirestoreAdapter"
    }



}
