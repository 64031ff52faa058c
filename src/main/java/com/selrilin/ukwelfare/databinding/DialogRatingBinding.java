/*
 * Binds the rating dialog layout: two buttons, a MaterialRatingBar, a text entry field and a text
 * view, all under a LinearLayout root. inflate builds the tree and calls bind, and bind resolves
 * the five IDs in a fixed order. It returns a binding holding all of them, or throws a
 * NullPointerException naming the first lookup that returned null. Each binding keeps only the
 * references it was constructed with.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button restaurantFormButton;

  @NonNull
  public final Button restaurantFormCancel;

  /**
   * The view found under this ID is assigned to a MaterialRatingBar without an explicit check, so
   * a different view class in the layout would fail with ClassCastException inside bind.
   */
  @NonNull
  public final MaterialRatingBar restaurantFormRating;

  @NonNull
  public final EditText restaurantFormText;

  @NonNull
  public final TextView textView;

  private DialogRatingBinding(@NonNull LinearLayout rootView,
      @NonNull Button restaurantFormButton, @NonNull Button restaurantFormCancel,
      @NonNull MaterialRatingBar restaurantFormRating, @NonNull EditText restaurantFormText,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.restaurantFormButton = restaurantFormButton;
    this.restaurantFormCancel = restaurantFormCancel;
    this.restaurantFormRating = restaurantFormRating;
    this.restaurantFormText = restaurantFormText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and the caller places getRoot()
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's own root, which is
    // what bind expects; attaching happens separately.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.restaurantFormButton;
      Button restaurantFormButton = rootView.findViewById(id);
      if (restaurantFormButton == null) {
        break missingId;
      }

      id = R.id.restaurantFormCancel;
      Button restaurantFormCancel = rootView.findViewById(id);
      if (restaurantFormCancel == null) {
        break missingId;
      }

      id = R.id.restaurantFormRating;
      MaterialRatingBar restaurantFormRating = rootView.findViewById(id);
      if (restaurantFormRating == null) {
        break missingId;
      }

      id = R.id.restaurantFormText;
      EditText restaurantFormText = rootView.findViewById(id);
      if (restaurantFormText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a wrong root type shows up as
      // ClassCastException only after all five lookups have succeeded.
      return new DialogRatingBinding((LinearLayout) rootView, restaurantFormButton,
          restaurantFormCancel, restaurantFormRating, restaurantFormText, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
