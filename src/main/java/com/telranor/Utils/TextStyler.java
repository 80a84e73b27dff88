/*
 * Shows short toasts and two AlertDialog pickers that change a TextView placed over a photo: one
 * for the font family, one for the text colour. Both pickers act right away when an item is
 * tapped. Nothing is stored, so the shared instance has no state.
 */
package com.telranor.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telranor.adapters.FontAdapter;
import com.telranor.model.TypefaceProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Toasts and the font and colour pickers for text on photos.
 */
public class TextStyler {
    /**
     * A single shared instance; all methods work only on their arguments.
     */
    public static final TextStyler instance = new TextStyler();

    /** System font families, so no font files are needed. */
    private static final List<String> FONT_FAMILIES = Arrays.asList("sans-serif", "serif", "monospace",
            "sans-serif-condensed", "sans-serif-light", "sans-serif-medium", "cursive", "casual");

    /**
     * COLOR_NAMES and COLORS are parallel arrays: the dialog shows the names, and the tapped index
     * reads the colour, so "Red" at index 2 gives Color.RED. Both arrays must keep the same length
     * and order.
     */
    private static final String[] COLOR_NAMES = {"White", "Black", "Red", "Green", "Blue", "Yellow", "Cyan", "Magenta"};
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.CYAN, Color.MAGENTA};

    public void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Lists the font families, each drawn in its own typeface; a pick sets it on textView. */
    public void showFontDialog(Context context, final TextView textView) {
        // Builds the typeface from the family name alone. FontAdapter and the click handler use
        // the same provider, so the list preview matches what gets applied.
        final TypefaceProvider provider = new TypefaceProvider() {
            @Override
            public Typeface getTypeface(String name) {
                return Typeface.create(name, Typeface.NORMAL);
            }
        };
        // A plain (not single-choice) list closes the dialog by itself after the click.
        new AlertDialog.Builder(context)
                .setTitle("Choose Font")
                .setAdapter(new FontAdapter(context, FONT_FAMILIES, provider), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "which" is the tapped row and indexes the same list the adapter was
                        // given, so the two must stay identical.
                        textView.setTypeface(provider.getTypeface(FONT_FAMILIES.get(which)));
                    }
                })
                .show();
    }

    /** Lists a few colours; a pick sets the text colour, and the background of background if given. */
    public void showColorDialog(Context context, final TextView textView, final View background) {
        // setItems gives a plain list that closes after a tap, like the font dialog.
        new AlertDialog.Builder(context)
                .setTitle("Choose Color")
                .setItems(COLOR_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same colour goes to the text and to the optional background, so a
                        // given background makes the text blend into it.
                        textView.setTextColor(COLORS[which]);
                        if (background != null) {
                            background.setBackgroundColor(COLORS[which]);
                        }
                    }
                })
                .show();
    }
}
