/*
 * Fills a ListView with product rows from a list of DeletRecomment items. Each row shows a logo,
 * name, optional sub-name, description, amount range, a day or month rate and a vertical tag list
 * built by TagAdapter. A checkbox on each row flips the item's isCheck flag and updates a set of
 * selected items. After every flip, the avg_amount and avg_pass values of the selected items are
 * summed and written into the two RingProgressBar widgets supplied by the caller. Tapping the row
 * body logs an analytics event and passes the item's event_action to AppUtils.handleEventJump.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.DeletRecomment;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.widget.RingProgressBar;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 产品的适配器
 */


public class ProductListAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument and held by reference, so isCheck changes are visible
     * to the caller. getCount treats null as empty, but getProduct and getView index it directly.
     */
    private ArrayList<DeletRecomment> products = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Items currently checked, with membership following DeletRecomment's equals and hashCode. It
     * grows on checkbox clicks and also whenever getView binds an item whose isCheck is already
     * true, so pre-checked items join the set as they are bound.
     */
    private HashSet<DeletRecomment> selectedProducts = new HashSet<>();
    /**
     * Ring showing the summed avg_amount of the selected items; its progress is that sum divided
     * by 100, capped at 99.
     */
    private RingProgressBar amountBar;
    /**
     * Ring showing the summed avg_pass of the selected items as a percentage, capped at 99.
     */
    private RingProgressBar rateBar;

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    /**
     * Both rings are only written from checkbox clicks, so they keep whatever they showed before
     * until the first toggle.
     */
    public ProductListAdapter2(Context context, ArrayList<DeletRecomment> products,RingProgressBar amountBar,RingProgressBar rateBar) {
        this.context = context;
        this.products = products;
        this.amountBar=amountBar;
        this.rateBar=rateBar;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * No bounds check; position must be in 0..getCount()-1.
     */
    public DeletRecomment getProduct(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up the child views only for a new row; recycled rows reuse the holder
        // kept in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.finallyitem, parent, false);
            holder.checkBox = convertView.findViewById(R.id.cb);
            holder.itemLayout = convertView.findViewById(R.id.layout_product_item);
            holder.image = convertView.findViewById(R.id.image);
            holder.productName = convertView.findViewById(R.id.productname);
            holder.separator = convertView.findViewById(R.id.txt);
            holder.subName = convertView.findViewById(R.id.txtsubname);
            holder.description = convertView.findViewById(R.id.txtdesc);
            holder.amount = convertView.findViewById(R.id.txtamount);
            holder.periodUnit = convertView.findViewById(R.id.txtdayormonth);
            holder.rate = convertView.findViewById(R.id.txtincrease);
            holder.tagList = convertView.findViewById(R.id.rview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DeletRecomment recomment = products.get(position);
        // The box is set from the model on every bind because a recycled row may still show the
        // previous item's check state.
        holder.checkBox.setChecked(recomment.isCheck);
        if(recomment.isCheck){
            selectedProducts.add(recomment);
        }
        // A new listener is attached at every bind. It reads products.get(position) at click time,
        // so it acts on whatever item holds this position when clicked.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(products.get(position).isCheck){
                    products.get(position).isCheck=false;
                    selectedProducts.remove(products.get(position));
                }else{
                    products.get(position).isCheck=true;
                    selectedProducts.add(products.get(position));
                }
                if(selectedProducts!=null&&selectedProducts.size()!=0){
                    // Example: selected items with avg_amount 3000 and 5000 give 8000, shown as
                    // "8000元" with progress 80. A sum of 12345 gives 12345/100 = 123, which pins
                    // progress at 99.
                    int totalAmount=0;
                    int totalRate=0;
                    for(DeletRecomment d:selectedProducts){
                        totalAmount+=d.dataBean.avg_amount;
                        totalRate+=d.dataBean.avg_pass;
                    }
                    amountBar.setTxt(totalAmount+"元");
                    if(totalAmount/100>=100){
                        amountBar.setProgress(99);
                    }else{
                        amountBar.setProgress(totalAmount/100);
                    }
                    // Example: avg_pass values 40 and 70 sum to 110, which shows "99%" with
                    // progress 99; a sum of 65 shows "65%" with progress 65.
                    if(totalRate>=100){
                        rateBar.setProgress(99);
                        rateBar.setTxt("99%");
                    }else{
                        rateBar.setTxt(totalRate+"%");
                        rateBar.setProgress(totalRate);
                    }
                }else{
                    // Reached when the last box is unchecked: the text reads zero, but progress is
                    // set to 1 rather than 0.
                    amountBar.setTxt("0元");
                    amountBar.setProgress(1);
                    rateBar.setTxt("0%");
                    rateBar.setProgress(1);
                }

            }
        });
        // logo must be non-null, since Uri.parse throws NullPointerException on null.
        holder.image.setImageURI(Uri.parse(recomment.dataBean.logo));
        holder.productName.setText(recomment.dataBean.name);
        // Both views are cleared in the empty case so a recycled row does not keep the previous
        // item's sub-name.
        if(!TextUtils.isEmpty(recomment.dataBean.sub_name)){
            holder.separator.setText("-");
            holder.subName.setText(recomment.dataBean.sub_name);
        }else{
            holder.separator.setText("");
            holder.subName.setText("");
        }
        holder.description.setText(recomment.dataBean.desc);
        holder.amount.setText(recomment.dataBean.amount_min+"-"+recomment.dataBean.amount_max+"元");
        // A period_increase of 1 selects the per-day label and interest_rate_min_day; any other
        // value selects the per-month label and interest_rate_min_month.
        if(recomment.dataBean.period_increase==1){
            holder.periodUnit.setText(context.getResources().getString(R.string.day_vote));
            holder.rate.setText(recomment.dataBean.interest_rate_min_day+"%");
        }else{
            holder.periodUnit.setText(context.getResources().getString(R.string.month_vote));
            holder.rate.setText(recomment.dataBean.interest_rate_min_month+"%");
        }
        // A new layout manager and TagAdapter are built on every bind, including for recycled
        // rows.
        holder.tagList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        holder.tagList.setAdapter(new TagAdapter(recomment.dataBean.tag_list,context));

        // This listener captures the final recomment, not the position, so it acts on the item
        // that was bound when the listener was set.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "产品列表点击", recomment.dataBean.name);
                AppUtils.handleEventJump(context, recomment.dataBean.event_action, recomment.dataBean);
            }
        });
        return convertView;
    }


    private static class ViewHolder {
        View itemLayout;
        SimpleDraweeView image;
        TextView productName;
        TextView subName;
        TextView description;
        TextView amount;
        TextView rate;
        TextView periodUnit;
        TextView separator;
        RecyclerView tagList;
        CheckBox checkBox;

    }


}
