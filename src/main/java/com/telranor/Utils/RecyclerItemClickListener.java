/*
 * Detects taps and long presses on RecyclerView children with a GestureDetector that sees every
 * touch the RecyclerView intercepts. A tap is reported from onInterceptTouchEvent when the
 * detector finishes a single tap; a long press is reported from the detector's own callback. Both
 * reports look up the child under the finger and pass on its adapter position.
 */
package com.telranor.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap or a long press on a RecyclerView child into a callback with the child's adapter
 * position. The touch is never consumed, so the children still get their own clicks.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Callers must implement both methods; the screens here leave the long-press one empty.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        this.listener = listener;
        // The detector has to see every event of a gesture, even ones with no child under them, or
        // it cannot tell a tap from a scroll or a long press.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true on the lift of a
                // single tap, which is what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press is located from the press event itself; a press between children
                // has no child and is dropped.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // The child is looked up before the detector sees the event, so a tap in a gap between
        // cells reports nothing.
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Order matters: when no child is under the finger, the detector is skipped, so it only
        // sees events that land on a child.
        if (child != null && this.gestureDetector.onTouchEvent(e)) {
            this.listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Returning false means the RecyclerView never hands the gesture over to onTouchEvent, so
        // scrolling and the children's own clicks keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
