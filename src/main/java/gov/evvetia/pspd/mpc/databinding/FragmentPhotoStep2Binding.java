package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;

/**
 * A view binding class for the {@code fragment_photo_step2.xml} layout file.
 * <p>
 * This class provides an easy way to access the views in the layout file.
 */
public final class FragmentPhotoStep2Binding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A linear layout that contains the action buttons.
     */
    @NonNull
    public final LinearLayout layoutActions;
    /**
     * An image view for the photo taken.
     */
    @NonNull
    public final ImageView photo3PhotoTaken;
    /**
     * A button to retake the photo.
     */
    @NonNull
    public final Button photo3RetakeButton;
    /**
     * A button to use the photo.
     */
    @NonNull
    public final MaterialButton photo3UseButton;
    /**
     * A horizontal tip card for the photo.
     */
    @NonNull
    public final TipCardHorizontal photoTip;
    /**
     * A circular progress bar.
     */
    @NonNull
    public final ProgressBar progressCircular;
    /**
     * A text view for confirming the photo.
     */
    @NonNull
    public final TextView textConfirmPhoto;

    /**
     * Private so that every instance comes from bind, which has checked all seven views for null.
     */
    private FragmentPhotoStep2Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout layoutActions,
            @NonNull ImageView photo3PhotoTaken,
            @NonNull Button photo3RetakeButton,
            @NonNull MaterialButton photo3UseButton,
            @NonNull TipCardHorizontal photoTip,
            @NonNull ProgressBar progressCircular,
            @NonNull TextView textConfirmPhoto
    ) {
        this.rootView = rootView;
        this.layoutActions = layoutActions;
        this.photo3PhotoTaken = photo3PhotoTaken;
        this.photo3RetakeButton = photo3RetakeButton;
        this.photo3UseButton = photo3UseButton;
        this.photoTip = photoTip;
        this.progressCircular = progressCircular;
        this.textConfirmPhoto = textConfirmPhoto;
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
     * @return a fully initialized instance of {@link FragmentPhotoStep2Binding}.
     */
    @NonNull
    public static FragmentPhotoStep2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a layout from the specified {@code inflater} and adds it to the specified {@code parent} if {@code attachToParent} is true.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @param parent a {@link ViewGroup} to which the inflated layout will be added, if {@code attachToParent} is true. If {@code attachToParent} is false, this parameter is still used to generate the correct layout parameters.
     * @param attachToParent a boolean indicating whether the inflated layout should be attached to the {@code parent} ViewGroup. If false, the layout is simply inflated but not attached to any parent ViewGroup.
     * @return a fully initialized instance of {@link FragmentPhotoStep2Binding}.
     */
    @NonNull
    public static FragmentPhotoStep2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With false, the call returns the inflated ConstraintLayout rather than parent, which is
        // what bind casts. Attaching is done by hand below.
        final View view = inflater.inflate(R.layout.fragment_photo_step2, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to a {@link FragmentPhotoStep2Binding} instance.
     *
     * @param rootView the root view of the layout.
     * @return a fully initialized instance of {@link FragmentPhotoStep2Binding}.
     */
    @NonNull
    public static FragmentPhotoStep2Binding bind(@NonNull View rootView) {
        // Assigned only on the failure path, once no branch has returned.
        final int id;
        // The seven lookups run in field order, and id_ tracks the current ID, so the error names
        // the first missing view. If photo3_retake_button is absent, the error names it, and
        // photo3_use_button and the three views after it are never looked up.
        int id_ = R.id.layout_actions;
        final LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id_);
        if (layoutActions != null) {
            id_ = R.id.photo3_photo_taken;
            final ImageView photo3PhotoTaken = ViewBindings.findChildViewById(rootView, id_);
            if (photo3PhotoTaken != null) {
                id_ = R.id.photo3_retake_button;
                final Button photo3RetakeButton = ViewBindings.findChildViewById(rootView, id_);
                if (photo3RetakeButton != null) {
                    id_ = R.id.photo3_use_button;
                    // The result is cast to MaterialButton on assignment. A plain Button with this
                    // ID throws ClassCastException here instead of failing the null check.
                    final MaterialButton photo3UseButton = ViewBindings.findChildViewById(rootView, id_);
                    if (photo3UseButton != null) {
                        id_ = R.id.photo_tip;
                        final TipCardHorizontal photoTip = ViewBindings.findChildViewById(rootView, id_);
                        if (photoTip != null) {
                            id_ = R.id.progress_circular;
                            final ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id_);
                            if (progressCircular != null) {
                                id_ = R.id.text_confirm_photo;
                                final TextView textConfirmPhoto = ViewBindings.findChildViewById(rootView, id_);
                                if (textConfirmPhoto != null) {
                                    // A root that is not a ConstraintLayout throws
                                    // ClassCastException here, only after every lookup has
                                    // succeeded.
                                    return new FragmentPhotoStep2Binding(
                                            (ConstraintLayout) rootView,
                                            layoutActions,
                                            photo3PhotoTaken,
                                            photo3RetakeButton,
                                            photo3UseButton,
                                            photoTip,
                                            progressCircular,
                                            textConfirmPhoto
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
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
