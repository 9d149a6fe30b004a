/*
 * Binds the first onboarding page layout to typed fields: an ImageView at image_header and a
 * TextView at text_title under a ConstraintLayout root. The inflate methods build
 * R.layout.fragment_onboarding_page_1 and defer to bind, which checks both IDs in turn. bind
 * throws NullPointerException on the first one missing and otherwise creates the binding.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

/**
 * ViewBinding implementation for first FragmentOnboarding page
 */
public final class FragmentOnboardingPage1Binding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final ImageView imageHeader;
    
    @NonNull
    public final TextView textTitle;
    
    /**
     * Private, so every instance has passed both null checks in bind.
     */
    private FragmentOnboardingPage1Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageHeader,
            @NonNull TextView textTitle
    ) {
        this.rootView = rootView;
        this.imageHeader = imageHeader;
        this.textTitle = textTitle;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentOnboardingPage1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentOnboardingPage1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params; the root is attached by hand so bind
        // gets the layout root, and attaching with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_onboarding_page_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentOnboardingPage1Binding bind(@NonNull View rootView) {
        // The same variable feeds the lookup and the error message, so a missing text_title is
        // reported by a resource name ending in id/text_title.
        int id;
        
        id = R.id.image_header;
        ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
        if (imageHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Casting after the lookups means a root that is not a ConstraintLayout throws
        // ClassCastException only once both children exist.
        return new FragmentOnboardingPage1Binding(
                (ConstraintLayout) rootView,
                imageHeader,
                textTitle
        );
    }
}
