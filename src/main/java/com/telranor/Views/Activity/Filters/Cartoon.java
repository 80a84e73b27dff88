/*
 * Opens the Red Moon screen with the Toon filter already on both photos.
 */
package com.telranor.Views.Activity.Filters;

import android.os.Bundle;

import com.telranor.Utils.FilterUtils;

/**
 * The Red Moon screen, opening with the "Toon" filter set on both photos.
 */
public class Cartoon extends RedMoon {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index is looked up by name, so it stays right if filterNames is reordered; a missing
        // name gives -1, which FilterUtils turns into an unchanged photo.
        int toon = filterNames.indexOf("Toon");
        // Runs after super.onCreate, so it replaces any filter set there on either side.
        FilterUtils.applyFilter(toon, this, meFilter);
        FilterUtils.applyFilter(toon, this, crushFilter);
    }
}
