/*
 * Follows a sticker from the Stickers screen through the store and back. The screen is opened from
 * dashboard card 6 and laid out 1280 high, matching the 720x1280 config. With the crush side
 * selected, it starts the store for a result. The test builds the store from that same intent,
 * uses sticker 5 of the open series, and hands the store's result code and intent back. The placed
 * sticker must then appear in the saved crush image, and the me side must keep its colour.
 */
package com.telranor.Views.Activity.Custmization;

import static com.telranor.TestSupport.tap;
import static com.telranor.TestSupport.apply;
import static android.graphics.Color.RED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.telranor.R;
import com.telranor.TestSupport;
import com.telranor.stickers.EditablePhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The Stickers screen (card 6) places a sticker from the sticker store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class StickersTest {

    @Test
    public void aFreeStickerFromTheStoreIsPlacedOnTheSelectedSideAndWrittenBack() {
        Stickers a = TestSupport.openFromCard(6, Stickers.class);
        TestSupport.layout(a, 1280);
        // Choosing the crush tab first decides which container receives the sticker.
        a.crushTab.performClick();
        a.addPhotoButton.performClick();
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The store is built from the intent the screen started so it gets the same extras, and it
        // is laid out before its rows are tapped.
        EmojisList store = Robolectric.buildActivity(EmojisList.class, request.intent).setup().get();
        TestSupport.layout(store);
        use(store, 0, 5);
        // Passing the store's result back runs the screen's result handling; the placed sticker is
        // expected at index 1 of crushContainer.
        shadowOf(a).receiveResult(request.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        View sticker = a.crushContainer.getChildAt(1);
        assertEquals(EditablePhotoView.class, sticker.getClass());
        apply(a);
        Bitmap art = BitmapFactory.decodeResource(a.getResources(), R.drawable.a5);
        // The saved crush image at the sticker's centre must equal drawable a5's centre pixel,
        // while the saved me image keeps RED at its container's centre.
        assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 2), centre(TestSupport.saved(false), sticker));
        assertEquals(RED, centre(TestSupport.saved(true), a.myContainer));
    }

    /** Opens a series and taps "use" on one of its stickers. */
    private static void use(EmojisList a, int series, int sticker) {
        tap(a.categoryList, series);
        TestSupport.layout(a);
        a.emojiGrid.findViewHolderForAdapterPosition(sticker).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.usethis).performClick();
    }

    /**
     * Midpoint in the parent's coordinates; a view at left 100 and width 200 is sampled at x 200.
     */
    private static int centre(Bitmap saved, View v) {
        return saved.getPixel(v.getLeft() + v.getWidth() / 2, v.getTop() + v.getHeight() / 2);
    }
}
