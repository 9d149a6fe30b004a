/*
 * Binds the activity_cache_visualizer layout, a LinearLayout root with ten required children: a
 * toolbar and its title, a RecyclerView, four TextViews, three LinearLayout boxes and a Button.
 * Both inflate overloads inflate the layout and end in bind. bind searches for each child in a
 * fixed order, then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first absent ID. Every field points into that one view tree, and
 * main is the root itself.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

/**
 * All view fields are public and final; the binding holds references only and keeps no other
 * state.
 */
public final class ActivityCacheVisualizerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cacheUpdateBox;

  @NonNull
  public final TextView countryCount;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout noCountriesFound;

  @NonNull
  public final TextView notFoundQuery;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Button tryAgain;

  @NonNull
  public final LinearLayout unableToLoad;

  @NonNull
  public final TextView updateTime;

  private ActivityCacheVisualizerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cacheUpdateBox, @NonNull TextView countryCount,
      @NonNull RecyclerView listItems, @NonNull LinearLayout main,
      @NonNull LinearLayout noCountriesFound, @NonNull TextView notFoundQuery,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull Button tryAgain,
      @NonNull LinearLayout unableToLoad, @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.cacheUpdateBox = cacheUpdateBox;
    this.countryCount = countryCount;
    this.listItems = listItems;
    this.main = main;
    this.noCountriesFound = noCountriesFound;
    this.notFoundQuery = notFoundQuery;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tryAgain = tryAgain;
    this.unableToLoad = unableToLoad;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCacheVisualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCacheVisualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root passed to bind is the inflated view
    // even when a parent is given.
    View root = inflater.inflate(R.layout.activity_cache_visualizer, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCacheVisualizerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.cache_update_box;
      LinearLayout cacheUpdateBox = ViewBindings.findChildViewById(rootView, id);
      if (cacheUpdateBox == null) {
        break missingId;
      }

      id = R.id.country_count;
      TextView countryCount = ViewBindings.findChildViewById(rootView, id);
      if (countryCount == null) {
        break missingId;
      }

      id = R.id.list_items;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      // The root doubles as main, so this cast sits between the lookups: a root that is not a
      // LinearLayout throws ClassCastException only after cache_update_box, country_count and
      // list_items were found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.no_countries_found;
      LinearLayout noCountriesFound = ViewBindings.findChildViewById(rootView, id);
      if (noCountriesFound == null) {
        break missingId;
      }

      id = R.id.not_found_query;
      TextView notFoundQuery = ViewBindings.findChildViewById(rootView, id);
      if (notFoundQuery == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.unable_to_load;
      LinearLayout unableToLoad = ViewBindings.findChildViewById(rootView, id);
      if (unableToLoad == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // All ten lookups succeeded; since several parameters share a type, such as the TextViews
      // and LinearLayouts, the arguments must follow the constructor's order exactly, as a swap
      // would still compile.
      return new ActivityCacheVisualizerBinding((LinearLayout) rootView, cacheUpdateBox,
          countryCount, listItems, main, noCountriesFound, notFoundQuery, toolbar, toolbarTitle,
          tryAgain, unableToLoad, updateTime);
    }
    // id holds the first ID in lookup order that was missing; with try_again and update_time both
    // absent, only try_again is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
