package com.telranor.Views.Activity.Custmization;

import static android.graphics.Color.WHITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.telranor.R;
import com.telranor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

/** Issue 14: the Signature screen (card 11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class SignatureTest {

    @Test
    public void aTappedLineGoesIntoTheSelectedSidesOverlayAndIsWrittenBack() {
        Signature a = TestSupport.openFromCard(11, Signature.class);
        TestSupport.layout(a, 1280);
        a.crushTab.performClick();
        tap(a.findViewById(R.id.signrv), 1);
        assertEquals("With love", a.crushTextOverlay.textView.getText().toString());
        assertEquals("Your text", a.myTextOverlay.textView.getText().toString());
        apply(a);
        assertTrue(has(TestSupport.saved(false), WHITE));
        assertTrue(has(TestSupport.saved(true), WHITE));
    }

    /** A real tap (down, up) at the centre of an item, as RecyclerItemClickListener reads it. */
    private static void tap(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out, taps apply and waits for its toast. */
    private static void apply(Activity a) {
        TestSupport.layout(a, 1280);
        a.findViewById(R.id.apply).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static boolean has(Bitmap b, int color) {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return IntStream.of(pixels).anyMatch(p -> p == color);
    }
}
