/*
 * Binds the notification setup layout, exposing its ConstraintLayout root, an ImageView with ID
 * image_header and a TextView with ID text_title. inflate builds
 * R.layout.fragment_notification_setup and passes the root to bind. bind looks up both children
 * and throws NullPointerException naming the first absent ID. Otherwise it calls the private
 * constructor.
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
 * ViewBinding implementation for FragmentNotificationSetup
 */
public final class FragmentNotificationSetupBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final ImageView imageHeader;
    
    @NonNull
    public final TextView textTitle;
    
    /**
     * Private, so instances come only from bind once both lookups returned non-null.
     */
    private FragmentNotificationSetupBinding(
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
    public static FragmentNotificationSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentNotificationSetupBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, comes back; the parent still
        // lends layout params, and a true flag with a null parent throws NullPointerException on
        // addView.
        View root = inflater.inflate(R.layout.fragment_notification_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentNotificationSetupBinding bind(@NonNull View rootView) {
        // Each lookup searches only this root's subtree, so the image_header and text_title IDs
        // that the onboarding layouts also use do not clash.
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
        
        // The root is cast last; a root other than ConstraintLayout throws ClassCastException
        // after both children were found.
        return new FragmentNotificationSetupBinding(
                (ConstraintLayout) rootView,
                imageHeader,
                textTitle
        );
    }
}
