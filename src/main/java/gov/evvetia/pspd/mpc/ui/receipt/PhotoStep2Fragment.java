/*
 * Runs a CameraX preview with photo capture and live frame analysis, and hands each saved photo to
 * the hosting PhotoCaptureActivity. onCreateView wires the views and a single-thread analysis
 * executor, then startCamera binds preview, capture and analysis asynchronously. imageCapture
 * stays null until that binding completes. The analyzer updates isTooDark on the executor thread,
 * and takePhoto reads it on the main thread to decide whether the front camera needs a screen
 * flash. flashMode and cameraDirection persist across rebinding, and a saved photo sets the host's
 * currentPhotoUri and moves it to step 3.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoStep2Fragment extends Fragment {

    private ImageCapture imageCapture;
    private File outputDirectory;
    private ExecutorService cameraExecutor;
    /**
     * Set from getActivity() in onCreateView; setupLayout and both capture callbacks read host
     * fields through it.
     */
    public PhotoCaptureActivity parentActivity;
    private PreviewView viewFinder;
    /**
     * Starts on the front lens; toggleCameraDirection flips it and rebinds.
     */
    private int cameraDirection = CameraSelector.LENS_FACING_FRONT;
    private ImageButton flashButton;
    private CameraCharacteristics cameraCharacteristics;
    private View screenFlashOverlay;
    /**
     * Holds an ImageCapture FLASH_MODE_* constant, never a menu id; changeCameraFlash translates
     * ids into it.
     */
    private int flashMode = ImageCapture.FLASH_MODE_AUTO;
    /**
     * volatile because the analysis thread writes it while takePhoto reads it on the main thread.
     */
    private volatile boolean isTooDark = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_photo_step1, container, false);

        parentActivity = (PhotoCaptureActivity) getActivity();

        setupLayout(view);

        outputDirectory = UtilityFunctions.getOutputDirectory(requireContext());

        // Binding happens in a listener on the provider future, so the view is returned before the
        // camera is ready.
        startCamera();

        return view;
    }

    private void setupLayout(View view) {
        viewFinder = view.findViewById(R.id.view_finder);

        ImageButton flipCamera = view.findViewById(R.id.flip_camera_button);
        flipCamera.setOnClickListener(view1 -> toggleCameraDirection());

        // The instruction overlay with the first traveler's name appears unless the host sets
        // skipInstructions; it reads index 0, so updatePhotoList must be non-empty then.
        if (!parentActivity.skipInstructions) {
            LinearLayout linearLayout = view.findViewById(R.id.layout_fullscreen_instruction);
            linearLayout.setVisibility(View.VISIBLE);
            TextView travelerName = view.findViewById(R.id.text_traveler_name);
            travelerName.setText(UtilityFunctions.capitalizeString(parentActivity.updatePhotoList.get(0).fullName()));

            addFadeOutAnimation(linearLayout);
        }
        Button cameraCaptureButton = view.findViewById(R.id.camera_capture_button);
        cameraCaptureButton.setOnClickListener(view12 -> takePhoto());

        flashButton = view.findViewById(R.id.flash_button);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFlashMenu(flashButton);
            }
        });

        screenFlashOverlay = view.findViewById(R.id.screen_flash_overlay);

        // A new executor is made only when none exists or onDestroy shut the previous one down; it
        // runs the image analyzer.
        if (cameraExecutor == null || cameraExecutor.isShutdown()) {
            cameraExecutor = Executors.newSingleThreadExecutor();
        }
    }

    private void takePhoto() {
        // Local copy of the field; a tap before binding completes finds null and does nothing.
        ImageCapture imageCapture = this.imageCapture;
        if (imageCapture == null) {
            return;
        }

        // The front camera has no flash, so the screen is lit up instead before capturing
        if (isFrontCamera()) {
            // On the front lens the screen flashes when the mode is ON, or AUTO with the last
            // analyzed frame too dark; the 300 ms delay lets the brightened screen take effect
            // first. The back lens captures at once with ImageCapture's own flash mode.
            if (flashMode == ImageCapture.FLASH_MODE_ON
                    || (flashMode == ImageCapture.FLASH_MODE_AUTO && isTooDark)) {
                triggerScreenFlash(true);
                new Handler(Looper.getMainLooper()).postDelayed(this::performCapture, 300);
            } else {
                performCapture();
            }
        } else {
            performCapture();
        }
    }

    private void performCapture() {
        File photoFile = new File(outputDirectory,
                new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(System.currentTimeMillis()) + ".jpg");

        ImageCapture.OutputFileOptions.Builder outputOptionsBuilder = new ImageCapture.OutputFileOptions.Builder(photoFile);

        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        outputOptionsBuilder.setMetadata(metadata);

        ImageCapture.OutputFileOptions outputOptions = outputOptionsBuilder.build();

        // The callback runs on the main executor, so host fields and navigation are touched on the
        // UI thread.
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(requireContext()), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
                // Brightness and overlay are restored on success and on error alike, undoing any
                // screen flash.
                parentActivity.runOnUiThread(() -> triggerScreenFlash(false));
                parentActivity.currentPhotoUri = Uri.fromFile(photoFile);
                parentActivity.navigateToStep3();
            }

            @Override
            public void onError(@NonNull ImageCaptureException exc) {
                parentActivity.runOnUiThread(() -> triggerScreenFlash(false));
                Log.e("PhotoStep2Fragment", "Photo capture failed: " + exc.getMessage(), exc);
                // requireContext throws IllegalStateException once the fragment is detached, so
                // the toast is guarded and that failure is only logged.
                try {
                    Toast.makeText(requireContext(),
                            "An error occurred while capturing the photo. Please try again.",
                            Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Log.e("PhotoStep2Fragment", "Photo capture failed: " + exc.getMessage(), e);
                }
            }
        });
    }

    private void startCamera() {

        // The selector captures cameraDirection as it is when startCamera runs.
        final CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(cameraDirection)
                .build();

        ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());

        cameraProviderFuture.addListener(() -> {
            try {
                // The listener runs once the future completes, so get returns at once or throws
                // one of the caught exceptions.
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

                ImageCapture.Builder imageCaptureBuilder = new ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);

                // The AE mode override is only applied on Android P and above, with the front lens.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && isFrontCamera()) {
                    // 5 is the value of CaptureRequest.CONTROL_AE_MODE_ON_EXTERNAL_FLASH, which
                    // lets auto-exposure account for light from outside the camera's own flash
                    // unit.
                    final int CONTROL_AE_MODE_ON_EXTERNAL_FLASH = 5;
                    Camera2Interop.Extender extender = new Camera2Interop.Extender<>(imageCaptureBuilder);
                    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CONTROL_AE_MODE_ON_EXTERNAL_FLASH);
                }

                // Rebuilt with the current flashMode each time, so a flash choice made before
                // binding or before a flip carries over.
                imageCapture = imageCaptureBuilder
                        .setFlashMode(flashMode)
                        .build();

                // KEEP_ONLY_LATEST drops frames while the analyzer is busy, so isTooDark tracks a
                // recent frame without a queue building up.
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();

                imageAnalysis.setAnalyzer(cameraExecutor, imageProxy -> {
                    setupDetectLowLight(imageProxy);
                    // Each proxy must be closed for CameraX to deliver the next frame.
                    imageProxy.close();
                });

                // Unbinding first lets a flip replace the earlier use cases instead of adding to
                // them; binding to this fragment's lifecycle stops the camera with it.
                cameraProvider.unbindAll();
                if (imageCapture != null) {
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalysis);
                }
            } catch (ExecutionException | InterruptedException e) {
                Log.e("PhotoStep2Fragment", "Use case binding failed", e);
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    private void addFadeOutAnimation(LinearLayout linearLayout) {
        // Fades from 0.9 to 0 alpha over 300 ms after a 1000 ms delay, then the listener hides the
        // overlay.
        Animation animation = new AlphaAnimation(0.9f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartOffset(1000);
        animation.setDuration(300);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                linearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        linearLayout.setAnimation(animation);
    }

    public void toggleCameraDirection() {
        if (cameraDirection == CameraSelector.LENS_FACING_FRONT) {
            cameraDirection = CameraSelector.LENS_FACING_BACK;
        } else {
            cameraDirection = CameraSelector.LENS_FACING_FRONT;
        }
        startCamera();
    }

    /**
     * Takes a menu item id, not an ImageCapture constant. Any id other than off or on means auto.
     * Before imageCapture is bound, only flashMode is stored.
     */
    public void changeCameraFlash(int flashMode) {
        if (flashMode == R.id.flash_off) {
            if (imageCapture != null) imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
            this.flashMode = ImageCapture.FLASH_MODE_OFF;
        } else if (flashMode == R.id.flash_on) {
            if (imageCapture != null) imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
            this.flashMode = ImageCapture.FLASH_MODE_ON;
        } else {
            if (imageCapture != null) imageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);
            this.flashMode = ImageCapture.FLASH_MODE_AUTO;
        }
        // Keeps the flash button icon matching the stored mode.
        setFlashUI();
    }

    private void showFlashMenu(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.camera_flash_menu, popup.getMenu());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            popup.setForceShowIcon(true);
        }
        // The current mode is pre-checked; any value other than OFF or ON checks auto, matching
        // changeCameraFlash.
        if (this.flashMode == ImageCapture.FLASH_MODE_OFF) {
            popup.getMenu().findItem(R.id.flash_off).setChecked(true);
        } else if (this.flashMode == ImageCapture.FLASH_MODE_ON) {
            popup.getMenu().findItem(R.id.flash_on).setChecked(true);
        } else {
            popup.getMenu().findItem(R.id.flash_auto).setChecked(true);
        }


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Passes the menu item id, which changeCameraFlash maps to an ImageCapture mode.
                changeCameraFlash(item.getItemId());
                item.setChecked(true);
                return true;
            }
        });

        popup.show();
    }

    private void triggerScreenFlash(boolean enable) {
        Window window = parentActivity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (enable) {
            // 1.0 sets full brightness for this window only, with the white overlay shown at the
            // same time.
            layoutParams.screenBrightness = 1.0f;
            window.setAttributes(layoutParams);
            screenFlashOverlay.setVisibility(View.VISIBLE);
        } else {
            layoutParams.screenBrightness = -1.0f; //Make screen go back to default brightness
            window.setAttributes(layoutParams);
            screenFlashOverlay.setVisibility(View.GONE);
        }

    }

    private void setupDetectLowLight(ImageProxy image) {
        // Plane 0 of the default YUV_420_888 analysis image is the luminance plane; b & 0xFF below
        // turns signed bytes into 0..255.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        long total = 0;
        for (byte b : bytes) {
            total += b & 0xFF; // Calculate luminance
        }
        // A frame whose bytes all read 50 averages 50, under the 60 threshold, so isTooDark
        // becomes true; an empty buffer gives 0/0 = NaN, which compares false.
        double averageLuminance = (double) total / bytes.length;

        isTooDark = averageLuminance < 60.0;
    }

    private boolean isFrontCamera() {
        return cameraDirection == CameraSelector.LENS_FACING_FRONT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the analysis thread; setupLayout makes a new executor if a view is created again.
        cameraExecutor.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the icon from flashMode, which lasts as long as this fragment instance.
        setFlashUI();
    }

    private void setFlashUI() {

        if (flashMode == ImageCapture.FLASH_MODE_OFF) {
            flashButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_flash_off));
        } else if (flashMode == ImageCapture.FLASH_MODE_ON) {
            flashButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_flash_on));
        } else {
            flashButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_flash_auto));
        }
    }
}
