/*
 * Opens the signature screen from card 11, checks that rebinding row 0 leaves the last row's text
 * as it was, then taps a line on the crush side. It checks that only the crush overlay takes the
 * line, and that after apply both saved photos contain white text.
 */
package com.telranor.Views.Activity.Custmization;

import static com.telranor.TestSupport.tap;
import static com.telranor.TestSupport.apply;
import static com.telranor.TestSupport.has;
import static android.graphics.Color.WHITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telranor.R;
import com.telranor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The Signature screen (card 11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class SignatureTest {

    @Test
    public void aTappedLineGoesIntoTheSelectedSidesOverlayAndIsWrittenBack() {
        Signature a = TestSupport.openFromCard(11, Signature.class);
        // Each row is compared by the text in its R.id.textView.
        TestSupport.rebindKeepsOtherRows(a.findViewById(R.id.signrv), row -> ((TextView) row.findViewById(R.id.textView)).getText().toString());
        TestSupport.layout(a, 1280);
        a.crushTab.performClick();
        // Row 1 is expected to hold "With love"; the me overlay keeps its default "Your text".
        tap(a.findViewById(R.id.signrv), 1);
        assertEquals("With love", a.crushTextOverlay.textView.getText().toString());
        assertEquals("Your text", a.myTextOverlay.textView.getText().toString());
        apply(a);
        // White pixels in both saved photos show each side's text overlay was drawn in.
        assertTrue(has(TestSupport.saved(false), WHITE));
        assertTrue(has(TestSupport.saved(true), WHITE));
    }

}
