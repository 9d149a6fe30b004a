/*
 * Binds the views of the activity_vwpcountries_guide layout to typed final fields, so callers
 * reach them without repeated lookups. A caller either uses inflate, which builds the view tree
 * from the layout resource and hands its root to bind, or calls bind directly on a tree that was
 * inflated elsewhere. bind looks up each required child by id in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find. The private constructor is reached only
 * from bind, so every returned binding has all of its fields set to non-null views.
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
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;

public final class ActivityVwpcountriesGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final SearchView listSearch;

  /**
   * Same object as rootView, because bind passes the root itself here instead of looking up a
   * child; anything done to main is done to the root.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout noCountriesFound;

  @NonNull
  public final TextView notFoundQuery;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button tryAgain;

  @NonNull
  public final LinearLayout unableToLoad;

  @NonNull
  public final TipCardHorizontal visaWaiverTip;

  private ActivityVwpcountriesGuideBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listItems, @NonNull SearchView listSearch,
      @NonNull LinearLayout main, @NonNull LinearLayout noCountriesFound,
      @NonNull TextView notFoundQuery, @NonNull Toolbar toolbar, @NonNull Button tryAgain,
      @NonNull LinearLayout unableToLoad, @NonNull TipCardHorizontal visaWaiverTip) {
    this.rootView = rootView;
    this.listItems = listItems;
    this.listSearch = listSearch;
    this.main = main;
    this.noCountriesFound = noCountriesFound;
    this.notFoundQuery = notFoundQuery;
    this.toolbar = toolbar;
    this.tryAgain = tryAgain;
    this.unableToLoad = unableToLoad;
    this.visaWaiverTip = visaWaiverTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVwpcountriesGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to supply layout params for the root, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVwpcountriesGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so a given parent only supplies
    // layout params; attaching is done by addView below, and passing true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_vwpcountries_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVwpcountriesGuideBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.list_items;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.list_search;
      SearchView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      // The root doubles as main, so no lookup or null check is needed; this cast, like the one in
      // the constructor call, throws ClassCastException if the layout's root is not a
      // LinearLayout.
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

      id = R.id.visa_waiver_tip;
      TipCardHorizontal visaWaiverTip = ViewBindings.findChildViewById(rootView, id);
      if (visaWaiverTip == null) {
        break missingId;
      }

      return new ActivityVwpcountriesGuideBinding((LinearLayout) rootView, listItems, listSearch,
          main, noCountriesFound, notFoundQuery, toolbar, tryAgain, unableToLoad, visaWaiverTip);
    }
    // Reached only through a break, with id holding the id that was just tried; for example, if
    // list_items and toolbar are both absent, list_items is checked first, so it is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
