/*
 * Drives the screen opened from card 5 under Robolectric. Choosing the crush side and moving the
 * seek bar must give only the crush image a pixelation filter. Applying over green must then save
 * the me and crush results, each with its own colour.
 */
package com.telranor.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.widget.SeekBar;

import com.telranor.R;
import com.telranor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One Pixel Lab, card 5. */
@RunWith(RobolectricTestRunner.class)
public class OnePixelLabTest {

    @Test
    public void seekBarSetsTheBlockSizeOnTheSelectedSide() {
        OnePixelLab s = TestSupport.openFromCard(5, OnePixelLab.class);
        s.findViewById(R.id.crushtext).performClick();
        ((SeekBar) s.findViewById(R.id.seekbar)).setProgress(9);
        // The test expects progress 9 to become a block size of 10 on the crush image's filter,
        // which it reads by reflection.
        assertEquals((Object) 10f, getField(getField(s.crushImage, "filter"), "pixel"));
        assertNull(getField(s.meImage, "filter"));

        TestSupport.applyOverGreen(s);
        assertEquals(TestSupport.ME_COLOR, TestSupport.saved(true).getPixel(0, 0));
        assertEquals(TestSupport.CRUSH_COLOR, TestSupport.saved(false).getPixel(0, 0));
    }
}
