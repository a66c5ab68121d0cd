/*
 * RecyclerView adapter that shows one icon-and-name cell per product bean and reports cell clicks
 * together with the cell's position. onCreateViewHolder inflates a cell and registers this adapter
 * as its click listener. onBindViewHolder fills the cell from icon_up and name and stores the
 * position in the item view's tag, which onClick reads back to pass to the ItemClickListener.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidaia.R;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter implements View.OnClickListener{
	private List<PdHomeBean.DataBeanX.DataBean> products;
	private Context context;

	public TypeAdapter(List<PdHomeBean.DataBeanX.DataBean> products, Context context) {
		this.products = products;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder always returns a TypeViewHolder.
		bindTypeHolder((TypeViewHolder) holder, position);
	}

	public TypeViewHolder inflateTypeHolder( ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.rv_type_item, parent, false);
		TypeViewHolder holder = new TypeViewHolder(view);
		// This adapter is the one listener for every cell; the position comes from the tag set at
		// bind time.
		view.setOnClickListener(this);
		return holder;
	}

	public void bindTypeHolder(TypeViewHolder holder, int position) {
		holder.icon.setImageURI(Uri.parse(products.get(position).icon_up));
		holder.nameText.setText(products.get(position).name);
		// Rebinding a reused cell overwrites the tag, so a click reports the position that was
		// bound last.
		holder.itemView.setTag(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateTypeHolder(parent, viewType);
	}

	private ItemClickListener clickListener = null;
	public void setOnItemClickListener( ItemClickListener clickListener ) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// Clicks made before a listener is set are dropped; the tag holds an Integer that is
		// unboxed to int here.
		if( clickListener!=null ){
			clickListener.onItemClick(v, (int) v.getTag());
		}
	}

	class TypeViewHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView icon;
		private TextView nameText;

		public TypeViewHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.sdv);
			nameText = itemView.findViewById(R.id.txt);
		}
	}

	//子项点击
	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}
}
