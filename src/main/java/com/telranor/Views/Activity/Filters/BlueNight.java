/*
 * Swaps both Deep Eyes grids over to FilterAdapter, so the cells show the filtered thumbnails from
 * meItems and crushItems.
 */
package com.telranor.Views.Activity.Filters;

import android.os.Bundle;

import com.telranor.adapters.FilterAdapter;

/**
 * The Deep Eyes screen, with its two grids showing the filtered thumbnails through FilterAdapter.
 */
public class BlueNight extends DeepEyes {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so these adapters replace the ones set there, while the
        // RecyclerViews keep their earlier setup.
        meRecycler.setAdapter(new FilterAdapter(meItems, this));
        crushRecycler.setAdapter(new FilterAdapter(crushItems, this));
    }
}
