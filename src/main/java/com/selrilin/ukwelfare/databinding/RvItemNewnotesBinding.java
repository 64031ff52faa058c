/*
 * Gives typed access to the views of one notes list row with a ConstraintLayout root. inflate
 * creates the row detached, adds it to a parent on request, and binds it. bind finds ten child
 * views by id in order and takes linearLayout5 directly from the root. It builds the binding only
 * if every lookup succeeds; the first missing id ends the search with a NullPointerException
 * naming it.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selrilin.ukwelfare.R;

public final class RvItemNewnotesBinding implements ViewBinding {
  /**
   * Same object as linearLayout5; both come from the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adNotificationView;

  @NonNull
  public final Guideline guideline;

  /**
   * Not looked up by id. It holds the root view, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearLayout5;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView tvPhoto;

  @NonNull
  public final FrameLayout tvPhotoframe;

  @NonNull
  public final TextView tvRcode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvURL;

  /**
   * Private; only bind calls it, after each of the ten lookups has found its view.
   */
  private RvItemNewnotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adNotificationView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout linearLayout5, @NonNull TextView textView4,
      @NonNull TextView tvDate, @NonNull TextView tvDesc, @NonNull ImageView tvPhoto,
      @NonNull FrameLayout tvPhotoframe, @NonNull TextView tvRcode, @NonNull TextView tvTitle,
      @NonNull TextView tvURL) {
    this.rootView = rootView;
    this.adNotificationView = adNotificationView;
    this.guideline = guideline;
    this.linearLayout5 = linearLayout5;
    this.textView4 = textView4;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvPhoto = tvPhoto;
    this.tvPhotoframe = tvPhotoframe;
    this.tvRcode = tvRcode;
    this.tvTitle = tvTitle;
    this.tvURL = tvURL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemNewnotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so parent only supplies layout parameters. Attaching is done with
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static RvItemNewnotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_newnotes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Several fields are found through ids spelled differently from the field, for example tvDate
   * through tv_date. Renaming a layout id therefore means changing the matching R.id reference
   * here. If guideline and tv_desc are both missing, only guideline is reported.
   */
  @NonNull
  public static RvItemNewnotesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad_notification_view;
      TextView adNotificationView = rootView.findViewById(id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // Cast from the root without a lookup, leaving id untouched. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout linearLayout5 = (ConstraintLayout) rootView;

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      ImageView tvPhoto = rootView.findViewById(id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_photoframe;
      FrameLayout tvPhotoframe = rootView.findViewById(id);
      if (tvPhotoframe == null) {
        break missingId;
      }

      id = R.id.tv_rcode;
      TextView tvRcode = rootView.findViewById(id);
      if (tvRcode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvURL;
      TextView tvURL = rootView.findViewById(id);
      if (tvURL == null) {
        break missingId;
      }

      // The root appears twice in this call: as rootView and as linearLayout5.
      return new RvItemNewnotesBinding((ConstraintLayout) rootView, adNotificationView, guideline,
          linearLayout5, textView4, tvDate, tvDesc, tvPhoto, tvPhotoframe, tvRcode, tvTitle, tvURL);
    }
    // Turns the id into a name such as com.selrilin.ukwelfare:id/tv_title so the failure names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
