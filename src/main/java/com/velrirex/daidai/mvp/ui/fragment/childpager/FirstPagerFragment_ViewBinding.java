/*
 * Looks up the two views FirstPagerFragment needs by id, assigns them to its fields, and nulls
 * those fields again on unbind.
 */
package com.velrirex.daidai.mvp.ui.fragment.childpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrirex.daidai.widget.refreshview.XRefreshView;
import com.velrirex.daidaia.R;

public class FirstPagerFragment_ViewBinding implements Unbinder {
	private FirstPagerFragment target;

	@UiThread
	public FirstPagerFragment_ViewBinding(FirstPagerFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is absent or the view has another type; the
		// field description is used in that error message.
		target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_test_rv, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FirstPagerFragment target = this.target;
		// A second unbind throws, because the first one has already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.xRefreshView = null;
		target.recyclerView = null;
	}
}
