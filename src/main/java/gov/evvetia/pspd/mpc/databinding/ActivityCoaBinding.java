/*
 * Holds typed references to the views of the activity_coa layout so an activity can use them as
 * fields instead of looking each one up. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds every required view by ID, then either throws one exception naming the
 * first view that is absent or hands them all to the private constructor. The fields are final, so
 * a binding keeps pointing at the same views; a new tree needs a new bind or inflate.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;

public final class ActivityCoaBinding implements ViewBinding {
  /**
   * Same object as main; kept private and returned through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The bhs, canadian and vwp groups each have a section and a travelers LinearLayout plus a
   * selected TextView and a selected ImageView.
   */
  @NonNull
  public final LinearLayout bhsSection;

  @NonNull
  public final TextView bhsSelected;

  @NonNull
  public final ImageView bhsSelectedIcon;

  @NonNull
  public final LinearLayout bhsTravelers;

  @NonNull
  public final MaterialButton buttonProceed;

  @NonNull
  public final LinearLayout canadianSection;

  @NonNull
  public final TextView canadianSelected;

  @NonNull
  public final ImageView canadianSelectedIcon;

  @NonNull
  public final LinearLayout canadianTravelers;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final Button learnMore;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout vwpSection;

  @NonNull
  public final TextView vwpSelected;

  @NonNull
  public final ImageView vwpSelectedIcon;

  @NonNull
  public final LinearLayout vwpTravelers;

  /**
   * Private, so bind is the only caller and every argument has already been found; many arguments
   * share a type, so a swap here or in the call from bind still compiles and wires the wrong view
   * into a field.
   */
  private ActivityCoaBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bhsSection,
      @NonNull TextView bhsSelected, @NonNull ImageView bhsSelectedIcon,
      @NonNull LinearLayout bhsTravelers, @NonNull MaterialButton buttonProceed,
      @NonNull LinearLayout canadianSection, @NonNull TextView canadianSelected,
      @NonNull ImageView canadianSelectedIcon, @NonNull LinearLayout canadianTravelers,
      @NonNull ImageView imageHeader, @NonNull Button learnMore, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull LinearLayout vwpSection,
      @NonNull TextView vwpSelected, @NonNull ImageView vwpSelectedIcon,
      @NonNull LinearLayout vwpTravelers) {
    this.rootView = rootView;
    this.bhsSection = bhsSection;
    this.bhsSelected = bhsSelected;
    this.bhsSelectedIcon = bhsSelectedIcon;
    this.bhsTravelers = bhsTravelers;
    this.buttonProceed = buttonProceed;
    this.canadianSection = canadianSection;
    this.canadianSelected = canadianSelected;
    this.canadianSelectedIcon = canadianSelectedIcon;
    this.canadianTravelers = canadianTravelers;
    this.imageHeader = imageHeader;
    this.learnMore = learnMore;
    this.main = main;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.vwpSection = vwpSection;
    this.vwpSelected = vwpSelected;
    this.vwpSelectedIcon = vwpSelectedIcon;
    this.vwpTravelers = vwpTravelers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false, so inflate returns the layout's own root (with
   * true it would return parent). The root is then added by hand when attachToParent is true,
   * which needs a non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityCoaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoaBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Any null lookup breaks out of this block and skips the return, so reaching the lines after
    // it means a view was missing; lookups run in a fixed order and stop at the first miss.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, and its result is
      // cast to the declared type here, so a view with this ID but another class throws
      // ClassCastException rather than breaking.
      id = R.id.bhs_section;
      LinearLayout bhsSection = ViewBindings.findChildViewById(rootView, id);
      if (bhsSection == null) {
        break missingId;
      }

      id = R.id.bhs_selected;
      TextView bhsSelected = ViewBindings.findChildViewById(rootView, id);
      if (bhsSelected == null) {
        break missingId;
      }

      id = R.id.bhs_selected_icon;
      ImageView bhsSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (bhsSelectedIcon == null) {
        break missingId;
      }

      id = R.id.bhs_travelers;
      LinearLayout bhsTravelers = ViewBindings.findChildViewById(rootView, id);
      if (bhsTravelers == null) {
        break missingId;
      }

      id = R.id.button_proceed;
      MaterialButton buttonProceed = ViewBindings.findChildViewById(rootView, id);
      if (buttonProceed == null) {
        break missingId;
      }

      id = R.id.canadian_section;
      LinearLayout canadianSection = ViewBindings.findChildViewById(rootView, id);
      if (canadianSection == null) {
        break missingId;
      }

      id = R.id.canadian_selected;
      TextView canadianSelected = ViewBindings.findChildViewById(rootView, id);
      if (canadianSelected == null) {
        break missingId;
      }

      id = R.id.canadian_selected_icon;
      ImageView canadianSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (canadianSelectedIcon == null) {
        break missingId;
      }

      id = R.id.canadian_travelers;
      LinearLayout canadianTravelers = ViewBindings.findChildViewById(rootView, id);
      if (canadianTravelers == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.learn_more;
      Button learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      // The root is cast rather than looked up, leaving id unchanged; a root that is not a
      // ConstraintLayout throws ClassCastException here, after learn_more and before toolbar is
      // checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.vwp_section;
      LinearLayout vwpSection = ViewBindings.findChildViewById(rootView, id);
      if (vwpSection == null) {
        break missingId;
      }

      id = R.id.vwp_selected;
      TextView vwpSelected = ViewBindings.findChildViewById(rootView, id);
      if (vwpSelected == null) {
        break missingId;
      }

      id = R.id.vwp_selected_icon;
      ImageView vwpSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (vwpSelectedIcon == null) {
        break missingId;
      }

      id = R.id.vwp_travelers;
      LinearLayout vwpTravelers = ViewBindings.findChildViewById(rootView, id);
      if (vwpTravelers == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new ActivityCoaBinding((ConstraintLayout) rootView, bhsSection, bhsSelected,
          bhsSelectedIcon, bhsTravelers, buttonProceed, canadianSection, canadianSelected,
          canadianSelectedIcon, canadianTravelers, imageHeader, learnMore, main, toolbar,
          toolbarTitle, vwpSection, vwpSelected, vwpSelectedIcon, vwpTravelers);
    }
    // getResourceName turns the saved ID into package:type/entry form, for example one ending in
    // id/toolbar when the toolbar lookup failed, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
