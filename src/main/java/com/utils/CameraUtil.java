package com.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

public class CameraUtil {

    /**
     * The screen's size in pixels.
     */
    public static Point getSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The supported preview size whose shape is nearest the screen's, the larger of equals; preview
     * sizes are landscape, so the screen's long side is matched to their width. Null when the
     * camera lists none.
     */
    public static Point getCameraSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return null;
        }
        // Long side over short side, so orientation doesn't matter: a 1080x1920 screen gives 1.778
        // either way.
        double screenRatio = (double) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - screenRatio);
            // && binds before ||, so a tie in shape goes to the larger area; on a 1.778 screen,
            // 1920x1080 beats 1280x720.
            if (best == null || diff < bestDiff
                    || diff == bestDiff && size.width * size.height > best.width * best.height) {
                best = size;
                bestDiff = diff;
            }
        }
        // An empty list also gives null, as best is never set.
        return best == null ? null : new Point(best.width, best.height);
    }
}
