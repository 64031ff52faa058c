/*
 * Binds the report dialog layout, giving typed access to its two buttons, its text entry field and
 * four text views under a LinearLayout root. Callers use inflate, which builds the tree and passes
 * it to bind, or call bind on an existing tree. bind checks seven IDs in a fixed order and throws
 * a NullPointerException naming the first missing one. A layout that matches only in part
 * therefore never yields a binding.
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

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These button and text-field IDs share their names with those of the rating dialog, so both
   * bindings use the same R.id constants; each lookup is still limited to this binding's own root.
   */
  @NonNull
  public final Button restaurantFormButton;

  @NonNull
  public final Button restaurantFormCancel;

  @NonNull
  public final EditText restaurantFormText;

  @NonNull
  public final TextView textView;

  /**
   * tvPostID, tvRatingID and tvRatingID2 are bound as plain TextViews; this class only finds them
   * and sets no text on them.
   */
  @NonNull
  public final TextView tvPostID;

  @NonNull
  public final TextView tvRatingID;

  @NonNull
  public final TextView tvRatingID2;

  private DialogReportBinding(@NonNull LinearLayout rootView,
      @NonNull Button restaurantFormButton, @NonNull Button restaurantFormCancel,
      @NonNull EditText restaurantFormText, @NonNull TextView textView, @NonNull TextView tvPostID,
      @NonNull TextView tvRatingID, @NonNull TextView tvRatingID2) {
    this.rootView = rootView;
    this.restaurantFormButton = restaurantFormButton;
    this.restaurantFormCancel = restaurantFormCancel;
    this.restaurantFormText = restaurantFormText;
    this.textView = textView;
    this.tvPostID = tvPostID;
    this.tvRatingID = tvRatingID;
    this.tvRatingID2 = tvRatingID2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root; when attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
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

      id = R.id.tvPostID;
      TextView tvPostID = rootView.findViewById(id);
      if (tvPostID == null) {
        break missingId;
      }

      id = R.id.tvRatingID;
      TextView tvRatingID = rootView.findViewById(id);
      if (tvRatingID == null) {
        break missingId;
      }

      id = R.id.tvRatingID2;
      TextView tvRatingID2 = rootView.findViewById(id);
      if (tvRatingID2 == null) {
        break missingId;
      }

      // Reached only once all seven lookups have returned non-null views, so the constructor
      // receives no null argument.
      return new DialogReportBinding((LinearLayout) rootView, restaurantFormButton,
          restaurantFormCancel, restaurantFormText, textView, tvPostID, tvRatingID, tvRatingID2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
