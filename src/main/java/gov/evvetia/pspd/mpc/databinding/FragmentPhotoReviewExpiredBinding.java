package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

/**
 * A view binding class for the {@code fragment_photo_review_expired.xml} layout file.
 * <p>
 * This class provides an easy way to access the views in the layout file.
 */
public final class FragmentPhotoReviewExpiredBinding implements ViewBinding {

    /**
     * The root frame layout of the layout.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * The header image view of the photo review expired screen.
     */
    @NonNull
    public final ImageView imageHeader;

    /**
     * Private so that instances come only from bind, after image_header has been found.
     */
    private FragmentPhotoReviewExpiredBinding(
            @NonNull FrameLayout rootView, @NonNull ImageView imageHeader
    ) {
        this.rootView = rootView;
        this.imageHeader = imageHeader;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return the root view of the layout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a layout from the specified {@code inflater}.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @return a fully initialized instance of {@link FragmentPhotoReviewExpiredBinding}.
     */
    @NonNull
    public static FragmentPhotoReviewExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a layout from the specified {@code inflater} and adds it to the specified {@code parent} if {@code attachToParent} is true.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @param parent a {@link ViewGroup} to which the inflated layout will be added, if {@code attachToParent} is true. If {@code attachToParent} is false, this parameter is still used to generate the correct layout parameters.
     * @param attachToParent a boolean indicating whether the inflated layout should be attached to the {@code parent} ViewGroup. If false, the layout is simply inflated but not attached to any parent ViewGroup.
     * @return a fully initialized instance of {@link FragmentPhotoReviewExpiredBinding}.
     */
    @NonNull
    public static FragmentPhotoReviewExpiredBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With false, inflate returns the inflated FrameLayout. With true it would return parent,
        // and bind would cast parent to FrameLayout.
        final View view = inflater.inflate(R.layout.fragment_photo_review_expired, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to a {@link FragmentPhotoReviewExpiredBinding} instance.
     *
     * @param rootView the root view of the layout.
     * @return a fully initialized instance of {@link FragmentPhotoReviewExpiredBinding}.
     */
    @NonNull
    public static FragmentPhotoReviewExpiredBinding bind(@NonNull View rootView) {
        final int id;
        // Only one view is required, so there is no nested chain of lookups. id is set just before
        // the throw so the message names image_header.
        final int id_ = R.id.image_header;
        final ImageView imageHeader = ViewBindings.findChildViewById(rootView, id_);
        if (imageHeader == null) {
            id = id_;
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a FrameLayout throws ClassCastException here, even after the
        // image_header check has passed.
        return new FragmentPhotoReviewExpiredBinding(
                (FrameLayout) rootView, imageHeader
        );
    }
}
