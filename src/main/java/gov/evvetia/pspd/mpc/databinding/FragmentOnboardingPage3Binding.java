/*
 * Binds the third onboarding page layout: a ConstraintLayout root with an ImageView at
 * image_header and a TextView at text_title. The inflate methods build
 * R.layout.fragment_onboarding_page_3 and call bind, which resolves both IDs. bind throws
 * NullPointerException naming the first absent view before constructing the binding.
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
 * ViewBinding implementation for third FragmentOnboarding page
 */
public final class FragmentOnboardingPage3Binding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final ImageView imageHeader;
    
    @NonNull
    public final TextView textTitle;
    
    /**
     * Private, so only bind creates instances, after both lookups returned non-null.
     */
    private FragmentOnboardingPage3Binding(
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
    public static FragmentOnboardingPage3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentOnboardingPage3Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so the layout root, not the parent, is returned and bound; a
        // given parent supplies layout params, and a true flag with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_onboarding_page_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentOnboardingPage3Binding bind(@NonNull View rootView) {
        // Lookups search only beneath this root, and each reassigns id so the error names exactly
        // the view that was not found.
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
        
        // The root is cast last; anything other than a ConstraintLayout throws ClassCastException
        // after both children were found.
        return new FragmentOnboardingPage3Binding(
                (ConstraintLayout) rootView,
                imageHeader,
                textTitle
        );
    }
}
