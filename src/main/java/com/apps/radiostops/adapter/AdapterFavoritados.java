package com.apps.radiostops.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Lists the favourite files by name, one row each; a name is the station's title, a newline and
 * its category.
 */
public class AdapterFavoritados extends ArrayAdapter<String> {

    /**
     * The stock row shows each name whole, so the title and the category appear on two lines.
     */
    public AdapterFavoritados(Context context, String[] itens) {
        super(context, android.R.layout.simple_list_item_1, itens);
    }
}
