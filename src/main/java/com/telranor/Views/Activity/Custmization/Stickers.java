/*
 * Changes the collage screen's add button so it opens the sticker list instead of the photo
 * picker. The drawable id that comes back under "id" becomes a new editable view, added to the
 * shared view list and to the selected side's container.
 */
package com.telranor.Views.Activity.Custmization;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.telranor.stickers.EditablePhotoView;

/**
 * The collage screen whose add button opens the sticker store; the drawable id it returns under
 * "id" becomes a sticker on the selected side.
 */
public class Stickers extends MultiplePhotos {

    /** MultiplePhotos' photo picker uses request code 1. */
    static final int PICK_STICKER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setOnClickListener replaces the listener the parent set, so on this screen the button no
        // longer picks photos.
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Stickers.this, EmojisList.class), PICK_STICKER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent still handles its own request codes first, so photo picking through it keeps
        // working.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with a different code, adds nothing.
        if (requestCode == PICK_STICKER && resultCode == RESULT_OK) {
            EditablePhotoView sticker = new EditablePhotoView(this);
            // The extra's default of 0 is used when "id" is missing.
            sticker.setImageBitmap(BitmapFactory.decodeResource(getResources(), data.getIntExtra("id", 0)));
            photoViews.add(sticker);
            (isMeSelected ? myContainer : crushContainer).addView(sticker);
        }
    }
}
