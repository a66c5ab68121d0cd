/*
 * Shows a credit panel whose look depends on the stored user's credit amount. After the layout is
 * inflated and its views are bound, refreshCreditState loads the user from UserDatabase and picks
 * one of two states. The normal state shows ll_1 and ll_2, and its button opens
 * CreditScoreActivity. The loan state shows ll_3 and ll_4 with the amount, its button opens
 * LoansActivity, and tv_up_quote opens CreditScoreActivity. Views must be bound before any state
 * method runs, because every state method writes to the bound fields.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.bean.User;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.contract2.ItemsView;
import com.velrirex.daidai.mvp.ui.activity.CreditScoreActivity;
import com.velrirex.daidai.mvp.ui.activity.LoansActivity;
import com.velrirex.daidaia.R;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CreditScoreFragment extends SupportFragment implements ItemsView {


    /**
     * Set only by showItems and null until then; nothing in this class reads it back.
     */
    public List<PdHomeBean.DataBeanX.DataBean> dataList;

    @BindView(R.id.credit_score_title)
    public TextView CreditScoreTitle;
    @BindView(R.id.credit_score_desc)
    public TextView CreditScoreDesc;
    @BindView(R.id.credit_score_img1)
    public ImageView CreditScoreImg1;
    @BindView(R.id.credit_score_tv1)
    public TextView CreditScoreText1;
    @BindView(R.id.credit_score_img2)
    public ImageView CreditScoreImg2;
    @BindView(R.id.credit_score_tv2)
    public TextView CreditScoreText2;
    @BindView(R.id.btn_credit_score)
    public TextView CreditScoreBtn;
    @BindView(R.id.credit_score_ll1)
    public LinearLayout ll_1;
    @BindView(R.id.credit_score_ll2)
    public LinearLayout ll_2;
    @BindView(R.id.credit_score_ll3)
    public LinearLayout ll_3;
    @BindView(R.id.credit_score_ll4)
    public LinearLayout ll_4;
    @BindView(R.id.tv_pass_vote)
    public TextView tv_pass_vote;
    @BindView(R.id.tv_show_quote)
    public TextView tv_show_quote;
    @BindView(R.id.tv_up_quote)
    public TextView tv_up_quote;


    /**
     * Returns a plain instance with no argument bundle, so the fragment needs no arguments to
     * build its view.
     */
    public static CreditScoreFragment newInstance() {
        return new CreditScoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_credit_score, container, false);
        // Fills the @BindView fields through CreditScoreFragment_ViewBinding; this has to happen
        // before onViewCreated calls refreshCreditState, or the layout fields would still be null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The state is chosen each time the view is created; becoming visible again does not
        // re-read the user.
        refreshCreditState();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }


    @Override
    public void showItems(List<PdHomeBean.DataBeanX.DataBean> items) {
        this.dataList = items;
    }

    /**
     * Chooses the state from the stored user: no user, or a credit_amount of zero or less, gives
     * the normal state. For example, a user with credit_amount 5000 gets the loan state showing
     * "5000". It can be called again to re-evaluate after the user changes.
     */
    public void refreshCreditState() {
        // hide all states
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);

        // Uses getActivity() as the context, so the fragment must be attached when this runs.
        User user = UserDatabase.getInstance(getActivity()).loadUser();
        if (user == null) {
            showNormalState();
        } else {

            if (user.credit_amount > 0) {
                showLoanState(user);
            } else {
                showNormalState();
            }
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this repeatedly does not stack
     * click handlers.
     */
    private void showLoanState(User user) {
        ll_1.setVisibility(View.GONE);
        ll_2.setVisibility(View.GONE);
        ll_3.setVisibility(View.VISIBLE);
        ll_4.setVisibility(View.VISIBLE);

        // Concatenating with an empty string turns the amount into a CharSequence, so setText
        // shows the number rather than treating it as a resource ID.
        tv_show_quote.setText("" + user.credit_amount);
        CreditScoreBtn.setText(getString(R.string.home_credit_score_button_loan_text));
        CreditScoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoansActivity.class);
                startActivity(intent);
            }
        });

        // showNormalState never clears this listener, so tv_up_quote keeps opening
        // CreditScoreActivity after a switch back to the normal state.
        tv_up_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreditScoreActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showNormalState() {
        ll_1.setVisibility(View.VISIBLE);
        ll_2.setVisibility(View.VISIBLE);
        ll_3.setVisibility(View.GONE);
        ll_4.setVisibility(View.GONE);

        CreditScoreBtn.setText(R.string.home_credit_score_button_normal_text);
        // Replaces the loan-state listener, so the same button now opens CreditScoreActivity
        // instead of LoansActivity.
        CreditScoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreditScoreActivity.class);
                startActivity(intent);
            }
        });
    }
}
