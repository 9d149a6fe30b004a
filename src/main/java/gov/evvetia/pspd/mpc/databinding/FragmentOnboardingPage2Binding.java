/*
 * Binds the second onboarding page layout, holding its ConstraintLayout root, an ImageView at
 * image_header and a TextView at text_title. inflate builds R.layout.fragment_onboarding_page_2
 * and hands the root to bind. bind finds both children by ID and throws NullPointerException
 * naming whichever is absent first. It then builds the binding.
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
 * ViewBinding implementation for second FragmentOnboarding page
 */
public final class FragmentOnboardingPage2Binding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final ImageView imageHeader;
    
    @NonNull
    public final TextView textTitle;
    
    /**
     * Private, so instances exist only after bind found both children.
     */
    private FragmentOnboardingPage2Binding(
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
    public static FragmentOnboardingPage2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentOnboardingPage2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root while a given parent
        // lends layout params; a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_onboarding_page_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentOnboardingPage2Binding bind(@NonNull View rootView) {
        // image_header is checked before text_title, so with both missing the message names only
        // image_header.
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
        
        // The ConstraintLayout cast comes last, so a wrong root type throws ClassCastException
        // only after both lookups have succeeded.
        return new FragmentOnboardingPage2Binding(
                (ConstraintLayout) rootView,
                imageHeader,
                textTitle
        );
    }
}
