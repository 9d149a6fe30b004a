/*
 * Inflates the fragment_person_details layout, whose root is a ScrollView, and exposes its
 * controls as public final fields. These are text fields with their TextInputLayout wrappers,
 * three buttons, and views for the avatar, the documents area and the invalid-documents header.
 * bind walks the ids in a fixed order and builds the binding only when every one is found. The
 * first absent id ends the walk and is reported in a NullPointerException. The root is stored
 * twice, as rootView for getRoot and as parentLayout.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.BadgeCounter;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class FragmentPersonDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonDeletePerson;

  @NonNull
  public final TextInputEditText editTextBirthDate;

  @NonNull
  public final TextInputEditText editTextFirstname;

  @NonNull
  public final TextInputEditText editTextLastname;

  @NonNull
  public final TextInputEditText editTextMembershipId;

  @NonNull
  public final TextInputEditText editTextSex;

  @NonNull
  public final ImageView ineligibleDocumentsChevron;

  @NonNull
  public final BadgeCounter invalidCounter;

  @NonNull
  public final LinearLayout invalidDocumentsHeader;

  @NonNull
  public final ScrollView parentLayout;

  @NonNull
  public final Button removePhoto;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputLayout textInputBirthDate;

  @NonNull
  public final TextInputLayout textInputLastname;

  @NonNull
  public final TextInputLayout textInputMembershipId;

  @NonNull
  public final TextInputLayout textInputSex;

  @NonNull
  public final TravelerAvatar travelerAvatar;

  @NonNull
  public final FrameLayout travelerDocuments;

  @NonNull
  public final TextInputLayout travelerFirstname;

  @NonNull
  public final LinearLayout ttpSection;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is set to a non-null
   * view and none is reassigned.
   */
  private FragmentPersonDetailsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonDeletePerson, @NonNull TextInputEditText editTextBirthDate,
      @NonNull TextInputEditText editTextFirstname, @NonNull TextInputEditText editTextLastname,
      @NonNull TextInputEditText editTextMembershipId, @NonNull TextInputEditText editTextSex,
      @NonNull ImageView ineligibleDocumentsChevron, @NonNull BadgeCounter invalidCounter,
      @NonNull LinearLayout invalidDocumentsHeader, @NonNull ScrollView parentLayout,
      @NonNull Button removePhoto, @NonNull MaterialButton saveButton,
      @NonNull TextInputLayout textInputBirthDate, @NonNull TextInputLayout textInputLastname,
      @NonNull TextInputLayout textInputMembershipId, @NonNull TextInputLayout textInputSex,
      @NonNull TravelerAvatar travelerAvatar, @NonNull FrameLayout travelerDocuments,
      @NonNull TextInputLayout travelerFirstname, @NonNull LinearLayout ttpSection) {
    this.rootView = rootView;
    this.buttonDeletePerson = buttonDeletePerson;
    this.editTextBirthDate = editTextBirthDate;
    this.editTextFirstname = editTextFirstname;
    this.editTextLastname = editTextLastname;
    this.editTextMembershipId = editTextMembershipId;
    this.editTextSex = editTextSex;
    this.ineligibleDocumentsChevron = ineligibleDocumentsChevron;
    this.invalidCounter = invalidCounter;
    this.invalidDocumentsHeader = invalidDocumentsHeader;
    this.parentLayout = parentLayout;
    this.removePhoto = removePhoto;
    this.saveButton = saveButton;
    this.textInputBirthDate = textInputBirthDate;
    this.textInputLastname = textInputLastname;
    this.textInputMembershipId = textInputMembershipId;
    this.textInputSex = textInputSex;
    this.travelerAvatar = travelerAvatar;
    this.travelerDocuments = travelerDocuments;
    this.travelerFirstname = travelerFirstname;
    this.ttpSection = ttpSection;
  }

  /**
   * Typed as ScrollView rather than View, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the ScrollView root without parent layout params until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so inflate returns the ScrollView root itself rather than
    // the parent. addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_person_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Each step overwrites id before its search, so at a break id names exactly the view that
      // was not found.
      id = R.id.button_delete_person;
      MaterialButton buttonDeletePerson = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeletePerson == null) {
        break missingId;
      }

      id = R.id.edit_text_birth_date;
      TextInputEditText editTextBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextBirthDate == null) {
        break missingId;
      }

      id = R.id.edit_text_firstname;
      TextInputEditText editTextFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstname == null) {
        break missingId;
      }

      id = R.id.edit_text_lastname;
      TextInputEditText editTextLastname = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastname == null) {
        break missingId;
      }

      // Ids are matched by exact resource name, so edit_text_membershipId here and
      // text_input_membership_id below are two different ids that must both exist in the layout.
      id = R.id.edit_text_membershipId;
      TextInputEditText editTextMembershipId = ViewBindings.findChildViewById(rootView, id);
      if (editTextMembershipId == null) {
        break missingId;
      }

      id = R.id.edit_text_sex;
      TextInputEditText editTextSex = ViewBindings.findChildViewById(rootView, id);
      if (editTextSex == null) {
        break missingId;
      }

      id = R.id.ineligible_documents_chevron;
      ImageView ineligibleDocumentsChevron = ViewBindings.findChildViewById(rootView, id);
      if (ineligibleDocumentsChevron == null) {
        break missingId;
      }

      id = R.id.invalid_counter;
      // The lookup result is cast to the declared type, so a view with this id but of another
      // class fails with a ClassCastException rather than returning null.
      BadgeCounter invalidCounter = ViewBindings.findChildViewById(rootView, id);
      if (invalidCounter == null) {
        break missingId;
      }

      id = R.id.invalid_documents_header;
      LinearLayout invalidDocumentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (invalidDocumentsHeader == null) {
        break missingId;
      }

      // The root itself fills parentLayout instead of a lookup, because findChildViewById searches
      // only below the root and would not match the root's own id. The cast needs the layout root
      // to be a ScrollView.
      ScrollView parentLayout = (ScrollView) rootView;

      // remove_photo is taken as a plain Button, while save_button and button_delete_person are
      // MaterialButton. Each field's type must be the view's class in the layout or a supertype of
      // it.
      id = R.id.remove_photo;
      Button removePhoto = ViewBindings.findChildViewById(rootView, id);
      if (removePhoto == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.text_input_birth_date;
      TextInputLayout textInputBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputBirthDate == null) {
        break missingId;
      }

      id = R.id.text_input_lastname;
      TextInputLayout textInputLastname = ViewBindings.findChildViewById(rootView, id);
      if (textInputLastname == null) {
        break missingId;
      }

      id = R.id.text_input_membership_id;
      TextInputLayout textInputMembershipId = ViewBindings.findChildViewById(rootView, id);
      if (textInputMembershipId == null) {
        break missingId;
      }

      id = R.id.text_input_sex;
      TextInputLayout textInputSex = ViewBindings.findChildViewById(rootView, id);
      if (textInputSex == null) {
        break missingId;
      }

      id = R.id.traveler_avatar;
      TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (travelerAvatar == null) {
        break missingId;
      }

      // Only the FrameLayout itself is bound; any views placed inside it are not reached through
      // this class.
      id = R.id.traveler_documents;
      FrameLayout travelerDocuments = ViewBindings.findChildViewById(rootView, id);
      if (travelerDocuments == null) {
        break missingId;
      }

      id = R.id.traveler_firstname;
      TextInputLayout travelerFirstname = ViewBindings.findChildViewById(rootView, id);
      if (travelerFirstname == null) {
        break missingId;
      }

      // This is the last of nineteen lookups; reaching the constructor below means every one of
      // them was found.
      id = R.id.ttp_section;
      LinearLayout ttpSection = ViewBindings.findChildViewById(rootView, id);
      if (ttpSection == null) {
        break missingId;
      }

      // rootView and parentLayout receive the same ScrollView, so both fields point to one object.
      return new FragmentPersonDetailsBinding((ScrollView) rootView, buttonDeletePerson,
          editTextBirthDate, editTextFirstname, editTextLastname, editTextMembershipId, editTextSex,
          ineligibleDocumentsChevron, invalidCounter, invalidDocumentsHeader, parentLayout,
          removePhoto, saveButton, textInputBirthDate, textInputLastname, textInputMembershipId,
          textInputSex, travelerAvatar, travelerDocuments, travelerFirstname, ttpSection);
    }
    // getResourceName turns the int left in id into a readable package:type/entry name, so a
    // missing edit_text_sex is reported by that name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
