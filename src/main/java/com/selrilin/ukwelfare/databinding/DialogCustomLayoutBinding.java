/*
 * Binds the dialog_custom_layout view: the root ConstraintLayout, exposed again as linearLayout2,
 * and a ZoomImageView under the photo_view id. photo_view is the only lookup bind performs, and if
 * it is absent bind throws a NullPointerException naming it.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;
import com.selrilin.ukwelfare.ui.custom.ZoomImageView;

public final class DialogCustomLayoutBinding
  implements ViewBinding
{
  public final ConstraintLayout linearLayout2;
  public final ZoomImageView photoView;
  private final ConstraintLayout rootView;
  
  private DialogCustomLayoutBinding(ConstraintLayout rootView, ConstraintLayout linearLayout2, ZoomImageView photoView)
  {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.photoView = photoView;
  }
  
  public static DialogCustomLayoutBinding bind(View rootView)
  {
    // Cast before any lookup, so a root of another type throws ClassCastException even if
    // photo_view exists. The same object fills both rootView and linearLayout2.
    ConstraintLayout linearLayout2 = (ConstraintLayout)rootView;
    ZoomImageView photoView = (ZoomImageView)rootView.findViewById(R.id.photo_view);
    if (photoView != null) {
      return new DialogCustomLayoutBinding(linearLayout2, linearLayout2, photoView);
    }
    // With only one required view there is no missingId variable; the photo_view id is named
    // directly.
    String missingName = rootView.getResources().getResourceName(R.id.photo_view);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
  
  public static DialogCustomLayoutBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static DialogCustomLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View root = inflater.inflate(R.layout.dialog_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @Override
  public ConstraintLayout getRoot()
  {
    return this.rootView;
  }
}
