/*
 * Lists loan category items in a two-column grid using LoanAdapter. The items come from
 * setCategoryList or, as a fallback, from the "category_dai" section of the JSON cached under
 * "PdHomeBean". onCreateView prepares the RecyclerView and its grid. onLazyInitView then hands the
 * stored categoryList to loadCategories, which binds a new adapter.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.mvp.ui.activity.adapter.LoanAdapter;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CategoryDaiFragment extends SupportFragment {

    public RecyclerView categoryRecycler;
    public LoanAdapter adapter;
    public List<PdHomeBean.DataBeanX.DataBean> categoryList;

    public static CategoryDaiFragment newInstance() {
        return new CategoryDaiFragment();
    }

    /**
     * Only stores the list; it is used at the next onLazyInitView or when passed to
     * loadCategories.
     */
    public void setCategoryList(List<PdHomeBean.DataBeanX.DataBean> categoryList) {
        this.categoryList = categoryList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.category_dai, null);

        categoryRecycler = contentView.findViewById(R.id.rv_category_dai);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        categoryRecycler.setLayoutManager(gridLayoutManager);
        // Turning nested scrolling off lets an enclosing scroll container drive the grid's
        // scrolling.
        categoryRecycler.setNestedScrollingEnabled(false);

        return contentView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadCategories(categoryList);
    }

    /**
     * The argument shadows the field, so a cache hit fills only the local and the field is never
     * updated by this method.
     */
    public void loadCategories(List<PdHomeBean.DataBeanX.DataBean> categoryList) {

        if (categoryList == null) {
            String pdHomeBean = SpHelper.getInstance(getActivity()).getString("PdHomeBean", "");
            PdHomeBean data = new Gson().fromJson(pdHomeBean, PdHomeBean.class);

            // Iterates an empty list when parsing gives null; the last "category_dai" section
            // found wins.
            for (PdHomeBean.DataBeanX dataBeanX : data != null ? data.UI : new ArrayList<PdHomeBean.DataBeanX>()) {
                if (dataBeanX.type_name.equals("category_dai")) {
                    categoryList = dataBeanX.data;
                }
            }
        }

        // The adapter is rebuilt on every call, even with a null list, and replaces the previous
        // one.
        adapter = new LoanAdapter(getActivity(), categoryList);
        categoryRecycler.setAdapter(adapter);
    }


}
