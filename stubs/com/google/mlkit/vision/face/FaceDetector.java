/* Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection; not the real library). */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Plain stand-in detector, not a face model: the background is the mean colour of the image's
 * border; a picture with pixels differing from it by more than THRESHOLD is taken to show one face
 * whose bounding box spans those pixels, a blank picture none. Runs off the main thread; listeners
 * get the result on the main thread.
 */
public class FaceDetector {
    private static final int THRESHOLD = 24;
    private static final int SAMPLES = 512;
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FaceDetector");
        thread.setDaemon(true);
        return thread;
    });

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        TaskCompletionSource<List<Face>> result = new TaskCompletionSource<>();
        Bitmap bitmap = image.getBitmap();
        EXECUTOR.execute(() -> {
            try {
                result.setResult(detect(bitmap));
            } catch (RuntimeException e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    /** The stand-in holds no model, so there is nothing to release. */
    public void close() {
    }

    /** Scans about SAMPLES x SAMPLES pixels: border mean first, then the pixels that differ from it. */
    private static List<Face> detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int step = Math.max(1, Math.max(width, height) / SAMPLES);
        int[] row = new int[width];
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int y = 0; y < height; y += step) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            boolean edgeRow = y == 0 || y + step >= height;
            for (int x = 0; x < width; x += edgeRow ? step : Math.max(1, width - 1)) {
                red += Color.red(row[x]);
                green += Color.green(row[x]);
                blue += Color.blue(row[x]);
                count++;
            }
        }
        int backgroundRed = (int) (red / count);
        int backgroundGreen = (int) (green / count);
        int backgroundBlue = (int) (blue / count);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y += step) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x += step) {
                int pixel = row[x];
                if (Math.abs(Color.red(pixel) - backgroundRed) > THRESHOLD
                        || Math.abs(Color.green(pixel) - backgroundGreen) > THRESHOLD
                        || Math.abs(Color.blue(pixel) - backgroundBlue) > THRESHOLD) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        List<Face> faces = new ArrayList<>();
        if (right >= 0) {
            faces.add(new Face(new Rect(left, top, right + 1, bottom + 1)));
        }
        return faces;
    }
}
