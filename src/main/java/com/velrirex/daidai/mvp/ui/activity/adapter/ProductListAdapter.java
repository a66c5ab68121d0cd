/*
 * List adapter for a product list whose rows show a logo, name, loan-time and applicant-count
 * lines, tag chips, and an amount range with a daily or monthly rate. getView inflates or reuses a
 * row through a holder on the view tag, then sets or hides each section from the bean at that
 * position. setProducts swaps in a new list and redraws. A click on the row logs two TCAgent
 * events and passes the bean's event_action to AppUtils.handleEventJump, while setTagBorder gives
 * each tag chip an outlined background.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.bean.TagListBean;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    private List<PdHomeBean.DataBeanX.DataBean> products;
    private LayoutInflater inflater;
    private Context context;

    public ProductListAdapter(Context context, List<PdHomeBean.DataBeanX.DataBean> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored and the current list stays. Otherwise the new list replaces the
     * old one by reference, and notifyDataSetChanged makes the attached view ask again for the
     * count and rows.
     */
    public void setProducts(List<PdHomeBean.DataBeanX.DataBean> products) {
        if( products!=null ){
            this.products = products;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list, possible only through the constructor, gives zero rows.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    public PdHomeBean.DataBeanX.DataBean getProduct(int position) {
        // The position must be inside the list; there is no bounds check here.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductListViewHolder holder;

        // New rows are inflated against the parent for layout params but not attached. Their child
        // views are stored in a holder on the tag, so reused rows skip findViewById.
        if (convertView == null) {

            holder = new ProductListViewHolder();
            convertView = inflater.inflate(R.layout.item, parent, false);
            holder.amountText = convertView.findViewById(R.id.txtamount);
            holder.periodText = convertView.findViewById(R.id.txtdayormonth);
            holder.rateText = convertView.findViewById(R.id.txtincrease);
            holder.container = convertView.findViewById(R.id.layout_product_item);
            holder.logo = convertView.findViewById(R.id.image);
            holder.nameText = convertView.findViewById(R.id.productname);
            holder.descText = convertView.findViewById(R.id.txtdesc);
            holder.loanTimeText = convertView.findViewById(R.id.tv_loan_time); // 最快放款
            holder.peopleText = convertView.findViewById(R.id.tv_loan_people_num);
            holder.recycler = convertView.findViewById(R.id.rview);
            holder.tagContainer = convertView.findViewById(R.id.ll_product_name);
            convertView.setTag(holder);
        } else {
            holder = (ProductListViewHolder) convertView.getTag();
        }
        // Uri.parse on a null logo throws; only the list itself is checked for null.
        holder.logo.setImageURI(Uri.parse(products.get(position).logo));
        holder.nameText.setText(products.get(position).name);

        //设置最快放款，申请人数
        if(!TextUtils.isEmpty(products.get(position).loan_time)) {
            holder.loanTimeText.setVisibility(View.VISIBLE);
            String temp = context.getString(R.string.loan_period);
            // loan_period is a format string whose placeholder receives loan_time unchanged.
            String result =  String.format(temp, products.get(position).loan_time);
            holder.loanTimeText.setText(result);
        } else {
            holder.loanTimeText.setVisibility(View.GONE);
        }
        // applied_num is a string, so an empty or null value hides the line entirely.
        if(!TextUtils.isEmpty(products.get(position).applied_num)) {
            holder.peopleText.setVisibility(View.VISIBLE);
            String temp = context.getString(R.string.loan_people_num);
            String countNum = "" + products.get(position).applied_num;
            SpannableStringBuilder style = new SpannableStringBuilder(temp + countNum);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_orange));
            // The orange span starts where the prefix ends: with a 4-character prefix and count
            // "35", it covers indexes 4 to 6, end exclusive.
            int startIndex = temp.length();
            int endIndex = startIndex + countNum.length();
            style.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.peopleText.setText(style);
        } else {
            holder.peopleText.setVisibility(View.GONE);
        }

        //添加标签名字
        int childCount = holder.tagContainer.getChildCount();
        // Children are removed from the last down to index 1, so the first child of the container
        // survives and only chips from an earlier bind are cleared; with 3 children, indexes 2 and
        // 1 go.
        for( int i=childCount-1;i>0;i-- ){
            holder.tagContainer.removeView(holder.tagContainer.getChildAt(i));
        }
        if( products.get(position).tag_list!=null ) {
            for (TagListBean bean : products.get(position).tag_list) {
                TextView tag = new TextView(this.context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = AppUtils.dp2px(this.context, 10);
                tag.setLayoutParams(params);
                holder.tagContainer.addView(tag);
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // every tag color must be in a form such as #RRGGBB.
                tag.setTextColor(Color.parseColor(bean.color));
                tag.setTextSize(12);
                tag.setText(bean.name);
                tag.setPadding(AppUtils.dp2px(this.context, 5), AppUtils.dp2px(this.context, 1), AppUtils.dp2px(this.context, 5), AppUtils.dp2px(this.context, 1));
                // Unlike the margin and padding, the radius 5 is passed straight through as
                // pixels.
                setTagBorder(tag, bean.color, 1, 5);
            }
        }
        if(TextUtils.isEmpty(products.get(position).desc)) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(products.get(position).desc);
        }
        //此处不显示粤单介绍
        holder.descText.setVisibility(View.GONE);

        //金额和利率
        if( TextUtils.isEmpty(products.get(position).stat_type)||products.get(position).stat_type.equals("product")||products.get(position).stat_type.equals("dai") ) {
            // Amount and rate appear only when stat_type is empty, "product" or "dai"; other types
            // hide all three views.
            holder.amountText.setVisibility(View.VISIBLE);
            holder.periodText.setVisibility(View.VISIBLE);
            holder.rateText.setVisibility(View.VISIBLE);
            int amin = products.get(position).amount_min;
            int amax = products.get(position).amount_max;
            String amount;
            // Integer division drops the remainder above 10000: 20000 to 500000 reads "2万元-50万元",
            // and 12345 shows as "1万元".
            String amountMin = amin >= 10000 ? amin / 10000 + "万元" : amin + "元";
            String amountMax = amax >= 10000 ? amax / 10000 + "万元" : amax + "元";
            amount = amountMin + "-" + amountMax;
            holder.amountText.setText(amount);
            //1-日息 -> 日息
            //非1-月息 -> 月息
            if( products.get(position).period_increase==1 ){
                // period_increase 1 picks the daily label and interest_rate_min_day; any other
                // value picks the monthly label and interest_rate_min_month.
                holder.periodText.setText(context.getResources().getString(R.string.day_vote));
                String rate = products.get(position).interest_rate_min_day + "%";
                holder.rateText.setText(rate);
            }else{
                holder.periodText.setText(context.getResources().getString(R.string.month_vote));
                String rate = products.get(position).interest_rate_min_month + "%";
                holder.rateText.setText(rate);
            }
            // A new vertical LinearLayoutManager is attached to the row's recycler on each bind in
            // this branch.
            holder.recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }else{
            // Hidden here so that a reused row does not keep amounts from an earlier product.
            holder.amountText.setVisibility(View.GONE);
            holder.periodText.setVisibility(View.GONE);
            holder.rateText.setVisibility(View.GONE);
        }
        //跳转到产品贷
        holder.container.setOnClickListener(new View.OnClickListener() {
            // The listener is replaced on every bind and captures this bind's position. The first
            // event carries the product name as its label, and the second is named "贷款大全_" plus
            // the 1-based position, for example "贷款大全_1" for position 0.
            @Override
            public void onClick(View v) {
                //TCAgent数据统计
                TCAgent.onEvent(context, "产品列表点击", products.get(position).name);
                TCAgent.onEvent(context, "贷款大全_" + (position + 1));
                // The bean is read when the click happens, so a list swapped in by setProducts in
                // the meantime is the one used.
                AppUtils.handleEventJump(context, products.get(position).event_action, products.get(position));
            }
        });
        return convertView;
    }

    /**
     * Stroke width and radius are in pixels. The fill is transparent, so only the border in the
     * tag colour shows.
     */
    private void setTagBorder(TextView textView, String color, int stroke, int radius) {
        // Each call builds its own drawable, so no two chips share background state.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(Color.TRANSPARENT);
        myGrad.setStroke(stroke, Color.parseColor(color));
        myGrad.setCornerRadius(radius);
        textView.setBackground(myGrad);
    }

    /**
     * Holds the row's views, including the tag container whose first child is kept across rebinds.
     */
    private static class ProductListViewHolder {
        SimpleDraweeView logo;
        TextView nameText;
        TextView amountText;
        TextView periodText;
        TextView rateText;
        TextView descText;
        TextView loanTimeText;
        TextView peopleText;
        RecyclerView recycler;
        View container;
        LinearLayout tagContainer;
    }

}
