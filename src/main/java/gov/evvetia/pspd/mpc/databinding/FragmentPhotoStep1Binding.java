package gov.evvetia.pspd.mpc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gov.evvetia.pspd.mpc.R;

/**
 * A view binding class for the {@code fragment_photo_step1.xml} layout file.
 * <p>
 * This class provides an easy way to access the views in the layout file.
 */
public final class FragmentPhotoStep1Binding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A relative layout that contains the camera buttons.
     */
    @NonNull
    public final RelativeLayout cameraButtons;
    /**
     * The camera capture button.
     */
    @NonNull
    public final Button cameraCaptureButton;
    /**
     * The flash image button.
     */
    @NonNull
    public final ImageButton flashButton;
    /**
     * The flip camera image button.
     */
    @NonNull
    public final ImageButton flipCameraButton;
    /**
     * A linear layout for the fullscreen instruction.
     */
    @NonNull
    public final LinearLayout layoutFullscreenInstruction;
    /**
     * A linear layout for the photo instruction.
     */
    @NonNull
    public final LinearLayout linearPhotoInstruction;
    /**
     * The screen flash overlay view.
     */
    @NonNull
    public final View screenFlashOverlay;
    /**
     * A text view for the traveler's name.
     */
    @NonNull
    public final TextView textTravelerName;
    /**
     * A preview view that displays the camera's viewfinder.
     */
    @NonNull
    public final PreviewView viewFinder;

    /**
     * Private so that every instance comes from bind, which has checked all nine views for null.
     */
    private FragmentPhotoStep1Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout cameraButtons,
            @NonNull Button cameraCaptureButton,
            @NonNull ImageButton flashButton,
            @NonNull ImageButton flipCameraButton,
            @NonNull LinearLayout layoutFullscreenInstruction,
            @NonNull LinearLayout linearPhotoInstruction,
            @NonNull View screenFlashOverlay,
            @NonNull TextView textTravelerName,
            @NonNull PreviewView viewFinder
    ) {
        this.rootView = rootView;
        this.cameraButtons = cameraButtons;
        this.cameraCaptureButton = cameraCaptureButton;
        this.flashButton = flashButton;
        this.flipCameraButton = flipCameraButton;
        this.layoutFullscreenInstruction = layoutFullscreenInstruction;
        this.linearPhotoInstruction = linearPhotoInstruction;
        this.screenFlashOverlay = screenFlashOverlay;
        this.textTravelerName = textTravelerName;
        this.viewFinder = viewFinder;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return the root view of the layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a layout from the specified {@code inflater}.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @return a fully initialized instance of {@link FragmentPhotoStep1Binding}.
     */
    @NonNull
    public static FragmentPhotoStep1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a layout from the specified {@code inflater} and adds it to the specified {@code parent} if {@code attachToParent} is true.
     *
     * @param inflater a {@link LayoutInflater} used to inflate the layout.
     * @param parent a {@link ViewGroup} to which the inflated layout will be added, if {@code attachToParent} is true. If {@code attachToParent} is false, this parameter is still used to generate the correct layout parameters.
     * @param attachToParent a boolean indicating whether the inflated layout should be attached to the {@code parent} ViewGroup. If false, the layout is simply inflated but not attached to any parent ViewGroup.
     * @return a fully initialized instance of {@link FragmentPhotoStep1Binding}.
     */
    @NonNull
    public static FragmentPhotoStep1Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With false, the call returns the inflated layout rather than parent, so bind receives
        // the ConstraintLayout root. Attaching is done by hand below.
        final View view = inflater.inflate(R.layout.fragment_photo_step1, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to a {@link FragmentPhotoStep1Binding} instance.
     *
     * @param rootView the root view of the layout.
     * @return a fully initialized instance of {@link FragmentPhotoStep1Binding}.
     */
    @NonNull
    public static FragmentPhotoStep1Binding bind(@NonNull View rootView) {
        // Assigned only on the failure path, once no branch has returned.
        final int id;
        // The nine lookups run in field order, and id_ always holds the current ID, so the error
        // names the first missing view. If flash_button is absent, camera_buttons and
        // camera_capture_button have been found, and the six views after it are never looked up.
        int id_ = R.id.camera_buttons;
        final RelativeLayout cameraButtons = ViewBindings.findChildViewById(rootView, id_);
        if (cameraButtons != null) {
            id_ = R.id.camera_capture_button;
            final Button cameraCaptureButton = ViewBindings.findChildViewById(rootView, id_);
            if (cameraCaptureButton != null) {
                id_ = R.id.flash_button;
                final ImageButton flashButton = ViewBindings.findChildViewById(rootView, id_);
                if (flashButton != null) {
                    id_ = R.id.flip_camera_button;
                    final ImageButton flipCameraButton = ViewBindings.findChildViewById(rootView, id_);
                    if (flipCameraButton != null) {
                        id_ = R.id.layout_fullscreen_instruction;
                        final LinearLayout layoutFullscreenInstruction = ViewBindings.findChildViewById(rootView, id_);
                        if (layoutFullscreenInstruction != null) {
                            id_ = R.id.linear_photo_instruction;
                            final LinearLayout linearPhotoInstruction = ViewBindings.findChildViewById(rootView, id_);
                            if (linearPhotoInstruction != null) {
                                id_ = R.id.screen_flash_overlay;
                                // Typed as plain View, so any view with this ID satisfies the
                                // check.
                                final View screenFlashOverlay = ViewBindings.findChildViewById(rootView, id_);
                                if (screenFlashOverlay != null) {
                                    id_ = R.id.text_traveler_name;
                                    final TextView textTravelerName = ViewBindings.findChildViewById(rootView, id_);
                                    if (textTravelerName != null) {
                                        id_ = R.id.view_finder;
                                        // The generic result is cast to PreviewView on assignment.
                                        // A view of another type with this ID throws
                                        // ClassCastException here rather than reaching the null
                                        // check.
                                        final PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id_);
                                        if (viewFinder != null) {
                                            // A root that is not a ConstraintLayout throws
                                            // ClassCastException here, only after all nine lookups
                                            // have succeeded.
                                            return new FragmentPhotoStep1Binding(
                                                    (ConstraintLayout) rootView,
                                                    cameraButtons,
                                                    cameraCaptureButton,
                                                    flashButton,
                                                    flipCameraButton,
                                                    layoutFullscreenInstruction,
                                                    linearPhotoInstruction,
                                                    screenFlashOverlay,
                                                    textTravelerName,
                                                    viewFinder
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups returned null.
        id = id_;
        final String missingId = rootView.getResources().getResourceName(id);
        // A layout missing any required ID fails here rather than returning a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
