/*
 * Binds the dialog_country_list layout, a LinearLayout root with five required children:
 * countries_list, list_search, static_countries_list, static_countries_section and toolbar. The
 * root is also exposed as main. inflate builds the tree and hands its root to bind. bind looks the
 * children up in the order listed and throws a NullPointerException naming the first absent id.
 * Only a complete tree produces an instance, so every field is non-null.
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

public final class DialogCountryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView countriesList;

  @NonNull
  public final SearchView listSearch;

  /**
   * Refers to the root itself, the same object getRoot returns, since bind takes it from rootView
   * instead of a child lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout staticCountriesList;

  @NonNull
  public final LinearLayout staticCountriesSection;

  @NonNull
  public final Toolbar toolbar;

  private DialogCountryListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView countriesList, @NonNull SearchView listSearch,
      @NonNull LinearLayout main, @NonNull LinearLayout staticCountriesList,
      @NonNull LinearLayout staticCountriesSection, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.countriesList = countriesList;
    this.listSearch = listSearch;
    this.main = main;
    this.staticCountriesList = staticCountriesList;
    this.staticCountriesSection = staticCountriesSection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so a parent only lends layout params; when attachToParent is true
    // the root is added below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.countries_list;
      RecyclerView countriesList = ViewBindings.findChildViewById(rootView, id);
      if (countriesList == null) {
        break missingId;
      }

      id = R.id.list_search;
      SearchView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root; the cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.static_countries_list;
      LinearLayout staticCountriesList = ViewBindings.findChildViewById(rootView, id);
      if (staticCountriesList == null) {
        break missingId;
      }

      id = R.id.static_countries_section;
      LinearLayout staticCountriesSection = ViewBindings.findChildViewById(rootView, id);
      if (staticCountriesSection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogCountryListBinding((LinearLayout) rootView, countriesList, listSearch, main,
          staticCountriesList, staticCountriesSection, toolbar);
    }
    // Reached only through a break, with id holding the id just tried; for example, if both
    // static_countries_section and toolbar are absent, the section is checked first and is the one
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
