/*
 * Binds the views of the fragment_traveler_details layout to typed final fields, all inside a root
 * ScrollView. These include name, birth-date and sex inputs, delete and save buttons, an
 * invalid-documents area with a counter, two frame containers and a TravelerAvatar. inflate builds
 * the view tree from that layout and passes its root to bind, which can also be called on an
 * existing tree. bind finds each required child by id in a fixed order and throws on the first
 * absent one, naming it; otherwise it passes them all to the private constructor, which only
 * stores them. getRoot and parentLayout return the same root.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class FragmentTravelerDetailsBinding implements ViewBinding {
  /**
   * The root of fragment_traveler_details is a ScrollView. getRoot returns it, and parentLayout
   * holds the same object.
   */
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
  public final TextInputEditText editTextSex;

  @NonNull
  public final TextView invalidCounter;

  @NonNull
  public final LinearLayout invalidDocumentsCard;

  @NonNull
  public final LinearLayout invalidDocumentsHeader;

  @NonNull
  public final FrameLayout invalidDocumentsList;

  @NonNull
  public final ScrollView parentLayout;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputLayout textInputBirthDate;

  @NonNull
  public final TextInputLayout textInputLastname;

  @NonNull
  public final TextInputLayout textInputSex;

  @NonNull
  public final TravelerAvatar travelerAvatar;

  @NonNull
  public final FrameLayout travelerDocuments;

  /**
   * Found under R.id.traveler_firstname, while the other input wrappers here use text_input_ ids.
   */
  @NonNull
  public final TextInputLayout travelerFirstname;

  /**
   * Private; bind is its only caller and passes views it has already found.
   */
  private FragmentTravelerDetailsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonDeletePerson, @NonNull TextInputEditText editTextBirthDate,
      @NonNull TextInputEditText editTextFirstname, @NonNull TextInputEditText editTextLastname,
      @NonNull TextInputEditText editTextSex, @NonNull TextView invalidCounter,
      @NonNull LinearLayout invalidDocumentsCard, @NonNull LinearLayout invalidDocumentsHeader,
      @NonNull FrameLayout invalidDocumentsList, @NonNull ScrollView parentLayout,
      @NonNull MaterialButton saveButton, @NonNull TextInputLayout textInputBirthDate,
      @NonNull TextInputLayout textInputLastname, @NonNull TextInputLayout textInputSex,
      @NonNull TravelerAvatar travelerAvatar, @NonNull FrameLayout travelerDocuments,
      @NonNull TextInputLayout travelerFirstname) {
    this.rootView = rootView;
    this.buttonDeletePerson = buttonDeletePerson;
    this.editTextBirthDate = editTextBirthDate;
    this.editTextFirstname = editTextFirstname;
    this.editTextLastname = editTextLastname;
    this.editTextSex = editTextSex;
    this.invalidCounter = invalidCounter;
    this.invalidDocumentsCard = invalidDocumentsCard;
    this.invalidDocumentsHeader = invalidDocumentsHeader;
    this.invalidDocumentsList = invalidDocumentsList;
    this.parentLayout = parentLayout;
    this.saveButton = saveButton;
    this.textInputBirthDate = textInputBirthDate;
    this.textInputLastname = textInputLastname;
    this.textInputSex = textInputSex;
    this.travelerAvatar = travelerAvatar;
    this.travelerDocuments = travelerDocuments;
    this.travelerFirstname = travelerFirstname;
  }

  /**
   * Returns the ScrollView stored at construction.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static FragmentTravelerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it only supplies layout parameters during inflation. If asked, the
   * root is attached afterwards with addView, which needs a non-null parent. This way bind gets
   * the ScrollView root and not parent.
   */
  @NonNull
  public static FragmentTravelerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_traveler_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id makes bind throw after any addView above has already run.
    return bind(root);
  }

  /**
   * Sixteen lookups run in field order, and the first absent id ends them. For example, a tree
   * lacking invalid_documents_list has already passed eight lookups, leaves id at
   * R.id.invalid_documents_list and throws naming it.
   */
  @NonNull
  public static FragmentTravelerDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id unchanged, skipping the return and falling through to the
    // throw.
    missingId: {
      id = R.id.button_delete_person;
      // findChildViewById searches the views below rootView. A view under this id that is not a
      // MaterialButton fails the assignment with ClassCastException instead of returning null.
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

      id = R.id.edit_text_sex;
      TextInputEditText editTextSex = ViewBindings.findChildViewById(rootView, id);
      if (editTextSex == null) {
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

      // A plain cast, not a lookup: a root that is not a ScrollView throws ClassCastException
      // here, outside the named-id message.
      ScrollView parentLayout = (ScrollView) rootView;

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

      // Only reached when all sixteen lookups succeed. The cast root fills both rootView and
      // parentLayout.
      return new FragmentTravelerDetailsBinding((ScrollView) rootView, buttonDeletePerson,
          editTextBirthDate, editTextFirstname, editTextLastname, editTextSex, invalidCounter,
          invalidDocumentsCard, invalidDocumentsHeader, invalidDocumentsList, parentLayout,
          saveButton, textInputBirthDate, textInputLastname, textInputSex, travelerAvatar,
          travelerDocuments, travelerFirstname);
    }
    // getResourceName turns the numeric id into its full resource name, and throws
    // Resources.NotFoundException if these resources lack it.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException whose message carries that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
