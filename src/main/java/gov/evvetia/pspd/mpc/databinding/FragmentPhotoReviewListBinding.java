package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.evvetia.pspd.mpc.R;

/**
 * A view binding class for the {@code fragment_photo_review_list.xml} layout file.
 * <p>
 * This class provides an easy way to access the views in the layout file.
 */
public final class FragmentPhotoReviewListBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final RecyclerView rootView;
    /**
     * The recycler view of the photo review list; the same view as the root view.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * When called from bind, both arguments are the same object, so list and getRoot() refer to
     * one RecyclerView.
     */
    private FragmentPhotoReviewListBinding(
            @NonNull RecyclerView rootView, @NonNull RecyclerView list
    ) {
        this.rootView = rootView;
        this.list = list;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return the root view of the layout.
     */
    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    /**
     * Inflates a layout from the specified {@code inflater}.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @return a fully initialized instance of {@link FragmentPhotoReviewListBinding}.
     */
    @NonNull
    public static FragmentPhotoReviewListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a layout from the specified {@code inflater} and adds it to the specified {@code parent} if {@code attachToParent} is true.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @param parent a {@link ViewGroup} to which the inflated layout will be added, if {@code attachToParent} is true. If {@code attachToParent} is false, this parameter is still used to generate the correct layout parameters.
     * @param attachToParent a boolean indicating whether the inflated layout should be attached to the {@code parent} ViewGroup. If false, the layout is simply inflated but not attached to any parent ViewGroup.
     * @return a fully initialized instance of {@link FragmentPhotoReviewListBinding}.
     */
    @NonNull
    public static FragmentPhotoReviewListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With false, the returned view is the RecyclerView itself. With true, inflate would
        // return parent, and the cast in bind would be applied to parent.
        final View view = inflater.inflate(R.layout.fragment_photo_review_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to a {@link FragmentPhotoReviewListBinding} instance.
     *
     * @param rootView the root view of the layout.
     * @return a fully initialized instance of {@link FragmentPhotoReviewListBinding}.
     */
    @NonNull
    public static FragmentPhotoReviewListBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null root is rejected here with the parameter
        // name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the list itself, so there is no child lookup. A root that is not a
        // RecyclerView throws ClassCastException here.
        final RecyclerView list = (RecyclerView) rootView;

        return new FragmentPhotoReviewListBinding(
                list, list
        );
    }
}
