/*
 * Camera step of the photo update flow. It binds a CameraX preview and an image capture to this
 * fragment's lifecycle, and unless the host says to skip it, shows a fading instruction overlay
 * with the current traveler's name. A capture writes a JPEG named by timestamp into the app's
 * output directory, stores its URI on the host activity, and moves to review. The flip button
 * switches lenses and rebinds the camera.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class UpdatePhotoStep2Fragment extends Fragment {

    public UpdatePhotoActivity parentActivity;
    /**
     * Starts on the front lens; toggleCameraDirection switches between front and back.
     */
    private int cameraDirection = CameraSelector.LENS_FACING_FRONT;
    private PreviewView viewFinder;
    private File outputDirectory;
    /**
     * Null until the camera provider future completes and the use cases are bound; takePhoto
     * ignores taps until then.
     */
    private ImageCapture imageCapture;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the step 2 layout and assign all of the initial properties
        View view = inflater.inflate(R.layout.fragment_photo_step1, container, false);
        // Set before setupLayout, which reads the host's skip flag and queue.
        parentActivity = (UpdatePhotoActivity) getActivity();
        setupLayout(view);
        // Resolved before any capture, because takePhoto builds its file inside this directory.
        outputDirectory = UtilityFunctions.getOutputDirectory(requireContext());

        startCamera();
        return view;
    }

    private void setupLayout(View view) {
        viewFinder = view.findViewById(R.id.view_finder);
        ImageButton toggleCameraButton = (ImageButton) view.findViewById(R.id.flip_camera_button);
        toggleCameraButton.setOnClickListener(v -> {
            toggleCameraDirection();
        });

        // The overlay shows the name of the traveler at the head of the host's queue.
        if (!parentActivity.skipInstructions) {
            LinearLayout instructionsOverlay = (LinearLayout) view.findViewById(R.id.layout_fullscreen_instruction);
            instructionsOverlay.setVisibility(View.VISIBLE);
            TextView travelerName = (TextView) view.findViewById(R.id.text_traveler_name);
            travelerName.setText(parentActivity.updatePhotoList.get(0).fullName());
            addFadeOutAnimation(instructionsOverlay);
        }

        Button cameraCaptureButton = (Button) view.findViewById(R.id.camera_capture_button);
        cameraCaptureButton.setOnClickListener(v -> {
            takePhoto();
        });
    }

    private void takePhoto() {
        if (imageCapture == null) {
            return;
        }

        // Locale.US keeps the digits in the name ASCII whatever the device locale; the name has
        // year through second separated by hyphens.
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
                .format(System.currentTimeMillis());
        File photoFile = new File(outputDirectory, name + ".jpg");

        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        ImageCapture.OutputFileOptions.Builder builder = new ImageCapture.OutputFileOptions.Builder(photoFile);
        builder.setMetadata(metadata);
        ImageCapture.OutputFileOptions outputOptions = builder.build();
        // Callbacks run on the main executor, so the host's fragment transaction in onImageSaved
        // happens on the UI thread.
        imageCapture.takePicture(
                outputOptions, ContextCompat.getMainExecutor(requireContext()), new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onError(ImageCaptureException exc) {
                        Log.e("PhotoStep2Fragment", "Photo capture failed: " + exc.getMessage(), exc);
                        // requireContext throws if the fragment is already detached, so the toast
                        // is guarded and the failure is only logged.
                        try {
                            Toast.makeText(requireContext(), "An error occurred while capturing the photo. Please try again.", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Log.e("PhotoStep2Fragment", "Photo capture failed: " + exc.getMessage(), e);
                        }
                    }


                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults output) {
                        // The URI is built from the file chosen above rather than taken from the
                        // callback's output.
                        Uri savedUri = Uri.fromFile(photoFile);
                        parentActivity.currentPhotoUri = savedUri;
                        parentActivity.navigateToStep3();
                    }
                });
    }

    private void startCamera() {
        // The selector is built from cameraDirection at call time, which is why toggling must call
        // this method again.
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(cameraDirection)
                .build();

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
        cameraProviderFuture.addListener(() ->
        {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

                imageCapture = new ImageCapture.Builder().build();

                // Unbinding everything first lets a lens switch rebind the preview and capture
                // with the new selector.
                cameraProvider.unbindAll();
                if (imageCapture != null) {
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
                }

            } catch (ExecutionException | InterruptedException e) {
                Log.e("PhotoStep2Fragment", "Use case binding failed", e);
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    private void addFadeOutAnimation(LinearLayout linearLayout) {
        // The overlay holds at 0.9 alpha for 1000 ms, fades to 0 over 300 ms, then is set GONE so
        // it no longer covers the preview.
        Animation animation = new AlphaAnimation(0.9f, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartOffset(1000);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                linearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Empty implementation
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Empty implementation
            }
        });
        linearLayout.setAnimation(animation);
    }


    /**
     * Flips the lens and rebinds; a capture taken before the rebind finishes uses the previous
     * binding.
     */
    public void toggleCameraDirection() {
        if (cameraDirection == CameraSelector.LENS_FACING_FRONT) {
            cameraDirection = CameraSelector.LENS_FACING_BACK;
        } else {
            cameraDirection = CameraSelector.LENS_FACING_FRONT;
        }

        startCamera();
    }


}
