/*
 * Gives typed references to the toolbar, app bar, search box, tabs and pager of the activity_main
 * layout, following the same inflate-then-bind path. bind checks five ids in order and throws a
 * NullPointerException naming the first missing one. Otherwise the constructor stores the views,
 * and getRoot returns the root CoordinatorLayout, which is also exposed as mainContainer.
 */
package com.selrilin.ukwelfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selrilin.ukwelfare.R;

public final class ActivityMainBinding
  implements ViewBinding
{
  public final Toolbar activityMainToolbar;
  public final AppBarLayout appbarlayout;
  public final CoordinatorLayout mainContainer;
  /**
   * This is the platform android.widget.SearchView, not the AppCompat class. If the layout uses
   * the AppCompat SearchView under this id, bind's cast fails with ClassCastException.
   */
  public final SearchView searchView;
  public final TabLayout tabs;
  public final ViewPager viewPager;
  private final CoordinatorLayout rootView;
  
  private ActivityMainBinding(CoordinatorLayout rootView, Toolbar activityMainToolbar, AppBarLayout appbarlayout, CoordinatorLayout mainContainer, SearchView searchView, TabLayout tabs, ViewPager viewPager)
  {
    this.rootView = rootView;
    this.activityMainToolbar = activityMainToolbar;
    this.appbarlayout = appbarlayout;
    this.mainContainer = mainContainer;
    this.searchView = searchView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }
  
  public static ActivityMainBinding bind(View rootView)
  {
    int missingId = R.id.activity_main_toolbar;
    Toolbar activityMainToolbar = (Toolbar)rootView.findViewById(R.id.activity_main_toolbar);
    if (activityMainToolbar != null)
    {
      missingId = R.id.appbarlayout;
      AppBarLayout appbarlayout = (AppBarLayout)rootView.findViewById(R.id.appbarlayout);
      if (appbarlayout != null)
      {
        // The root is cast, not looked up, so it never sets missingId and cannot be named as
        // missing. A root of another type throws ClassCastException here.
        CoordinatorLayout mainContainer = (CoordinatorLayout)rootView;
        missingId = R.id.searchView;
        SearchView searchView = (SearchView)rootView.findViewById(R.id.searchView);
        if (searchView != null)
        {
          missingId = R.id.tabs;
          TabLayout tabs = (TabLayout)rootView.findViewById(R.id.tabs);
          if (tabs != null)
          {
            missingId = R.id.view_pager;
            ViewPager viewPager = (ViewPager)rootView.findViewById(R.id.view_pager);
            if (viewPager != null) {
              return new ActivityMainBinding(mainContainer, activityMainToolbar, appbarlayout, mainContainer, searchView, tabs, viewPager);
            }
          }
        }
      }
    }
    // missingId holds the id of the failed lookup, for example view_pager when only the pager is
    // absent. getResourceName expands that id for the message.
    String missingName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
  
  public static ActivityMainBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // Inflated without attaching, so the layout root, not the parent, reaches bind. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @Override
  public CoordinatorLayout getRoot()
  {
    return this.rootView;
  }
}
