/*
 * Runs on-device face detection on the photo the host activity just captured, then shows a
 * confirmation screen for it. detectFace reads the image from the host's currentPhotoUri and
 * passes the outcome to loadLayout, which waits one second before setupLayout wires the buttons,
 * fades in the photo and loads it with Glide. The result is kept in isFaceDetected, and it decides
 * which buttons appear. With a face found, the user can use or retake the photo; without one, only
 * a retake action and a tip card are offered. Button clicks are forwarded to the host
 * PhotoCaptureActivity.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class PhotoStep3Fragment extends Fragment {

    private PhotoCaptureActivity parentActivity;

    /**
     * Stays false unless detection succeeds and returns at least one face, so a read error and a
     * detection failure both lead to the retake-only layout.
     */
    private boolean isFaceDetected = false;

    private Task<List<Face>> results;

    private ImageView imageCapturedPhoto;

    /**
     * Default constructor
     */
    public PhotoStep3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo_step2, container, false);

        // The cast requires the host to be a PhotoCaptureActivity, whose photo URI and photo list
        // are read later.
        parentActivity = (PhotoCaptureActivity) getActivity();

        // Detection starts before the view is returned. The action buttons and the photo are
        // configured only later, from loadLayout.
        detectFace(view);
        return view;
    }


    private void setupLayout(View view) {
        TextView textConfirm = view.findViewById(R.id.text_confirm_photo);

        // Reads the first entry of the host's updatePhotoList, so that list must be non-empty when
        // the layout is built.
        textConfirm.setText(getString(R.string.confirm_the_photo_for, parentActivity.updatePhotoList.get(0).fullName()));

        Button buttonUse = view.findViewById(R.id.photo3_use_button);
        buttonUse.setOnClickListener((v) -> {
            parentActivity.handleUsePhotoClicked();
        });

        Button buttonRetake = view.findViewById(R.id.photo3_retake_button);
        buttonRetake.setOnClickListener((v) -> {
            parentActivity.handleRetakePhotoClicked();
        });

        view.findViewById(R.id.progress_circular).animate().alpha(0.0f).setDuration(500);
        view.findViewById(R.id.progress_circular).setVisibility(View.GONE);

        view.findViewById(R.id.layout_actions).setAlpha(0f);
        view.findViewById(R.id.layout_actions).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_actions).animate().alpha(1.0f).setDuration(500);

        // Must be assigned before loadPhoto, which loads the bitmap into this view.
        imageCapturedPhoto = (ImageView) view.findViewById(R.id.photo3_photo_taken);
        imageCapturedPhoto.setAlpha(0f);
        imageCapturedPhoto.setVisibility(View.VISIBLE);
        imageCapturedPhoto.animate().alpha(1.0f).setDuration(500);

        loadPhoto();

        buttonRetake.setVisibility(View.VISIBLE);

        // Takes this branch when no face was found, when the photo could not be read, or when
        // detection failed.
        if (!isFaceDetected()) {

            // Hide the confirmation text when no face was detected
            textConfirm.setVisibility(View.GONE);

            // Turn the use button into a retake button
            buttonUse.setText(R.string.retake);

            // Hide the original retake button
            buttonRetake.setVisibility(View.GONE);

            // Swap the click handlers as well
            buttonUse.setOnClickListener((v) -> {
                parentActivity.handleRetakePhotoClicked();
            });
            buttonRetake.setOnClickListener((v) -> {
                parentActivity.handleUsePhotoClicked();
            });

            // Display photo taking instructions card
            TipCardHorizontal photoTip = view.findViewById(R.id.photo_tip);
            photoTip.setVisibility(View.VISIBLE);

            // How to dismiss the card
            photoTip.getClose().setOnClickListener((v) -> {
                photoTip.setVisibility(View.GONE);
            });

            // How to launch the full instructions
            photoTip.getLinkText().setOnClickListener((v) -> {
                displayPhotoTips();
            });
        }
    }

    /**
     * Glide decodes the bitmap from currentPhotoUri asynchronously, so the image can arrive after
     * the fade-in has started.
     */
    private void loadPhoto() {

        // Skip if the fragment is no longer attached to a context
        if (getContext() == null) {
            return;
        }

        // Load the photo into the ImageView
        Glide.with(requireContext())
                .asBitmap()
                .load(parentActivity.currentPhotoUri)
                .into(imageCapturedPhoto);
    }

    /**
     * With no context, this returns without scheduling loadLayout, so setupLayout never runs for
     * this view.
     */
    private void detectFace(View view) {

        // Skip if the fragment is no longer attached to a context
        if (getContext() == null) {
            return;
        }

        // Uses accurate mode with all landmarks and classifications, but only whether the returned
        // face list is empty is used below.
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .build();

        InputImage image;
        try {
            image = InputImage.fromFilePath(getContext(), parentActivity.currentPhotoUri);
        } catch (IOException e) {
            // On a read failure the layout is still scheduled with no face recorded, so the user
            // sees the retake layout.
            image = null;
            e.printStackTrace();
            loadLayout(view);
        }

        if (image != null) {
            // The complete listener closes the detector after either success or failure, so each
            // call creates and releases its own client.
            FaceDetector detector = FaceDetection.getClient(options);
            results = detector
                    .process(image)
                    .addOnSuccessListener(faces -> {
                        // Example: one face gives true and the normal use/retake buttons; an empty
                        // list gives false.
                        setFaceDetected(!faces.isEmpty());

                        loadLayout(view);
                    })
                    .addOnFailureListener(e -> {
                        loadLayout(view);
                    })
                    .addOnCompleteListener(task -> detector.close());
        }
    }

    private void loadLayout(View view) {
        // One countdown of 1000 ms with an empty onTick works as a delay. onFinish rechecks
        // attachment because the fragment may be detached during that second.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Skip if the fragment is no longer attached to a context
                if (getContext() == null) {
                    return;
                }
                setupLayout(view);
            }
        }.start();
    }

    private boolean isFaceDetected() {
        return isFaceDetected;
    }

    private void setFaceDetected(boolean isFaceDetected) {
        this.isFaceDetected = isFaceDetected;
    }


    /**
     * Opens the full-screen tips dialog. The toolbar's navigation icon closes it, and so does the
     * back key because the dialog is cancelable. The dialog layout's toolbar must have a
     * navigation icon, since getNavigationIcon is tinted without a null check.
     */
    public void displayPhotoTips() {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.photo_tips_dialog);
        Toolbar toolbar = dialog.findViewById(R.id.toolbar);
        toolbar.getNavigationIcon().setTint(Color.WHITE);
        toolbar.setNavigationOnClickListener(view -> dialog.dismiss());


        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        // Clears FLAG_BLUR_BEHIND so the content behind the translucent dialog is not blurred.
        windowAttributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(windowAttributes);
        dialog.setCancelable(true);
        dialog.show();

        // Size and animation are set after show(), and the window is stretched to fill the whole
        // screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
    }
}
