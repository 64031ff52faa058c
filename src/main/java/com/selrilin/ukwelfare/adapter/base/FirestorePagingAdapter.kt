/*
 * Shows a Firestore query's documents in a RecyclerView, holding them in an in-memory list that
 * FShelper fills through callbacks. Construction builds the helper, orders it by "timestamp" and
 * starts listening at once. Each added document is placed at the front or end of the list
 * depending on which side it came from and the helper's query mode. Once a batch's last document
 * arrives, or the helper reports that no older documents remain, the listener is stopped and
 * restarted for newer documents.
 */
package com.selrilin.ukwelfare.adapter.base

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query

/**
 * RecyclerView adapter that shows the documents of a Firestore query, loaded in batches
 * through FShelper and ordered by their "timestamp" field.
 */
abstract class FirestorePagingAdapter<VH : RecyclerView.ViewHolder>(private val query: Query) : RecyclerView.Adapter<VH>(), FShelper.openInterface {
    companion object {

        private const val TAG = "FSPagAdpv2"
    }

    /**
     * Counts the batches that have finished with isLast; while it is below 5 the listener is
     * restarted, so the first five finished batches restart it (at counts 0 to 4), and the sixth
     * only stops it.
     */
    private var safecount = 0
    lateinit var fshelper: FShelper
    /**
     * Backing list for getItemCount and getSnapshot; positions here are the ones passed to the
     * notify…AtRealPos hooks.
     */
    var snapshots: ArrayList<DocumentSnapshot>
    public var curroffset = 0
    /**
     * Cleared when a batch ends or all old documents are loaded; it is not set anywhere in this
     * class.
     */
    public var isLoading = false
    public var docsnosinbatch = 0

    init {
        SetupFShelper()
        snapshots = ArrayList()
    }

    override fun getItemCount(): Int {
        return snapshots.size
    }

    protected fun getSnapshot(index: Int): DocumentSnapshot {
        return snapshots[index]
    }

    open fun onDataChanged(documents: ArrayList<DocumentSnapshot>) {
        // Do nothing
    }

    /**
     * Open hooks: by default they pass the list position straight to RecyclerView, and subclasses
     * can override them to map it to a different adapter position.
     */
    open fun notifyItemInsertedAtRealPos(pos: Int) {
        notifyItemInserted(pos)
    }

    open fun notifyItemChangedAtRealPos(pos: Int) {
        notifyItemChanged(pos)
    }

    open fun notifyItemRemovedAtRealPos(pos: Int) {
        notifyItemRemoved(pos)
    }

    open fun notifyItemMovedAtRealPos(pos1: Int, pos2: Int) {
        notifyItemMoved(pos1, pos2)
    }

    /**
     * Runs from init, so the helper listens before any caller can change its settings.
     */
    private fun SetupFShelper() {
        Log.e(TAG, "SetupFShelper is called")
        fshelper = FShelper(query, this)
        fshelper.orderFieldName = "timestamp"
        fshelper.SetupQueryToListen()
    }

    override fun onDocAddInFSHelper(change: DocumentChange, isLast: Boolean, isNewSide: Boolean) {
        // Every document must hold a Timestamp under "timestamp", or this cast throws.
        val currdocstamp = change.document.get("timestamp") as Timestamp

        // Only the first document seen on each side sets that side's stored timestamp; later ones
        // leave it unchanged.
        if (isNewSide) {
            if (fshelper.docTimeStamp == null) {
                fshelper.docTimeStamp = currdocstamp
            }
        } else {
            if (fshelper.docTimeStampOldSide == null) {
                fshelper.docTimeStampOldSide = currdocstamp
            }
        }
        // Newer documents go to the front when queryByTimeStamp is true, otherwise to the end;
        // older documents always go to the end.
        if (isNewSide) {
            if (fshelper.queryByTimeStamp == false) {
                Log.e(TAG, "AA is null, decsending order")
                snapshots.add(change.document)
                notifyItemInsertedAtRealPos(snapshots.size - 1)
            } else {
                Log.e(TAG, "AA is NOT null, acesending order")
                snapshots.add(0, change.document)
                notifyItemInsertedAtRealPos(0)
            }
        } else {//loading old doc
            Log.e(TAG, "(loadingOld)AA is null, decsending order")
            snapshots.add(change.document)
            notifyItemInsertedAtRealPos(snapshots.size - 1)
        }
        onDataChanged(snapshots)
        if (isLast) {

            // If no old-side timestamp is set yet, the oldest document now shown supplies it.
            if (fshelper.docTimeStampOldSide == null) {
                fshelper.docTimeStampOldSide = snapshots[snapshots.size - 1].get("timestamp") as Timestamp
            }
            if (isLoading) {
                Log.e(TAG, "I m not scrooling to 0")
                isLoading = false
            } else {
                Log.e(TAG, "I m scrooling to 0")
            }
            Log.e(TAG, "isLast = true, safecount = ${safecount}")
            // Restart listening for newer documents, at most a few times
            fshelper.stopListening()
            if (safecount < 5) {
                fshelper.isLoadingNew = true
                fshelper.SetupQueryToListen()
            }
            safecount++
        }
    }

    /**
     * Called by the helper when no older documents remain; it clears isLoading and goes back to
     * listening for newer documents, with no limit from safecount.
     */
    override fun allOldisLoaded() {
        Log.e(TAG, "allOldisLoaded calling")
        isLoading = false
        fshelper.stopListening()
        fshelper.isLoadingNew = true
        fshelper.SetupQueryToListen()
    }

}
