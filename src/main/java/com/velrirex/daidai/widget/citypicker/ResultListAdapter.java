/*
 * Adapter for search results. It reuses the city row layout with the letter header hidden and
 * shows one name per row. The list is held as given. A null list counts as zero rows, so the list
 * never asks for an item or view.
 */
package com.velrirex.daidai.widget.citypicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrirex.daidai.bean.ConfBean;
import com.velrirex.daidaia.R;

import java.util.List;

/**
 * The cities matching a search, one name a row; null means no results.
 */
public class ResultListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ConfBean.CitiesBean> results;

    public ResultListAdapter(Context context, List<ConfBean.CitiesBean> results) {
        this.inflater = LayoutInflater.from(context);
        // Held by reference, so any change to the list needs notifyDataSetChanged before it shows.
        this.results = results;
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public ConfBean.CitiesBean getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_item_city, parent, false);
            // The header is hidden only when a row is first inflated. That is enough because this
            // adapter never makes it visible again on recycled rows.
            convertView.findViewById(R.id.widget_city_letter).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.widget_city_name)).setText(results.get(position).city);
        return convertView;
    }
}
