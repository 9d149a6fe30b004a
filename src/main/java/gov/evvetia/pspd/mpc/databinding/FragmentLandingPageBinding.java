/*
 * Gives typed access to the eleven required children of the landing page layout plus its
 * ConstraintLayout root. Either inflate method builds R.layout.fragment_landing_page and passes
 * the root to bind. bind resolves each child by ID in the order the fields are declared and throws
 * NullPointerException at the first one that is absent. Only then does it cast the root and call
 * the private constructor. Two of the views have project types, MpcHeader and TipCardHorizontal,
 * which the layout must use at those IDs.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.MpcHeader;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;

/**
 * ViewBinding implementation for FragmentLandingPage
 */
public final class FragmentLandingPageBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final LinearLayout banner;
    
    /**
     * Declared as MaterialButton, so the view at button_new_submission must be one; a plain Button
     * there would throw ClassCastException in bind.
     */
    @NonNull
    public final MaterialButton buttonNewSubmission;
    
    /**
     * Declared as the broader Button type, so any Button subclass at button_view_ports,
     * MaterialButton included, satisfies the lookup.
     */
    @NonNull
    public final Button buttonViewPorts;
    
    @NonNull
    public final LinearLayout buttons;
    
    @NonNull
    public final TextView checkEligibility;
    
    @NonNull
    public final TipCardHorizontal gettingStartedTip;
    
    @NonNull
    public final MpcHeader imageAppBrand;
    
    @NonNull
    public final ImageView mpcLogo;
    
    /**
     * Typed as plain View, so whatever widget the layout puts at ID separator is accepted.
     */
    @NonNull
    public final View separator;
    
    @NonNull
    public final TextView textBody;
    
    @NonNull
    public final TextView textTitle;
    
    /**
     * Private, so instances exist only after bind has confirmed all eleven children; arguments of
     * the same type, such as the three TextViews or two LinearLayouts, are matched only by
     * position, so reordering them silently swaps fields.
     */
    private FragmentLandingPageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout banner,
            @NonNull MaterialButton buttonNewSubmission,
            @NonNull Button buttonViewPorts,
            @NonNull LinearLayout buttons,
            @NonNull TextView checkEligibility,
            @NonNull TipCardHorizontal gettingStartedTip,
            @NonNull MpcHeader imageAppBrand,
            @NonNull ImageView mpcLogo,
            @NonNull View separator,
            @NonNull TextView textBody,
            @NonNull TextView textTitle
    ) {
        this.rootView = rootView;
        this.banner = banner;
        this.buttonNewSubmission = buttonNewSubmission;
        this.buttonViewPorts = buttonViewPorts;
        this.buttons = buttons;
        this.checkEligibility = checkEligibility;
        this.gettingStartedTip = gettingStartedTip;
        this.imageAppBrand = imageAppBrand;
        this.mpcLogo = mpcLogo;
        this.separator = separator;
        this.textBody = textBody;
        this.textTitle = textTitle;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    /**
     * No parent means the root gets no container layout params and stays detached until the caller
     * adds it.
     */
    @NonNull
    public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentLandingPageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root; a non-null parent still
        // supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_landing_page, parent, false);
        // A true flag with a null parent throws NullPointerException, so attaching requires a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentLandingPageBinding bind(@NonNull View rootView) {
        // One variable serves both the lookup and the error message in each step, so the name
        // reported always matches the ID that was searched.
        int id;
        
        id = R.id.banner;
        // findChildViewById searches beneath the root and returns null when no view has the ID;
        // the result is cast to the declared type on assignment.
        LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
        if (banner == null) {
            // The message appends the full resource name, one ending in id/banner here, so a
            // failure pinpoints the first absent view.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.button_new_submission;
        MaterialButton buttonNewSubmission = ViewBindings.findChildViewById(rootView, id);
        if (buttonNewSubmission == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.button_view_ports;
        Button buttonViewPorts = ViewBindings.findChildViewById(rootView, id);
        if (buttonViewPorts == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.buttons;
        LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
        if (buttons == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.check_eligibility;
        TextView checkEligibility = ViewBindings.findChildViewById(rootView, id);
        if (checkEligibility == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.getting_started_tip;
        TipCardHorizontal gettingStartedTip = ViewBindings.findChildViewById(rootView, id);
        if (gettingStartedTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.image_app_brand;
        MpcHeader imageAppBrand = ViewBindings.findChildViewById(rootView, id);
        if (imageAppBrand == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.mpc_logo;
        ImageView mpcLogo = ViewBindings.findChildViewById(rootView, id);
        if (mpcLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.text_body;
        TextView textBody = ViewBindings.findChildViewById(rootView, id);
        if (textBody == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The root cast happens only after all eleven lookups succeed, so a missing child is
        // reported before a root that is not a ConstraintLayout, which throws ClassCastException.
        return new FragmentLandingPageBinding(
                (ConstraintLayout) rootView,
                banner,
                buttonNewSubmission,
                buttonViewPorts,
                buttons,
                checkEligibility,
                gettingStartedTip,
                imageAppBrand,
                mpcLogo,
                separator,
                textBody,
                textTitle
        );
    }
}
