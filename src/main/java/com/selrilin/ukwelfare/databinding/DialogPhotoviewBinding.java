/*
 * Exposes the close button and the ZoomImageView of the dialog_photoview layout as fields under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind, which looks up
 * both views in order and throws a NullPointerException naming the first one absent.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;
import com.selrilin.ukwelfare.ui.custom.ZoomImageView;

public final class DialogPhotoviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ZoomImageView imgView;

  private DialogPhotoviewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull ZoomImageView imgView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgView = imgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view by itself; when attachToParent is true the root is added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imgView;
      ZoomImageView imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a layout with a different root
      // type throws ClassCastException here, after both lookups have passed.
      return new DialogPhotoviewBinding((ConstraintLayout) rootView, btnClose, imgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
