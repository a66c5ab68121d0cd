/*
 * Binds community posts to ListView rows. Each row shows an avatar, nickname, text, view count,
 * comment count, creation time, a section label and up to three pictures. The section label comes
 * from matching each post's section id against the separate sections list given to the
 * constructor. Each bind first hides the picture strip and all picture slots, then shows only what
 * the post has, so recycled rows do not keep stale pictures. formatDate reduces the post's created
 * string to its date part plus hours and minutes.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidaia.R;

import java.util.List;

/**
 * 社区的适配器
 */
public class SocialAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Public and held by reference. It must be non-null, since getCount calls size() without a
     * check.
     */
    public List<PdHomeBean.DataBeanX.DataBean> posts;
    /**
     * Must be non-null, because every getView call iterates over it.
     */
    public List<PdHomeBean.BbsSectionBean> sections;

    public SocialAdapter(Context context, List<PdHomeBean.DataBeanX.DataBean> posts, List<PdHomeBean.BbsSectionBean> sections) {

        this.context = context;
        this.posts = posts;
        this.sections = sections;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return posts.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not the post.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SocialViewHolder holder;
        if (null == convertView) {
            holder = new SocialViewHolder();
            // Inflated with a null parent, so layout_ attributes on the item's root are not
            // applied by inflation.
            convertView = inflater.inflate(R.layout.item_social, null);
            holder.avatar = convertView.findViewById(R.id.iv_avatar);
            holder.nickname = convertView.findViewById(R.id.tv_nickname);
            holder.content = convertView.findViewById(R.id.tv_social_content);
            holder.picsContainer = convertView.findViewById(R.id.ll_pics);
            holder.pic1 = convertView.findViewById(R.id.pics1);
            holder.pic2 = convertView.findViewById(R.id.pics2);
            holder.pic3 = convertView.findViewById(R.id.pics3);
            holder.viewCount = convertView.findViewById(R.id.tv_see);
            holder.commentCount = convertView.findViewById(R.id.tv_comment);
            holder.date = convertView.findViewById(R.id.tv_date);
            holder.socialType = convertView.findViewById(R.id.tv_social_type);
            convertView.setTag(holder);
        } else {
            holder = (SocialViewHolder) convertView.getTag();
        }
        // The slots are set to INVISIBLE rather than GONE, so hidden slots keep their space while
        // the strip itself is visible.
        holder.picsContainer.setVisibility(View.GONE);
        holder.pic1.setVisibility(View.INVISIBLE);
        holder.pic2.setVisibility(View.INVISIBLE);
        holder.pic3.setVisibility(View.INVISIBLE);
        // A null or empty avatar_url falls back to the default drawable; user must be non-null.
        if (TextUtils.isEmpty(posts.get(position).user.avatar_url)) {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            holder.avatar.setImageURI(Uri.parse(posts.get(position).user.avatar_url));
        }

        if (TextUtils.isEmpty(posts.get(position).user.nickname)) {
            holder.nickname.setText(context.getResources().getString(R.string.no_name_user));
        } else {
            holder.nickname.setText(posts.get(position).user.nickname);
        }
        holder.content.setText(posts.get(position).name);
        holder.viewCount.setText(String.valueOf(posts.get(position).pv));
        // comments may be null; a null or empty list shows "0".
        if (posts.get(position).comments != null && posts.get(position).comments.size() > 0) {
            holder.commentCount.setText(String.valueOf(posts.get(position).comments.size()));
        } else {
            holder.commentCount.setText("0");
        }
        // created must have the shape formatDate expects, or this bind throws.
        holder.date.setText(formatDate(posts.get(position).created));
        // Every section whose id equals the post's section is applied, so with duplicates the last
        // one wins. If none matches, the label is hidden. section.color must be parseable by
        // Color.parseColor, and the label background must be a GradientDrawable, or this throws.
        // The background is mutated first: the rows' labels share one drawable state.
        holder.socialType.setVisibility(View.INVISIBLE);
        for (PdHomeBean.BbsSectionBean section : sections) {
            if (posts.get(position).section == section.id) {
                holder.socialType.setVisibility(View.VISIBLE);
                holder.socialType.setText(section.name);
                holder.socialType.setTextColor(Color.parseColor(section.color));
                ((GradientDrawable) holder.socialType.getBackground().mutate()).setStroke(1, Color.parseColor(section.color));
            }
        }
        // pics must be non-null. One picture fills slot 1 and two fill slots 1 and 2. Three or
        // more fill all three slots, so for 5 pictures only indexes 0, 1 and 2 are shown.
        if (posts.get(position).pics.size() > 0) {
            holder.picsContainer.setVisibility(View.VISIBLE);
            switch (posts.get(position).pics.size()) {
                case 1:
                    holder.pic1.setVisibility(View.VISIBLE);
                    holder.pic1.setImageURI(Uri.parse(posts.get(position).pics.get(0)));
                    break;
                case 2:
                    holder.pic1.setVisibility(View.VISIBLE);
                    holder.pic2.setVisibility(View.VISIBLE);
                    holder.pic1.setImageURI(Uri.parse(posts.get(position).pics.get(0)));
                    holder.pic2.setImageURI(Uri.parse(posts.get(position).pics.get(1)));
                    break;
                default:
                    holder.pic1.setVisibility(View.VISIBLE);
                    holder.pic2.setVisibility(View.VISIBLE);
                    holder.pic3.setVisibility(View.VISIBLE);
                    holder.pic1.setImageURI(Uri.parse(posts.get(position).pics.get(0)));
                    holder.pic2.setImageURI(Uri.parse(posts.get(position).pics.get(1)));
                    holder.pic3.setImageURI(Uri.parse(posts.get(position).pics.get(2)));
                    break;
            }
        }

        return convertView;
    }

    /**
     * Splits on "T" and joins the first part with the first five characters of the second, so "D"
     * + "T" + "hh:mm:ss" becomes "D hh:mm". With no "T", or with nothing after it, split yields
     * one element and split[1] throws. A time part shorter than five characters makes substring
     * throw, and a null s throws NullPointerException.
     */
    public String formatDate(String s) {
        String[] split = s.split("T");
        String date = split[0];
        String time = split[1];
        String hourMinute = time.substring(0, 5);
        return date + " " + hourMinute;
    }

    class SocialViewHolder {
        SimpleDraweeView avatar;
        TextView nickname;
        TextView content;
        LinearLayout picsContainer;
        SimpleDraweeView pic1;
        SimpleDraweeView pic2;
        SimpleDraweeView pic3;
        TextView viewCount;
        TextView commentCount;
        TextView date;
        TextView socialType;


    }
}
