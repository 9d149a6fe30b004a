/*
 * Binds the activity_baggage_claim layout, whose root is a LinearLayout, to typed references for
 * its RecyclerView, search view and toolbar. inflate builds the view tree and passes it to bind.
 * bind checks the three children by ID and either builds the binding through the private
 * constructor or throws a NullPointerException naming the first missing ID. The root is kept both
 * as the private root and as main.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ActivityBaggageClaimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBaggageClaimBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listItems, @NonNull LinearLayout main, @NonNull SearchView searchView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.listItems = listItems;
    this.main = main;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaggageClaimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaggageClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only supplies layout params, and the add
    // below happens only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_baggage_claim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaggageClaimBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.list_items;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      // Unlike the children, main is not looked up: it is the root cast to LinearLayout, so a root
      // of another type throws ClassCastException here, after list_items has already been checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // listItems, searchView and toolbar are all non-null here, and the first and third arguments
      // are the same object.
      return new ActivityBaggageClaimBinding((LinearLayout) rootView, listItems, main, searchView,
          toolbar);
    }
    // For a missing search view the message reads "Missing required view with ID:
    // gov.evvetia.pspd.mpc:id/search_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
