// Small replacement for the photo filter library (not served by any registry): a sub-filter that maps
// each pixel's red, green and blue through a 3x4 matrix; brightness, contrast, saturation and colour
// overlay are made from it.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The library has no such class: there, brightness, contrast, saturation and colour overlay are
 * separate sub-filter classes whose pixels are processed in native code.
 */
public class ColorSubFilter implements SubFilter {
    /** Rows for red, green, blue: weights of red, green, blue, then an amount added (0..255 scale). */
    private final float[] matrix;

    public ColorSubFilter(float[] matrix) {
        this.matrix = matrix;
    }

    /** Adds amount (-255..255) to each channel. */
    public static ColorSubFilter brightness(float amount) {
        return new ColorSubFilter(new float[]{
                1, 0, 0, amount,
                0, 1, 0, amount,
                0, 0, 1, amount});
    }

    /** Spreads channels away from (above 1) or towards (below 1) the middle grey. */
    public static ColorSubFilter contrast(float contrast) {
        float shift = 128 * (1 - contrast);
        return new ColorSubFilter(new float[]{
                contrast, 0, 0, shift,
                0, contrast, 0, shift,
                0, 0, contrast, shift});
    }

    /** Mixes each pixel with its own grey: 0 is grey, 1 unchanged, above 1 more vivid. */
    public static ColorSubFilter saturation(float saturation) {
        float r = 0.299f * (1 - saturation);
        float g = 0.587f * (1 - saturation);
        float b = 0.114f * (1 - saturation);
        return new ColorSubFilter(new float[]{
                r + saturation, g, b, 0,
                r, g + saturation, b, 0,
                r, g, b + saturation, 0});
    }

    /** Blends the colour (red, green, blue 0..255) over each pixel by depth (0..1). */
    public static ColorSubFilter overlay(float depth, int red, int green, int blue) {
        float keep = 1 - depth;
        return new ColorSubFilter(new float[]{
                keep, 0, 0, depth * red,
                0, keep, 0, depth * green,
                0, 0, keep, depth * blue});
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            pixels[i] = Color.argb(Color.alpha(pixel), channel(0, r, g, b), channel(4, r, g, b), channel(8, r, g, b));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private int channel(int row, int r, int g, int b) {
        float value = matrix[row] * r + matrix[row + 1] * g + matrix[row + 2] * b + matrix[row + 3];
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
