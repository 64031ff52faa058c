/*
 * Abstract base activity that keeps a local, ordered list of Firestore snapshots in step with a
 * live listener, and runs a phone-number sign-in flow through FirebaseUI. A subclass picks a
 * source with setQueryDocOrCollection. For a collection, each event goes through onEvent into
 * snapshots and then to the updateBatchDoc hook. For a single document, the list is skipped and
 * each existing snapshot goes to updateOneDoc. isSigningIn is set by startSignIn and cleared in
 * onActivityResult, so doSigingIfNeeded does not relaunch sign-in while a flow is pending.
 */
package com.selrilin.ukwelfare.activity.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.selrilin.ukwelfare.R

abstract class FirestoreActivity : AppCompatActivity(), EventListener<QuerySnapshot> {

    /**
     * Positions mirror the query order because the change handlers apply Firestore's oldIndex and
     * newIndex directly. Any other edit, apart from clearing, would make later indexes point at
     * the wrong items.
     */
    val snapshots: ArrayList<DocumentSnapshot> = ArrayList()

    // DocumentSnapshot
    // A DocumentSnapshot contains data read from a document in your Cloud Firestore database.
    // You can extract the document contents by calling getData().
    // You can retrieve individual fields using get(String). If you want to return a Java object, use getData(Class)

    protected fun getSnapshot(index: Int): DocumentSnapshot {
        // Throws IndexOutOfBoundsException unless index is in 0 until snapshots.size.
        return snapshots[index]
    }

    private var registration: ListenerRegistration? = null
    /**
     * Holds a DocumentReference or a CollectionReference. A value of any other type is stored, but
     * startListening attaches nothing for it.
     */
    private var queryDoc: Any? = null

    /**
     * Also set to true by checkSigning when a user already exists, which keeps shouldStartSignIn
     * false.
     */
    var isSigningIn: Boolean = false
    /**
     * fbauth and fbuser are assigned only by checkSigning when a user exists, or by a successful
     * sign-in result. Reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fbauth: FirebaseAuth
    lateinit var fbuser: FirebaseUser
    lateinit var firestore: FirebaseFirestore
    lateinit var fsDocRef: DocumentReference
    lateinit var fsCollectionRef: CollectionReference

    // Number of document changes in the most recent collection event
    var currentChangeSize: Int = 0

    // Triggered when Firestore's collection or Document fires events
    override fun onEvent(documentSnapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {

        Log.e("FireBaseAdapter", "onEvent")

        // Handle errors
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
        // For example, the first event on a collection of 3 documents reports 3 ADDED changes, so
        // this becomes 3.
        currentChangeSize = documentSnapshots.documentChanges.size
        // Changes are applied in the listed order. Firestore computes each change's indexes as if
        // the earlier changes in the same event were already applied, so reordering this loop
        // would corrupt the list.
        for (change in documentSnapshots.documentChanges) {
            when (change.type) {
                DocumentChange.Type.ADDED -> onDocumentAdded(change)
                DocumentChange.Type.MODIFIED -> onDocumentModified(change)
                DocumentChange.Type.REMOVED -> onDocumentRemoved(change)
            }
        }
    }

    open fun onError(e: FirebaseFirestoreException) {
        Log.w(TAG, "onError", e)
    }

    /** DocumentChanged interactions  */
    private fun onDocumentAdded(change: DocumentChange) {
        Log.e("FireBaseAdapter", "onDocumentAdded")
        // For example, with [A, C] and B added at newIndex 1, the list becomes [A, B, C]. The hook
        // runs only after the insert.
        snapshots.add(change.newIndex, change.document)
        updateBatchDoc(change)
    }


    private fun onDocumentModified(change: DocumentChange) {
        Log.e("FireBaseAdapter", "onDocumentModified")
        // Modifications update the list but do not call updateBatchDoc. For example, with [A, B,
        // C] and A moving to newIndex 2, removing at 0 gives [B, C], and inserting at 2 gives [B,
        // C, A].
        if (change.oldIndex == change.newIndex) {
            // Item changed but remained in same position
            snapshots.set(change.oldIndex, change.document)
        } else {
            // Item changed and changed position
            snapshots.removeAt(change.oldIndex)
            snapshots.add(change.newIndex, change.document)
        }
    }


    private fun onDocumentRemoved(change: DocumentChange) {
        Log.e("FireBaseAdapter", "onDocumentRemoved")
        // oldIndex is the position before removal, taking into account earlier changes in the same
        // event.
        snapshots.removeAt(change.oldIndex)
    }

    fun setQueryDocOrCollection(querydoc: Any) {

        // Compares with equals, so passing an equal source keeps the current listener and list as
        // they are.
        if (querydoc != queryDoc) {
            stopListening()
            snapshots.clear()
            queryDoc = querydoc
            startListening()
        }
    }

