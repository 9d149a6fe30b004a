/*
 * Shows a just-captured photo for confirmation after running ML Kit face detection on it.
 * onCreateView inflates the view and calls detectFace, which reads the image at the parent
 * activity's currentPhotoUri. If at least one face is found, the face flag is set; a read error or
 * a detection failure leaves it false. Every path ends in loadLayout, which waits one second and
 * then calls setupLayout if the fragment still has a context. When no face was found, setupLayout
 * turns the main button into a retake button and shows a tip card that opens a full-screen tips
 * dialog; button clicks are handed to UpdatePhotoActivity.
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

public class UpdatePhotoStep3Fragment extends Fragment {
    private UpdatePhotoActivity parentActivity;
    private Task<List<Face>> results;
    private ImageView imageCapturedPhoto;
    /**
     * Becomes true only when detection succeeds with a non-empty face list, so a failed read or
     * failed detection counts as no face.
     */
    private boolean isFaceDetected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_step2, container, false);
        // The cast requires the host to be UpdatePhotoActivity; its updatePhotoList and
        // currentPhotoUri are read later.
        parentActivity = (UpdatePhotoActivity) getActivity();
        // The returned view has no photo or buttons set up yet; they are filled in once detection
        // finishes.
        detectFace(view);
        return view;
    }

    private void setupLayout(View view) {
        ///Setup Text and form
        TextView confirmPhotoText = view.findViewById(R.id.text_confirm_photo);
        // Takes the name from the first entry of updatePhotoList; List.get throws if that list is
        // empty.
        confirmPhotoText.setText(getString(R.string.confirm_the_photo_for, parentActivity.updatePhotoList.get(0).fullName()));

        Button useButton = view.findViewById(R.id.photo3_use_button);
        useButton.setOnClickListener(v -> parentActivity.handleUsePhotoClicked());

        Button retakeButton = view.findViewById(R.id.photo3_retake_button);
        retakeButton.setOnClickListener(v -> parentActivity.handleRetakePhotoClicked());

        //Animate UI Components
        view.findViewById(R.id.progress_circular).animate().alpha(0f).setDuration(500);
        view.findViewById(R.id.progress_circular).setVisibility(View.GONE);

        view.findViewById(R.id.layout_actions).setAlpha(0f);
        view.findViewById(R.id.layout_actions).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_actions).animate().alpha(1f).setDuration(500);

        imageCapturedPhoto = view.findViewById(R.id.photo3_photo_taken);
        imageCapturedPhoto.setAlpha(0);
        imageCapturedPhoto.setVisibility(View.VISIBLE);
        imageCapturedPhoto.animate().alpha(1f).setDuration(500);
        loadPhoto();

        retakeButton.setVisibility(View.VISIBLE);

        // With no face found the button roles swap: the use button shows the retake text and calls
        // handleRetakePhotoClicked, while the retake button is hidden.
        if (!this.isFaceDetected()) {
            confirmPhotoText.setVisibility(View.GONE);
            useButton.setText(R.string.retake);
            retakeButton.setVisibility(View.GONE);
            useButton.setOnClickListener(v -> parentActivity.handleRetakePhotoClicked());
            retakeButton.setOnClickListener(v -> parentActivity.handleUsePhotoClicked());
            TipCardHorizontal tipCard = view.findViewById(R.id.photo_tip);
            tipCard.setVisibility(View.VISIBLE);
            tipCard.getClose().setOnClickListener(v -> tipCard.setVisibility(View.GONE));
            tipCard.getLinkText().setOnClickListener(v -> displayPhotoTips());
        }
    }

    private void loadPhoto() {
        // Glide.with needs a context, so a detached fragment skips loading the photo.
        if(getContext() != null) {
            Glide.with(requireContext())
                    .asBitmap()
                    .load(parentActivity.currentPhotoUri)
                    .into(imageCapturedPhoto);
        }
    }

    private void detectFace(View view) {
        if(getContext() == null){
            return;
        }

        // High-accuracy landmark detection and face classification
        FaceDetectorOptions highAccuracyOpts =
                new FaceDetectorOptions.Builder()
                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                        .build();

        // Stays null if the photo file cannot be read; then no detection runs, and the layout is
        // loaded straight away.
        InputImage image = null;
        try {
            // fromFilePath throws IOException if the URI cannot be opened.
            image = InputImage.fromFilePath(getContext(), parentActivity.currentPhotoUri);
        } catch (IOException e) {
            e.printStackTrace();
            // Runs with isFaceDetected still false, so the user gets the retake layout.
            loadLayout(view);
        }


        if (image != null) {
            FaceDetector detector = FaceDetection.getClient(highAccuracyOpts);
            results = detector.process(image)
                    .addOnSuccessListener(
                            faces -> {
                                // Example: a list with one face sets true and shows the use and
                                // retake buttons; an empty list sets false and shows the tip card.
                                setFaceDetected(!faces.isEmpty());
                                loadLayout(view);
                            })
                    .addOnFailureListener(
                            e -> {
                                loadLayout(view);
                            })
                    .addOnCompleteListener(task -> detector.close());
        }
    }

    private void loadLayout(View view) {
        // A 1000 ms total with a 1000 ms interval means onFinish fires once after one second;
        // onTick does no work.
        new CountDownTimer(1000,1000) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                // Skip if the fragment is no longer attached to a context
                if (getContext() == null) {
                    return;
                }
                setupLayout(view);
            }
        }.start();
    }

    private boolean isFaceDetected(){
        return this.isFaceDetected;
    }

    private void setFaceDetected(boolean isFaceDetected){
        this.isFaceDetected = isFaceDetected;
    }

    public void displayPhotoTips() {
        Dialog myDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        myDialog.setContentView(R.layout.photo_tips_dialog);

        Toolbar toolbar = myDialog.findViewById(R.id.toolbar);
        toolbar.getNavigationIcon().setTint(Color.WHITE);
        toolbar.setNavigationOnClickListener(v -> myDialog.dismiss());

        // setting dialog in full screen
        Window window = myDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Clears the blur flag so the screen behind the translucent dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        myDialog.setCancelable(true);
        myDialog.show();

        // The full-screen size and slide animation are set on the window after show(), once the
        // dialog's window is in use.
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        myDialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
    }
}
