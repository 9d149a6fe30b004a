/*
 * Binds a layout whose root is the RecyclerView itself, so bind needs no child lookup: it checks
 * the root for null, casts it, and stores the one view both as the root and as list.
 */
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
 * ViewBinding implementation for a generic group section
 */
public final class FragmentGroupSectionBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView list;

    private FragmentGroupSectionBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent only supplies layout params; attaching is done by hand so bind receives the
        // RecyclerView rather than the parent.
        View root = inflater.inflate(R.layout.fragment_group_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupSectionBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast and yield a binding whose fields are
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Any root that is not a RecyclerView throws ClassCastException here.
        RecyclerView castedView = (RecyclerView) rootView;
        return new FragmentGroupSectionBinding(castedView, castedView);
    }
}
