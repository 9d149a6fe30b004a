/*
 * Gives typed access to the activity_trip_summary layout, whose LinearLayout root contains two
 * RecyclerViews (declaration_list and traveler_list), delete, edit_dec_qs and submit buttons, a
 * certify checkbox, a coa_section with its code and description texts, port entry and terminal
 * texts, and a toolbar with its title. inflate creates the view tree, optionally attaches it, and
 * passes it to bind. bind resolves fifteen children in a fixed order, and the first missing one
 * ends the search with an exception. Only a complete set of views produces an instance, with the
 * root stored as both rootView and main.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;

public final class ActivityTripSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDelete;

  /**
   * Typed as MaterialButton, so the view with id button_submit must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton buttonSubmit;

  @NonNull
  public final CheckBox checkboxCertify;

  @NonNull
  public final LinearLayout coaSection;

  /**
   * Holds the RecyclerView itself; no adapter or layout manager is set here, so the caller must
   * set them before items can appear.
   */
  @NonNull
  public final RecyclerView declarationList;

  /**
   * Typed as a plain Button, unlike buttonSubmit, so any Button subclass with this id is accepted.
   */
  @NonNull
  public final Button editDecQs;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView portEntryCode;

  @NonNull
  public final TextView portEntryDescription;

  @NonNull
  public final TextView terminalDescription;

  @NonNull
  public final TextView textCoaCode;

  @NonNull
  public final TextView textCoaDesc;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Second RecyclerView of the layout, bound independently of declarationList; both are required,
   * so a layout without either one fails in bind.
   */
  @NonNull
  public final RecyclerView travelerList;

  private ActivityTripSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDelete, @NonNull MaterialButton buttonSubmit,
      @NonNull CheckBox checkboxCertify, @NonNull LinearLayout coaSection,
      @NonNull RecyclerView declarationList, @NonNull Button editDecQs,
      @NonNull LinearLayout main, @NonNull TextView portEntryCode,
      @NonNull TextView portEntryDescription, @NonNull TextView terminalDescription,
      @NonNull TextView textCoaCode, @NonNull TextView textCoaDesc, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull RecyclerView travelerList) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonSubmit = buttonSubmit;
    this.checkboxCertify = checkboxCertify;
    this.coaSection = coaSection;
    this.declarationList = declarationList;
    this.editDecQs = editDecQs;
    this.main = main;
    this.portEntryCode = portEntryCode;
    this.portEntryDescription = portEntryDescription;
    this.terminalDescription = terminalDescription;
    this.textCoaCode = textCoaCode;
    this.textCoaDesc = textCoaDesc;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.travelerList = travelerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own LinearLayout; if
    // attachToParent is true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_trip_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripSummaryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first, so the failure report follows the order of these steps. For
    // example, if the first six views are present but port_entry_code is missing, the block breaks
    // with id equal to R.id.port_entry_code and the remaining eight lookups never run.
    missingId: {
      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_submit;
      MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.checkbox_certify;
      CheckBox checkboxCertify = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCertify == null) {
        break missingId;
      }

      id = R.id.coa_section;
      LinearLayout coaSection = ViewBindings.findChildViewById(rootView, id);
      if (coaSection == null) {
        break missingId;
      }

      id = R.id.declaration_list;
      RecyclerView declarationList = ViewBindings.findChildViewById(rootView, id);
      if (declarationList == null) {
        break missingId;
      }

      id = R.id.edit_dec_qs;
      Button editDecQs = ViewBindings.findChildViewById(rootView, id);
      if (editDecQs == null) {
        break missingId;
      }

      // main is the root itself; the cast requires the layout's top element to be a LinearLayout,
      // or bind throws ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.port_entry_code;
      TextView portEntryCode = ViewBindings.findChildViewById(rootView, id);
      if (portEntryCode == null) {
        break missingId;
      }

      id = R.id.port_entry_description;
      TextView portEntryDescription = ViewBindings.findChildViewById(rootView, id);
      if (portEntryDescription == null) {
        break missingId;
      }

      id = R.id.terminal_description;
      TextView terminalDescription = ViewBindings.findChildViewById(rootView, id);
      if (terminalDescription == null) {
        break missingId;
      }

      id = R.id.text_coa_code;
      TextView textCoaCode = ViewBindings.findChildViewById(rootView, id);
      if (textCoaCode == null) {
        break missingId;
      }

      id = R.id.text_coa_desc;
      TextView textCoaDesc = ViewBindings.findChildViewById(rootView, id);
      if (textCoaDesc == null) {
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

      id = R.id.traveler_list;
      RecyclerView travelerList = ViewBindings.findChildViewById(rootView, id);
      if (travelerList == null) {
        break missingId;
      }

      // All fifteen lookups succeeded, so the constructor receives fifteen non-null views plus the
      // root, in the same order as its parameter list.
      return new ActivityTripSummaryBinding((LinearLayout) rootView, buttonDelete, buttonSubmit,
          checkboxCertify, coaSection, declarationList, editDecQs, main, portEntryCode,
          portEntryDescription, terminalDescription, textCoaCode, textCoaDesc, toolbar, toolbarTitle,
          travelerList);
    }
    // Reached only after a break; getResourceName turns the stored int into a name of the form
    // package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
