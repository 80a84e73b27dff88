/*
 * Movable text on a photo: an editable text field with white text and a black shadow inside the
 * drag frame of StickerControls. It starts with "Your text", which the screens and tests can read
 * and change through the public field.
 */
package com.telranor.widgets;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;

import com.telranor.stickers.StickerControls;

/**
 * Movable text on a photo. The user types into textView; the frame around it is the drag handle.
 */
public class TextOverlay extends StickerControls {
    /**
     * Public, so screens can set its text, font, colour and size directly.
     */
    public EditText textView;

    public TextOverlay(Context context) {
        super(context);
        this.textView = new EditText(context);
        this.textView.setText("Your text");
        this.textView.setTextColor(Color.WHITE);
        // A dark shadow keeps white text readable on light photos too.
        this.textView.setShadowLayer(3, 1, 1, Color.BLACK);
        // A plain number here is taken as sp, so the text scales with the user's font setting.
        this.textView.setTextSize(18);
        // No underline, so the snapshot shows only the text.
        this.textView.setBackground(null);
        this.content.addView(this.textView);
    }
}