    /** Listener methods  */
    fun startListening() {

        // stopListening always leaves registration null and the list empty, so the check below
        // depends only on queryDoc. Every call re-subscribes, and the first event refills the list
        // with ADDED changes.
        stopListening()

        if (queryDoc != null && registration == null) {
            if (queryDoc is DocumentReference) {
                registration = (queryDoc as DocumentReference).addSnapshotListener(object : EventListener<DocumentSnapshot> {
                    override fun onEvent(snapshot: DocumentSnapshot?,
                                         e: FirebaseFirestoreException?) {

                        if (e != null) {
                            Log.e(TAG, "Listen failed.", e)
                            return
                        }

                        // A missing or deleted document is only logged, and updateOneDoc is not
                        // called.
                        if (snapshot != null && snapshot.exists()) {
                            Log.e(TAG, "Data is incoming(from a single doc), " + "Current data: " + snapshot.data + " , calling updateADocument")
                            updateOneDoc(snapshot)
                        } else {
                            Log.e(TAG, "Data is NOT incoming ,"
                                    + "Current data: null")
                        }
                    }
                })
            } else if (queryDoc is CollectionReference) {
                // This activity is the listener, so collection events arrive in onEvent above.
                registration = (queryDoc as CollectionReference).addSnapshotListener(this)
            }
        }
    }

    fun stopListening() {
        if (this.registration != null) {
            this.registration!!.remove()
            this.registration = null
        }

        // Starting from an empty list matches Firestore's first event after attaching, which
        // reports every current document as ADDED.
        snapshots.clear()
    }

    override fun onStop() {
        super.onStop()

        // Removes the listener but keeps queryDoc and snapshots. Listening resumes only through
        // another startListening call, which clears the list and starts again.
        if (registration != null) {
            registration!!.remove()
            registration = null
        }
    }

    open fun updateBatchDoc(change: DocumentChange) {

    }

    open fun updateOneDoc(doc: DocumentSnapshot) {

    }

    fun checkSigning() {

        val auth = FirebaseAuth.getInstance()
        val user = auth.currentUser

        if (user != null) {
            fbuser = user
            fbauth = FirebaseAuth.getInstance()
        }

        // A null user leaves fbuser and fbauth unassigned.
        isSigningIn = user != null
        Log.e("isSigningIn ", if (isSigningIn)
            "true , user = " + user.toString()
        else
            "false")

    }

    fun doSigingIfNeeded() {
        if (shouldStartSignIn()) {
            startSignIn()
        }
    }

    /**
     * message is a string resource id. Because the dialog is not cancelable, the user must pick
     * retry, which starts a new sign-in flow, or exit, which finishes the activity.
     */
    fun showSignInErrorDialog(message: Int) {

        var dialog = AlertDialog.Builder(this)
                .setTitle(R.string.title_sign_in_error)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.option_retry, DialogInterface.OnClickListener { dialog, which -> startSignIn() })
                .setNegativeButton(R.string.option_exit, DialogInterface.OnClickListener { dialog, which -> finish() })
                .create()

        dialog.show()
    }

    private fun startSignIn() {
        val intent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(
                        listOf(AuthUI.IdpConfig.PhoneBuilder().build()))
                .setIsSmartLockEnabled(false)
                .build()


        startActivityForResult(intent, FirestoreActivity.RC_SIGN_IN)
        // Setting the flag makes shouldStartSignIn return false until onActivityResult clears it.
        isSigningIn = true
    }

    private fun shouldStartSignIn(): Boolean {
        // Sign-in starts only when no flow is pending and no user is signed in.
        return !isSigningIn && FirebaseAuth.getInstance().currentUser == null

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {

            var response = IdpResponse.fromResultIntent(data)
            // Cleared before any branch, so every outcome allows a later sign-in attempt.
            isSigningIn = false

            if (resultCode != Activity.RESULT_OK) {
                // A null response with a non-OK result is treated as the user backing out, so the
                // activity closes.
                if (response == null) {
                    // User pressed the back button.
                    finish()
                    return
                }
                if (response.error != null && response.error!!.errorCode == ErrorCodes.NO_NETWORK) {
                    showSignInErrorDialog(R.string.message_no_network)
                    return
                }

                showSignInErrorDialog(R.string.message_unknown)
                return

            } else {
                fbauth = FirebaseAuth.getInstance()
                // A successful result stores the signed-in user, which fills the lateinit fields.
                fbuser = FirebaseAuth.getInstance().getCurrentUser()!!
            }
        }
    }

    companion object {
        private const val TAG = "FirestoreActivity"
        /**
         * onActivityResult matches this request code to recognise the sign-in result among other
         * activity results.
         */
        val RC_SIGN_IN = 9001
    }
}
