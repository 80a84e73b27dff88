package com.telranor.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.graphics.Color;
import android.widget.SeekBar;

import com.telranor.R;
import com.telranor.TestSupport;
import com.telranor.Utils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One Pixel Lab, card 5. */
@RunWith(RobolectricTestRunner.class)
public class OnePixelLabTest {

    @Test
    public void seekBarSetsTheBlockSizeOnTheSelectedSide() {
        OnePixelLab s = TestSupport.openFromCard(5, OnePixelLab.class);
        s.findViewById(R.id.crushtext).performClick();
        ((SeekBar) s.findViewById(R.id.seekbar)).setProgress(9);
        assertEquals((Object) 10f, getField(getField(s.crushImage, "filter"), "pixel"));
        assertNull(getField(s.meImage, "filter"));

        BitmapUtils.saveBitmap(s, TestSupport.solid(1, 1, Color.GREEN), true);
        BitmapUtils.saveBitmap(s, TestSupport.solid(1, 1, Color.GREEN), false);
        s.findViewById(R.id.apply).performClick();
        assertEquals("Your setting successfully applied", ShadowToast.getTextOfLatestToast());
        assertEquals(TestSupport.ME_COLOR, TestSupport.saved(true).getPixel(0, 0));
        assertEquals(TestSupport.CRUSH_COLOR, TestSupport.saved(false).getPixel(0, 0));
    }
}
