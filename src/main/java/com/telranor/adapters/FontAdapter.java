/*
 * Lists font names in a plain list, drawing each name in its own typeface from the
 * TypefaceProvider.
 */
package com.telranor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telranor.model.TypefaceProvider;

import java.util.List;

public class FontAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final TypefaceProvider typefaceProvider;

    public FontAdapter(Context context, List<String> list, TypefaceProvider typefaceProvider) {
        // Resource id 0 is passed because getView inflates each row itself and never uses the
        // ArrayAdapter's own layout.
        super(context, 0, list);
        inflater = LayoutInflater.from(context);
        this.typefaceProvider = typefaceProvider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontViewHolder viewHolder;
        // A new row inflates the platform one-line layout and stores its holder as the view tag. A
        // recycled row gets the holder back from the tag, so findViewById runs only once per row
        // view.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            viewHolder = new FontViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FontViewHolder) convertView.getTag();
        }
        String fontName = getItem(position);
        viewHolder.label.setTypeface(typefaceProvider.getTypeface(fontName));
        viewHolder.label.setText(fontName);
        return convertView;
    }

    private static class FontViewHolder {
        TextView label;

        FontViewHolder(View convertView) {
            label = convertView.findViewById(android.R.id.text1);
        }
    }
}
