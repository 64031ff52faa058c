/*
 * Builds a Filters object from four spinner choices and hands it to a listener when Search is
 * pressed. Each selection getter reads its spinner at call time. The "any" entry becomes null, and
 * any other entry becomes its position written as a string. The sort spinner is mapped to a field
 * name and a direction. The listener comes from the host context in onAttach, or from setListener,
 * and whichever runs last is the one kept. All getters and resetFilters read the binding, so they
 * work only while the view exists.
 */
package com.selrilin.ukwelfare.ui.diagfrag

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.firebase.firestore.Query
import com.selrilin.ukwelfare.Filters
import com.selrilin.ukwelfare.R
import com.selrilin.ukwelfare.databinding.DialogFiltersBinding

class FragmentFilterDialog : DialogFragment(){

    private var _binding: DialogFiltersBinding?=null
    private val binding get() = _binding!!
    interface FilterListener {
        fun onFilter(filters: Filters)
    }

    private var rootView: View? = null
    /**
     * onAttach assigns this only when the context is a FilterListener. A listener set earlier
     * through setListener therefore survives attaching to a context that is not one.
     */
    private var filterListener: FilterListener? = null

    /**
     * Returns null for the "any target" entry. Otherwise it returns the index rather than the
     * label, so the third entry gives "2". The cast throws if the adapter items are not Strings.
     */
    private val selectedTarget: String?
        get() {
            val target:String = binding.spinnerCategory.selectedItem as String
            return if (getString(R.string.value_any_target) == target) {
                null
            } else {
                binding.spinnerCategory.selectedItemPosition.toString()
            }
        }

    /**
     * Same mapping as selectedTarget, applied to spinnerCity and checked against value_any_type.
     */
    private val selectedType: String?
        get() {
            val type:String = binding.spinnerCity.selectedItem as String
            return if (getString(R.string.value_any_type) == type) {
                null
            } else {
                binding.spinnerCity.selectedItemPosition.toString()
            }
        }

    /**
     * Same mapping again, applied to spinnerPrice and checked against value_any_provider.
     */
    private val selectedProvider: String?
        get() {
            val provider = binding.spinnerPrice.selectedItem as String
            return if (getString(R.string.value_any_provider) == provider) {
                null
            } else {
                binding.spinnerPrice.selectedItemPosition.toString()
            }
        }

    /**
     * Maps the rating choice to "avgRating" and the popularity choice to "numRatings". Any other
     * sort entry gives null.
     */
    private val selectedSortBy: String?
        get() {
            val sort = binding.spinnerSort.selectedItem as String
            if (getString(R.string.sort_by_rating) == sort) {
                return  "avgRating"
            }
            return if (getString(R.string.sort_by_popularity) == sort) {
                "numRatings"
            } else null

        }

    /**
     * Every branch returns DESCENDING, so the result is descending whatever is selected.
     */
    private val sortDirection: Query.Direction
        get() {

                val sort = binding.spinnerSort.selectedItem as String
                if (getString(R.string.sort_by_rating) == sort) {
                    return Query.Direction.DESCENDING
                }
                return if (getString(R.string.sort_by_popularity) == sort) {
                    Query.Direction.DESCENDING
                } else Query.Direction.DESCENDING
            }

    /**
     * Builds a new Filters on every read, taking a fresh snapshot of the spinners each time.
     */
    val filters:Filters
        get() {
            val filters = Filters()
                filters.btarget = selectedTarget
                filters.btype = selectedType
                filters.bprovider = selectedProvider
                filters.sortBy = selectedSortBy
                    filters.sortDirection = sortDirection
            return filters
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogFiltersBinding.inflate(inflater,container,false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonSearch.setOnClickListener { onSearchClicked() }
        binding.buttonCancel.setOnClickListener { onCancelClicked() }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(TAG, "On attach is hit")
        if(context is FilterListener) {
            filterListener = context
            Log.e(TAG, "filter is setup")
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    fun setListener(itemClick: FilterListener) {
        filterListener = itemClick
    }
    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun onSearchClicked() {
        // Filters are read before dismiss, while the spinners are still bound. With no listener,
        // the result is discarded.
        filterListener?.onFilter(filters)
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    /**
     * Puts every spinner back to its first entry. This needs a live view, or the binding accessor
     * throws.
     */
    fun resetFilters() {
        binding.spinnerCategory.setSelection(0)
        binding.spinnerCity.setSelection(0)
        binding.spinnerPrice.setSelection(0)
        binding.spinnerSort.setSelection(0)
    }

    companion object {
        const val TAG = "FilterDialog"
    }
}
