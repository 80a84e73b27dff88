/*
 * Gives the typeface to draw a named font in, for font lists.
 */
package com.telranor.model;

import android.graphics.Typeface;

/**
 * Gives the typeface for a font name, so a font list can draw each name in its own face.
 */
public interface TypefaceProvider {
    Typeface getTypeface(String name);
}
