/*
 * Inflates the fragment_person_section layout under a FrameLayout root and binds ten child views:
 * texts, an image, two CardViews, two Buttons, a FrameLayout and two views of the app's own
 * classes. inflate passes the new root to bind. bind searches for each id in turn beneath the root
 * and either builds the binding from all of them or throws for the first one absent. The binding
 * keeps no other state; its root and fields are fixed once constructed.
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

public final class FragmentPersonSectionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, unlike the child fields, which are public.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageHeader;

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

  @NonNull
  public final FrameLayout testContainer;

  @NonNull
  public final TravelerAvatar travelerAvatar;

  @NonNull
  public final Button viewProfile;

  /**
   * Receives views already checked for null by bind; because the constructor is private, a binding
   * cannot be created with missing views.
   */
  private FragmentPersonSectionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageHeader, @NonNull TipCardHorizontal noAdditionalPeople,
      @NonNull TextView personInfo, @NonNull TextView personName,
      @NonNull CardView primaryProfileCard, @NonNull CardView setUpProfileCard,
      @NonNull Button setupButton, @NonNull FrameLayout testContainer,
      @NonNull TravelerAvatar travelerAvatar, @NonNull Button viewProfile) {
    this.rootView = rootView;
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
  public static FragmentPersonSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so inflate returns the FrameLayout root
    // itself. A true flag then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_person_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups are scoped to children of this root, so ids such as image_header and
      // traveler_avatar match only views inside this layout.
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

      // Every id here, including test_container, is required; none is optional, so removing any of
      // them from the layout makes bind throw.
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

      // Arguments follow the constructor's order, which matches the fields. The two CardViews or
      // the two Buttons would still compile if swapped, so keep them aligned.
      return new FragmentPersonSectionBinding((FrameLayout) rootView, imageHeader,
          noAdditionalPeople, personInfo, personName, primaryProfileCard, setUpProfileCard,
          setupButton, testContainer, travelerAvatar, viewProfile);
    }
    // When the chain breaks at set_up_profile_card, id holds R.id.set_up_profile_card, and its
    // resource name becomes the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
