/*
 * Wraps the traveler-details layout in an object that holds direct references to its FrameLayout
 * root and thirteen named child views, so callers use fields instead of repeating id lookups. Both
 * inflate overloads build the view tree and hand its root to bind. bind looks up every child by id
 * in a fixed order. It either returns a fully populated binding or throws an exception naming the
 * first id it could not find. Every field is final and non-null, so an instance never changes
 * after it is built.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.OnboardingListItem;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

/** A view binding class for the fragment_view_traveler_details.xml layout. */
public final class FragmentViewTravelerDetailsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout, so a root of any other type fails with a
   * ClassCastException, but only after all child lookups have succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /** The view for TextView age. */
  @NonNull
  public final TextView age;

  /** The view for LinearLayout biographicInfo. */
  @NonNull
  public final LinearLayout biographicInfo;

  /** The view for TextView dob. */
  @NonNull
  public final TextView dob;

  /** The view for TextView invalidCounter. */
  @NonNull
  public final TextView invalidCounter;

  /** The view for LinearLayout invalidDocumentsCard. */
  @NonNull
  public final LinearLayout invalidDocumentsCard;

  /** The view for LinearLayout invalidDocumentsHeader. */
  @NonNull
  public final LinearLayout invalidDocumentsHeader;

  /** The view for FrameLayout invalidDocumentsList. */
  @NonNull
  public final FrameLayout invalidDocumentsList;

  /** The view for TipCardHorizontal noDocuments. */
  @NonNull
  public final TipCardHorizontal noDocuments;

  /** The view for OnboardingListItem noModifications. */
  @NonNull
  public final OnboardingListItem noModifications;

  /** The view for TextView sex. */
  @NonNull
  public final TextView sex;

  /** The view for TravelerAvatar travelerAvatar. */
  @NonNull
  public final TravelerAvatar travelerAvatar;

  /** The view for FrameLayout travelerDocuments. */
  @NonNull
  public final FrameLayout travelerDocuments;

  /** The view for TextView travelerName. */
  @NonNull
  public final TextView travelerName;

  private FragmentViewTravelerDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView age,
      @NonNull LinearLayout biographicInfo, @NonNull TextView dob, @NonNull TextView invalidCounter,
      @NonNull LinearLayout invalidDocumentsCard, @NonNull LinearLayout invalidDocumentsHeader,
      @NonNull FrameLayout invalidDocumentsList, @NonNull TipCardHorizontal noDocuments,
      @NonNull OnboardingListItem noModifications, @NonNull TextView sex,
      @NonNull TravelerAvatar travelerAvatar, @NonNull FrameLayout travelerDocuments,
      @NonNull TextView travelerName) {
    this.rootView = rootView;
    this.age = age;
    this.biographicInfo = biographicInfo;
    this.dob = dob;
    this.invalidCounter = invalidCounter;
    this.invalidDocumentsCard = invalidDocumentsCard;
    this.invalidDocumentsHeader = invalidDocumentsHeader;
    this.invalidDocumentsList = invalidDocumentsList;
    this.noDocuments = noDocuments;
    this.noModifications = noModifications;
    this.sex = sex;
    this.travelerAvatar = travelerAvatar;
    this.travelerDocuments = travelerDocuments;
    this.travelerName = travelerName;
  }

  /**
   * Returns the same view that bind was given, typed as FrameLayout rather than plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attachment, so the returned
   * root has no parent.
   */
  @NonNull
  public static FragmentViewTravelerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters for the
   * root, and attaching is done afterwards with addView. When attachToParent is true, parent must
   * be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentViewTravelerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_traveler_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so a null result breaks out with id still
   * holding that view's id. For example, if age and biographic_info are found but dob is not, id
   * equals R.id.dob at the break and the message names dob. Only the first missing view is
   * reported, even when later ones are also absent.
   */
  @NonNull
  public static FragmentViewTravelerDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.biographic_info;
      LinearLayout biographicInfo = ViewBindings.findChildViewById(rootView, id);
      if (biographicInfo == null) {
        break missingId;
      }

      id = R.id.dob;
      TextView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.invalid_counter;
      TextView invalidCounter = ViewBindings.findChildViewById(rootView, id);
      if (invalidCounter == null) {
        break missingId;
      }

      id = R.id.invalid_documents_card;
      LinearLayout invalidDocumentsCard = ViewBindings.findChildViewById(rootView, id);
      if (invalidDocumentsCard == null) {
        break missingId;
      }

      id = R.id.invalid_documents_header;
      LinearLayout invalidDocumentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (invalidDocumentsHeader == null) {
        break missingId;
      }

      id = R.id.invalid_documents_list;
      FrameLayout invalidDocumentsList = ViewBindings.findChildViewById(rootView, id);
      if (invalidDocumentsList == null) {
        break missingId;
      }

      id = R.id.no_documents;
      TipCardHorizontal noDocuments = ViewBindings.findChildViewById(rootView, id);
      if (noDocuments == null) {
        break missingId;
      }

      id = R.id.no_modifications;
      OnboardingListItem noModifications = ViewBindings.findChildViewById(rootView, id);
      if (noModifications == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.traveler_avatar;
      TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (travelerAvatar == null) {
        break missingId;
      }

      id = R.id.traveler_documents;
      FrameLayout travelerDocuments = ViewBindings.findChildViewById(rootView, id);
      if (travelerDocuments == null) {
        break missingId;
      }

      id = R.id.traveler_name;
      TextView travelerName = ViewBindings.findChildViewById(rootView, id);
      if (travelerName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast of the root happens here, so a
      // missing child is reported before a wrong root type.
      return new FragmentViewTravelerDetailsBinding((FrameLayout) rootView, age, biographicInfo,
          dob, invalidCounter, invalidDocumentsCard, invalidDocumentsHeader, invalidDocumentsList,
          noDocuments, noModifications, sex, travelerAvatar, travelerDocuments, travelerName);
    }
    // Turns the numeric id into its full resource name so the error message is readable rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller can ever hold a binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
