/*
 * Opens the adjustment screen from each of three cards, selects the crush side and checks that
 * card's labels. It taps the last card, sets the slider and reads through reflection the filter
 * that results on the crush image. It checks the me image has no filter and that apply writes a
 * photo pair whose first pixels are red and blue again.
 */
package com.telranor.Views.Activity.Custmization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telranor.R;
import com.telranor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Photo Adjustment (card 13), Sharpness (15) and Vignette (16): one screen, three card sets. */
@RunWith(RobolectricTestRunner.class)
public class AdjustmentActivityTest {

    @Test
    public void levelGoesOnTheChosenCardOfTheSelectedSide() {
        // card, labels shown, class and field of the last card's filter, its value at progress 75
        Object[][] cases = {
                {13, "Brightness Contrast Saturation", "GPUImageSaturationFilter", "saturation", 1.5f},
                {15, "Sharpness", "GPUImageSharpenFilter", "sharpness", 2f},
                {16, "Vignette", "GPUImageVignetteFilter", "vignetteStart", 0.75f}};
        for (Object[] c : cases) {
            AdjustmentActivity s = TestSupport.openFromCard((Integer) c[0], AdjustmentActivity.class);
            // Selects the crush side; the looper run and new layout let the grid rebuild for it.
            s.findViewById(R.id.crushtext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TestSupport.layout(s);
            RecyclerView grid = s.crushRecycler;
            StringBuilder labels = new StringBuilder();
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Joins every card label in the grid with spaces, so the whole card set is
                // compared as one string.
                labels.append(i > 0 ? " " : "").append(((TextView) grid.getChildAt(i).findViewById(R.id.textView)).getText());
            }
            assertEquals(c[1], labels.toString());

            // Taps the last card, so its filter is the one set on the crush image.
            TestSupport.tap(grid, grid.getChildCount() - 1);
            ((SeekBar) s.findViewById(R.id.seekbar)).setProgress(75);
            // The filter is read by reflection from the private crushImage field; the expected
            // field and value come from the table above.
            Object filter = getField(getField(s, "crushImage"), "filter");
            assertEquals(c[2], filter.getClass().getSimpleName());
            assertEquals(c[4], getField(filter, (String) c[3]));
            // The me side must be left without a filter when only crush was changed.
            assertNull(getField(getField(s, "meImage"), "filter"));

            // Both saved photos are green before apply, so red and blue at (0, 0) can only come
            // from what apply wrote.
            TestSupport.applyOverGreen(s);
            assertEquals(TestSupport.ME_COLOR, TestSupport.saved(true).getPixel(0, 0));
            assertEquals(TestSupport.CRUSH_COLOR, TestSupport.saved(false).getPixel(0, 0));
        }
    }
}
