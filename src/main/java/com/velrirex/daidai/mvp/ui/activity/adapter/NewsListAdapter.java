/*
 * Binds a list of news items to ListView rows showing title, creation time, read count and an
 * image loaded from a URI. Inflated rows are reused through a holder kept in the view tag. Each
 * call rebinds all four fields for the requested position.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.ZiXun;
import com.velrirex.daidaia.R;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private Context context;
    private List<ZiXun.HomeBean> items;
    private LayoutInflater inflater;

    public NewsListAdapter(Context context, List<ZiXun.HomeBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ZiXun.HomeBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies its layout params without adding
            // the row, which the ListView does itself.
            convertView = inflater.inflate(R.layout.zixun_item, parent, false);
            holder = new NewsViewHolder();
            holder.titleView = convertView.findViewById(R.id.title);
            holder.timeView = convertView.findViewById(R.id.time);
            holder.countView = convertView.findViewById(R.id.count);
            holder.imageView = convertView.findViewById(R.id.sdv);

            // Keeping the holder in the tag lets a recycled convertView skip the four findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        // 复用的视图也要绑定当前位置的数据
        holder.titleView.setText(items.get(position).name);
        holder.timeView.setText(items.get(position).created);
        // Concatenation turns read_num into a String, so setText receives it as text.
        holder.countView.setText(items.get(position).read_num+"");
        holder.imageView.setImageURI(Uri.parse(items.get(position).image_right));
        return convertView;
    }

    private static class NewsViewHolder {
        TextView titleView;
        TextView timeView;
        TextView countView;
        SimpleDraweeView imageView;
    }
}
