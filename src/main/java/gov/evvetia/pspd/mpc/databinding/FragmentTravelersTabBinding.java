/*
 * Holds typed references to the eleven views of the travelers-tab layout under its FrameLayout
 * root, so callers need no findViewById calls. Either inflate method builds the layout and passes
 * its root to bind. bind fetches each view by ID in a fixed order and returns a binding only when
 * every one is present. A missing view stops the lookup at once and raises a NullPointerException
 * that names that resource.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class FragmentTravelersTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addPerson;

  @NonNull
  public final ImageView imageHeader;

  /**
   * Custom tip card type; if a view of another class sits under this ID, bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final TipCardHorizontal noAdditionalPeople;

  @NonNull
  public final TextView personInfo;

  @NonNull
  public final TextView personName;

  @NonNull
  public final CardView primaryProfileCard;

  @NonNull
  public final CardView setUpProfileCard;

  @NonNull
  public final Button setupButton;

  /**
   * A plain FrameLayout used as a host slot; TravelersTabFragment adds its person list fragment
   * into this ID.
   */
  @NonNull
  public final FrameLayout testContainer;

  @NonNull
  public final TravelerAvatar travelerAvatar;

  @NonNull
  public final Button viewProfile;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private FragmentTravelersTabBinding(@NonNull FrameLayout rootView, @NonNull Button addPerson,
      @NonNull ImageView imageHeader, @NonNull TipCardHorizontal noAdditionalPeople,
      @NonNull TextView personInfo, @NonNull TextView personName,
      @NonNull CardView primaryProfileCard, @NonNull CardView setUpProfileCard,
      @NonNull Button setupButton, @NonNull FrameLayout testContainer,
      @NonNull TravelerAvatar travelerAvatar, @NonNull Button viewProfile) {
    this.rootView = rootView;
    this.addPerson = addPerson;
    this.imageHeader = imageHeader;
    this.noAdditionalPeople = noAdditionalPeople;
    this.personInfo = personInfo;
    this.personName = personName;
    this.primaryProfileCard = primaryProfileCard;
    this.setUpProfileCard = setUpProfileCard;
    this.setupButton = setupButton;
    this.testContainer = testContainer;
    this.travelerAvatar = travelerAvatar;
    this.viewProfile = viewProfile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelersTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelersTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the view is added by hand below only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_travelers_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelersTabBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view, which is reported below.
    int id;
    // Each lookup sets id before searching, so when a break fires, id names exactly the missing
    // view, and later views are not searched. Example: if person_info is absent, add_person,
    // image_header and no_additional_people are found, then the break reports person_info.
    missingId: {
      id = R.id.add_person;
      Button addPerson = ViewBindings.findChildViewById(rootView, id);
      if (addPerson == null) {
        break missingId;
      }

      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.no_additional_people;
      TipCardHorizontal noAdditionalPeople = ViewBindings.findChildViewById(rootView, id);
      if (noAdditionalPeople == null) {
        break missingId;
      }

      id = R.id.person_info;
      TextView personInfo = ViewBindings.findChildViewById(rootView, id);
      if (personInfo == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.primary_profile_card;
      CardView primaryProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryProfileCard == null) {
        break missingId;
      }

      id = R.id.set_up_profile_card;
      CardView setUpProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (setUpProfileCard == null) {
        break missingId;
      }

      id = R.id.setup_button;
      Button setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      id = R.id.test_container;
      FrameLayout testContainer = ViewBindings.findChildViewById(rootView, id);
      if (testContainer == null) {
        break missingId;
      }

      id = R.id.traveler_avatar;
      TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (travelerAvatar == null) {
        break missingId;
      }

      id = R.id.view_profile;
      Button viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must be a FrameLayout or the cast
      // throws.
      return new FragmentTravelersTabBinding((FrameLayout) rootView, addPerson, imageHeader,
          noAdditionalPeople, personInfo, personName, primaryProfileCard, setUpProfileCard,
          setupButton, testContainer, travelerAvatar, viewProfile);
    }
    // Turns the numeric ID into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
