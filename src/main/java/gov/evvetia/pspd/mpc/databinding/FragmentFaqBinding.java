/*
 * Gives typed, non-null access to the views of the FAQ layout. Either inflate method builds
 * R.layout.fragment_faq and hands its root to bind. bind looks up each required child by ID and
 * throws NullPointerException naming the first one that is absent. It then passes all of them to
 * the private constructor, and the instance holds only final view references with no other state.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

/**
 * ViewBinding implementation for FAQ sections
 */
public final class FragmentFaqBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout additionalQuestions;

    @NonNull
    public final RelativeLayout appQuestions;

    @NonNull
    public final LinearLayout faqApp;

    @NonNull
    public final LinearLayout faqGeneral;

    @NonNull
    public final TextView generalHeader;

    /**
     * Not looked up by ID: bind casts the root itself into this field, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView mobileAppQuestions;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private FragmentFaqBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout additionalQuestions,
            @NonNull RelativeLayout appQuestions,
            @NonNull LinearLayout faqApp,
            @NonNull LinearLayout faqGeneral,
            @NonNull TextView generalHeader,
            @NonNull ConstraintLayout main,
            @NonNull TextView mobileAppQuestions,
            @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle
    ) {
        this.rootView = rootView;
        this.additionalQuestions = additionalQuestions;
        this.appQuestions = appQuestions;
        this.faqApp = faqApp;
        this.faqGeneral = faqGeneral;
        this.generalHeader = generalHeader;
        this.main = main;
        this.mobileAppQuestions = mobileAppQuestions;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Required by ViewBinding; returns the root that inflate produced or that was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a container
     * and the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFaqBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToRoot false the inflater returns the layout root rather than the parent,
        // while a non-null parent still supplies layout params; attaching is then done by hand so
        // bind always receives the root.
        View root = inflater.inflate(R.layout.fragment_faq, parent, false);
        // Passing true with a null parent throws NullPointerException here, so attaching requires
        // a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in a fixed order and stops at the first missing one: if both faq_app and
     * toolbar were absent, the message would name only faq_app. A view of another type at a
     * required ID fails at assignment with ClassCastException.
     */
    @NonNull
    public static FragmentFaqBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception can turn it back into a readable
        // resource name, one ending in id/additional_questions for this first check.
        int id = R.id.additional_questions;
        RelativeLayout additionalQuestions = ViewBindings.findChildViewById(rootView, R.id.additional_questions);
        if (additionalQuestions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.app_questions;
        RelativeLayout appQuestions = ViewBindings.findChildViewById(rootView, R.id.app_questions);
        if (appQuestions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.faq_app;
        LinearLayout faqApp = ViewBindings.findChildViewById(rootView, R.id.faq_app);
        if (faqApp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.faq_general;
        LinearLayout faqGeneral = ViewBindings.findChildViewById(rootView, R.id.faq_general);
        if (faqGeneral == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.general_header;
        TextView generalHeader = ViewBindings.findChildViewById(rootView, R.id.general_header);
        if (generalHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root gets a cast instead of a lookup because findChildViewById searches only beneath
        // the root; a root that is not a ConstraintLayout throws ClassCastException here, after
        // the first five checks but before the last three.
        ConstraintLayout main = (ConstraintLayout) rootView;

        id = R.id.mobile_app_questions;
        TextView mobileAppQuestions = ViewBindings.findChildViewById(rootView, R.id.mobile_app_questions);
        if (mobileAppQuestions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.toolbar_title;
        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
        if (toolbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new FragmentFaqBinding(
                (ConstraintLayout) rootView,
                additionalQuestions,
                appQuestions,
                faqApp,
                faqGeneral,
                generalHeader,
                main,
                mobileAppQuestions,
                toolbar,
                toolbarTitle
        );
    }
}
