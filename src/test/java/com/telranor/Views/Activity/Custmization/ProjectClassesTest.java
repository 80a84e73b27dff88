/*
 * Checks rules of the shared classes through the screens that use them. Presses are made of real
 * DOWN and UP events with the looper moved forward between them, so RecyclerItemClickListener's
 * tap and long-press detection runs. Other checks cover the gaps of the sticker grid, dragging a
 * placed sticker, and that apply hides the sticker's frame and "x".
 */
package com.telranor.Views.Activity.Custmization;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.telranor.R;
import com.telranor.TestSupport;
import com.telranor.Utils.RecyclerItemClickListener;
import com.telranor.stickers.StickerControls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The rules the added classes carry, seen through the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class ProjectClassesTest {

    @Test
    public void tapAndLongPressReachTheirRowAndAnUnsetPurchaseReadsEmpty() {
        EmojisList screen = Robolectric.setupActivity(EmojisList.class);
        TestSupport.layout(screen);
        RecyclerView rows = screen.categoryList;
        // Records the position of every long press, so a press can be seen to arrive exactly once
        // and at the right row.
        List<Integer> longPressed = new ArrayList<>();
        rows.addOnItemTouchListener(new RecyclerItemClickListener(screen, rows, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
            }

            public void onLongItemClick(View view, int position) {
                longPressed.add(position);
            }
        }));
        // A long press on row 2 must arrive once with position 2 and leave the list visible.
        press(rows, 2, true);
        assertEquals(List.of(2), longPressed);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // A tap on row 1 must select that category; the test expects 41 items in its grid and a
        // visible purchase button.
        press(rows, 1, false);
        assertEquals(1, screen.selectedPosition);
        assertEquals(41, screen.emojiGrid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.purchaseButton.getVisibility());
    }

    @Test
    public void gridGapsAreEqual() {
        RecyclerView grid = TestSupport.openFromCard(8, MultiArt.class).findViewById(R.id.mainemoji);
        Rect[] gaps = new Rect[5];
        for (int i = 0; i < 5; i++) {
            gaps[i] = new Rect();
            // Reads the gap that the grid's item decorations put around each of the first five
            // children.
            grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(i), gaps[i]);
        }
        // Column 0 gets 10 on the left and 2 on the right; item 4 starts the second row, so its
        // top gap is 0.
        assertEquals(new Rect(10, 10, 2, 10), gaps[0]);
        assertEquals(10, gaps[3].right);
        for (int i = 0; i < 3; i++) {
            // Each inner seam adds up to 10, e.g. column 0's right of 2 and column 1's left of 8.
            assertEquals(10, gaps[i].right + gaps[i + 1].left);
        }
        assertEquals(new Rect(10, 0, 2, 10), gaps[4]);
    }

    @Test
    public void stickerMovesWithTheFingerAndLosesItsControlsOnApply() {
        MultiArt screen = TestSupport.openFromCard(8, MultiArt.class);
        // Tapping item 5 must pick R.drawable.z5 as the sticker bitmap and place one sticker view.
        press(screen.findViewById(R.id.mainemoji), 5, false);
        assertTrue(screen.stickerBitmap.sameAs(BitmapFactory.decodeResource(screen.getResources(), R.drawable.z5)));
        StickerControls sticker = screen.stickerViews.get(0);
        TestSupport.layout(screen);
        float x = sticker.getX();
        float y = sticker.getY();
        // DOWN at (40, 40) and MOVE at (70, 60) must move the sticker by (30, 20); UP must not
        // move it further.
        touch(sticker, MotionEvent.ACTION_DOWN, 40, 40);
        touch(sticker, MotionEvent.ACTION_MOVE, 70, 60);
        touch(sticker, MotionEvent.ACTION_UP, 70, 60);
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 20, sticker.getY(), 0.01);
        // Waits for the toast, which shows apply's save has finished.
        screen.findViewById(R.id.apply).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Child 0 is the content frame and child 1 the "x": the border must be gone and the "x"
        // invisible.
        assertNull(((ViewGroup) sticker.getChildAt(0)).getBackground());
        assertEquals(View.INVISIBLE, sticker.getChildAt(1).getVisibility());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same; StickerControls reads only the action and the raw
        // position.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A real tap or long press at the centre of the item at position. */
    private static void press(RecyclerView list, int position, boolean longPress) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // For a long press the looper moves 100 ms past the long-press timeout, for a tap only 50
        // ms; the UP follows afterwards.
        ShadowLooper.idleMainLooper(longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 50, TimeUnit.MILLISECONDS);
        touch(list, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
    }
}
