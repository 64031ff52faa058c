/*
 * Shows a feedback form and stores each submitted entry in Firestore. Pressing submit checks that
 * the feedback text is not empty. It then builds a FeedbackModel from the signed-in user and the
 * contact and feedback fields, and passes it to onFeedback, which disables the button and starts
 * addFB. addFB writes the model in a transaction to a new document under the feedback collection
 * of ukwelfaresdata/data. The result listeners either show success and go back through the host
 * activity, or show failure and re-enable the button. The binding is only live between
 * onCreateView and onDestroyView, and firestore is only set once onActivityCreated has run.
 */
package com.selrilin.ukwelfare

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Transaction
import com.selrilin.ukwelfare.activity.ActivityMain
import com.selrilin.ukwelfare.databinding.FragFeedbackBinding
import com.selrilin.ukwelfare.model.FeedbackModel

/**
 * Assumes ActivityMain as host: each access to the activity casts to it, so any other host would
 * throw a ClassCastException.
 */
class FragFeedback : Fragment(), ActivityMain.IOnBackPressed{
    private var _binding: FragFeedbackBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Taken from the host activity in onActivityCreated; if addFB runs before that, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firestore: FirebaseFirestore
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Listeners are attached here, after the view exists, and both buttons go through the host
        // activity.
        binding.btnSubmit.setOnClickListener {
            RunFB()
        }
        binding.restaurantButtonBack2.setOnClickListener {
            (activity as ActivityMain).onBackPressed()
        }
        firestore = (activity as ActivityMain).firestore
        super.onActivityCreated(null)
    }
    fun RunFB() {
        // Only an exactly empty string is refused, so text made only of spaces still passes.
        if(binding.edTxtFeedback.text.toString()=="")
        {
            Snackbar.make(
                (activity as ActivityMain).findViewById(android.R.id.content),
                "Please fill in the feed back", Snackbar.LENGTH_SHORT
            ).show()
        }else {
            Log.e(TAG,"I am about to send message, Step 1")
            val user: FirebaseUser? = (activity as ActivityMain).fbauth.currentUser
            // With no signed-in user nothing is sent and no message is shown, only the log lines.
            user?.let {
                Log.e(TAG,"I am about to send message, Step 2")
                val feedback = FeedbackModel(
                    user,
                    binding.edTxtFeedbackContact.text.toString(),
                    binding.edTxtFeedback.text.toString()
                )
                Log.e(TAG,"I am about to send message, Step 3")
                onFeedback(feedback)
            }
            Log.e(TAG,"I am about to send message, Step 4")
        }
    }

    fun onFeedback(feedback: FeedbackModel) {
        // Not clickable while the write is pending, so a second tap sends no duplicate.
        binding.btnSubmit.isClickable=false
        addFB(feedback)
                .addOnSuccessListener((activity as ActivityMain), OnSuccessListener<Void> {
                    Log.e(TAG, "feedback added")
                    // The user may have left the form already.
                    if (_binding == null) return@OnSuccessListener
                    hideKeyboardu(activity as ActivityMain)
                    Snackbar.make(
                            (activity as ActivityMain).findViewById(android.R.id.content),
                            "Successful to add Feedback", Snackbar.LENGTH_SHORT
                    ).show()
                    (activity as ActivityMain).onBackPressed()
                })
                .addOnFailureListener((activity as ActivityMain), OnFailureListener { e ->
                    Log.e(TAG, "Add feedback failed", e)
                    if (_binding == null) return@OnFailureListener
                    // The button is re-enabled only on failure so the user can retry; on success
                    // the screen is closed instead.
                    binding.btnSubmit.isClickable=true
                    hideKeyboardu(activity as ActivityMain)
                    Snackbar.make(
                            (activity as ActivityMain).findViewById(android.R.id.content),
                            "Failed to add Feedback", Snackbar.LENGTH_SHORT
                    ).show()
                })
    }

    /**
     * document() with no argument creates a fresh random ID, so each call adds a new entry and
     * never overwrites an earlier one.
     */
    private fun addFB(feedback: FeedbackModel): Task<Void> {
        // Create reference for new feedback, for use inside the transaction
        val feedbackRef = firestore.collection("ukwelfaresdata").document("data")
                .collection("feedback").document()

        // In a transaction, add the new feedback
        return firestore.runTransaction(Transaction.Function<Void> { transaction ->
            transaction.set(feedbackRef, feedback)
            // The transaction's result is not used, so null is returned to satisfy the Void type.
            null
        })
    }

    companion object {
        val TAG = "FragFeedback"
    }

    /**
     * Only logs and returns false, leaving the back press to the host.
     */
    override fun onBackPressed():Boolean{
        Log.e("FramgentSetting","Onbackpressed hit")
        return false
    }

}
