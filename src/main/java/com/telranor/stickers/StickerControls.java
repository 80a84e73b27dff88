/*
 * Builds a draggable overlay: a padded inner FrameLayout with a white stroked border holds the
 * subclass's content, and a red round "x" over its top right corner removes the whole overlay from
 * its parent. Touches that no child consumes move the overlay by the finger's raw movement, with
 * the last raw position kept between events. Before a snapshot, setControlsVisibility(false) takes
 * away the border and the "x" without changing the layout, so the content stays where it was;
 * calling it with true shows them again.
 */
package com.telranor.stickers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A movable item on a photo: content inside a visible frame, dragged with the finger, and an "x"
 * in the top right corner that removes it. setControlsVisibility(false) hides the frame and the
 * "x" so a snapshot shows only the content.
 */
public class StickerControls extends FrameLayout {
    /** Subclasses add their view here. Its padding is the frame that the finger drags by. */
    protected final FrameLayout content;
    /**
     * Kept so setControlsVisibility can put the same border back after removing it.
     */
    private final GradientDrawable frame;
    /**
     * Keeps its space when hidden, so the content does not move.
     */
    private final TextView removeButton;
    /**
     * Raw screen position of the last DOWN or MOVE event; each MOVE adds only the change since
     * then.
     */
    private float lastX;
    private float lastY;

    public StickerControls(Context context) {
        super(context);
        int buttonSize = dp(24);

        this.frame = new GradientDrawable();
        this.frame.setStroke(dp(2), Color.WHITE);
        this.content = new FrameLayout(context);
        this.content.setPadding(dp(8), dp(8), dp(8), dp(8));
        this.content.setBackground(this.frame);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A margin of half the button size on each side puts the button's centre on the frame's
        // corner: with a 24 dp button, the 12 dp margin places the frame's top right corner
        // exactly 12 dp in from the overlay's top and right edges.
        contentParams.setMargins(buttonSize / 2, buttonSize / 2, buttonSize / 2, buttonSize / 2);
        addView(this.content, contentParams);

        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        this.removeButton = new TextView(context);
        this.removeButton.setText("x");
        this.removeButton.setTextColor(Color.WHITE);
        this.removeButton.setGravity(Gravity.CENTER);
        this.removeButton.setBackground(circle);
        this.removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerControls.this);
            }
        });
        addView(this.removeButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));
    }

    /**
     * Removing the background hides the stroke, but the padding stays, so the content keeps its
     * position in the snapshot.
     */
    public void setControlsVisibility(boolean visible) {
        this.content.setBackground(visible ? this.frame : null);
        // INVISIBLE rather than GONE keeps the button's space, so the overlay's size and position
        // do not change.
        this.removeButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Moves this view by the finger's movement; raw coordinates, since the view itself moves. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger; coordinates
                // local to the view would change with each move.
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                // Returning true for DOWN is needed to receive the MOVE events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, DOWN at raw (40, 40) then MOVE at (70, 60) moves the view by (30,
                // 20).
                setX(getX() + event.getRawX() - this.lastX);
                setY(getY() + event.getRawY() - this.lastY);
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                return true;
            default:
                // UP, CANCEL and other actions are consumed without moving the view.
                return true;
        }
    }

    private int dp(int value) {
        // Converts dp to pixels at the screen's density and rounds: with density 2, dp(24) gives
        // 48.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
