/*
 * Binds the document details form: a ScrollView root holding a document type drop-down, three text
 * input fields with their layouts, an info link, and save and delete buttons. inflate builds the
 * tree from the document details layout and passes it to bind, which looks up eleven children by
 * ID in a fixed order. The parentLayout field is the root itself, taken without a lookup. The
 * first child not found ends the lookups and raises a NullPointerException naming it; otherwise
 * the private constructor stores all the views in final fields for callers to read.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import gov.evvetia.pspd.mpc.utilities.NoFilterAutoCompleteTextView;

public final class FragmentDocumentDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonDeleteDoc;

  @NonNull
  public final NoFilterAutoCompleteTextView documentTypeSpinner;

  @NonNull
  public final TextInputLayout documentTypeSpinnerLayout;

  @NonNull
  public final TextInputEditText editTextDocumentNumber;

  @NonNull
  public final TextInputEditText editTextExpirationDate;

  @NonNull
  public final TextInputEditText editTextIssuingCountry;

  @NonNull
  public final TextView learnMore;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final ScrollView parentLayout;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputLayout textInputDocumentNumber;

  @NonNull
  public final TextInputLayout textInputExpirationDate;

  @NonNull
  public final TextInputLayout textInputIssuingCountry;

  private FragmentDocumentDetailsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonDeleteDoc,
      @NonNull NoFilterAutoCompleteTextView documentTypeSpinner,
      @NonNull TextInputLayout documentTypeSpinnerLayout,
      @NonNull TextInputEditText editTextDocumentNumber,
      @NonNull TextInputEditText editTextExpirationDate,
      @NonNull TextInputEditText editTextIssuingCountry, @NonNull TextView learnMore,
      @NonNull ScrollView parentLayout, @NonNull MaterialButton saveButton,
      @NonNull TextInputLayout textInputDocumentNumber,
      @NonNull TextInputLayout textInputExpirationDate,
      @NonNull TextInputLayout textInputIssuingCountry) {
    this.rootView = rootView;
    this.buttonDeleteDoc = buttonDeleteDoc;
    this.documentTypeSpinner = documentTypeSpinner;
    this.documentTypeSpinnerLayout = documentTypeSpinnerLayout;
    this.editTextDocumentNumber = editTextDocumentNumber;
    this.editTextExpirationDate = editTextExpirationDate;
    this.editTextIssuingCountry = editTextIssuingCountry;
    this.learnMore = learnMore;
    this.parentLayout = parentLayout;
    this.saveButton = saveButton;
    this.textInputDocumentNumber = textInputDocumentNumber;
    this.textInputExpirationDate = textInputExpirationDate;
    this.textInputIssuingCountry = textInputIssuingCountry;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_document_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first of the eleven IDs that was
    // absent. For example, if learn_more and save_button are both missing, learn_more is reported.
    missingId: {
      id = R.id.button_delete_doc;
      MaterialButton buttonDeleteDoc = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteDoc == null) {
        break missingId;
      }

      id = R.id.document_type_spinner;
      // Declared as NoFilterAutoCompleteTextView, so a view with this ID but of another class
      // fails with ClassCastException on assignment, not with the missing-view error.
      NoFilterAutoCompleteTextView documentTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeSpinner == null) {
        break missingId;
      }

      id = R.id.document_type_spinner_layout;
      TextInputLayout documentTypeSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_document_number;
      TextInputEditText editTextDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextDocumentNumber == null) {
        break missingId;
      }

      id = R.id.edit_text_expiration_date;
      TextInputEditText editTextExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextExpirationDate == null) {
        break missingId;
      }

      id = R.id.edit_text_issuing_country;
      TextInputEditText editTextIssuingCountry = ViewBindings.findChildViewById(rootView, id);
      if (editTextIssuingCountry == null) {
        break missingId;
      }

      id = R.id.learn_more;
      TextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      // No lookup is needed because this is the root; a root that is not a ScrollView throws
      // ClassCastException here, before save_button is searched.
      ScrollView parentLayout = (ScrollView) rootView;

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.text_input_document_number;
      TextInputLayout textInputDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputDocumentNumber == null) {
        break missingId;
      }

      id = R.id.text_input_expiration_date;
      TextInputLayout textInputExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputExpirationDate == null) {
        break missingId;
      }

      id = R.id.text_input_issuing_country;
      TextInputLayout textInputIssuingCountry = ViewBindings.findChildViewById(rootView, id);
      if (textInputIssuingCountry == null) {
        break missingId;
      }

      // All eleven lookups succeeded; rootView is passed twice, once as the root and once as
      // parentLayout.
      return new FragmentDocumentDetailsBinding((ScrollView) rootView, buttonDeleteDoc,
          documentTypeSpinner, documentTypeSpinnerLayout, editTextDocumentNumber,
          editTextExpirationDate, editTextIssuingCountry, learnMore, parentLayout, saveButton,
          textInputDocumentNumber, textInputExpirationDate, textInputIssuingCountry);
    }
    // Reached only by a break; the message carries the full resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
