/*
 * Shows one image, loaded from a URL, in a frameless dialog that fills the screen and has a close
 * button. The caller sets photoUrl before the view is created, and onViewCreated then passes it to
 * Glide to load into imgView. The view binding exists only from onCreateView until onDestroyView.
 * The dialog window is set up in stages: the style in onCreate, the pan input mode in
 * onCreateDialog and again in onCreateView, and full-screen size in onStart.
 */
package com.selrilin.ukwelfare.ui.diagfrag

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.selrilin.ukwelfare.R
import com.selrilin.ukwelfare.databinding.DialogPhotoviewBinding

class DiagFragPhoto : DialogFragment() {
    private var _binding: DialogPhotoviewBinding? = null
    /**
     * Non-null accessor over _binding that throws if it is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Must be assigned before onViewCreated; when null, no load is started. It is a plain field,
     * so a recreated fragment starts with null.
     */
    var photoUrl: String? = null
    companion object{
        const val TAG = "DiagFragPhotoV"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.e(TAG,"onCreate is called")
        super.onCreate(savedInstanceState)
        // Applied in onCreate so that the style is in place before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NO_FRAME, R.style.ThemeDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.e(TAG,"onCreateDialog is called")
        val d = super.onCreateDialog(savedInstanceState)
        d.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return d
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.e(TAG,"onCreateView is called")
        _binding = DialogPhotoviewBinding.inflate(inflater,container,false)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e(TAG,"onViewCreated is called")
        if (photoUrl != null)
        Glide.with(binding.imgView.context).load(photoUrl).into(binding.imgView)
        binding.btnClose.setOnClickListener{
            dismiss()
        }
    }
    override fun onStart() {
        super.onStart()
        Log.e(TAG,"onStart is called")
        // Runs once the dialog window exists and stretches it to the parent's width and height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
