/*
 * Binds RedPocketBean.RetBean entries to ListView rows, each with an icon and four text views.
 * Child views are looked up once per inflated row and reused through a holder stored in the view's
 * tag. The list passed to the constructor is held by reference, so notifyDataSetChanged must be
 * called after the caller changes it.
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
import com.velrirex.daidai.bean.RedPocketBean;
import com.velrirex.daidaia.R;

import java.util.List;

/**
 * 红包页面适配器
 */
public class RedPocketAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; getCount then reports 0, so neither getView nor getRedPocket is reached.
     */
    private List<RedPocketBean.RetBean> redPockets;

    public RedPocketAdapter(Context context, List<RedPocketBean.RetBean> redPocketList) {
        this.context = context;
        this.redPockets = redPocketList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {

        return getRedPocket(position);
    }

    @Override
    public int getCount() {

        return redPockets == null ? 0 : redPockets.size();
    }

    public RedPocketBean.RetBean getRedPocket(int position) {

        // No bounds check; valid positions are 0..getCount()-1.
        return redPockets.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPocketViewHolder holder;
        if (convertView == null) {
            holder = new RedPocketViewHolder();
            convertView = inflater.inflate(R.layout.red_pocket_item, parent, false);
            holder.icon = convertView.findViewById(R.id.sdv);
            holder.name = convertView.findViewById(R.id.name);
            // The view with id amount is stored as subName and receives sub_name.
            holder.subName = convertView.findViewById(R.id.amount);
            holder.date = convertView.findViewById(R.id.date);
            holder.button = convertView.findViewById(R.id.btn);
            convertView.setTag(holder);
        } else {
            holder = (RedPocketViewHolder) convertView.getTag();
        }
        // icon must be non-null for Uri.parse.
        holder.icon.setImageURI(Uri.parse(redPockets.get(position).icon));
        holder.name.setText(redPockets.get(position).name);
        holder.subName.setText(redPockets.get(position).sub_name);
        // Fields are mapped as written: credit_coin goes into the date view and level_min becomes
        // the button text.
        holder.date.setText(redPockets.get(position).credit_coin);
        holder.button.setText(redPockets.get(position).level_min);
        return convertView;
    }

    private static class RedPocketViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView subName;
        TextView date;
        TextView button;
    }
}
