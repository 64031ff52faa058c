/*
 * Gives typed, final references to the widgets of the activity_benefit_detail layout, so callers
 * need no lookups or casts. inflate builds the layout from its resource, attaches it to a parent
 * if asked, and hands the root to bind. bind looks up each required id in a fixed order and casts
 * each result to its widget type. The first id it cannot find ends the search with a
 * NullPointerException naming that id. When every lookup succeeds, the private constructor stores
 * all references, and getRoot returns the root CoordinatorLayout, which is also exposed as
 * mainContainer.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selrilin.ukwelfare.AdsTemplateView;
import com.selrilin.ukwelfare.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ActivityBenefitDetailBinding
  implements ViewBinding
{
  /**
   * Declared as the app's own AdsTemplateView, so bind casts the view found under
   * act_main_nativeadview to that class. If the layout puts a different class under that id, the
   * cast throws ClassCastException rather than the missing-view exception.
   */
  public final AdsTemplateView actMainNativeadview;
  public final AppBarLayout appbarlayout;
  public final TextView appinfo;
  public final TextView applink;
  public final ConstraintLayout benefitTopCard;
  public final ImageView btnShare;
  public final CheckBox chk1;
  public final CheckBox chk2;
  public final CheckBox chk3;
  public final TextView details;
  public final FloatingActionButton fabShowRatingDialog;
  public final LinearLayout llSubphoto;
  /**
   * Always the same object as rootView, since bind passes the root, cast to CoordinatorLayout, for
   * both. It has no id lookup of its own, so it can never be reported as missing.
   */
  public final CoordinatorLayout mainContainer;
  public final TextView nowStatus;
  public final TextView providername;
  public final RecyclerView recyclerRatings;
  public final Button restaurantButtonBack;
  public final TextView restaurantCategory;
  public final TextView restaurantCity;
  public final ImageView restaurantImage;
  public final TextView restaurantName;
  public final TextView restaurantNumRatings;
  public final MaterialRatingBar restaurantRating;
  public final NestedScrollView scrollview2;
  public final TextView textView2;
  public final ConstraintLayout topContainer;
  /**
   * Typed as plain View, so bind makes no cast for it and accepts any widget class that carries
   * the topline id. The same holds for the view field below.
   */
  public final View topline;
  public final TextView tvDate;
  public final TextView tvnowStatus;
  public final View view;
  public final LinearLayout viewEmptyRatings;
  /**
   * Private and reachable only through getRoot, which meets the ViewBinding contract with the
   * narrower CoordinatorLayout type.
   */
  private final CoordinatorLayout rootView;
  
  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   * The constructor itself checks nothing and just stores each reference.
   */
  private ActivityBenefitDetailBinding(CoordinatorLayout rootView, AdsTemplateView actMainNativeadview, AppBarLayout appbarlayout, TextView appinfo, TextView applink, ConstraintLayout benefitTopCard, ImageView btnShare, CheckBox chk1, CheckBox chk2, CheckBox chk3, TextView details, FloatingActionButton fabShowRatingDialog, LinearLayout llSubphoto, CoordinatorLayout mainContainer, TextView nowStatus, TextView providername, RecyclerView recyclerRatings, Button restaurantButtonBack, TextView restaurantCategory, TextView restaurantCity, ImageView restaurantImage, TextView restaurantName, TextView restaurantNumRatings, MaterialRatingBar restaurantRating, NestedScrollView scrollview2, TextView textView2, ConstraintLayout topContainer, View topline, TextView tvDate, TextView tvnowStatus, View view, LinearLayout viewEmptyRatings)
  {
    this.rootView = rootView;
    this.actMainNativeadview = actMainNativeadview;
    this.appbarlayout = appbarlayout;
    this.appinfo = appinfo;
    this.applink = applink;
    this.benefitTopCard = benefitTopCard;
    this.btnShare = btnShare;
    this.chk1 = chk1;
    this.chk2 = chk2;
    this.chk3 = chk3;
    this.details = details;
    this.fabShowRatingDialog = fabShowRatingDialog;
    this.llSubphoto = llSubphoto;
    this.mainContainer = mainContainer;
    this.nowStatus = nowStatus;
    this.providername = providername;
    this.recyclerRatings = recyclerRatings;
    this.restaurantButtonBack = restaurantButtonBack;
    this.restaurantCategory = restaurantCategory;
    this.restaurantCity = restaurantCity;
    this.restaurantImage = restaurantImage;
    this.restaurantName = restaurantName;
    this.restaurantNumRatings = restaurantNumRatings;
    this.restaurantRating = restaurantRating;
    this.scrollview2 = scrollview2;
    this.textView2 = textView2;
    this.topContainer = topContainer;
    this.topline = topline;
    this.tvDate = tvDate;
    this.tvnowStatus = tvnowStatus;
    this.view = view;
    this.viewEmptyRatings = viewEmptyRatings;
  }
  
  /**
   * Binds to an already-inflated hierarchy, such as the one built by inflate. Each findViewById
   * searches rootView and its descendants and returns null when the id is absent, and the nested
   * ifs stop at the first null. Lookup order decides only which id the error names: if both chk2
   * and tvDate are missing, chk2 is reported because it is checked first.
   */
  public static ActivityBenefitDetailBinding bind(View rootView)
  {
    // missingId is reassigned just before every lookup. So when the nesting falls through, it
    // holds the id of the lookup that returned null, and that is the id the exception names.
    int missingId = R.id.act_main_nativeadview;
    AdsTemplateView actMainNativeadview = (AdsTemplateView)rootView.findViewById(R.id.act_main_nativeadview);
    if (actMainNativeadview != null)
    {
      missingId = R.id.appbarlayout;
      AppBarLayout appbarlayout = (AppBarLayout)rootView.findViewById(R.id.appbarlayout);
      if (appbarlayout != null)
      {
        missingId = R.id.appinfo;
        TextView appinfo = (TextView)rootView.findViewById(R.id.appinfo);
        if (appinfo != null)
        {
          missingId = R.id.applink;
          TextView applink = (TextView)rootView.findViewById(R.id.applink);
          if (applink != null)
          {
            missingId = R.id.benefit_top_card;
            ConstraintLayout benefitTopCard = (ConstraintLayout)rootView.findViewById(R.id.benefit_top_card);
            if (benefitTopCard != null)
            {
              missingId = R.id.btnShare;
              ImageView btnShare = (ImageView)rootView.findViewById(R.id.btnShare);
              if (btnShare != null)
              {
                missingId = R.id.chk1;
                CheckBox chk1 = (CheckBox)rootView.findViewById(R.id.chk1);
                if (chk1 != null)
                {
                  missingId = R.id.chk2;
                  CheckBox chk2 = (CheckBox)rootView.findViewById(R.id.chk2);
                  if (chk2 != null)
                  {
                    missingId = R.id.chk3;
                    CheckBox chk3 = (CheckBox)rootView.findViewById(R.id.chk3);
                    if (chk3 != null)
                    {
                      missingId = R.id.details;
                      TextView details = (TextView)rootView.findViewById(R.id.details);
                      if (details != null)
                      {
                        missingId = R.id.fabShowRatingDialog;
                        FloatingActionButton fabShowRatingDialog = (FloatingActionButton)rootView.findViewById(R.id.fabShowRatingDialog);
                        if (fabShowRatingDialog != null)
                        {
                          missingId = R.id.ll_subphoto;
                          LinearLayout llSubphoto = (LinearLayout)rootView.findViewById(R.id.ll_subphoto);
                          if (llSubphoto != null)
                          {
                            // The root itself is cast rather than searched for, so no missingId
                            // update comes before it. If the root is not a CoordinatorLayout, bind
                            // throws ClassCastException here even though every earlier view was
                            // found.
                            CoordinatorLayout mainContainer = (CoordinatorLayout)rootView;
                            missingId = R.id.nowStatus;
                            TextView nowStatus = (TextView)rootView.findViewById(R.id.nowStatus);
                            if (nowStatus != null)
                            {
                              missingId = R.id.providername;
                              TextView providername = (TextView)rootView.findViewById(R.id.providername);
                              if (providername != null)
                              {
                                missingId = R.id.recyclerRatings;
                                RecyclerView recyclerRatings = (RecyclerView)rootView.findViewById(R.id.recyclerRatings);
                                if (recyclerRatings != null)
                                {
                                  missingId = R.id.restaurantButtonBack;
                                  Button restaurantButtonBack = (Button)rootView.findViewById(R.id.restaurantButtonBack);
                                  if (restaurantButtonBack != null)
                                  {
                                    missingId = R.id.restaurantCategory;
                                    TextView restaurantCategory = (TextView)rootView.findViewById(R.id.restaurantCategory);
                                    if (restaurantCategory != null)
                                    {
                                      missingId = R.id.restaurantCity;
                                      TextView restaurantCity = (TextView)rootView.findViewById(R.id.restaurantCity);
                                      if (restaurantCity != null)
                                      {
                                        missingId = R.id.restaurantImage;
                                        ImageView restaurantImage = (ImageView)rootView.findViewById(R.id.restaurantImage);
                                        if (restaurantImage != null)
                                        {
                                          missingId = R.id.restaurantName;
                                          TextView restaurantName = (TextView)rootView.findViewById(R.id.restaurantName);
                                          if (restaurantName != null)
                                          {
                                            missingId = R.id.restaurantNumRatings;
                                            TextView restaurantNumRatings = (TextView)rootView.findViewById(R.id.restaurantNumRatings);
                                            if (restaurantNumRatings != null)
                                            {
                                              missingId = R.id.restaurantRating;
                                              MaterialRatingBar restaurantRating = (MaterialRatingBar)rootView.findViewById(R.id.restaurantRating);
                                              if (restaurantRating != null)
                                              {
                                                missingId = R.id.scrollview2;
                                                NestedScrollView scrollview2 = (NestedScrollView)rootView.findViewById(R.id.scrollview2);
                                                if (scrollview2 != null)
                                                {
                                                  missingId = R.id.textView2;
                                                  TextView textView2 = (TextView)rootView.findViewById(R.id.textView2);
                                                  if (textView2 != null)
                                                  {
                                                    missingId = R.id.topContainer;
                                                    ConstraintLayout topContainer = (ConstraintLayout)rootView.findViewById(R.id.topContainer);
                                                    if (topContainer != null)
                                                    {
                                                      missingId = R.id.topline;
                                                      View topline = rootView.findViewById(R.id.topline);
                                                      if (topline != null)
                                                      {
                                                        missingId = R.id.tvDate;
                                                        TextView tvDate = (TextView)rootView.findViewById(R.id.tvDate);
                                                        if (tvDate != null)
                                                        {
                                                          missingId = R.id.tvnowStatus;
                                                          TextView tvnowStatus = (TextView)rootView.findViewById(R.id.tvnowStatus);
                                                          if (tvnowStatus != null)
                                                          {
                                                            missingId = R.id.view;
                                                            View view = rootView.findViewById(R.id.view);
                                                            if (view != null)
                                                            {
                                                              missingId = R.id.viewEmptyRatings;
                                                              LinearLayout viewEmptyRatings = (LinearLayout)rootView.findViewById(R.id.viewEmptyRatings);
                                                              // Reached only when all thirty required lookups have
                                                              // succeeded. mainContainer is passed twice, once as
                                                              // the root and once for the mainContainer field.
                                                              if (viewEmptyRatings != null) {
                                                                return new ActivityBenefitDetailBinding(mainContainer, actMainNativeadview, appbarlayout, appinfo, applink, benefitTopCard, btnShare, chk1, chk2, chk3, details, fabShowRatingDialog, llSubphoto, mainContainer, nowStatus, providername, recyclerRatings, restaurantButtonBack, restaurantCategory, restaurantCity, restaurantImage, restaurantName, restaurantNumRatings, restaurantRating, scrollview2, textView2, topContainer, topline, tvDate, tvnowStatus, view, viewEmptyRatings);
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName expands the id into its full package:type/entry name, ending for example in
    // id/tvDate. The message then reads "Missing required view with ID: " followed by that name.
    String missingName = rootView.getResources().getResourceName(missingId);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
  
  /**
   * Shorthand for inflating with no parent. The root then gets no layout parameters from a parent
   * and stays unattached, ready to be passed to setContentView or added by the caller.
   */
  public static ActivityBenefitDetailBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws NullPointerException.
   */
  public static ActivityBenefitDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // Passing the parent with attachToParent false lets the inflater build layout parameters for
    // the root from the parent's type without adding it. Attaching is done separately so that bind
    // always receives the layout's own root. If the inflater attached the root itself, it would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_benefit_detail, parent, false);
    if (attachToParent) {
      // The root is added with the layout parameters produced during inflation, so it is laid out
      // as if it had been declared inside parent.
      parent.addView(root);
    }
    // bind runs after any attaching. If a view is missing, the NullPointerException surfaces here,
    // and when attachToParent was true the root has already been added to the parent by then.
    return bind(root);
  }
  
  /**
   * Returns the root stored at construction. Because it is the same object as mainContainer,
   * either reference can be used for the outermost layout.
   */
  @Override
  public CoordinatorLayout getRoot()
  {
    return this.rootView;
  }
}
