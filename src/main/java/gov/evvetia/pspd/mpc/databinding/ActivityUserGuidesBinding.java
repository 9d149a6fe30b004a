/*
 * Gives typed access to the activity_user_guides layout. Its ConstraintLayout root holds nine
 * LinearLayout entries (coa, connectivity, eligibility, location, process, supported, traveler,
 * vwp and whats_new), an icon image and a toolbar with its title. inflate builds the tree,
 * optionally attaches it to a parent, and passes it to bind. bind resolves twelve children in a
 * fixed order and throws as soon as one is missing. Only when all are found does it create an
 * instance, with the root kept as both rootView and main.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class ActivityUserGuidesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout coaGuide;

  @NonNull
  public final LinearLayout connectivityTrouble;

  @NonNull
  public final LinearLayout eligibilityGuide;

  /**
   * imageIcon is the only ImageView here, so the view with id image_icon must be an ImageView or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout locationTrouble;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout processGuide;

  @NonNull
  public final LinearLayout supportedGuide;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout travelerGuide;

  @NonNull
  public final LinearLayout vwpGuide;

  @NonNull
  public final LinearLayout whatsNew;

  private ActivityUserGuidesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout coaGuide, @NonNull LinearLayout connectivityTrouble,
      @NonNull LinearLayout eligibilityGuide, @NonNull ImageView imageIcon,
      @NonNull LinearLayout locationTrouble, @NonNull ConstraintLayout main,
      @NonNull LinearLayout processGuide, @NonNull LinearLayout supportedGuide,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout travelerGuide, @NonNull LinearLayout vwpGuide,
      @NonNull LinearLayout whatsNew) {
    this.rootView = rootView;
    this.coaGuide = coaGuide;
    this.connectivityTrouble = connectivityTrouble;
    this.eligibilityGuide = eligibilityGuide;
    this.imageIcon = imageIcon;
    this.locationTrouble = locationTrouble;
    this.main = main;
    this.processGuide = processGuide;
    this.supportedGuide = supportedGuide;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.travelerGuide = travelerGuide;
    this.vwpGuide = vwpGuide;
    this.whatsNew = whatsNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserGuidesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root then gets only the layout params
    // written in the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root; attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_guides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGuidesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run in this order and each one sets id first, so the exception names the first
    // absent view. For example, if coa_guide and connectivity_trouble are present but
    // eligibility_guide is not, the block exits with id equal to R.id.eligibility_guide and the
    // other nine lookups are skipped.
    missingId: {
      id = R.id.coa_guide;
      LinearLayout coaGuide = ViewBindings.findChildViewById(rootView, id);
      if (coaGuide == null) {
        break missingId;
      }

      id = R.id.connectivity_trouble;
      LinearLayout connectivityTrouble = ViewBindings.findChildViewById(rootView, id);
      if (connectivityTrouble == null) {
        break missingId;
      }

      id = R.id.eligibility_guide;
      LinearLayout eligibilityGuide = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityGuide == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.location_trouble;
      LinearLayout locationTrouble = ViewBindings.findChildViewById(rootView, id);
      if (locationTrouble == null) {
        break missingId;
      }

      // The root is used as main without a lookup, so the layout's top element must be a
      // ConstraintLayout for this cast to succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.process_guide;
      LinearLayout processGuide = ViewBindings.findChildViewById(rootView, id);
      if (processGuide == null) {
        break missingId;
      }

      id = R.id.supported_guide;
      LinearLayout supportedGuide = ViewBindings.findChildViewById(rootView, id);
      if (supportedGuide == null) {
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

      id = R.id.traveler_guide;
      LinearLayout travelerGuide = ViewBindings.findChildViewById(rootView, id);
      if (travelerGuide == null) {
        break missingId;
      }

      id = R.id.vwp_guide;
      LinearLayout vwpGuide = ViewBindings.findChildViewById(rootView, id);
      if (vwpGuide == null) {
        break missingId;
      }

      id = R.id.whats_new;
      LinearLayout whatsNew = ViewBindings.findChildViewById(rootView, id);
      if (whatsNew == null) {
        break missingId;
      }

      // Every one of the twelve lookups returned a view, so the constructor gets a complete,
      // non-null set in parameter order.
      return new ActivityUserGuidesBinding((ConstraintLayout) rootView, coaGuide, connectivityTrouble,
          eligibilityGuide, imageIcon, locationTrouble, main, processGuide, supportedGuide, toolbar,
          toolbarTitle, travelerGuide, vwpGuide, whatsNew);
    }
    // Only a break reaches this line, so id identifies the missing view; getResourceName turns it
    // into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
