/*
 * Lets a signed-in user type a report about a post and two rating ids, and hands the result to the
 * hosting context. The caller fills PostID, RatingID and RatingID2 before the view is created, and
 * onViewCreated copies them into text views. On submit, a ReportModel is built from the current
 * Firebase user, the three ids and the typed text. It goes to the listener only when the context
 * implements RatingListener. Both buttons dismiss the dialog.
 */
package com.selrilin.ukwelfare.ui.diagfrag

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.selrilin.ukwelfare.R
import com.selrilin.ukwelfare.databinding.DialogReportBinding
import com.selrilin.ukwelfare.model.ReportModel

class DiagFragReport : DialogFragment() {
    private var _binding: DialogReportBinding? = null
    private val binding get() = _binding!!
    /**
     * These ids default to empty strings and are read in onViewCreated and again on submit. They
     * are plain fields, so they are lost if the fragment is recreated.
     */
    var PostID = ""
    var RatingID = ""
    var RatingID2 = ""
    interface RatingListener {
        fun onReporting(report: ReportModel)
    }

    /**
     * Set only in onAttach, and only when the host context implements RatingListener. If it stays
     * null, submit builds the report but nobody receives it.
     */
    private var ratingListener: RatingListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogReportBinding.inflate(inflater,container,false)
        inflater.inflate(R.layout.dialog_rating, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvPostID.setText(PostID)
        binding.tvRatingID.setText(RatingID)
        binding.tvRatingID2.setText(RatingID2)
        binding.restaurantFormButton.setOnClickListener { onSubmitClicked() }
        binding.restaurantFormCancel.setOnClickListener { onCancelClicked() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RatingListener) {
            ratingListener = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume: full width, with the height wrapping the form.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun onSubmitClicked() {
        val mAuth = FirebaseAuth.getInstance()
        val user = mAuth.currentUser
        // With no signed-in user, no report is built, but the dialog still closes below.
        if (user != null) {
            // The report text is read from the form at the moment of the click.
            val report = ReportModel(
                user,
                PostID, RatingID,RatingID2,binding.restaurantFormText.text.toString()

            )
            ratingListener?.onReporting(report)
        }
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    companion object {
        const val TAG = "RatingDialog"
    }
}
