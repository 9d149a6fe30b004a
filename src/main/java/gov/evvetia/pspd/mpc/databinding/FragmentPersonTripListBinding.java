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
 * A view binding class for the {@code fragment_person_trip_list.xml} layout file.
 * <p>
 * This class provides an easy way to access the views in the layout file.
 */
public final class FragmentPersonTripListBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final RecyclerView rootView;

    /**
     * Private so that instances come only from bind.
     */
    private FragmentPersonTripListBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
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
     * @return a fully initialized instance of {@link FragmentPersonTripListBinding}.
     */
    @NonNull
    public static FragmentPersonTripListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a layout from the specified {@code inflater} and adds it to the specified {@code parent} if {@code attachToParent} is true.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @param parent a {@link ViewGroup} to which the inflated layout will be added, if {@code attachToParent} is true. If {@code attachToParent} is false, this parameter is still used to generate the correct layout parameters.
     * @param attachToParent a boolean indicating whether the inflated layout should be attached to the {@code parent} ViewGroup. If false, the layout is simply inflated but not attached to any parent ViewGroup.
     * @return a fully initialized instance of {@link FragmentPersonTripListBinding}.
     */
    @NonNull
    public static FragmentPersonTripListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With false, the returned view is the inflated RecyclerView. With true, inflate would
        // return parent, and the cast in bind would be applied to parent.
        final View view = inflater.inflate(R.layout.fragment_person_trip_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to a {@link FragmentPersonTripListBinding} instance.
     *
     * @param rootView the root view of the layout.
     * @return a fully initialized instance of {@link FragmentPersonTripListBinding}.
     */
    @NonNull
    public static FragmentPersonTripListBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at run time, so a null root is rejected here with
        // the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout has no child views to look up, so the binding holds only the root. A root
        // that is not a RecyclerView throws ClassCastException here.
        return new FragmentPersonTripListBinding((RecyclerView) rootView);
    }
}
