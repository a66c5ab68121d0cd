/*
 * Feeds a RecyclerView whose first row is an image banner and whose remaining rows are entries
 * from the home list of a ZiXun object. getItemViewType marks position 0 as the banner type, and
 * onCreateViewHolder picks the layout by that type. onBindViewHolder then fills either the banner
 * pages or an entry shifted back by one. Both banner pages and entry rows open their event actions
 * through AppUtils.handleEventJump.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.ZiXun;
import com.velrirex.daidai.mvp.upload.BannerImageHolder;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 代打卡首页推荐代打产品列表填充
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    //头部布局的索引
    public int bannerType = 1;
    //数据布局的索引
    public int itemType = 2;
    /**
     * Must be non-null with a non-null home list, since getItemCount reads data.home.size(); the
     * banner list may be null or empty.
     */
    public ZiXun data;

    // 构造器
    public HomeAdapter(Context context, ZiXun data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局,设置索引
        return viewType == bannerType ? new BannerHolder(inflater.inflate(R.layout.recycleview_item_banner, parent, false))
                : new ProductHolder(inflater.inflate(R.layout.zixun_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerHolder) {  //设置头部
            List<ZiXun.BannerBean> banner = data.banner;
            // A null or empty banner list hides the banner view. One image turns off looping and
            // the page dots, and two or more turn both on.
            if(null != banner && banner.size() > 0) {
                if (banner.size() == 1) {
                    ((BannerHolder) holder).banner.setCanLoop(false);
                    ((BannerHolder) holder).banner.setPointViewVisible(false);
                } else {
                    ((BannerHolder) holder).banner.setCanLoop(true);
                    ((BannerHolder) holder).banner.setPointViewVisible(true);
                }
                ((BannerHolder) holder).banner.setVisibility(View.VISIBLE);
                // Collects only the image strings, in banner order, so page index i matches
                // data.banner.get(i) when a page is clicked.
                List<String> images = new ArrayList<>();
                for(int i=0; i<banner.size(); i+=1) {
                    images.add(banner.get(i).image);
                }
                ((BannerHolder) holder).banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return createItem();
                    }

                    public BannerImageHolder createItem() {
                        return new BannerImageHolder();
                    }
                }, images).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                        .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        AppUtils.handleEventJump(context, HomeAdapter.this.data.banner.get(i).event_action, null);
                    }
                });
            } else {
                ((BannerHolder) holder).banner.setVisibility(View.GONE);
            }
        } else {
            ((ProductHolder) holder).title.setText(data.home.get(position-1).name);
            ((ProductHolder) holder).time.setText(data.home.get(position-1).created);
            ((ProductHolder) holder).count.setText(""+ data.home.get(position-1).read_num);
            ((ProductHolder) holder).image.setImageURI(Uri.parse(data.home.get(position-1).image_right));
            ((ProductHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Entry rows start at position 1, so position 1 maps to data.home.get(0); the
                    // captured position is used again at click time.
                    AppUtils.handleEventJump(context, data.home.get(position-1).event_action, null);
                }
            });
        }

    }

    /**
     * Counts one banner row plus the entries: three home entries give 4 rows, and the banner row
     * is counted even when the banner list is empty and the view is hidden.
     */
    @Override
    public int getItemCount() {
        //添加头部
        return data.home.size()+1;
    }

    /**
     * Only position 0 takes bannerType, so a single banner holder is bound per data set.
     */
    @Override
    public int getItemViewType(int position) {
        //根据位置调用头布局和item布局
        return position == 0 ? bannerType : itemType;
    }


    // viewPager
    class BannerHolder extends RecyclerView.ViewHolder {
        public ConvenientBanner banner;

        /**
         * Looks up the ConvenientBanner once; onBindViewHolder configures its pages on each bind.
         */
        public BannerHolder(View itemView) {
            super(itemView);
            banner =  itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Holds the views for one home entry: title, creation time, read count, right-hand image and
     * the clickable layout.
     */
    class ProductHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        public View layout;
        public TextView title;
        public TextView time;
        public TextView count;

        public ProductHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.layout_product_item);
            title = v.findViewById(R.id.title);
            time = v.findViewById(R.id.time);
            count = v.findViewById(R.id.count);
            image = v.findViewById(R.id.sdv);
        }
    }
}
