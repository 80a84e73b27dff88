/*
 * Builds the nine photo filters that the filter grids show. Each Filter is a named chain of colour
 * sub-filters from the photofilters library: overlays, brightness, saturation and contrast.
 */
package com.telranor.filters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.ColorSubFilter;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine photo filters of the filter grids, three rows of three.
 */
public class FilterPack {

    public static List<Filter> getFilterPack(Context context) {
        // A new list and new Filter objects are built on every call, so callers may change them
        // freely.
        List<Filter> filters = new ArrayList<>();

        // Sub-filters run in the order they are added, so Sunrise adds the warm overlay first and
        // then brightens the result.
        Filter sunrise = new Filter("Sunrise");
        sunrise.addSubFilter(ColorSubFilter.overlay(0.25f, 255, 150, 50));
        sunrise.addSubFilter(ColorSubFilter.brightness(15));
        filters.add(sunrise);

        Filter ocean = new Filter("Ocean");
        ocean.addSubFilter(ColorSubFilter.overlay(0.3f, 30, 110, 255));
        filters.add(ocean);

        Filter rose = new Filter("Rose");
        rose.addSubFilter(ColorSubFilter.overlay(0.25f, 255, 90, 160));
        filters.add(rose);

        Filter vivid = new Filter("Vivid");
        vivid.addSubFilter(ColorSubFilter.saturation(1.8f));
        vivid.addSubFilter(ColorSubFilter.contrast(1.3f));
        filters.add(vivid);

        Filter faded = new Filter("Faded");
        faded.addSubFilter(ColorSubFilter.saturation(0.5f));
        faded.addSubFilter(ColorSubFilter.contrast(0.7f));
        faded.addSubFilter(ColorSubFilter.brightness(25));
        filters.add(faded);

        Filter mono = new Filter("Mono");
        // Saturation 0 removes all colour, and the contrast step then works on the grey image.
        mono.addSubFilter(ColorSubFilter.saturation(0f));
        mono.addSubFilter(ColorSubFilter.contrast(1.2f));
        filters.add(mono);

        Filter night = new Filter("Night");
        night.addSubFilter(ColorSubFilter.brightness(-40));
        night.addSubFilter(ColorSubFilter.overlay(0.3f, 20, 30, 120));
        filters.add(night);

        Filter golden = new Filter("Golden");
        golden.addSubFilter(ColorSubFilter.overlay(0.3f, 255, 200, 60));
        golden.addSubFilter(ColorSubFilter.saturation(1.3f));
        filters.add(golden);

        Filter mint = new Filter("Mint");
        mint.addSubFilter(ColorSubFilter.overlay(0.25f, 60, 220, 150));
        mint.addSubFilter(ColorSubFilter.brightness(10));
        filters.add(mint);

        // List order gives each filter's index, so reordering the additions moves filters in the
        // grid.
        return filters;
    }
}
