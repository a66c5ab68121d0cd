/*
 * Shows a page whose title is the type string given to newInstance. The string travels through the
 * arguments Bundle, is read in onCreate, and is written to the title view once the layout is
 * inflated.
 */
package com.velrirex.daidai.mvp.ui.fragment.childpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirex.daidaia.R;

import me.yokeyword.fragmentation.SupportFragment;

public class PagerTextFragment extends SupportFragment {
	private static final String ARG_TYPE = "arg_type";
	private String argType;

	public static PagerTextFragment newInstance(String type) {
		Bundle args = new Bundle();
		args.putString(ARG_TYPE, type);
		PagerTextFragment fragment = new PagerTextFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Read in onCreate so the value is ready when onCreateView calls bindTitle; this relies on
		// newInstance having set the arguments.
		argType = args.getString(ARG_TYPE);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.zixuu_fragment_pager_other, container, false);
		bindTitle(root);
		return root;
	}

	private void bindTitle(View root) {
		TextView tv = root.findViewById(R.id.tv_title);
		tv.setText(argType);
	}
}
