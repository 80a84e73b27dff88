/*
 * Maps a grid position to a GPUImage filter and sets it on a GPUImage, so a tap on cell n shows
 * filter n. Most entries are built from two helpers: a colour matrix that scales red, green and
 * blue separately, and a vignette with a given start. The rest use shared grey or sepia matrices,
 * toon, invert, contrast or pixelation filters. Each call builds a new filter, so no state is kept
 * between picks.
 */
package com.telranor.Utils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * One GPUImage filter per grid position, in the order of RedMoon's filter names.
 */
public class FilterUtils {

    /**
     * Every group of four is the same, so each output colour channel gets the same weighted sum of
     * input red, green and blue, and the result is grey. Used at full strength for Inkwell and
     * blended at 0.7 and 0.4 for the Luminance entries.
     */
    private static final float[] GRAY = {
            0.299f, 0.587f, 0.114f, 0f,
            0.299f, 0.587f, 0.114f, 0f,
            0.299f, 0.587f, 0.114f, 0f,
            0f, 0f, 0f, 1f};

    /**
     * Each group of four holds one output channel's weights for input red, green, blue and alpha;
     * the groups differ, so the grey result is tinted. Brannan blends it in at 0.6 and Earlybird
     * at full strength.
     */
    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0f,
            0.349f, 0.686f, 0.168f, 0f,
            0.272f, 0.534f, 0.131f, 0f,
            0f, 0f, 0f, 1f};

    /** Puts the filter for position on gpuImage. */
    public static void setFilter(int position, Context context, GPUImage gpuImage) {
        // GPUImage.setFilter replaces whatever filter was set before, which is why picking filters
        // one after another never combines them.
        gpuImage.setFilter(createFilter(position));
    }

    /** Same as setFilter: the picked filter replaces the last one, so filters never stack. */
    public static void applyFilter(int position, Context context, GPUImage gpuImage) {
        setFilter(position, context, gpuImage);
    }

    /**
     * An unknown position falls through to a plain GPUImageFilter, which shows the photo
     * unchanged, so an out-of-range index gives no error and no effect.
     */
    private static GPUImageFilter createFilter(int position) {
        switch (position) {
            case 0: // Sketch
                // The two arguments are the edge threshold and the number of colour levels.
                // Sketch's low threshold with only 2 levels gives a harsher result than Painting
                // (0.6, 6) or Toon (0.2, 10).
                return new GPUImageToonFilter(0.1f, 2f);
            case 1: // Peacock
                return tint(0.8f, 1.1f, 1.3f);
            case 2: // Painting
                return new GPUImageToonFilter(0.6f, 6f);
            case 3: // 1977
                return tint(1.25f, 0.9f, 1f);
            case 4: // Amaro
                return tint(1.1f, 1.05f, 0.9f);
            case 5: // Brannan
                // The first argument is the blend strength between the original and the matrix
                // result: 0.6 keeps 40% of the original colour.
                return new GPUImageColorMatrixFilter(0.6f, SEPIA);
            case 6: // Earlybird
                return new GPUImageColorMatrixFilter(1f, SEPIA);
            case 7: // Toon
                return new GPUImageToonFilter(0.2f, 10f);
            case 8: // Invert
                return new GPUImageColorInvertFilter();
            case 9: // Vignette
                return vignette(0.3f);
            case 10: // Matrix
                return tint(0.6f, 1.3f, 0.6f);
            case 11: // Hefe
                return tint(1.2f, 1.1f, 0.8f);
            case 12: // Hudson
                return tint(0.9f, 1f, 1.2f);
            case 13: // Inkwell
            case 22: // Inkwell
                // Positions 13 and 22 share one case, so both cells give the same grey filter.
                return new GPUImageColorMatrixFilter(1f, GRAY);
            case 14: // Lomo
                return vignette(0.1f);
            case 15: // LordKelvin
                return tint(1.3f, 1f, 0.7f);
            case 16: // Rise
                return tint(1.1f, 1.1f, 1f);
            case 17: // Sierra
                return tint(1.05f, 0.95f, 0.9f);
            case 18: // sutro
                return tint(0.9f, 0.8f, 1f);
            case 19: // Toaster
                return tint(1.25f, 0.9f, 0.8f);
            case 20: // Walden
                return tint(1.05f, 1.15f, 0.9f);
            case 21: // Xproll
                // A contrast of 1.5 raises contrast over the neutral value 1.
                GPUImageContrastFilter contrast = new GPUImageContrastFilter();
                contrast.setContrast(1.5f);
                return contrast;
            case 23: // Nashville
                return tint(1.15f, 1.05f, 1.15f);
            case 24: // Zombi
                return tint(0.8f, 1f, 0.8f);
            case 25: // Luminance
                return new GPUImageColorMatrixFilter(0.7f, GRAY);
            case 26: // Zee Luminance
                return new GPUImageColorMatrixFilter(0.4f, GRAY);
            case 27: // Glass
                GPUImagePixelationFilter pixelation = new GPUImagePixelationFilter();
                pixelation.setPixel(8f);
                return pixelation;
            default:
                // Also reached for negative positions, for example when a name lookup returns -1.
                return new GPUImageFilter();
        }
    }

    /** Scales red, green and blue. */
    private static GPUImageColorMatrixFilter tint(float red, float green, float blue) {
        // A diagonal matrix scales each channel on its own. For example, tint(1.25, 0.9, 1f) turns
        // a pixel of red 0.6 and green 0.5 into red 0.75 and green 0.45, with blue and alpha kept
        // as they are.
        return new GPUImageColorMatrixFilter(1f, new float[]{
                red, 0f, 0f, 0f,
                0f, green, 0f, 0f,
                0f, 0f, blue, 0f,
                0f, 0f, 0f, 1f});
    }

    /**
     * A smaller start begins darkening nearer the centre, so Lomo (0.1) is heavier than Vignette
     * (0.3).
     */
    private static GPUImageVignetteFilter vignette(float start) {
        GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
        vignette.setVignetteStart(start);
        return vignette;
    }
}
