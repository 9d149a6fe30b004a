package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TravelerAvatarClickable;

/**
 * A view binding class for the {@code fragment_person_trip_item.xml} layout file.
 * <p>
 * This class provides an easy way to access the views in the layout file.
 */
public final class FragmentPersonTripItemBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The view with the {@code disabled} ID.
     */
    @NonNull
    public final View disabled;
    /**
     * The info button of the trip member item.
     */
    @NonNull
    public final ImageButton infoButton;
    /**
     * The constraint layout at the root of the item; the same view as the root view.
     */
    @NonNull
    public final ConstraintLayout layout;
    /**
     * A linear layout that contains text information about the trip member.
     */
    @NonNull
    public final LinearLayout layoutTravelerInformation;
    /**
     * A text view for the document information of the trip member.
     */
    @NonNull
    public final TextView textDocumentInfo;
    /**
     * A text view for the full name of the trip member.
     */
    @NonNull
    public final TextView textFullName;
    /**
     * A clickable traveler avatar view.
     */
    @NonNull
    public final TravelerAvatarClickable travelerAvatar;
    /**
     * The text view with the {@code you} ID.
     */
    @NonNull
    public final TextView you;

    /**
     * Private so that every instance comes from bind, which has already checked each required view
     * for null and cast the root.
     */
    private FragmentPersonTripItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View disabled,
            @NonNull ImageButton infoButton,
            @NonNull ConstraintLayout layout,
            @NonNull LinearLayout layoutTravelerInformation,
            @NonNull TextView textDocumentInfo,
            @NonNull TextView textFullName,
            @NonNull TravelerAvatarClickable travelerAvatar,
            @NonNull TextView you
    ) {
        this.rootView = rootView;
        this.disabled = disabled;
        this.infoButton = infoButton;
        this.layout = layout;
        this.layoutTravelerInformation = layoutTravelerInformation;
        this.textDocumentInfo = textDocumentInfo;
        this.textFullName = textFullName;
        this.travelerAvatar = travelerAvatar;
        this.you = you;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return the root view of the layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a layout from the specified {@code inflater}.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @return a fully initialized instance of {@link FragmentPersonTripItemBinding}.
     */
    @NonNull
    public static FragmentPersonTripItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a layout from the specified {@code inflater} and adds it to the specified {@code parent} if {@code attachToParent} is true.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @param parent a {@link ViewGroup} to which the inflated layout will be added, if {@code attachToParent} is true. If {@code attachToParent} is false, this parameter is still used to generate the correct layout parameters.
     * @param attachToParent a boolean indicating whether the inflated layout should be attached to the {@code parent} ViewGroup. If false, the layout is simply inflated but not attached to any parent ViewGroup.
     * @return a fully initialized instance of {@link FragmentPersonTripItemBinding}.
     */
    @NonNull
    public static FragmentPersonTripItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed as false so the call returns the inflated item rather than
        // parent, while parent still supplies the layout params. Attaching is then done by hand
        // below.
        final View view = inflater.inflate(R.layout.fragment_person_trip_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here,
            // before any binding happens.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to a {@link FragmentPersonTripItemBinding} instance.
     *
     * @param rootView the root view of the layout.
     * @return a fully initialized instance of {@link FragmentPersonTripItemBinding}.
     */
    @NonNull
    public static FragmentPersonTripItemBinding bind(@NonNull View rootView) {
        // Assigned only on the failure path, after every branch that returns has been passed.
        final int id;
        // id_ always holds the ID of the lookup in progress, so a failed check names the first
        // missing view. If info_button is absent, the error names info_button, and the five views
        // after it are never looked up.
        int id_ = R.id.disabled;
        final View disabled = ViewBindings.findChildViewById(rootView, id_);
        if (disabled != null) {
            id_ = R.id.info_button;
            final ImageButton infoButton = ViewBindings.findChildViewById(rootView, id_);
            if (infoButton != null) {
                // The layout field is the root itself, cast without a lookup. A root of another
                // type throws ClassCastException here, and layout and getRoot() return the same
                // object.
                final ConstraintLayout layout = (ConstraintLayout) rootView;
                id_ = R.id.layout_traveler_information;
                final LinearLayout layoutTravelerInformation = ViewBindings.findChildViewById(rootView, id_);
                if (layoutTravelerInformation != null) {
                    id_ = R.id.text_document_info;
                    final TextView textDocumentInfo = ViewBindings.findChildViewById(rootView, id_);
                    if (textDocumentInfo != null) {
                        id_ = R.id.text_full_name;
                        final TextView textFullName = ViewBindings.findChildViewById(rootView, id_);
                        if (textFullName != null) {
                            id_ = R.id.traveler_avatar;
                            final TravelerAvatarClickable travelerAvatar = ViewBindings.findChildViewById(rootView, id_);
                            if (travelerAvatar != null) {
                                id_ = R.id.you;
                                final TextView you = ViewBindings.findChildViewById(rootView, id_);
                                if (you != null) {
                                    return new FragmentPersonTripItemBinding(
                                            (ConstraintLayout) rootView,
                                            disabled,
                                            infoButton,
                                            layout,
                                            layoutTravelerInformation,
                                            textDocumentInfo,
                                            textFullName,
                                            travelerAvatar,
                                            you
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null.
        id = id_;
        final String missingId = rootView.getResources().getResourceName(id);
        // A layout without any one of the required IDs fails here instead of returning a binding
        // with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
