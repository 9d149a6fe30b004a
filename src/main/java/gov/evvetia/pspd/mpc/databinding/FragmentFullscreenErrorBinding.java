/*
 * Binds the full-screen error layout to typed fields: a cancel_submission button and an
 * error_message text view under a ConstraintLayout root. The inflate methods build
 * R.layout.fragment_fullscreen_error and delegate to bind, which fails fast on the first absent ID
 * and otherwise hands the views to the private constructor.
 */
package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

public final class FragmentFullscreenErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button cancelSubmission;

    @NonNull
    public final TextView errorMessage;

    /**
     * Private, so only bind creates instances, and only after both lookups succeeded.
     */
    private FragmentFullscreenErrorBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button cancelSubmission,
            @NonNull TextView errorMessage
    ) {
        this.rootView = rootView;
        this.cancelSubmission = cancelSubmission;
        this.errorMessage = errorMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFullscreenErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFullscreenErrorBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only lends layout params here; attaching, when asked for, happens on the next
        // line, and a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_fullscreen_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFullscreenErrorBinding bind(@NonNull View rootView) {
        // cancel_submission is checked first, so if both views were absent the message would name
        // only it, by a full resource name ending in id/cancel_submission.
        int id = R.id.cancel_submission;
        Button cancelSubmission = ViewBindings.findChildViewById(rootView, R.id.cancel_submission);
        if (cancelSubmission == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.error_message;
        TextView errorMessage = ViewBindings.findChildViewById(rootView, R.id.error_message);
        if (errorMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root cast comes after both lookups, so a missing child is reported before a root
        // that is not a ConstraintLayout, which throws ClassCastException.
        return new FragmentFullscreenErrorBinding(
                (ConstraintLayout) rootView,
                cancelSubmission,
                errorMessage
        );
    }
}
