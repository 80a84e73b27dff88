/*
 * Drives the sticker store activity EmojisList under Robolectric. Every test starts from open(),
 * which sets the activity up and lays it out so its rows have view holders. Rows are then read
 * through row(), and the grid's sticker drawables through ids(), which reflects into the grid
 * adapter. Series 0 is open; the others show a price and a download badge until onProductPurchased
 * is reported. That unlock still shows in a freshly opened activity. The use() helper opens a
 * series and taps the dialog's use button, which either finishes with a drawable id or toasts.
 */
package com.telranor.Views.Activity.Custmization;

import static com.telranor.TestSupport.tap;
import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telranor.R;
import com.telranor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The sticker store's list, series grids, purchase and "use". */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {

    @Test
    public void listShowsNineSeriesWithOnlyTheFirstOpen() {
        EmojisList a = open();
        // Nine series are in the adapter; the rebind check is given each row's title text as the
        // value it compares between rows.
        assertEquals(9, a.categoryList.getAdapter().getItemCount());
        TestSupport.rebindKeepsOtherRows(a.categoryList, row -> ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Dog's World", ((TextView) row(a, 0, R.id.title)).getText().toString());
        assertEquals("Madrid", ((TextView) row(a, 8, R.id.title)).getText().toString());
        // Row 0 is the open series, so it shows the forward arrow and hides the download badge;
        // rows 1 to 8 show the reverse and each is priced $1.99.
        assertEquals(VISIBLE, row(a, 0, R.id.forward).getVisibility());
        assertEquals(GONE, row(a, 0, R.id.download).getVisibility());
        for (int i = 1; i < 9; i++) {
            assertEquals("$1.99", ((TextView) row(a, i, R.id.rupe)).getText().toString());
            assertEquals(VISIBLE, row(a, i, R.id.download).getVisibility());
            assertEquals(GONE, row(a, i, R.id.forward).getVisibility());
        }
    }

    @Test
    public void aTappedSeriesOpensItsGridAndBackReturnsToTheList() {
        EmojisList a = open();
        // Tapping row 0 swaps the list for the grid; layout runs again so the grid's view holders
        // exist before their drawables are read.
        tap(a.categoryList, 0);
        TestSupport.layout(a);
        TestSupport.rebindKeepsOtherRows(a.emojiGrid, row -> ((ImageView) row.findViewById(R.id.imageView)).getDrawable());
        assertEquals(GONE, a.categoryList.getVisibility());
        assertEquals(VISIBLE, a.emojiGrid.getVisibility());
        // An open series hides the purchase button, and index 33 of the id list is a33, so the
        // grid follows the a drawables in order.
        assertEquals(GONE, a.purchaseButton.getVisibility());
        assertEquals(R.drawable.a33, (int) ids(a).get(33));
        // Back from a grid returns to the list instead of finishing the activity.
        a.onBackPressed();
        assertEquals(VISIBLE, a.categoryList.getVisibility());
        assertEquals(GONE, a.emojiGrid.getVisibility());
        // Series 7 is locked, so the purchase button shows and its grid holds 46 stickers starting
        // at k0; the toolbar back button must hide the purchase button again and restore the list.
        tap(a.categoryList, 7);
        assertEquals(VISIBLE, a.purchaseButton.getVisibility());
        assertEquals(46, ids(a).size());
        assertEquals(R.drawable.k0, (int) ids(a).get(0));
        a.backButton.performClick();
        assertEquals(GONE, a.purchaseButton.getVisibility());
        assertEquals(VISIBLE, a.categoryList.getVisibility());
    }

    @Test
    public void anUnpaidPurchaseKeepsTheSeriesLockedUntilAPurchaseIsReported() {
        EmojisList a = open();
        tap(a.categoryList, 2);
        // The purchase attempt only toasts a not-available message, and getPurchase for "2" still
        // returns an empty string.
        a.purchaseButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"));
        assertEquals("", a.purchaseManager.getPurchase("2"));
        // A purchase reported while series 2 is shown unlocks that series alone: a second, freshly
        // opened activity shows row 2 open and row 3 still locked.
        a.onProductPurchased("unlock", null);
        a.onBackPressed();
        EmojisList b = open();
        assertEquals(VISIBLE, row(b, 2, R.id.forward).getVisibility());
        assertEquals(GONE, row(b, 2, R.id.download).getVisibility());
        assertEquals(VISIBLE, row(b, 3, R.id.download).getVisibility());
    }

    @Test
    public void useReturnsTheStickerIdOnlyForAnOpenSeries() {
        EmojisList a = open();
        // Using sticker 0 of the open series finishes with RESULT_OK and the drawable id a0 in the
        // "id" extra.
        use(a, 0, 0);
        assertTrue(a.isFinishing());
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(R.drawable.a0, shadowOf(a).getResultIntent().getIntExtra("id", 0));
        EmojisList b = open();
        // Sticker 2 of locked series 1 only toasts and leaves the activity running without a
        // result; once a purchase is reported for that series, the same steps return b2.
        use(b, 1, 2);
        assertEquals("Please note down you can use this sticker after purchasing this sticker series",
                ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        assertNull(shadowOf(b).getResultIntent());
        b.onProductPurchased("unlock", null);
        use(b, 1, 2);
        assertTrue(b.isFinishing());
        assertEquals(R.drawable.b2, shadowOf(b).getResultIntent().getIntExtra("id", 0));
    }

    /**
     * Runs the full lifecycle, then lays the activity out so findViewHolderForAdapterPosition
     * finds holders instead of null.
     */
    private static EmojisList open() {
        EmojisList a = Robolectric.setupActivity(EmojisList.class);
        TestSupport.layout(a);
        return a;
    }

    /**
     * Needs the row at that position laid out; otherwise the holder is null and this throws.
     */
    private static View row(EmojisList a, int position, int id) {
        return a.categoryList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Reads the adapter's private "ids" field by reflection, so renaming that field breaks these
     * tests.
     */
    private static List<Integer> ids(EmojisList a) {
        return ReflectionHelpers.getField(a.gridAdapter, "ids");
    }

    /** Opens a series and taps "use" on one of its stickers. */
    private static void use(EmojisList a, int series, int sticker) {
        // Layout after the tap builds the grid's holders; the sticker click opens a dialog whose
        // usethis button is then clicked.
        tap(a.categoryList, series);
        TestSupport.layout(a);
        a.emojiGrid.findViewHolderForAdapterPosition(sticker).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.usethis).performClick();
    }

}
