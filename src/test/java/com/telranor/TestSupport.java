/*
 * Helpers the screen tests share. savePair writes the red and blue photo pair that a finished pick
 * leaves; dashboard and openFromCard then build the dashboard, tap a card and start the screen
 * from the intent it sends. The layout overloads measure the window at 720 px wide, so views exist
 * and have positions before tap, apply or screenshot use them. idleUntil runs the main looper
 * while work on other threads finishes. Results are checked with saved, has, and the centre or
 * first pixel of a bitmap.
 */
package com.telranor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.telranor.Utils.BitmapUtils;
import com.telranor.Views.Activity.DashBoard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.IntStream;

/** Shared steps of the job tests: the saved pair of photos, the dashboard, a card, a wait. */
public final class TestSupport {
    /**
     * The colours that tests look for in the saved photos to tell which photo ended up where.
     */
    public static final int ME_COLOR = Color.RED;
    public static final int CRUSH_COLOR = Color.BLUE;

    private TestSupport() {
    }

    /**
     * A bitmap of one colour, used both as test input and as a marker to find in the output.
     */
    public static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The state a finished photo pick leaves: both photos saved, red "me" and blue "crush". */
    public static void savePair() {
        // The flag picks the side: true saves "me", false saves "crush". The 60x40 size is what
        // later checks on width and height expect.
        BitmapUtils.saveBitmap(RuntimeEnvironment.getApplication(), solid(60, 40, ME_COLOR), true);
        BitmapUtils.saveBitmap(RuntimeEnvironment.getApplication(), solid(60, 40, CRUSH_COLOR), false);
    }

    public static Bitmap saved(boolean me) {
        return BitmapUtils.loadBitmap(RuntimeEnvironment.getApplication(), me);
    }

    /** Runs the main looper until the condition holds, for work that a screen posts from a thread. */
    public static void idleUntil(BooleanSupplier condition) {
        // The ten-second limit is measured in real time, because the work being waited for runs on
        // real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks posted to the main looper so far; the short sleep then gives the
            // background thread time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The dashboard with its card grid attached and laid out. */
    public static DashBoard dashboard() {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        RecyclerView grid = dashBoard.findViewById(R.id.rv);
        // The adapter is set from work that the screen posts, so the grid has none right after
        // setup.
        idleUntil(() -> grid.getAdapter() != null);
        layout(dashBoard);
        return dashBoard;
    }

    /** Lays the screen out tall enough that every grid holds all its items as views. */
    public static void layout(Activity activity) {
        // 12000 px is tall enough that the grids lay out every item, so
        // findViewHolderForAdapterPosition finds any position.
        layout(activity, 12000);
    }

    public static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // The width is always exactly 720 px; only the height changes between callers.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, height);
        // Runs any work that measuring or layout posted, so the views are final when the caller
        // looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps card number position on the dashboard and returns the intent it starts. */
    public static Intent tapCard(DashBoard dashBoard, int position) {
        RecyclerView grid = dashBoard.findViewById(R.id.rv);
        // Clicks the card's R.id.cv view. The position must already be laid out, or the view
        // holder is null and this throws.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv).performClick();
        return shadowOf(dashBoard).getNextStartedActivity();
    }

    /** Opens a screen from its dashboard card, as the user does. */
    public static <T extends Activity> T openFromCard(int position, Class<T> screen) {
        // The photos are saved first because the screens read them when they start.
        savePair();
        Intent intent = tapCard(dashboard(), position);
        // Fails right away if the card starts a different screen than the caller expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        layout(activity);
        return activity;
    }

    /** A real tap (down, up) at the centre of an item, as RecyclerItemClickListener reads it. */
    public static void tap(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The item's centre in the list's coordinates; an item at y 100 with height 50 is tapped
        // at y 125.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN, which is short enough to count as a tap rather than a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out, taps apply and waits for its toast (the snapshot screens post from a thread). */
    public static void apply(Activity activity) {
        // A phone-sized height of 1280 px, so the screen has the same size it will have when
        // saved.
        layout(activity, 1280);
        activity.findViewById(R.id.apply).performClick();
        // The screen shows its toast only after its threaded save is done, so waiting for the
        // toast means waiting for the save.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Overwrites both saved photos with green, taps apply and checks its toast, so what is saved next was written by apply. */
    public static void applyOverGreen(Activity screen) {
        // A 1x1 green photo can't be mistaken for any photo that apply writes later.
        BitmapUtils.saveBitmap(screen, solid(1, 1, Color.GREEN), true);
        BitmapUtils.saveBitmap(screen, solid(1, 1, Color.GREEN), false);
        screen.findViewById(R.id.apply).performClick();
        assertEquals("Your setting successfully applied", ShadowToast.getTextOfLatestToast());
    }

    /** Binds row 0 again, as RecyclerView does when it comes back into view; the row made last must keep what it shows. */
    public static void rebindKeepsOtherRows(RecyclerView list, Function<View, Object> shown) {
        // The row made last is the one most likely to share state with row 0, so it is the one
        // watched.
        View lastRow = list.getChildAt(list.getChildCount() - 1);
        Object before = shown.apply(lastRow);
        // Calls the adapter's bind directly, as RecyclerView does when a row is recycled or
        // scrolled back into view.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        assertEquals(before, shown.apply(lastRow));
    }

    public static boolean has(Bitmap bitmap, int color) {
        // Reads every pixel; a match must be exact, alpha included, so a blended or anti-aliased
        // pixel does not count.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return IntStream.of(pixels).anyMatch(pixel -> pixel == color);
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        // Lays out at 720x1280 first, so the bitmap below has that size.
        layout(activity, 1280);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes the PNG into the "target" directory, which must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
