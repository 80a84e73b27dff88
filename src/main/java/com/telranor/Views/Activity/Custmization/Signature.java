/*
 * Adds a list of signature lines from a string-array resource to the Photo Text screen it extends.
 * A tap replaces the text of the overlay on the side the tabs selected.
 */
package com.telranor.Views.Activity.Custmization;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telranor.R;
import com.telranor.Utils.RecyclerItemClickListener;
import com.telranor.adapters.SignAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The Photo Text screen with a list of signature lines; a tapped line goes into the selected
 * side's text overlay.
 */
public class Signature extends WriteTextOnPhoto {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once from the resource; the adapter and the tap handler index this same list.
        final List<String> signatures = Arrays.asList(getResources().getStringArray(R.array.signatures));
        RecyclerView signList = findViewById(R.id.signrv);
        signList.setVisibility(View.VISIBLE);
        signList.setLayoutManager(new LinearLayoutManager(this));
        // A LinearLayoutManager shows one signature per row.
        signList.setAdapter(new SignAdapter(this, signatures));
        // A tap replaces the overlay's whole text instead of adding to it, and it goes only to the
        // side selected at that moment.
        signList.addOnItemTouchListener(new RecyclerItemClickListener(this, signList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                (meSelected ? myTextOverlay : crushTextOverlay).textView.setText(signatures.get(position));
            }
            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }
}
