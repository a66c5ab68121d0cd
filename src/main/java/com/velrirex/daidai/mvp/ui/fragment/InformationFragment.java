/*
 * Hosts the news tab screen. It inflates a container layout, places a NewsTabFragment in it as the
 * root child, and reports page start and end to TCAgent as the screen becomes visible or hidden.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import me.yokeyword.fragmentation.SupportFragment;

public class InformationFragment extends SupportFragment {

	public static InformationFragment newInstance() {
		Bundle args = new Bundle();
		InformationFragment fragment = new InformationFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		return inflater.inflate(R.layout.layout_zixun_fragment, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When the fragment is recreated from saved state, the child may already be restored, so
		// it is loaded only when none is found; this keeps a second NewsTabFragment off the
		// container.
		if(findChildFragment(NewsTabFragment.class) == null){

			loadRootFragment(R.id.fl_second_container, NewsTabFragment.newInstance());
		}
	}

	@Override
	public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		// The same label is passed to onPageEnd when the screen hides, so each start has a
		// matching end.
		TCAgent.onPageStart(getActivity(),"资讯");
	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
		TCAgent.onPageEnd(getActivity(),"资讯");

	}
}
