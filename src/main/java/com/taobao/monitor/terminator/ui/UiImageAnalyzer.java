/*
 * Finds pages where most large images have no drawable. Each ImageView of at least 50dp by 50dp is
 * recorded under a key built from its position and size, and marked true once any pass sees a
 * drawable on it. Views tagged ERROR or START under a private key add their class name to an error
 * list. result() reports only after at least four distinct images were seen, and only when fewer
 * than 30% of them ever showed a drawable.
 */
package com.taobao.monitor.terminator.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Build;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.DensityUtils;
import app.media.ViewPositionUtil;

@Keep
public class UiImageAnalyzer implements UiAnalyzer {

    /**
     * View tag key read for the image load state string.
     */
    private static final int APM_UI_KEY = -308;

    private static final String START = "START";
    private static final String ERROR = "ERROR";

    private static final int DP50 = DensityUtils.dpToPx(50.0F);

    private final List<String> errors = new ArrayList<>();

    /**
     * Keyed by view2Feature, so the same view seen across several walks counts as a single image.
     */
    private final Map<String, Boolean> viewFeatures = new HashMap<>();

    @Override
    public void analysis(View view) {
        if (isImage(view)) {
            // Compares area against a 50dp square; for example, if DP50 is 150 the limit is 22500
            // px², so a 100x200 view (20000) is skipped.
            if (isSmallView(view)) {
                return;
            }
            // On API 23 and later, one layer of DrawableWrapper is unwrapped; a null drawable
            // marks the image as empty.
            Drawable drawable = getRealDrawable(((ImageView) view).getDrawable());
            analysisBitmap(view, drawable);
            Object o = view.getTag(APM_UI_KEY);
            if (o instanceof String) {
                analysisToken(view, (String) o);
            }
        }
    }

    private boolean isSmallView(View view) {
        return view.getWidth() * view.getHeight() < (DP50 * DP50);
    }

    private Drawable getRealDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (drawable instanceof DrawableWrapper) {
                drawable = ((DrawableWrapper) drawable).getDrawable();
            }
        }
        return drawable;
    }

    private void analysisBitmap(View view, Drawable drawable) {
        String key = view2Feature(view);
        // A key only moves from false to true, never back, so an image counts as valid if any pass
        // saw it loaded.
        Boolean value = viewFeatures.get(key);
        if (value == null) {
            if (drawable != null) {
                viewFeatures.put(key, true);
            } else {
                viewFeatures.put(key, false);
            }
        } else {
            if (!value) {
                if (drawable != null) {
                    viewFeatures.put(key, true);
                }
            }
        }
    }

    private String view2Feature(View view) {
        int[] xy = ViewPositionUtil.getLocationInView(view, view.getRootView());
        // The four numbers are joined with no separator; for example (10, 20, 300, 400) gives
        // "1020300400".
        return xy[0] + "" + xy[1] + view.getWidth() + view.getHeight();
    }

    private void analysisToken(View view, String value) {
        if (ERROR.equals(value)) {
            // START gets an IMAGE_ERROR prefix in the list, while ERROR adds only the class name.
            errors.add(view.getClass().getSimpleName());
        } else if (START.equals(value)) {
            errors.add("IMAGE_ERROR" + view.getClass().getSimpleName());
        }
    }

    @Override
    public AnalysisResult result() {
        int imageCount = viewFeatures.size();
        int validImageCount = 0;
        for (Boolean value : viewFeatures.values()) {
            if (value != null && value) {
                validImageCount++;
            }
        }
        // For example, 10 images with 2 valid gives 0.2, which is reported; 3 valid gives 0.3,
        // which is not below the limit, so the method returns null.
        if (imageCount >= 4) {
            if ((validImageCount * 1f / imageCount) < 0.3f) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String error : errors) {
                    stringBuilder.append(error);
                    stringBuilder.append(" ");
                }
                stringBuilder.append(String.format("the images not show!(imageCount:%s;validImageCount:%s)",
                        imageCount, validImageCount));
                return new AnalysisResult("70%以上的图片空白",
                        stringBuilder.toString());
            }
        }
        return null;
    }

    private boolean isImage(View view) {
        // HImageView is excluded by simple class name, even if it extends ImageView.
        if (view.getClass().getSimpleName().equals("HImageView")) {
            return false;
        }
        return view instanceof ImageView;
    }

}
