package gov.evvetia.pspd.mpc.ui.traveler;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

/**
 * First photo step: shows a live preview, captures to a file, then passes the file's URI to
 * PhotoCaptureActivity and moves to step 2.
 */
public class PhotoStep1Fragment extends Fragment {
    // Declaration of camera-specific variables
    private ImageCapture imageCapture;
    private File outputDirectory;

    // Reference to the parent activity
    public PhotoCaptureActivity parentActivity;

    // Declaration of layout elements
    private PreviewView viewFinder;

    // A sentinel value indicate which camera is used. 0 is the front camera while 1 is the back camera
    private int cameraDirection = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo_step1, container, false);

        // The host must be PhotoCaptureActivity. parentActivity is used only in the capture
        // callback.
        parentActivity = (PhotoCaptureActivity) getActivity();

        setupLayout(view);

        // Get the output directory for photos to be saved
        outputDirectory = UtilityFunctions.getOutputDirectory(requireContext());


        // Then make a call to set up the camera
        startCamera();

        return view;
    }

    /**
     * Sets the layout for the views
     * @param view The View object for the fragment
     */
    private void setupLayout(View view) {
        // Set camera preview view finder
        viewFinder = view.findViewById(R.id.view_finder);

        // Set listeners for camera controls
        Button btnTakePhoto = view.findViewById(R.id.camera_capture_button);
        btnTakePhoto.setOnClickListener(v -> takePhoto());

        ImageButton btnFlipCamera = view.findViewById(R.id.flip_camera_button);
        btnFlipCamera.setOnClickListener(v -> toggleCameraDirection());
    }

    /**
     * Captures a photo to a file and moves on to the review step
     */
    private void takePhoto() {
        // Ensure the imageCapture use case is not null
        if (imageCapture == null) { return; }


        // Create a timestamped output file to hold the image
        File photoFile = new File(outputDirectory, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
                .format(System.currentTimeMillis()) + ".jpg");

        // Metadata for the file
        ImageCapture.Metadata metadata =new ImageCapture.Metadata();

        // Create output options object which contains file + metadata
        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(metadata)
                .build();

        // Set up image capture listener, which is triggered after photo has been taken
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(requireContext()), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onError(ImageCaptureException exception) {
                // The toast is wrapped because requireContext throws IllegalStateException if the
                // fragment has been detached before this callback runs.
                Log.e("PhotoStep2Fragment", "Photo capture failed: " + exception.getMessage(), exception);

                try {
                    Toast.makeText(requireContext(), "An error occurred while capturing the photo. Please try again.", Toast.LENGTH_LONG).show();
                } catch(Exception ex) {
                    Log.e("PhotoStep2Fragment", "Photo capture failed: " + exception.getMessage(), ex);
                }
            }

            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                // Uri of the saved image
                parentActivity.currentPhotoUri = Uri.fromFile(photoFile);
                // On photo successfully taken, navigate to step 2
                parentActivity.navigateToStep2();
            }
        });
    }

    /**
     * Initialize CameraX, and prepare to bind the camera use cases
     */
    private void startCamera() {
        // Ensure we have a context
        if(getContext() != null) {
            // Set the camera direction
            CameraSelector cameraDirectionSelector =  new CameraSelector.Builder().requireLensFacing(cameraDirection).build();

            // Used to bind the lifecycle of the cameras to the lifecycle owner
            ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());

            // Runs on the main thread. The selector is built from cameraDirection when startCamera
            // is called, so each call binds the direction current at that moment. unbindAll below
            // makes a toggle replace the earlier binding rather than add to it.
            cameraProviderFuture.addListener(() -> {
                try {
                    // Camera provider is now guaranteed to be available
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

                    // Set up the preview use case to display on the screen
                    Preview preview = new Preview.Builder().build();
                    // viewFinder is set by setupLayout, which onCreateView runs before
                    // startCamera.
                    preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

                    // Set up the image capture use case to take a photo
                    imageCapture = new ImageCapture.Builder()
                            .build();

                    // Unbind use cases before rebinding
                    cameraProvider.unbindAll();

                    if(imageCapture != null) {
                        // Bind use cases to camera
                        cameraProvider.bindToLifecycle(this, cameraDirectionSelector, preview, imageCapture);
                    }
                } catch(ExecutionException | InterruptedException exc) {
                    // Binding failures are only logged; no message is shown to the user.
                    Log.e("PhotoStep2Fragment", "Use case binding failed", exc);
                }
            }, ContextCompat.getMainExecutor(requireContext()));
        }
    }

    /**
     * Change the camera direction
     */
    public void toggleCameraDirection() {
        // Any value other than BACK, including the initial 0 (front), switches to BACK.
        if(cameraDirection == CameraSelector.LENS_FACING_BACK) {
            cameraDirection = CameraSelector.LENS_FACING_FRONT;
        } else {
            cameraDirection = CameraSelector.LENS_FACING_BACK;
        }

        // Requests the provider again and rebinds with the new direction.
        startCamera();
    }
}
