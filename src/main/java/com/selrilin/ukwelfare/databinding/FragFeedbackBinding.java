/*
 * Binds the frag_feedback layout, exposing its submit and back buttons, two text entry fields and
 * three text views under a ConstraintLayout root. inflate creates the tree and hands it to bind,
 * which looks up the seven IDs one after another. bind returns a binding only when every ID is
 * found; otherwise it throws a NullPointerException naming the first missing ID. The fields are
 * final and set once in the private constructor.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;

public final class FragFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * Two EditTexts are bound, edTxtFeedback and edTxtFeedbackContact; this class neither reads nor
   * checks their text.
   */
  @NonNull
  public final EditText edTxtFeedback;

  @NonNull
  public final EditText edTxtFeedbackContact;

  @NonNull
  public final Button restaurantButtonBack2;

  /**
   * textView19, textView20 and textView21 are bound by ID only, and nothing here sets their
   * content.
   */
  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  private FragFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edTxtFeedback, @NonNull EditText edTxtFeedbackContact,
      @NonNull Button restaurantButtonBack2, @NonNull TextView textView19,
      @NonNull TextView textView20, @NonNull TextView textView21) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edTxtFeedback = edTxtFeedback;
    this.edTxtFeedbackContact = edTxtFeedbackContact;
    this.restaurantButtonBack2 = restaurantButtonBack2;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets inflation build layout params for
    // that parent without adding the view; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.frag_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edTxtFeedback;
      EditText edTxtFeedback = rootView.findViewById(id);
      if (edTxtFeedback == null) {
        break missingId;
      }

      id = R.id.edTxtFeedbackContact;
      EditText edTxtFeedbackContact = rootView.findViewById(id);
      if (edTxtFeedbackContact == null) {
        break missingId;
      }

      id = R.id.restaurantButtonBack2;
      Button restaurantButtonBack2 = rootView.findViewById(id);
      if (restaurantButtonBack2 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      return new FragFeedbackBinding((ConstraintLayout) rootView, btnSubmit, edTxtFeedback,
          edTxtFeedbackContact, restaurantButtonBack2, textView19, textView20, textView21);
    }
    // Turns the failing integer ID into its package-qualified resource name, so the exception
    // message is readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
