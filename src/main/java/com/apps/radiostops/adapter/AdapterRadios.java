/*
 * Backs the station list with Movie rows: getView fills a recycled or newly inflated list_row, and
 * the filter chooses which list the adapter reads. shown starts as the caller's own list, so rows
 * the caller adds appear after notifyDataSetChanged; a filter with text makes shown a separate
 * list until an empty filter brings back the original.
 */
package com.apps.radiostops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.apps.radiostops.R;
import com.apps.radiostops.model.Movie;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The catalogue rows: name, category and logo. It shows the very list it is given, so rows added
 * to that list count at once; its filter keeps the rows whose title, contato or genero hold a text.
 */
public class AdapterRadios extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final List<Movie> movieItems;
    /**
     * Either movieItems itself or the last filter result; the count, the items and the rows all
     * read from it.
     */
    private List<Movie> shown;

    public AdapterRadios(Context context, List<Movie> movieItems) {
        this.inflater = LayoutInflater.from(context);
        this.movieItems = movieItems;
        this.shown = movieItems;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int location) {
        return shown.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when filtering changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching, since the ListView adds the row to itself.
            convertView = inflater.inflate(R.layout.list_row, parent, false);
        }
        Movie m = shown.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(m.getTitle());
        ((TextView) convertView.findViewById(R.id.genero)).setText(m.getGenre());
        ((NetworkImageView) convertView.findViewById(R.id.thumbnail))
                .setImageUrl(m.getThumbnailUrl(), Controller.getInstance().getImageLoader());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or empty constraint keeps the unfiltered list itself, not a copy.
                List<Movie> kept = movieItems;
                if (constraint != null && constraint.length() > 0) {
                    // Both sides are lowercased with Locale.ROOT, so "POP" matches the genre "Pop"
                    // whatever the device language.
                    String text = constraint.toString().toLowerCase(Locale.ROOT);
                    kept = new ArrayList<>();
                    for (Movie m : movieItems) {
                        if (contains(m.getTitle(), text) || contains(m.getContact(), text) || contains(m.getGenre(), text)) {
                            kept.add(m);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering, so shown changes only on the
                // thread where getView reads it.
                shown = (List<Movie>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String field, String text) {
        // A null field never matches.
        return field != null && field.toLowerCase(Locale.ROOT).contains(text);
    }
}
