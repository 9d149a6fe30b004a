/*
 * Binds the views of the fragment_document_form layout to typed final fields, so callers reach
 * them without repeated id lookups. inflate builds the view tree from that layout and passes its
 * root to bind; bind can also be called directly on a tree that already exists. bind finds each
 * required child by id in a fixed order and throws on the first one that is absent, naming it.
 * Only when every child is found does it call the private constructor, which only stores the
 * views. getRoot and parentLayout both give back the same root ConstraintLayout.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatar;

public final class FragmentDocumentFormBinding implements ViewBinding {
    /**
     * The inflated layout's top view. getRoot hands out this exact object, and bind only builds a
     * binding whose root is a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addPhoto;

    @NonNull
    public final MaterialButton documentSaveButton;

    @NonNull
    public final MaterialButton documentScanButton;

    @NonNull
    public final TextInputEditText editTextBirthDate;

    @NonNull
    public final TextInputEditText editTextExpiryDate;

    @NonNull
    public final TextInputEditText editTextGivenName;

    @NonNull
    public final TextInputEditText editTextIssueCountry;

    @NonNull
    public final TextInputEditText editTextNationality;

    @NonNull
    public final TextInputEditText editTextPassportNumber;

    @NonNull
    public final TextInputEditText editTextSex;

    @NonNull
    public final TextInputEditText editTextSurname;

    /**
     * Holds the same object as rootView, because bind assigns the cast root to both. Code that
     * reaches the root through this field or through getRoot gets one view.
     */
    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final LinearLayout retainLayout;

    @NonNull
    public final CheckBox retainTravelerCheckbox;

    @NonNull
    public final TextInputLayout textInputBirthDate;

    @NonNull
    public final TextInputLayout textInputExpiryDate;

    @NonNull
    public final TextInputLayout textInputGivenName;

    @NonNull
    public final TextInputLayout textInputIssueCountry;

    @NonNull
    public final TextInputLayout textInputNationality;

    @NonNull
    public final TextInputLayout textInputPassportNumber;

    @NonNull
    public final TextInputLayout textInputSex;

    @NonNull
    public final TextInputLayout textInputSurname;

    @NonNull
    public final TextView textViewTitle;

    @NonNull
    public final TravelerAvatar travelerAvatar;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The constructor stores each view with no further checks.
     */
    private FragmentDocumentFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addPhoto, @NonNull MaterialButton documentSaveButton,
            @NonNull MaterialButton documentScanButton, @NonNull TextInputEditText editTextBirthDate,
            @NonNull TextInputEditText editTextExpiryDate, @NonNull TextInputEditText editTextGivenName,
            @NonNull TextInputEditText editTextIssueCountry, @NonNull TextInputEditText editTextNationality,
            @NonNull TextInputEditText editTextPassportNumber, @NonNull TextInputEditText editTextSex,
            @NonNull TextInputEditText editTextSurname, @NonNull ConstraintLayout parentLayout,
            @NonNull LinearLayout retainLayout, @NonNull CheckBox retainTravelerCheckbox,
            @NonNull TextInputLayout textInputBirthDate, @NonNull TextInputLayout textInputExpiryDate,
            @NonNull TextInputLayout textInputGivenName, @NonNull TextInputLayout textInputIssueCountry,
            @NonNull TextInputLayout textInputNationality, @NonNull TextInputLayout textInputPassportNumber,
            @NonNull TextInputLayout textInputSex, @NonNull TextInputLayout textInputSurname,
            @NonNull TextView textViewTitle, @NonNull TravelerAvatar travelerAvatar) {
        this.rootView = rootView;
        this.addPhoto = addPhoto;
        this.documentSaveButton = documentSaveButton;
        this.documentScanButton = documentScanButton;
        this.editTextBirthDate = editTextBirthDate;
        this.editTextExpiryDate = editTextExpiryDate;
        this.editTextGivenName = editTextGivenName;
        this.editTextIssueCountry = editTextIssueCountry;
        this.editTextNationality = editTextNationality;
        this.editTextPassportNumber = editTextPassportNumber;
        this.editTextSex = editTextSex;
        this.editTextSurname = editTextSurname;
        this.parentLayout = parentLayout;
        this.retainLayout = retainLayout;
        this.retainTravelerCheckbox = retainTravelerCheckbox;
        this.textInputBirthDate = textInputBirthDate;
        this.textInputExpiryDate = textInputExpiryDate;
        this.textInputGivenName = textInputGivenName;
        this.textInputIssueCountry = textInputIssueCountry;
        this.textInputNationality = textInputNationality;
        this.textInputPassportNumber = textInputPassportNumber;
        this.textInputSex = textInputSex;
        this.textInputSurname = textInputSurname;
        this.textViewTitle = textViewTitle;
        this.travelerAvatar = travelerAvatar;
    }

    /**
     * Returns the root stored at construction: the view that inflate produced or that was passed
     * to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The returned root gets no layout parameters
     * from a container until some caller adds it to one.
     */
    @NonNull
    public static FragmentDocumentFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds the view tree from fragment_document_form and binds it. When parent is non-null, it
     * supplies layout parameters for the root, but the root is always inflated unattached.
     * Attachment, when asked for, is done separately below, so bind receives the layout's root and
     * not parent, which inflate would return on attaching.
     */
    @NonNull
    public static FragmentDocumentFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_document_form, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it. The
        // root then joins parent as its last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // If the layout lacks any required id, bind throws here, after the root may already have
        // been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose tree holds the required ids, not only one from inflate. Lookups run
     * in a fixed order, and the first view not found ends the search. A layout missing several ids
     * therefore reports only the earliest one in this order.
     */
    @NonNull
    public static FragmentDocumentFormBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Breaking out of this labeled block skips the return and lands on the throw below, with
        // id still set to the lookup that failed.
        missingId: {
            id = R.id.add_photo;
            // findChildViewById searches the views below rootView by id and returns null when
            // nothing matches. The generic result is checked as a TextView on assignment, so a
            // view of another class under this id fails with ClassCastException rather than null.
            TextView addPhoto = ViewBindings.findChildViewById(rootView, id);
            if (addPhoto == null) {
                break missingId;
            }

            id = R.id.document_save_button;
            MaterialButton documentSaveButton = ViewBindings.findChildViewById(rootView, id);
            if (documentSaveButton == null) {
                break missingId;
            }

            id = R.id.document_scan_button;
            MaterialButton documentScanButton = ViewBindings.findChildViewById(rootView, id);
            if (documentScanButton == null) {
                break missingId;
            }

            id = R.id.edit_text_birth_date;
            TextInputEditText editTextBirthDate = ViewBindings.findChildViewById(rootView, id);
            if (editTextBirthDate == null) {
                break missingId;
            }

            // Example: if the layout has no edit_text_expiry_date, the four lookups before this
            // one succeed and id is left at R.id.edit_text_expiry_date. The break then leads to an
            // exception naming that resource.
            id = R.id.edit_text_expiry_date;
            TextInputEditText editTextExpiryDate = ViewBindings.findChildViewById(rootView, id);
            if (editTextExpiryDate == null) {
                break missingId;
            }

            id = R.id.edit_text_given_name;
            TextInputEditText editTextGivenName = ViewBindings.findChildViewById(rootView, id);
            if (editTextGivenName == null) {
                break missingId;
            }

            id = R.id.edit_text_issue_country;
            TextInputEditText editTextIssueCountry = ViewBindings.findChildViewById(rootView, id);
            if (editTextIssueCountry == null) {
                break missingId;
            }

            id = R.id.edit_text_nationality;
            TextInputEditText editTextNationality = ViewBindings.findChildViewById(rootView, id);
            if (editTextNationality == null) {
                break missingId;
            }

            id = R.id.edit_text_passport_number;
            TextInputEditText editTextPassportNumber = ViewBindings.findChildViewById(rootView, id);
            if (editTextPassportNumber == null) {
                break missingId;
            }

            id = R.id.edit_text_sex;
            TextInputEditText editTextSex = ViewBindings.findChildViewById(rootView, id);
            if (editTextSex == null) {
                break missingId;
            }

            id = R.id.edit_text_surname;
            TextInputEditText editTextSurname = ViewBindings.findChildViewById(rootView, id);
            if (editTextSurname == null) {
                break missingId;
            }

            // The root itself serves as parentLayout, taken by a plain cast rather than a lookup.
            // A root that is not a ConstraintLayout throws ClassCastException here, outside the
            // missing-view path. No null check is needed because rootView is the object being
            // bound.
            ConstraintLayout parentLayout = (ConstraintLayout) rootView;

            id = R.id.retain_layout;
            LinearLayout retainLayout = ViewBindings.findChildViewById(rootView, id);
            if (retainLayout == null) {
                break missingId;
            }

            id = R.id.retain_traveler_checkbox;
            CheckBox retainTravelerCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (retainTravelerCheckbox == null) {
                break missingId;
            }

            id = R.id.text_input_birth_date;
            TextInputLayout textInputBirthDate = ViewBindings.findChildViewById(rootView, id);
            if (textInputBirthDate == null) {
                break missingId;
            }

            id = R.id.text_input_expiry_date;
            TextInputLayout textInputExpiryDate = ViewBindings.findChildViewById(rootView, id);
            if (textInputExpiryDate == null) {
                break missingId;
            }

            id = R.id.text_input_given_name;
            TextInputLayout textInputGivenName = ViewBindings.findChildViewById(rootView, id);
            if (textInputGivenName == null) {
                break missingId;
            }

            id = R.id.text_input_issue_country;
            TextInputLayout textInputIssueCountry = ViewBindings.findChildViewById(rootView, id);
            if (textInputIssueCountry == null) {
                break missingId;
            }

            id = R.id.text_input_nationality;
            TextInputLayout textInputNationality = ViewBindings.findChildViewById(rootView, id);
            if (textInputNationality == null) {
                break missingId;
            }

            id = R.id.text_input_passport_number;
            TextInputLayout textInputPassportNumber = ViewBindings.findChildViewById(rootView, id);
            if (textInputPassportNumber == null) {
                break missingId;
            }

            id = R.id.text_input_sex;
            TextInputLayout textInputSex = ViewBindings.findChildViewById(rootView, id);
            if (textInputSex == null) {
                break missingId;
            }

            id = R.id.text_input_surname;
            TextInputLayout textInputSurname = ViewBindings.findChildViewById(rootView, id);
            if (textInputSurname == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.traveler_avatar;
            TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (travelerAvatar == null) {
                break missingId;
            }

            // Reached only when every lookup found a view. The root is cast again for the rootView
            // argument, so rootView and parentLayout end up as the same object.
            return new FragmentDocumentFormBinding((ConstraintLayout) rootView, addPhoto,
                    documentSaveButton, documentScanButton, editTextBirthDate, editTextExpiryDate,
                    editTextGivenName, editTextIssueCountry, editTextNationality, editTextPassportNumber,
                    editTextSex, editTextSurname, parentLayout, retainLayout, retainTravelerCheckbox,
                    textInputBirthDate, textInputExpiryDate, textInputGivenName, textInputIssueCountry,
                    textInputNationality, textInputPassportNumber, textInputSex, textInputSurname,
                    textViewTitle, travelerAvatar);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full resource
        // name for the message, and itself throws Resources.NotFoundException if these resources
        // do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, so callers catching it find the
        // failing id only in the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
