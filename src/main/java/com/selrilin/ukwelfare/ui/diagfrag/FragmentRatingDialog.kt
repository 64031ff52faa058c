/*
 * Collects a star rating and a comment. On submit it builds a Rating for the signed-in Firebase
 * user, passes it to the host activity when that activity implements RatingListener, and then
 * closes.
 */
package com.selrilin.ukwelfare.ui.diagfrag

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.selrilin.ukwelfare.databinding.DialogRatingBinding
import com.selrilin.ukwelfare.model.Rating

/**
 * Asks for stars and a comment, and hands the rating of the signed-in user to the host activity.
 */
class FragmentRatingDialog : DialogFragment() {
    private var _binding: DialogRatingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    interface RatingListener {
        fun onRating(rating: Rating)
    }

    private var ratingListener: RatingListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogRatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.restaurantFormButton.setOnClickListener { onSubmitClicked() }
        binding.restaurantFormCancel.setOnClickListener { dismiss() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement RatingListener leaves the listener null, so submitted
        // ratings reach no one.
        if (context is RatingListener) {
            ratingListener = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Widens the dialog window to the full screen width each time the dialog resumes.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun onSubmitClicked() {
        // Without a signed-in user no rating is built, as in DiagFragReport.
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            val rating = Rating(
                user,
                binding.restaurantFormRating.rating.toDouble(),
                binding.restaurantFormText.text.toString()
            )
            ratingListener?.onRating(rating)
        }
        // The dialog closes whether or not a rating was sent.
        dismiss()
    }

    companion object {
        const val TAG = "RatingDialog"
    }
}
