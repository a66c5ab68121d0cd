/*
 * Lists credit-card category items in a two-column grid. The list comes from setCardList or, if
 * none was given, from the "category_creditCard" section of the JSON cached under "PdHomeBean".
 * onCreateView builds the RecyclerView with its grid manager. onLazyInitView then passes the
 * stored cardList to loadCards, which builds a new adapter each time.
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
import com.velrirex.daidai.mvp.ui.activity.adapter.CategoryCardAdapter;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CategoryCardFragment extends SupportFragment {
    public RecyclerView cardRecycler;
    public List<PdHomeBean.DataBeanX.DataBean> cardList;
    public CategoryCardAdapter adapter;

    public void setCardList(List<PdHomeBean.DataBeanX.DataBean> cardList) {
        this.cardList = cardList;
    }

    public static CategoryCardFragment newInstance() {
        return new CategoryCardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.category_card, null);

        cardRecycler = contentView.findViewById(R.id.rv_category_card);

        // Two spans, vertical, not reversed: items fill left to right, then wrap to the next row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        cardRecycler.setLayoutManager(gridLayoutManager);
        // Nested scrolling is off so the grid scrolls with its enclosing scroll container instead
        // of on its own.
        cardRecycler.setNestedScrollingEnabled(false);

        return contentView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadCards(cardList);
    }

    /**
     * The parameter shadows the field, so a list found in the cache is assigned only to the local;
     * the field stays null and every later call repeats the cache lookup.
     */
    public void loadCards(List<PdHomeBean.DataBeanX.DataBean> cardList) {

        if (cardList == null) {
            String pdHomeBean = SpHelper.getInstance(getActivity()).getString("PdHomeBean", "");
            PdHomeBean data = new Gson().fromJson(pdHomeBean, PdHomeBean.class);

            for (PdHomeBean.DataBeanX dataBeanX : data != null ? data.UI : new ArrayList<PdHomeBean.DataBeanX>()) {
                // If several sections match, the last one wins; if none does, cardList stays null
                // and is still passed to the adapter.
                if (dataBeanX.type_name.equals("category_creditCard")) {
                    cardList = dataBeanX.data;
                }
            }
        }

        // A fresh adapter replaces any earlier one; cardRecycler must already exist, so this needs
        // onCreateView to have run.
        adapter = new CategoryCardAdapter(getActivity(), cardList);
        cardRecycler.setAdapter(adapter);
    }
}
