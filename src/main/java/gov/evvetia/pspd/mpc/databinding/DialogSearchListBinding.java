/*
 * Binds the search list dialog layout: a LinearLayout root holding a toolbar, a search view, a
 * recycler list, a filter section and a nearby-ports section. bind finds eight children by ID in a
 * fixed order and stops at the first one that is absent, reporting its resource name in a
 * NullPointerException. The main field is not looked up: it is the root itself, so main and
 * getRoot() return the same object. Callers use inflate for a fresh layout or bind for one
 * inflated elsewhere.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearFilter;

  @NonNull
  public final LinearLayout filterSection;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final SearchView listSearch;

  /**
   * Same instance as rootView; bind sets it from the cast root.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout nearbyPortsList;

  @NonNull
  public final LinearLayout nearbyPortsSection;

  @NonNull
  public final TextView textFilter;

  @NonNull
  public final Toolbar toolbar;

  private DialogSearchListBinding(@NonNull LinearLayout rootView, @NonNull TextView clearFilter,
      @NonNull LinearLayout filterSection, @NonNull RecyclerView listItems,
      @NonNull SearchView listSearch, @NonNull LinearLayout main,
      @NonNull LinearLayout nearbyPortsList, @NonNull LinearLayout nearbyPortsSection,
      @NonNull TextView textFilter, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clearFilter = clearFilter;
    this.filterSection = filterSection;
    this.listItems = listItems;
    this.listSearch = listSearch;
    this.main = main;
    this.nearbyPortsList = nearbyPortsList;
    this.nearbyPortsSection = nearbyPortsSection;
    this.textFilter = textFilter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup leave through one break, with id holding the ID
    // that was not found. The order of the lookups fixes which ID is named when several are
    // missing.
    missingId: {
      id = R.id.clear_filter;
      TextView clearFilter = ViewBindings.findChildViewById(rootView, id);
      if (clearFilter == null) {
        break missingId;
      }

      id = R.id.filter_section;
      LinearLayout filterSection = ViewBindings.findChildViewById(rootView, id);
      if (filterSection == null) {
        break missingId;
      }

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

      // Taken from the root rather than searched for, so it adds no failure point; this cast, like
      // the one at the constructor call, throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nearby_ports_list;
      LinearLayout nearbyPortsList = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPortsList == null) {
        break missingId;
      }

      id = R.id.nearby_ports_section;
      LinearLayout nearbyPortsSection = ViewBindings.findChildViewById(rootView, id);
      if (nearbyPortsSection == null) {
        break missingId;
      }

      id = R.id.text_filter;
      TextView textFilter = ViewBindings.findChildViewById(rootView, id);
      if (textFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogSearchListBinding((LinearLayout) rootView, clearFilter, filterSection,
          listItems, listSearch, main, nearbyPortsList, nearbyPortsSection, textFilter, toolbar);
    }
    // Runs only after a break; for example, a layout without the toolbar child yields a message
    // ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
