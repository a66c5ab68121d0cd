/*
 * Adapter for the full city list. It takes each city's initial from its pinyin, shows that letter
 * above the first city of each run, and passes the tapped name to the listener. getLetterPosition
 * lets the side letter bar jump to a section. The headers and the jump assume the list is already
 * sorted by initial. The list is held as given, not copied.
 */
package com.velrirex.daidai.widget.citypicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrirex.daidai.bean.ConfBean;
import com.velrirex.daidaia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All cities, in the order given (sorted by pinyin), the first of each initial headed by that
 * letter. A click on a city hands its name to the listener.
 */
public class CityListAdapter extends BaseAdapter {

    public interface OnCityClickListener {
        void onCityClick(String name);

        /** For a "locate me" entry; this list has none, so it is never called. */
        void onLocateClick();
    }

    private final LayoutInflater inflater;
    private final List<ConfBean.CitiesBean> cities;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context, List<ConfBean.CitiesBean> cities) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount and getLetterPosition need no null checks.
        this.cities = cities == null ? new ArrayList<ConfBean.CitiesBean>() : cities;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    /**
     * The first row whose initial is this letter or, when there is none, comes after it.
     */
    public int getLetterPosition(String letter) {
        // Linear scan that relies on sorted order. With initials A, A, B, D and letter "C", the
        // first D at index 3 is returned.
        for (int i = 0; i < cities.size(); i++) {
            if (initial(cities.get(i)).compareTo(letter) >= 0) {
                return i;
            }
        }
        // When no initial is at or after the letter, this returns the last row. An empty list
        // gives 0.
        return Math.max(0, cities.size() - 1);
    }

    private static String initial(ConfBean.CitiesBean city) {
        // A city with no pinyin gets "#", which sorts before "A", so a jump to any letter passes
        // over such rows. Otherwise the first character is upper-cased with a fixed locale, so
        // "beijing" gives "B".
        return TextUtils.isEmpty(city.pinyin) ? "#" : city.pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public ConfBean.CitiesBean getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_item_city, parent, false);
        }
        final ConfBean.CitiesBean city = cities.get(position);
        TextView letterView = convertView.findViewById(R.id.widget_city_letter);
        String letter = initial(city);
        // The letter shows only where the initial changes from the row above. Rows B, B, C show
        // headers on rows 0 and 2.
        boolean first = position == 0 || !letter.equals(initial(cities.get(position - 1)));
        letterView.setText(letter);
        letterView.setVisibility(first ? View.VISIBLE : View.GONE);
        TextView nameView = convertView.findViewById(R.id.widget_city_name);
        nameView.setText(city.city);
        // The listener is set on every bind, so a recycled view always reports the city now in it.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city.city);
                }
            }
        });
        return convertView;
    }
}
