/*
 * Lays out choice groups as one flat RecyclerView list, with each group's title row followed by
 * one row per choice, and moves a group's highlight when one of its choices is tapped. buildItems
 * flattens the groups into labels, stores each title's flat index in groupPositions and marks
 * preselected choices in selectedPositions. getItemViewType, onBindViewHolder and the click
 * handler all read these by flat position. Only the three-argument constructor runs buildItems, so
 * the two-argument one leaves the list empty.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirex.daidai.bean.RecommentBean;
import com.velrirex.daidaia.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 适配器
 */
public class ChoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE = 1;//选项
    public static final int GROUP_TYPE = 2;//标题
    private Context context;
    private List<RecommentBean.AccurateRecommendBean.ChoiceListBean> groups; // 标题、列表类型 数据源
    private OnChoiceClickListener listener;
    private int selectedPosition = 0;
    /**
     * Flat row count (titles plus choices), set once by buildItems and left at 0 if it never runs.
     */
    private int itemCount;
    /**
     * Flat indices of title rows, ascending and in group order, so an index into this list is also
     * an index into groups.
     */
    private List<Integer> groupPositions = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    /**
     * Holder of the most recently created choice row; recycling means it is tied to no particular
     * position.
     */
    private ItemViewHolder itemHolder;
    private List<String> selectedNames;
    /**
     * Flat indices of highlighted choice rows; only choice indices are ever added.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public ItemViewHolder getItemHolder() {
        return itemHolder;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }



    //接口回调
    public interface OnChoiceClickListener {
        void onChoiceClick(View view, final TextView textView, final String param);
    }

    public ChoiceListAdapter(Context context, List<RecommentBean.AccurateRecommendBean.ChoiceListBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    public ChoiceListAdapter(Context context, List<RecommentBean.AccurateRecommendBean.ChoiceListBean> groups, List<String> selectedNames) {
        this.context = context;
        this.groups = groups;
        this.selectedNames  = selectedNames;
        buildItems();
    }

    /**
     * Example: group A with a1 and a2, then B with b1. A goes to 0, a1 to 1, a2 to 2; B goes to
     * 2+1=3 and b1 to 1+3=4, so itemCount is 3+2=5. selectedNames must be non-null.
     */
    private void buildItems() {

        int position = 0;
        if (groups != null) {
//            第一层循环
            for (int i = 0; i < groups.size(); i++) {
                // position counts only the choices so far, so adding i, the titles already placed,
                // gives this title's flat index.
                groupPositions.add(position + i);
                labels.add(groups.get(i).name);
//                第二层循环
                for(String choice:groups.get(i).choice){
                    position++;
                    labels.add(choice);
                    if(selectedNames.contains(choice)){
                        // Same offset as titles: choices so far plus the i earlier titles. A name
                        // found in several groups is marked in each.
                        selectedPositions.add(i + position);
                    }
                }

            }
            position = position + groups.size();
        }
        //重新计算列表的大小
        //其中正常数据列表的大小是没有改变的，在这里我们需要针对的是分类列表的总大小
        //这里我们要在原数据size大小上加主标题的数量
        itemCount = position;
    }

    //直接添加单个点击事件及可
    public void setOnChoiceClickListener(OnChoiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // GroupViewHolder casts its whole item view to TextView, so the title layout's root must
        // be a TextView.
        if (viewType==GROUP_TYPE){
            return new GroupViewHolder(View.inflate(context, R.layout.rv_choice_group_item, null));
        }else {
            View view = View.inflate(context, R.layout.rv_choise_item, null);
            itemHolder = new ItemViewHolder(view);
            return itemHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        if (GROUP_TYPE == viewType) {
            ((GroupViewHolder) holder).textView.setText(labels.get(position));
        } else {
            ((ItemViewHolder) holder).textView.setText(labels.get(position));

            // Both branches set colour and background because a recycled holder keeps the previous
            // row's styling.
            if (selectedPositions.contains(position)) {
                ((ItemViewHolder) holder).textView.setTextColor(context.getResources().getColor(R.color.color_fe6767));
                ((ItemViewHolder) holder).textView.setBackgroundResource(R.drawable.bg_selected);
            } else {
                ((ItemViewHolder) holder).textView.setTextColor(context.getResources().getColor(R.color.color_7B7B7B));
                ((ItemViewHolder) holder).textView.setBackgroundResource(R.drawable.bg_unselect);
            }


            ((ItemViewHolder) holder).textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int start = 0,end = 0;

                    // Scanning back from the last title finds the first title with a smaller
                    // index, which heads this row. With titles at 0 and 3, tapping row 2 skips 3
                    // and stops at 0, giving start 0 and end 2.
                    for(int i = groupPositions.size()-1;i>=0;i--){
                        if(position > groupPositions.get(i)){
                            start = groupPositions.get(i);
                            end = start + groups.get(i).choice.size();
                            break;
                        }
                    }

                    // Finds a selected row in (start, end], the tapped group's choices; only the
                    // first in HashSet order is taken. If none matches, 0 remains: the first
                    // title, never selected, so the remove does nothing.
                    int removePosition = 0;
                    for(Integer pos:selectedPositions){
                        if(pos > start && pos <= end){
                            removePosition = pos;
                            break;
                        }
                    }

                    selectedPositions.remove(removePosition);

                    // notifyDataSetChanged rebinds every row so the old and new highlights
                    // repaint.
                    selectedPositions.add(position);
                    notifyDataSetChanged();

                    if (listener!=null){
                        // start is a title index, so indexOf(start) yields the group whose param
                        // is reported.
                        listener.onChoiceClick(holder.itemView, ((ItemViewHolder) holder).textView,
                                groups.get(groupPositions.indexOf(start)).param);
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        //判断该位置的View是什么类型的View
        if (groupPositions.contains(position)) {
            return GROUP_TYPE;
        } else {
            return ITEM_TYPE;
        }
    }

    @Override
    public long getItemId(int position) {
        //TODO:这个getItemId参数position，就是当前的位置adapterPositon，而不是item的id
        //这里我们直接返回position即可
        return position;
    }

    @Override
    public int getItemCount() {
        return itemCount;

    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_item);
        }
    }

}
