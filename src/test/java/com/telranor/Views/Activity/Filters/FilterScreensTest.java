/*
 * Runs the filter screens RedMoon, Cartoon, DeepEyes and BlueNight, each opened from its dashboard
 * card over the saved pair, through their me and crush filter grids. Each screen has one grid and
 * one filter holder per side. The test reads a holder's private filter or image field by
 * reflection and switches sides with crushTab(). Each test ends with applyOverGreen and then
 * dashboardShows(). dashboardShows() compares the saved pair and a fresh dashboard with the
 * expected colours at pixel (0, 0).
 */
package com.telranor.Views.Activity.Filters;

import static com.telranor.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telranor.R;
import com.telranor.TestSupport;
import com.telranor.adapters.FilterAdapter;
import com.telranor.adapters.GpuFilterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

/** The filter screens, each opened from its dashboard card. */
@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {
    /**
     * Aliases for the colours of the saved pair's me and crush photos.
     */
    private static final int RED = TestSupport.ME_COLOR, BLUE = TestSupport.CRUSH_COLOR;

    private static View item(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int thumb(RecyclerView grid, int position) {
        return pixel((ImageView) item(grid, position, R.id.imgv));
    }

    private static Object drawable(View row) {
        return ((ImageView) row.findViewById(R.id.imgv)).getDrawable();
    }

    private static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Pixel (0, 0) of the holder's private "image" field.
     */
    private static int image(Object gpuImage) {
        return ((Bitmap) getField(gpuImage, "image")).getPixel(0, 0);
    }


    /** Checks the saved pair and that a fresh dashboard shows it. */
    private static void dashboardShows(int me, int crush) {
        // saved(true) is the me photo and saved(false) the crush photo; both are checked, then a
        // fresh dashboard's two image views.
        assertEquals(me, TestSupport.saved(true).getPixel(0, 0));
        assertEquals(crush, TestSupport.saved(false).getPixel(0, 0));
        Activity dashboard = TestSupport.dashboard();
        assertEquals(me, pixel(dashboard.findViewById(R.id.myimg)));
        assertEquals(crush, pixel(dashboard.findViewById(R.id.crushimg)));
    }

    private static void crushTab(Activity screen) {
        screen.findViewById(R.id.crushtext).performClick();
        // Idling the main looper runs the work the tab click left pending before layout builds the
        // crush grid's holders.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.layout(screen);
    }

    @Test
    public void redMoon() {
        RedMoon s = TestSupport.openFromCard(1, RedMoon.class);
        // All 28 me rows are laid out as children, while the hidden crush grid is checked only by
        // its adapter count.
        assertEquals(28, s.meRecycler.getChildCount());
        assertEquals(28, s.crushRecycler.getAdapter().getItemCount());
        assertEquals("Toon", ((TextView) item(s.meRecycler, 7, R.id.txt)).getText().toString());
        // Row 27's thumbnail still has the plain me colour; tapping row 7 sets the toon filter and
        // row 8 colour invert, while the crush filter stays null.
        assertEquals(RED, thumb(s.meRecycler, 27));
        tap(s.meRecycler, 7);
        assertTrue(getField(s.meFilter, "filter") instanceof GPUImageToonFilter);
        tap(s.meRecycler, 8);
        assertTrue(getField(s.meFilter, "filter") instanceof GPUImageColorInvertFilter);
        assertEquals(null, getField(s.crushFilter, "filter"));
        TestSupport.rebindKeepsOtherRows(s.meRecycler, FilterScreensTest::drawable);

        crushTab(s);
        assertEquals(View.GONE, s.meRecycler.getVisibility());
        assertEquals(View.VISIBLE, s.crushRecycler.getVisibility());
        // The selected tab's text turns white and the other tab's uses colorPrimary.
        assertEquals(s.getResources().getColor(R.color.colorPrimary), s.meTab.getCurrentTextColor());
        assertEquals(s.getResources().getColor(R.color.white), s.crushTab.getCurrentTextColor());
        assertEquals(BLUE, thumb(s.crushRecycler, 0));
        tap(s.crushRecycler, 27);
        assertTrue(getField(s.crushFilter, "filter") instanceof GPUImagePixelationFilter);

        // the scroll control brings the item after the last visible one fully into view
        TestSupport.layout(s, 1280);
        int last = s.crushLayoutManager.findLastVisibleItemPosition();
        // The control is found as the first child of the apply button's parent, so reordering that
        // layout breaks this lookup.
        View more = ((ViewGroup) s.findViewById(R.id.apply).getParent()).getChildAt(0);
        more.performClick();
        // Two seconds of idling lets the smooth scroll finish before the positions are compared.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(s.crushLayoutManager.findLastCompletelyVisibleItemPosition() > last);

        TestSupport.applyOverGreen(s);
        // After apply, the saved pair and the dashboard still show the original colours at (0, 0).
        dashboardShows(RED, BLUE);
    }

    @Test
    public void cartoonicOpensWithToonOnBothSides() {
        Cartoon s = TestSupport.openFromCard(3, Cartoon.class);
        // Cartoon starts with the toon filter on both sides without any tap.
        assertTrue(getField(s.meFilter, "filter") instanceof GPUImageToonFilter);
        assertTrue(getField(s.crushFilter, "filter") instanceof GPUImageToonFilter);
        TestSupport.applyOverGreen(s);
        dashboardShows(RED, BLUE);
    }

    /** Mono (position 5) through the grids, on both sides, then apply. */
    private static void filterPackScreen(DeepEyes s, Class<?> adapter) {
        assertEquals(adapter, s.meRecycler.getAdapter().getClass());
        assertEquals(9, s.meRecycler.getChildCount());
        assertEquals("Mono", ((TextView) item(s.meRecycler, 5, R.id.txt)).getText().toString());
        // The Mono thumbnail must differ from the plain colour, and after the tap the side's shown
        // image must equal it at (0, 0), so thumbnail and applied filter agree.
        int meMono = thumb(s.meRecycler, 5);
        assertNotEquals(RED, meMono);
        tap(s.meRecycler, 5);
        assertEquals(meMono, image(s.meFilter));
        crushTab(s);
        assertEquals(adapter, s.crushRecycler.getAdapter().getClass());
        assertEquals(9, s.crushRecycler.getChildCount());
        int crushMono = thumb(s.crushRecycler, 5);
        assertNotEquals(BLUE, crushMono);
        tap(s.crushRecycler, 5);
        assertEquals(crushMono, image(s.crushFilter));
        TestSupport.applyOverGreen(s);
        // The saved pair and the dashboard then carry the two Mono colours.
        dashboardShows(meMono, crushMono);
    }

    @Test
    public void deepEyes() {
        DeepEyes s = TestSupport.openFromCard(2, DeepEyes.class);
        filterPackScreen(s, GpuFilterAdapter.class);
        // The rebind check runs after apply, on the me grid.
        TestSupport.rebindKeepsOtherRows(s.meRecycler, FilterScreensTest::drawable);
    }

    @Test
    public void blueNight() {
        filterPackScreen(TestSupport.openFromCard(0, BlueNight.class), FilterAdapter.class);
    }
}
