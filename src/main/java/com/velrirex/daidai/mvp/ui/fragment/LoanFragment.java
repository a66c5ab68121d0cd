/*
 * Shows the "dai" loan products in a MyListView, under a header and a "more" row that jumps
 * through paramsDict.event_action. Before binding, any product whose id appears in the cached
 * "download_history" list is moved to the end. The products come from setLoanData or, when
 * missing, from the JSON cached under "PdHomeBean". onCreateView binds the views. onLazyInitView
 * then runs showLoans and attaches a scroll listener.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.mvp.contract.Tag;
import com.velrirex.daidai.mvp.contract2.Closeable;
import com.velrirex.daidai.mvp.ui.activity.adapter.ProductAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.widget.MyListView;
import com.velrirex.daidaia.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class LoanFragment extends SupportFragment implements Tag ,Closeable {

    public MyListView listView;
    public RelativeLayout moreLayout;
    public TextView loanTitle1;
    public TextView loanTitle2;
    public TextView loanTitle3;
    public TextView loanTitle4;
    public TextView loanDesc1;
    public TextView loanDesc2;
    public TextView loanDesc3;
    public TextView loanDesc4;
    public SimpleDraweeView loanImage1;
    public SimpleDraweeView loanImage2;
    public SimpleDraweeView loanImage3;
    public SimpleDraweeView loanImage4;
    public LinearLayout loanLayout1;
    public LinearLayout loanLayout2;
    public LinearLayout loanLayout3;
    public LinearLayout loanLayout4;
    public LinearLayout loanLayout;
    public List<PdHomeBean.DataBeanX.DataBean> loanList;
    public List<PdHomeBean.DataBeanX.DataBean> extraLoanList;
    public ProductAdapter loanAdapter;
    public PdHomeBean.DataBeanX.ParamsDictBean paramsDict;
    public TextView loanHeader;
    public TextView loanSectionTitle;
    public View bannerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Stores the caller's list by reference; showLoans removes and appends items on it, so the
     * caller's list is reordered in place.
     */
    public void setLoanData(List<PdHomeBean.DataBeanX.DataBean> loanList, PdHomeBean.DataBeanX.ParamsDictBean paramsDict) {

        this.loanList = loanList;
        this.paramsDict = paramsDict;
    }

    public void setExtraLoanList(List<PdHomeBean.DataBeanX.DataBean> extraLoanList) {
        this.extraLoanList = extraLoanList;
    }

    public static LoanFragment newInstance() {
        return new LoanFragment();
    }

    /**
     * Only keeps the reference passed in; nothing shown here reads it.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showLoans();
        // Attached after showLoans, so the adapter is already set when scroll callbacks begin.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Children are checked first because getChildAt(0) returns null on an empty list.
                // Both flags must be true for the list to be scrolled to its very top.
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mainloan_fragment, null);

        moreLayout = contentView.findViewById(R.id.layout_loans_more);

        listView = contentView.findViewById(R.id.list_view);

        loanHeader = contentView.findViewById(R.id.tv_loan);
        loanSectionTitle = contentView.findViewById(R.id.loan_title);

        loanImage1 = contentView.findViewById(R.id.iv_loan1);
        loanImage2 = contentView.findViewById(R.id.iv_loan2);
        loanImage3 = contentView.findViewById(R.id.iv_loan3);
        loanImage4 = contentView.findViewById(R.id.iv_loan4);
        loanTitle1 = contentView.findViewById(R.id.tv_loan1_title);
        loanDesc1 = contentView.findViewById(R.id.tv_loan1_desc);
        loanTitle2 = contentView.findViewById(R.id.tv_loan2_title);
        loanDesc2 = contentView.findViewById(R.id.tv_loan2_desc);
        loanTitle3 = contentView.findViewById(R.id.tv_loan3_title);
        loanDesc3 = contentView.findViewById(R.id.tv_loan3_desc);
        loanTitle4 = contentView.findViewById(R.id.tv_loan4_title);
        loanDesc4 = contentView.findViewById(R.id.tv_loan4_desc);

        loanLayout1 = contentView.findViewById(R.id.ll_loan1);
        loanLayout2 = contentView.findViewById(R.id.ll_loan2);
        loanLayout3 = contentView.findViewById(R.id.ll_loan3);
        loanLayout4 = contentView.findViewById(R.id.ll_loan4);

        loanLayout = contentView.findViewById(R.id.ll_loan);

        bannerView = contentView.findViewById(R.id.tv_banner);

        return contentView;
    }

    @Override
    public void showLoans() {
        // Reloads both the list and its parameters from the cache when either is missing; the last
        // "dai" section wins.
        if (loanList == null || paramsDict == null) {
            String pdHomeBean = SpHelper.getInstance(getActivity()).getString("PdHomeBean", "");
            PdHomeBean data = new Gson().fromJson(pdHomeBean, PdHomeBean.class);

            for (PdHomeBean.DataBeanX dataBeanX : data != null ? data.UI : new ArrayList<PdHomeBean.DataBeanX>()) {
                if (dataBeanX.type_name.equals("dai")) {
                    loanList = dataBeanX.data;
                    paramsDict = dataBeanX.params_dict;
                }
            }
        }


        // Spacer height, header texts and the "more" row's jump all depend on paramsDict; with it
        // null the "more" row gets no click listener.
        if (paramsDict != null) {
            LinearLayout.LayoutParams bannerTitleParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            bannerTitleParams.height = AppUtils.dp2px(getActivity(), paramsDict.up);
            bannerView.setLayoutParams(bannerTitleParams);

            loanHeader.setText(paramsDict.desc);
            loanSectionTitle.setText(paramsDict.section_title);

            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // paramsDict is read when the click happens, and no item is passed along.
                    AppUtils.handleEventJump(getActivity(), paramsDict.event_action,null);
                }
            });
        }

        // products found in the download history are moved to the end of the list
        List<PdHomeBean.DataBeanX.DataBean> temp = new ArrayList<>();

        // The cached object is cast without a check and is expected to hold id strings; it is null
        // when nothing has been cached.
        List<String> loanIds = (List<String>) CacheManager.getInstance().getObject("download_history");

        if (loanIds != null && loanIds.size() > 0) {

            // For each history id in order, the first product with that id is removed and queued
            // in temp. break stops the scan right after the removal, so shifted indices are never
            // visited. Example: list [A,B,C] with history [C,A] leaves [B] and temp [C,A].
            for (int idIndex = 0; idIndex < loanIds.size(); idIndex++) {

                if (loanList != null && loanList.size() > 0) {
                    for (int index = 0; index < loanList.size(); index++) {
                        if (loanList.get(index).id.equals(loanIds.get(idIndex))) {
                            temp.add(loanList.get(index));
                            loanList.remove(index);
                            break;
                        }
                    }
                }

            }

        }



        // Queued products are appended in history order, so the example ends as [B,C,A]. When
        // loanList is null, temp is empty and this loop never runs.
        for (int index = 0; index < temp.size(); index++) {
            loanList.add(temp.get(index));
        }

        // The adapter is built even when loanList is null or empty.
        loanAdapter = new ProductAdapter(getActivity(), loanList);
        listView.setAdapter(loanAdapter);
        listView.setListViewHeightBasedOnChildren(listView);
    }

}
