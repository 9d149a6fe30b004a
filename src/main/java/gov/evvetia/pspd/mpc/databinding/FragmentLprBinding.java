/*
 * Binds the views of the fragment_lpr layout to typed final fields: name inputs with their
 * wrappers, a save button, a retain checkbox in its container, an add-photo label and a
 * TravelerAvatar. inflate builds the tree and passes its root to bind. bind finds each required
 * child by id in a fixed order and throws on the first absent one, naming it; otherwise it hands
 * all of them to the private constructor. getRoot and parentLayout both return the root
 * FrameLayout.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public final class FragmentLprBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView addPhoto;

    @NonNull
    public final MaterialButton documentSaveButton;

    @NonNull
    public final TextInputEditText editTextGivenName;

    @NonNull
    public final TextInputEditText editTextSurname;

    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final FrameLayout parentLayout;

    @NonNull
    public final LinearLayout retainLayout;

    @NonNull
    public final CheckBox retainTravelerCheckbox;

    @NonNull
    public final TextInputLayout textInputGivenName;

    @NonNull
    public final TextInputLayout textInputSurname;

    @NonNull
    public final TravelerAvatar travelerAvatar;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private FragmentLprBinding(@NonNull FrameLayout rootView, @NonNull TextView addPhoto,
            @NonNull MaterialButton documentSaveButton, @NonNull TextInputEditText editTextGivenName,
            @NonNull TextInputEditText editTextSurname, @NonNull FrameLayout parentLayout,
            @NonNull LinearLayout retainLayout, @NonNull CheckBox retainTravelerCheckbox,
            @NonNull TextInputLayout textInputGivenName, @NonNull TextInputLayout textInputSurname,
            @NonNull TravelerAvatar travelerAvatar) {
        this.rootView = rootView;
        this.addPhoto = addPhoto;
        this.documentSaveButton = documentSaveButton;
        this.editTextGivenName = editTextGivenName;
        this.editTextSurname = editTextSurname;
        this.parentLayout = parentLayout;
        this.retainLayout = retainLayout;
        this.retainTravelerCheckbox = retainTravelerCheckbox;
        this.textInputGivenName = textInputGivenName;
        this.textInputSurname = textInputSurname;
        this.travelerAvatar = travelerAvatar;
    }

    /**
     * Returns the FrameLayout stored at construction.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attaching.
     */
    @NonNull
    public static FragmentLprBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so that the returned view is the layout's root rather than parent;
     * parent only supplies layout parameters. attachToParent true requires a non-null parent,
     * since addView is then called on it.
     */
    @NonNull
    public static FragmentLprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lpr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root already added to parent stays there.
        return bind(root);
    }

    /**
     * The first id not found, in this order, stops the lookups. For example, without
     * edit_text_surname in the tree, id stays R.id.edit_text_surname and the message names that
     * resource.
     */
    @NonNull
    public static FragmentLprBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.add_photo;
            TextView addPhoto = ViewBindings.findChildViewById(rootView, id);
            if (addPhoto == null) {
                break missingId;
            }

            id = R.id.document_save_button;
            MaterialButton documentSaveButton = ViewBindings.findChildViewById(rootView, id);
            if (documentSaveButton == null) {
                break missingId;
            }

            id = R.id.edit_text_given_name;
            TextInputEditText editTextGivenName = ViewBindings.findChildViewById(rootView, id);
            if (editTextGivenName == null) {
                break missingId;
            }

            id = R.id.edit_text_surname;
            TextInputEditText editTextSurname = ViewBindings.findChildViewById(rootView, id);
            if (editTextSurname == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here rather than the
            // missing-view exception, because this cast has no break path.
            FrameLayout parentLayout = (FrameLayout) rootView;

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

            id = R.id.text_input_given_name;
            TextInputLayout textInputGivenName = ViewBindings.findChildViewById(rootView, id);
            if (textInputGivenName == null) {
                break missingId;
            }

            id = R.id.text_input_surname;
            TextInputLayout textInputSurname = ViewBindings.findChildViewById(rootView, id);
            if (textInputSurname == null) {
                break missingId;
            }

            id = R.id.traveler_avatar;
            TravelerAvatar travelerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (travelerAvatar == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast root fills both rootView and
            // parentLayout.
            return new FragmentLprBinding((FrameLayout) rootView, addPhoto, documentSaveButton,
                    editTextGivenName, editTextSurname, parentLayout, retainLayout,
                    retainTravelerCheckbox, textInputGivenName, textInputSurname, travelerAvatar);
        }
        // getResourceName maps the failed id to its full resource name for the message. It throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
