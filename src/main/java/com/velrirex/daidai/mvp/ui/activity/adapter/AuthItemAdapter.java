/*
 * List adapter that shows one row per string key. Each row finds the entry with a matching type in
 * the LevelBean's authx list and shows that entry's image, name, description and a status label.
 * getView reuses rows through a holder kept on the view tag, then scans authx twice: first for the
 * previous row's key to get its auth value, then for the current key to fill the row. The previous
 * row's auth decides whether an unfinished status is painted grey or orange, so the colouring
 * depends on the order of typeKeys. setStatusStyle labels a status view in a different way, by
 * recolouring its GradientDrawable background.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.LevelBean;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;

import java.util.List;

public class AuthItemAdapter extends BaseAdapter {

    /**
     * Keys in display order, each matched against authx type values; a null list gives zero rows.
     */
    private List<String> typeKeys;
    private Context context;
    /**
     * Supplies every row's content; its authx list is walked in getView without a null check, so
     * it must be present whenever rows are shown.
     */
    private LevelBean authInfo;
    private LayoutInflater inflater;
    /**
     * When false, every unfinished status is grey no matter what state the previous row is in.
     */
    private boolean showStatus = true;
    String title;

    public AuthItemAdapter(List<String> typeKeys, LevelBean data, Context context) {
        this.typeKeys = typeKeys;
        this.authInfo = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Delegates to the three-argument constructor, which leaves showStatus at true, then overrides
     * it.
     */
    public AuthItemAdapter(List<String> typeKeys, LevelBean data, Context context,boolean showStatus) {
        this(typeKeys,data,context);
        this.showStatus = showStatus;
    }
    @Override
    public int getCount() {
        return typeKeys == null ? 0 : typeKeys.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the key string, not the matching authx entry.
        return getType(position);
    }

    public String getType(int position) {
        return typeKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The auth of the previous row's authx entry, found again on each getView call; 0 when that
     * row has no entry.
     */
    int previousAuth;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AuthViewHolder holder;
        // A new row is inflated without a parent, and its four views are stored in a holder on the
        // tag so that reused rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_renzheng, null);
            holder = new AuthViewHolder();
            holder.icon = convertView.findViewById(R.id.iv);
            holder.titleText = convertView.findViewById(R.id.txt);
            holder.descText = convertView.findViewById(R.id.desc);
            holder.statusText = convertView.findViewById(R.id.txt_status);
            convertView.setTag(holder);
        } else {
            holder = (AuthViewHolder) convertView.getTag();
        }
        String key = typeKeys.get(position);
        // Row 0 has no predecessor, so prevKey stays null; equals(null) is false for any non-null
        // type, which leaves previousAuth at 0.
        String prevKey = null;
        if( position>0 ){
            prevKey = typeKeys.get(position-1);
        }
        // The previous row's entry is looked up first, wherever it stands in authx. A key with no
        // matching entry leaves the recycled row's old views untouched.
        previousAuth = 0;
        for (int i = 0; i < authInfo.authx.size(); i++) {
            // If several entries share the key, the last one in authx decides previousAuth.
            if( authInfo.authx.get(i).type.equals(prevKey) ){
                previousAuth = authInfo.authx.get(i).auth;
            }
        }
        // Every entry whose type equals key repaints the row, so with duplicates the last match's
        // values remain.
        for (int i = 0; i < authInfo.authx.size(); i++) {
            if( authInfo.authx.get(i).type.equals(key)) {
                holder.icon.setImageURI(Uri.parse(authInfo.authx.get(i).image));
                holder.titleText.setText(authInfo.authx.get(i).name);
                holder.descText.setText(authInfo.authx.get(i).desc);
                //前一项未认证通过时状态置灰；不显示状态时一律置灰
                boolean isForbidden;
                if( !showStatus ){
                    isForbidden = true;
                }else{
                    // Example: at position 2 with a previous auth of 1 or 10, isForbidden is false
                    // and an unfinished status shows orange; with a previous auth of 0 it is true
                    // and shows grey. Position 0 is never forbidden while showStatus is true.
                    isForbidden = previousAuth!=1&&previousAuth!=10&&position>0;
                }
                // true paints the default status grey (#5c5c5c), false paints it orange (#ff8400).
                setStatusText(holder.statusText, authInfo.authx.get(i).auth,isForbidden);
            }
        }
        return convertView;
    }

    /**
     * Only auth 1 and 10 get fixed labels, both in #3399FF; any other value, including 0, shows
     * "去完成" and uses isForbidden to pick its colour.
     */
    void setStatusText(TextView textView, int auth,boolean isForbidden){
        switch (auth){
            case 1:
                textView.setText("已提交");
                textView.setTextColor(Color.parseColor("#3399FF"));
                break;
            case 10:
                textView.setText("已认证");
                textView.setTextColor(Color.parseColor("#3399FF"));
                break;
            default:
                textView.setText("去完成");
                if( isForbidden ){
                    textView.setTextColor(Color.parseColor("#5c5c5c"));
                }else{
                    textView.setTextColor(Color.parseColor("#ff8400"));
                }
                break;
        }
    }

    /**
     * Stores a row's views so a reused convert view is refilled without lookups.
     */
    private static class AuthViewHolder {
        SimpleDraweeView icon;
        TextView titleText;
        TextView descText;
        TextView statusText;
    }

    /**
     * The status view's background must already be a GradientDrawable, or the cast throws. The
     * profile key takes priority when the stored idcard_img_upload_status flag is true. Otherwise
     * level is consulted only for auth 1 or 10, and any other auth gives "去完成" on #999999.
     */
    void setStatusStyle(TextView textView, String key, int auth,int level){
        GradientDrawable statusBackground = (GradientDrawable) textView.getBackground();
        if( key.equals("profile")&& SpHelper.getInstance(context).getBoolean("idcard_img_upload_status",false)){
            textView.setText("去完成");
            statusBackground.setColor(Color.parseColor("#3399FF"));
        }
        else if( auth==1||auth==10 ){
            // Example: auth 10 with level 13 shows "认证过期" on #3399FF; auth 1 with level 1 shows
            // "已提交" on #66CC00; an unlisted level such as 5 shows "去完成" on #3399FF.
            switch (level){
                case 1:
                    textView.setText("已提交");
                    statusBackground.setColor(Color.parseColor("#66CC00"));
                    break;
                case 10:
                    textView.setText("已认证");
                    statusBackground.setColor(Color.parseColor("#66CC00"));
                    break;
                case 11:
                    textView.setText("认证失败");
                    statusBackground.setColor(Color.parseColor("#3399FF"));
                    break;
                case 13:
                    textView.setText("认证过期");
                    statusBackground.setColor(Color.parseColor("#3399FF"));
                    break;
                default:
                    textView.setText("去完成");
                    statusBackground.setColor(Color.parseColor("#3399FF"));
                    break;
            }
        }else{
            textView.setText("去完成");
            statusBackground.setColor(Color.parseColor("#999999"));
        }

    }

}
