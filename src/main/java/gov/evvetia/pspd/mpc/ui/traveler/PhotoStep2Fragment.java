package gov.evvetia.pspd.mpc.ui.traveler;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;

import java.io.IOException;
import java.util.List;

/**
 * Second photo step: shows the captured photo. Which buttons it offers depends on whether ML Kit
 * finds a face in it.
 */
public class PhotoStep2Fragment extends Fragment {
    // Reference to the parent activity
    private PhotoCaptureActivity parentActivity;

    // Declaration of layout elements
    private Button buttonUsePhoto;
    private Button buttonRetakePhoto;
    private ImageView imageCapturedPhoto;

    // Face detection variables
    private boolean isFaceDetected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo_step2, container, false);
        parentActivity = (PhotoCaptureActivity) getActivity();
        // The layout is not set up here. setupLayout runs from the detection callbacks, or from
        // detectFace directly if the photo cannot be opened.
        detectFace(view);

        return view;
    }

    /**
     * Sets up the layout of the photo reviewing step of the photo capture process
     * @param view The View object for the fragment
     */
    private void setupLayout(View view) {
        // Set up the buttonUsePhoto button
        buttonUsePhoto = view.findViewById(R.id.photo3_use_button);
        // Replaced further down when no face is detected.
        buttonUsePhoto.setOnClickListener(le -> {
            parentActivity.handleUsePhotoClicked();
        });

        // Initialize the layout containing the buttons and hide the CircularProgressIndicator
        view.findViewById(R.id.progress_circular).animate().alpha(0f).setDuration(500);
        view.findViewById(R.id.progress_circular).setVisibility(View.GONE);
        view.findViewById(R.id.layout_actions).setAlpha(0f);
        view.findViewById(R.id.layout_actions).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_actions).animate().alpha(1f).setDuration(500);

        // Set up the buttonRetakePhoto button
        buttonRetakePhoto = view.findViewById(R.id.photo3_retake_button);
        buttonRetakePhoto.setOnClickListener(le -> {
            parentActivity.onBackPressed();
        });

        imageCapturedPhoto = view.findViewById(R.id.photo3_photo_taken);
        imageCapturedPhoto.setAlpha(0f);
        imageCapturedPhoto.setVisibility(View.VISIBLE);
        imageCapturedPhoto.animate().alpha(1f).setDuration(500);

        // Load the photo to it's view
        if(getContext() != null) {
            loadPhoto();
        }

        TextView txtConfirmPhoto = view.findViewById(R.id.text_confirm_photo);
        txtConfirmPhoto.setText(R.string.confirm_the_photo);
        buttonRetakePhoto.setVisibility(View.VISIBLE);
        // Without a face, the primary button reads "retake" and goes back to step 1. The second
        // button is hidden, so the photo cannot be used from this screen.
        if(!isFaceDetected()) {
            txtConfirmPhoto.setVisibility(View.GONE);
            buttonUsePhoto.setText(R.string.retake);
            buttonRetakePhoto.setVisibility(View.GONE);

            buttonUsePhoto.setOnClickListener(v -> parentActivity.onBackPressed());
            buttonRetakePhoto.setOnClickListener(le -> parentActivity.handleUsePhotoClicked());


            // The tip card appears only in the no-face case. Its close control hides it, and its
            // link opens the full-screen tips dialog.
            TipCardHorizontal tip = view.findViewById(R.id.photo_tip);
            tip.setVisibility(View.VISIBLE);
            tip.getClose().setOnClickListener(le -> tip.setVisibility(View.GONE));
            tip.getLinkText().setOnClickListener(le -> displayPhotoTips());
        }

    }

    /**
     * Loads the photo to its ImageView
     */
    private void loadPhoto() {
        // requireContext throws when the fragment is detached; the caller checks getContext first.
        Glide.with(requireContext())
                .asBitmap()
                .load(parentActivity.currentPhotoUri)
                .into(imageCapturedPhoto);
    }

    // Method used to detect face with ML kit library
    private void detectFace(View view) {

        // Only whether the returned face list is empty is used below.
        FaceDetectorOptions fdo = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE) // Setting expected detection time
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL) // Mark: Landmark Mode - looks for eyes, nose etc
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL) // Mark: Setting detection mode to look for eyes open, smile etc
                .build();

        InputImage image;
        try {
            // On an IOException the image stays null and no detection is run.
            image = InputImage.fromFilePath(getContext(), parentActivity.currentPhotoUri);
        } catch (IOException e) {
            e.printStackTrace();
            image = null;
        }

        if(image != null) {
            FaceDetector detector = FaceDetection.getClient(fdo);
            // On failure the layout is still built, with the flag at its previous value. On a
            // first run that is false, which gives the no-face layout.
            Task<List<Face>> result = detector.process(image)
                    .addOnSuccessListener(
                            (List<Face> faceResult) -> {
                                // The flag must be set before setupLayout, because setupLayout
                                // reads it.
                                setFaceDetected(!faceResult.isEmpty());
                                setupLayout(view);
                                setFaceDetected(!faceResult.isEmpty());
                            })
                    .addOnFailureListener(e -> setupLayout(view))
                    .addOnCompleteListener(t -> detector.close());
        } else {
            setupLayout(view);
        }
    }

    private boolean isFaceDetected() { return isFaceDetected; }

    private void setFaceDetected(boolean faceDetected) { isFaceDetected = faceDetected; }

    public void displayPhotoTips() {
        // A full-screen translucent dialog showing photo tips.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.photo_tips_dialog);

        Toolbar toolbar = (Toolbar) dialog.findViewById(R.id.toolbar);
        toolbar.getNavigationIcon().setTint(Color.WHITE);
        toolbar.setNavigationOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        // Clears only the blur flag and keeps the window's other flags.
        windowAttributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(windowAttributes);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
    }
}
