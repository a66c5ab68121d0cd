/*
 * Shows a list of credit cards loaded by PdFilterPresenter, under a tab bar of filter dropdowns
 * built from a JSON config saved in shared preferences. The query starts from the launching
 * intent, or from a default credit-card query, and lives in one queryParams map. Every filter
 * choice edits that map directly before presenter.loadCards is called again. The presenter answers
 * through showCards, showLoading and hideLoading. The first two tabs open single-pick popups that
 * apply and reload at once, while the third opens a "more" panel of per-tab grids whose choices
 * are only sent when its confirm button is pressed. selectedParams and moreSelections record the
 * picked parameter maps, so the grids can redraw their highlights and the reset paths can strip
 * those keys again.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.CardBean;
import com.velrirex.daidai.bean.ConfBean;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.mvp.contract2.CardView;
import com.velrirex.daidai.mvp.presenter.PdFilterPresenter;
import com.velrirex.daidai.mvp.ui.activity.adapter.CardAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.widget.MySwipeRefreshLayout;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡列表页
 */
public class CardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CardView {
    /**
     * ButterKnife fills these bound views during ButterKnife.bind in onCreate, so none of them may
     * be touched before that call.
     */
    @BindView(R.id.headtitleplus_backimage)
    ImageView back;

    @BindView(R.id.headtitleplus_titleText)
    TextView title;

    @BindView(R.id.cardlist)
    ListView cardlist;

    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.tv_more)
    TextView tv_more;

    @BindView(R.id.tv_org)
    TextView tv_org;

    /**
     * The three tab cells for the first tab, the second tab and the "more" panel; updateTabBar
     * shows or hides each one depending on how many tabs the config defines.
     */
    @BindView(R.id.ll_level)
    public LinearLayout ll_level;

    @BindView(R.id.ll_org)
    public LinearLayout ll_org;

    @BindView(R.id.ll_more)
    public LinearLayout ll_more;

    @BindView(R.id.iv_level)
    ImageView iv_level;

    @BindView(R.id.iv_org)
    ImageView iv_org;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * Pull-to-refresh reloads with the current queryParams; the list's touch listener turns it on
     * only while the list is scrolled fully to the top.
     */
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;

    /**
     * Hidden when the config has no tabs, and otherwise used as the anchor below which all three
     * popups drop down.
     */
    @BindView(R.id.ll_tab_bar)
    public LinearLayout ll_tab_bar;

    /**
     * Renders the cards list; it is built on the same list instance, so showCards refills that
     * list in place instead of replacing it.
     */
    private CardAdapter cardAdapter;
    /**
     * The popups and their grid managers are created on first open in showFilterPopup and reused
     * afterwards, so their adapters keep their state between openings.
     */
    public PopupWindow levelPopup;
    public GridLayoutManager levelLayoutManager;
    public GridLayoutManager orgLayoutManager;
    public PopupWindow orgPopup;
    public PopupWindow morePopup;

    /**
     * Backing list shared with cardAdapter; it is only changed by clear and addAll so the
     * adapter's reference stays valid.
     */
    private List<CardBean.DataBean> cards = new ArrayList<>();
    /**
     * Created with this activity as its view, so its load results come back through showCards and
     * the loading callbacks.
     */
    PdFilterPresenter presenter = new PdFilterPresenter(this);
    /**
     * The single query sent on every load. Intent or default keys sit alongside filter keys, and
     * every adapter puts and removes keys in it directly.
     */
    HashMap<String, String> queryParams;
    /**
     * Parsed from the "area" preference string; it stays null when that string is missing or
     * empty.
     */
    private Config config;
    private View emptyView;
    private Button emptyButton;
    private TextView emptyTipText;
    /**
     * Taken from the JUMP_TITLE_KEY extra; it becomes the page title and the default card_company
     * value.
     */
    private String bankName;
    private ConfBean.CreditCardSegmentBean creditCardSegment;
    /**
     * Tab names in config order. Index 0 and 1 label the first two tabs, and every index from 2 up
     * becomes a section of the "more" panel. It stays null when the config has no credit-card
     * segment.
     */
    private List<String> tabNames;
    /**
     * Maps each tab name to its choices. Because it is keyed by name, a later tab with a repeated
     * name overwrites the earlier entry.
     */
    private Map<String, List<ConfBean.ChoiceBean>> choicesByTab;
    /**
     * Maps each tab name to its max_num, with 0 stored as 1; only -1 makes a "more" section
     * multi-choice.
     */
    private Map<String, Integer> maxNumByTab;
    /**
     * Null until their popups are first opened, which is why showFilterEmpty checks them before
     * notifying.
     */
    private PopupChoiceAdapter levelAdapter;
    private PopupChoiceAdapter orgAdapter;
    /**
     * One adapter per "more" section, in tab order from index 2; it mixes MultiChoiceAdapter and
     * SingleChoiceAdapter instances.
     */
    private List<RecyclerView.Adapter> moreAdapters = new ArrayList<>();
    /**
     * One map per multi-choice section, and the very instance its MultiChoiceAdapter writes to.
     * Each map goes from a choice's show text to its param map, so clearing one here also clears
     * that adapter's state.
     */
    private List<Map<String, HashMap<String, String>>> moreSelections = new ArrayList<>();
    /**
     * Maps a tab name to the param map last picked in a single-pick grid. PopupChoiceAdapter
     * compares these by reference, and a missing or null entry means the tab's default choice is
     * in effect.
     */
    private Map<String, Map<String, String>> selectedParams = new HashMap<>();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
        // Must follow bind because it sets listeners on bound views. It must also precede
        // initFromIntent, whose load may call showCards, which needs emptyView and cardAdapter
        // from initCardList.
        initViews();
        initFromIntent();
    }

    private void initFromIntent() {
        // Tabs are set up before the first load, so showCards can already check queryParams
        // against the configured choices.
        initTabs();
        Intent intent = getIntent();
        bankName = intent.getStringExtra(AppUtils.JUMP_TITLE_KEY);
        // Without jump_params, a default credit-card query is built from jump_title, which may be
        // null.
        queryParams = (HashMap<String, String>) intent.getSerializableExtra("jump_params");
        if (queryParams == null) {
            queryParams = new HashMap<>();
            queryParams.put("pd_type", "creditCard");
            queryParams.put("card_company", bankName);
        }
        // Falls back to the generic title when jump_title is missing or empty.
        title.setText(TextUtils.isEmpty(bankName) ?
                getString(R.string.credit_card_applicate) :
                bankName
        );
        // The first load. The presenter's showLoading and showCards calls land on views that are
        // already bound.
        presenter.loadCards(queryParams);
    }

    private void initTabs() {
        // A missing key yields "", which skips parsing and leaves the tab bar hidden.
        String json = SpHelper.getInstance(this).getString("area", "");
        if (!TextUtils.isEmpty(json)) {
            // Parsing assumes the stored JSON has a conf object; the segment is read only when
            // conf carries one.
            config = new Gson().fromJson(json, Config.class);
            if (config.conf.creditCard_segment != null) {
                creditCardSegment = config.conf.creditCard_segment;
            }
        }

        // Tabs need both the segment and its creditCard list; without either, the whole bar is
        // hidden.
        if (creditCardSegment != null && creditCardSegment.creditCard != null) {
            tabNames = new ArrayList<>();
            choicesByTab = new HashMap<>();
            maxNumByTab = new HashMap<>();
            for (ConfBean.CreditCardBean creditCard : creditCardSegment.creditCard) {
                tabNames.add(creditCard.name);
                // A tab without choices still gets a name, a place in the tab bar and an empty
                // list of choices.
                choicesByTab.put(creditCard.name, creditCard.data.choice != null ? creditCard.data.choice : new ArrayList<ConfBean.ChoiceBean>());
                // Gson leaves an absent max_num at 0, which is stored as 1 so the tab behaves as
                // single-choice; only an explicit -1 makes a "more" section multi-choice.
                maxNumByTab.put(
                        creditCard.name,
                        creditCard.max_num == 0 ? 1 : creditCard.max_num
                );
            }
            // Called only after all three maps are filled, since updateTabBar reads tabNames.
            updateTabBar();
        } else {
            ll_tab_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one cell per tab up to three. With five tabs all three cells show, the first two take
     * names 0 and 1, the "more" label keeps its layout text and tabs 2 to 4 appear inside the
     * "more" panel. With two tabs the "more" cell is hidden, and with none the whole bar goes.
     */
    private void updateTabBar() {
        ll_tab_bar.setVisibility(View.VISIBLE);
        if (tabNames.size() >= 3) {
            ll_level.setVisibility(View.VISIBLE);
            ll_org.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.VISIBLE);
            tv_level.setText(tabNames.get(0));
            tv_org.setText(tabNames.get(1));
        } else if (tabNames.size() >= 2) {
            ll_level.setVisibility(View.VISIBLE);
            ll_org.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.GONE);
            tv_level.setText(tabNames.get(0));
            tv_org.setText(tabNames.get(1));
        } else if (tabNames.size() >= 1) {
            ll_level.setVisibility(View.VISIBLE);
            ll_org.setVisibility(View.GONE);
            ll_more.setVisibility(View.GONE);
            tv_level.setText(tabNames.get(0));
        } else {
            ll_tab_bar.setVisibility(View.GONE);
        }
    }


    void initViews() {
        // Starts a TCAgent page visit under this page name; onDestroy ends it with the same name.
        TCAgent.onPageStart(this, "信用卡列表页");
        refreshLayout.setOnRefreshListener(this);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All three tabs route through this activity's onClick(View), which maps the view id to a
        // popup index.
        ll_level.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        ll_org.setOnClickListener(this);

        initCardList();
    }

    private void initCardList() {
        cardAdapter = new CardAdapter(this, cards);
        cardlist.setAdapter(cardAdapter);
        cardlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to cards.size() lies past the data and is treated as a footer
                // row and ignored; any other row jumps through AppUtils using that card's
                // event_action.
                if (position == cards.size()) { //过滤footerview

                } else {
                    //跳转
                    AppUtils.handleEventJump(CardActivity.this, cards.get(position).event_action, null);
                }
            }
        });
        // The empty view starts GONE and carries the default tip text; showFilterEmpty later swaps
        // in the filter text and a button.
        emptyView = View.inflate(this, R.layout.layout_empty, null);
        emptyView.setVisibility(View.GONE);
        emptyTipText = emptyView.findViewById(R.id.tv_empty_tip);
        emptyTipText.setText(R.string.credit_card_list_empty_default_text);
        emptyButton = emptyView.findViewById(R.id.btn_empty);
        emptyButton.setVisibility(View.GONE);

        // Sized to fill the list's parent and added there, so setEmptyView can show it in place of
        // the list whenever the adapter has no rows.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        ((ViewGroup) cardlist.getParent()).addView(emptyView);
        cardlist.setEmptyView(emptyView);

        // On each move, pull-to-refresh is enabled only while the first row is visible and its top
        // has not scrolled above the list padding. Returning false leaves normal ListView
        // scrolling untouched.
        cardlist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (cardlist.getFirstVisiblePosition() == 0) {
                        // With position 0 visible, child 0 is that first row, so comparing its top
                        // with the padding tells whether the list is fully scrolled up.
                        View topChildView = cardlist.getChildAt(0);//获取ListView的第一个子View
                        if (topChildView.getTop() >= cardlist.getListPaddingTop()) {
                            //启用刷新
                            refreshLayout.setEnabled(true);
                        } else {
                            //禁用刷新
                            refreshLayout.setEnabled(false);
                        }
                    } else {
                        //禁用刷新
                        refreshLayout.setEnabled(false);
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void showCards(List<CardBean.DataBean> cards) {
        // Forced visible here, then the adapter notify below lets the ListView re-check emptiness
        // and hide it again when rows exist.
        emptyView.setVisibility(View.VISIBLE);
        // When any configured choice's param key is present in queryParams, the empty state
        // switches to the filter text with a clear button. For example, a choice param {level: x}
        // with "level" in the query triggers it. The break exits only the key loop, so the switch
        // can run once per matching choice, each time with the same text and listener.
        if (choicesByTab != null) {
            for (String cardCompanyName : choicesByTab.keySet()) {
                List<ConfBean.ChoiceBean> choices = choicesByTab.get(cardCompanyName);
                for (ConfBean.ChoiceBean choice : choicesByTab.get(cardCompanyName)) {
                    if (choice.param != null) {
                        for (Map.Entry<String, String> param : choice.param.entrySet()) {
                            if (queryParams.containsKey(param.getKey())) {
                                showFilterEmpty();
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Refilled in place so that cardAdapter, which holds this same list, sees the new cards.
        this.cards.clear();
        this.cards.addAll(cards);
        cardAdapter.notifyDataSetChanged();

    }

    /**
     * Turns the empty state into a "filters found nothing" state whose button clears every filter
     * and reloads.
     */
    private void showFilterEmpty() {
        emptyTipText.setText(R.string.credit_card_list_empty_filter_text);
        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setText(R.string.credit_card_list_empty_filter_button_text);
        emptyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the tab names back on the first two tab labels, undoing any choice text
                // written there.
                if (tabNames.size() > 0) {
                    tv_level.setText(tabNames.get(0));
                }
                if (tabNames.size() > 1) {
                    tv_org.setText(tabNames.get(1));
                }
                // Removes every key used by any configured choice from queryParams. Intent or
                // default keys such as pd_type survive unless some choice also uses them.
                for (String cardCompanyName : choicesByTab.keySet()) {
                    List<ConfBean.ChoiceBean> choices = choicesByTab.get(cardCompanyName);
                    for (ConfBean.ChoiceBean choice : choicesByTab.get(cardCompanyName)) {
                        if (choice.param != null) {
                            for (Map.Entry<String, String> param : choice.param.entrySet()) {
                                if (queryParams.containsKey(param.getKey())) {
                                    queryParams.remove(param.getKey());
                                }
                            }
                        }
                    }
                }
                // Drops all single-pick records and empties each multi-choice map shared with the
                // adapters, so redraws show the default highlights.
                selectedParams.clear();
                for (int i = 0; i < moreSelections.size(); i++) {
                    moreSelections.get(i).clear();
                }
                // Reloads with the stripped query; the loading callbacks drive the spinner.
                presenter.loadCards(queryParams);
                // The first two tab adapters exist only if their popups were opened, hence the
                // null checks.
                if (levelAdapter != null) {
                    levelAdapter.notifyDataSetChanged();
                }
                if (orgAdapter != null) {
                    orgAdapter.notifyDataSetChanged();
                }
                // notifyDataSetChanged only schedules a rebind, so resetting selectedPosition
                // right after it still shows in that rebind.
                for (int i = 0; i < moreAdapters.size(); i++) {
                    moreAdapters.get(i).notifyDataSetChanged();
                    if (moreAdapters.get(i) instanceof SingleChoiceAdapter) {
                        ((SingleChoiceAdapter) moreAdapters.get(i)).clearSelection();
                    }
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // The presenter calls showLoading and hideLoading to start and stop the refresh spinner.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * 弹出对应标签的筛选窗口：0 为第一个标签，1 为第二个标签，2 为“更多”
     */
    @Override
    public void showFilterPopup(int index) {
        // Each popup is built once, on first use, then simply shown again below the tab bar, so
        // the choices and highlights in it persist.
        switch (index) {
            case 0:
                if (levelPopup == null) {
                    View popupView = LayoutInflater.from(CardActivity.this).inflate(R.layout.dropdown_level, null, false);
                    RecyclerView rvLevel = popupView.findViewById(R.id.ry_level_drop);
                    // The first tab's choices are laid out in a four-column grid.
                    levelLayoutManager = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false);

                    rvLevel.setLayoutManager(levelLayoutManager);

                    // A focusable popup with the transparent background set below, so touching
                    // outside it or pressing back dismisses it.
                    levelPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // The adapter gets the first tab's choices, the popup to close after a pick,
                    // tv_level to relabel, and the tab name, which serves as its selectedParams
                    // key and event prefix.
                    levelAdapter = new PopupChoiceAdapter(choicesByTab.get(tabNames.get(0)), levelPopup, tv_level, tabNames.get(0), levelLayoutManager);
                    rvLevel.setAdapter(levelAdapter);
                    levelPopup.setTouchable(true);
                    // Returning false hands every touch on to the popup's normal handling.
                    levelPopup.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    levelPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Dismissal restores all tab colours and arrows that onClick highlighted.
                    levelPopup.setOnDismissListener(CardActivity.this::resetTabColors);
                }
                levelPopup.showAsDropDown(ll_tab_bar, 0, 0);
                break;
            case 1:
                if (orgPopup == null) {
                    View popupView = LayoutInflater.from(CardActivity.this).inflate(R.layout.dropdown_level, null, false);
                    RecyclerView rvLevel = popupView.findViewById(R.id.ry_level_drop);
                    // The second tab uses the same item layout as the first, but in three columns.
                    orgLayoutManager = new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);

                    rvLevel.setLayoutManager(orgLayoutManager);

                    orgPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                    // The adapter is keyed by the second tab name and relabels tv_org.
                    orgAdapter = new PopupChoiceAdapter(choicesByTab.get(tabNames.get(1)), orgPopup, tv_org, tabNames.get(1), orgLayoutManager);

                    rvLevel.setAdapter(orgAdapter);
                    orgPopup.setTouchable(true);
                    orgPopup.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    orgPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    orgPopup.setOnDismissListener(CardActivity.this::resetTabColors);
                }
                orgPopup.showAsDropDown(ll_tab_bar, 0, 0);
                break;
            case 2:
                // The "more" panel stacks one section per tab from index 2 onward, with shared
                // reset and confirm buttons.
                if (morePopup == null) {
                    View popupView = LayoutInflater.from(CardActivity.this).inflate(R.layout.dropdown_more, null, false);

                    LinearLayout llContainer = popupView.findViewById(R.id.ll_container);
                    // With fewer than three tabs the "more" cell is hidden by updateTabBar, so no
                    // sections are built.
                    if (tabNames.size() >= 3) {
                        for (int i = 2; i < tabNames.size(); i++) {
                            View itemView = View.inflate(CardActivity.this, R.layout.layout_filter_more_item, null);
                            RecyclerView choiceList = itemView.findViewById(R.id.ry_drop);
                            TextView tvTitle = itemView.findViewById(R.id.tv_title);
                            TextView tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
                            tvTitle.setText(tabNames.get(i));
                            RecyclerView.Adapter adapter;
                            // A max_num of -1 gives a multi-choice section with its own selections
                            // map, registered in moreSelections; any other value gives a
                            // single-choice section.
                            if (maxNumByTab.get(tabNames.get(i)) == -1) {
                                tvSubTitle.setVisibility(View.VISIBLE);
                                HashMap<String, HashMap<String, String>> selections = new HashMap<>();
                                moreSelections.add(selections);
                                adapter = new MultiChoiceAdapter(choicesByTab.get(tabNames.get(i)), selections, tabNames.get(i));
                            } else {
                                adapter = new SingleChoiceAdapter(choicesByTab.get(tabNames.get(i)), tabNames.get(i));
                            }
                            moreAdapters.add(adapter);
                            choiceList.setLayoutManager(new GridLayoutManager(CardActivity.this, 3, OrientationHelper.VERTICAL, false));
                            choiceList.setAdapter(adapter);
                            // Each section is inserted before the container's last child, so that
                            // child stays at the bottom and sections keep config order.
                            llContainer.addView(itemView, llContainer.getChildCount() - 1);
                        }
                    }

                    // Reset removes every key of the "more" tabs' choices and clears their
                    // highlights, but it does not reload. The list updates only after confirm or
                    // another load.
                    popupView.findViewById(R.id.btn_reset).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            for (int i = 2; i < tabNames.size(); i++) {
                                List<ConfBean.ChoiceBean> choices = choicesByTab.get(tabNames.get(i));
                                for (ConfBean.ChoiceBean choice : choicesByTab.get(tabNames.get(i))) {
                                    if (choice.param != null) {
                                        for (Map.Entry<String, String> param : choice.param.entrySet()) {
                                            if (queryParams.containsKey(param.getKey())) {
                                                queryParams.remove(param.getKey());
                                            }
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < moreSelections.size(); i++) {
                                moreSelections.get(i).clear();
                            }
                            for (int i = 0; i < moreAdapters.size(); i++) {
                                moreAdapters.get(i).notifyDataSetChanged();
                                if (moreAdapters.get(i) instanceof SingleChoiceAdapter) {
                                    ((SingleChoiceAdapter) moreAdapters.get(i)).clearSelection();
                                }
                            }
                        }
                    });

                    popupView.findViewById(R.id.btn_commit).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirm sends the query the "more" adapters have edited, then
                            // dismisses, which also resets the tab colours.
                            presenter.loadCards(queryParams);
                            morePopup.dismiss();
                        }
                    });

                    morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    morePopup.setTouchable(true);
                    // Returning false leaves touch handling to the popup itself.
                    morePopup.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            return false;
                        }
                    });
                    morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    morePopup.setOnDismissListener(CardActivity.this::resetTabColors);
                }
                morePopup.showAsDropDown(ll_tab_bar, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with whatever filters are currently in queryParams.
        presenter.loadCards(queryParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the TCAgent page visit opened in initViews.
        TCAgent.onPageEnd(this, "信用卡列表页");
    }


    @Override
    public void onClick(View view) {

        // Each tab opens its popup first, then is highlighted. resetTabColors restores the normal
        // colours and arrows when the popup closes.
        switch (view.getId()) {
            case R.id.ll_level:
                showFilterPopup(0);
                highlightTab(0);
                break;
            case R.id.ll_org:
                showFilterPopup(1);
                highlightTab(1);
                break;
            case R.id.ll_more:
                showFilterPopup(2);
                highlightTab(2);
                break;
        }
    }

    /**
     * Indices match showFilterPopup: 0 for the first tab, 1 for the second and 2 for "more".
     */
    public void highlightTab(int i) {
        switch (i) {
            case 0:
                tv_level.setTextColor(Color.parseColor("#0073cb"));
                iv_level.setImageResource(R.drawable.selected_choose);
                break;
            case 1:
                tv_org.setTextColor(Color.parseColor("#0073cb"));
                iv_org.setImageResource(R.drawable.selected_choose);
                break;
            case 2:
                tv_more.setTextColor(Color.parseColor("#0073cb"));
                iv_more.setImageResource(R.drawable.selected_choose);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs regardless of which popup closed, since every popup shares this
     * dismiss listener.
     */
    public void resetTabColors() {
        tv_level.setTextColor(Color.parseColor("#333333"));
        tv_org.setTextColor(Color.parseColor("#333333"));
        tv_more.setTextColor(Color.parseColor("#333333"));
        iv_level.setImageResource(R.drawable.arrow_expand);
        iv_org.setImageResource(R.drawable.arrow_expand);
        iv_more.setImageResource(R.drawable.arrow_expand);
    }

    /**
     * A single-pick grid for the first two tabs. A tap applies at once: it edits queryParams,
     * records the pick in selectedParams, relabels the tab, reloads and dismisses the popup.
     */
    public class PopupChoiceAdapter extends RecyclerView.Adapter<PopupChoiceAdapter.PopupChoiceHolder> {

        private List<ConfBean.ChoiceBean> choices;
        private PopupWindow popup;
        private TextView anchorText;
        private String tabName;
        private GridLayoutManager layoutManager;

        public PopupChoiceAdapter(List<ConfBean.ChoiceBean> choices, PopupWindow popup, TextView anchorText, String tabName, GridLayoutManager layoutManager) {
            this.choices = choices;
            this.popup = popup;
            this.anchorText = anchorText;
            this.tabName = tabName;
            this.layoutManager = layoutManager;
        }

        @Override
        public PopupChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PopupChoiceHolder holder, final int position) {
            bindHolder(holder, position);
        }

        public PopupChoiceHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(CardActivity.this).inflate(R.layout.item_level, parent, false);
            return new PopupChoiceHolder(itemView);
        }

        public void bindHolder(PopupChoiceHolder holder, final int position) {
            holder.label.setText(choices.get(position).show);
            // A row counts as the default when the tab has no recorded pick and the row has no
            // params. With choices All (no params) and one choice holding params, and nothing
            // picked yet, All is highlighted and its text goes onto the tab label.
            boolean isDefault = selectedParams.get(tabName) == null;
            if (choices.get(position).param != null
                    && choices.get(position).param.size() > 0) {
                isDefault = false;
            }
            if (isDefault) {
                // The tab label is written during binding, so opening the popup with no pick shows
                // the default row's text on the tab.
                anchorText.setText(choices.get(position).show);
            }
            // Uses reference equality, which works because selectedParams stores the very param
            // object taken from choices; after a pick, only that row matches.
            if (isDefault || selectedParams.get(tabName) == choices.get(position).param) {
                // The cast expects the item background to be a GradientDrawable; its stroke and
                // fill are recoloured on every bind.
                GradientDrawable drawable = (GradientDrawable) holder.label.getBackground();
                drawable.setStroke(1, Color.parseColor("#0073cb"));
                holder.label.setTextColor(Color.parseColor("#0073cb"));
                drawable.setColor(Color.parseColor("#FFFFFF"));
            } else {
                GradientDrawable drawable = (GradientDrawable) holder.label.getBackground();
                drawable.setColor(Color.parseColor("#f2f2f2"));
                drawable.setStroke(1, Color.parseColor("#f2f2f2"));
                holder.label.setTextColor(Color.parseColor("#8f8f8f"));
            }

            holder.label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event name is the tab name plus the 1-based position, for example name_3
                    // for the third cell.
                    TCAgent.onEvent(CardActivity.this, tabName + "_" + (position + 1));
                    // A choice with params puts its pairs, overwriting equal keys. A param-less
                    // choice removes the keys of this tab's previously recorded pick.
                    if (choices.get(position).param != null
                            && choices.get(position).param.size() > 0) {
                        for (Map.Entry<String, String> e : choices.get(position).param.entrySet()) {
                            queryParams.put(e.getKey(), e.getValue());
                        }
                    } else {
                        if (selectedParams.get(tabName) != null) {
                            for (Map.Entry<String, String> e : selectedParams.get(tabName).entrySet()) {
                                queryParams.remove(e.getKey());
                            }
                        }
                    }
                    // Stored even when param is null, which marks the default as selected for the
                    // next redraw.
                    selectedParams.put(tabName, choices.get(position).param);
                    notifyDataSetChanged();
                    anchorText.setText(choices.get(position).show);
                    presenter.loadCards(queryParams);
                    popup.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return choices.size();
        }


        class PopupChoiceHolder extends RecyclerView.ViewHolder {
            /**
             * The one text cell each grid item shows, tints and listens on.
             */
            TextView label;

            public PopupChoiceHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.drop_down_item);
            }

        }
    }

    /**
     * A multi-pick grid for a "more" section. Picks toggle entries in the shared selections map
     * and rewrite one comma-joined query value, but nothing reloads until confirm.
     */
    public class MultiChoiceAdapter extends RecyclerView.Adapter<MultiChoiceAdapter.MultiChoiceHolder> {

        private List<ConfBean.ChoiceBean> choices;
        private final Map<String, HashMap<String, String>> selections;
        private final String eventPrefix;

        public MultiChoiceAdapter(List<ConfBean.ChoiceBean> choices, Map<String, HashMap<String, String>> selections, String eventPrefix) {
            this.choices = choices;
            this.selections = selections;
            this.eventPrefix = eventPrefix;
        }

        @Override
        public MultiChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MultiChoiceHolder holder, final int position) {
            bindHolder(holder, position);
        }

        public MultiChoiceHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(CardActivity.this).inflate(R.layout.item_level, parent, false);
            return new MultiChoiceHolder(itemView);
        }

        public void bindHolder(MultiChoiceHolder holder, final int position) {
            holder.label.setText(choices.get(position).show);
            // A row is selected when its show text is a key in selections, so two choices with the
            // same text share one state.
            if (selections.get(choices.get(position).show) != null) {
                GradientDrawable drawable = (GradientDrawable) holder.label.getBackground();
                drawable.setStroke(1, Color.parseColor("#0073cb"));
                holder.label.setTextColor(Color.parseColor("#0073cb"));
                drawable.setColor(Color.parseColor("#FFFFFF"));
            } else {
                GradientDrawable drawable = (GradientDrawable) holder.label.getBackground();
                drawable.setStroke(1, Color.parseColor("#f2f2f2"));
                holder.label.setTextColor(Color.parseColor("#8f8f8f"));
                drawable.setColor(Color.parseColor("#f2f2f2"));
            }

            holder.label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TCAgent.onEvent(CardActivity.this, eventPrefix + "_" + (position + 1));
                    // Deselecting removes the choice and all of its keys from queryParams; this
                    // path expects the choice to have a param map.
                    if (selections.get(choices.get(position).show) != null) {
                        selections.remove(choices.get(position).show);
                        for (Map.Entry<String, String> param : choices.get(position).param.entrySet()) {
                            queryParams.remove(param.getKey());
                        }
                    } else {
                        selections.put(choices.get(position).show, choices.get(position).param);
                    }
                    notifyDataSetChanged();
                    // Joins the values of all selected choices under the first key met. For
                    // example, selections {fee: 1} and {fee: 2} give fee = "1,2", in HashMap
                    // iteration order rather than click order.
                    StringBuilder value = new StringBuilder();
                    String key = null;
                    // When the last choice is deselected, selections is empty and nothing is put;
                    // its key was already removed above.
                    if (selections.size() > 0) {
                        for (String k : selections.keySet()) {
                            if (selections.get(k) != null) {
                                for (Map.Entry<String, String> param : selections.get(k).entrySet()) {
                                    if (TextUtils.isEmpty(key)) {
                                        key = param.getKey();
                                    }
                                    value.append(param.getValue());
                                    value.append(",");
                                }
                            }
                        }
                        String valueStr = value.toString();
                        if (!TextUtils.isEmpty(valueStr)) {
                            // Cuts the trailing comma the loop adds after every value.
                            valueStr = valueStr.substring(0, valueStr.lastIndexOf(","));
                            queryParams.put(key, valueStr);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return choices.size();
        }


        class MultiChoiceHolder extends RecyclerView.ViewHolder {
            TextView label;

            public MultiChoiceHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.drop_down_item);
            }

        }
    }


    /**
     * A single-pick grid for a "more" section. selectedPosition marks the highlighted row, with -1
     * meaning none.
     */
    public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceHolder> {

        private List<ConfBean.ChoiceBean> choices;
        private final String eventPrefix;
        private int selectedPosition = -1;

        public SingleChoiceAdapter(List<ConfBean.ChoiceBean> choices, String eventPrefix) {
            this.choices = choices;
            this.eventPrefix = eventPrefix;
        }

        @Override
        public SingleChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(SingleChoiceHolder holder, final int position) {
            bindHolder(holder, position);
        }

        public SingleChoiceHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(CardActivity.this).inflate(R.layout.item_level, parent, false);
            return new SingleChoiceHolder(itemView);
        }

        public void bindHolder(SingleChoiceHolder holder, final int position) {
            holder.label.setText(choices.get(position).show);
            // The highlight follows only selectedPosition, not selectedParams, so clearSelection
            // is what resets it.
            if (position == selectedPosition) {
                GradientDrawable drawable = (GradientDrawable) holder.label.getBackground();
                drawable.setStroke(1, Color.parseColor("#0073cb"));
                holder.label.setTextColor(Color.parseColor("#0073cb"));
                drawable.setColor(Color.parseColor("#FFFFFF"));
            } else {
                GradientDrawable drawable = (GradientDrawable) holder.label.getBackground();
                drawable.setStroke(1, Color.parseColor("#f2f2f2"));
                holder.label.setTextColor(Color.parseColor("#8f8f8f"));
                drawable.setColor(Color.parseColor("#f2f2f2"));
            }

            holder.label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TCAgent.onEvent(CardActivity.this, eventPrefix + "_" + (position + 1));
                    // The rebind this schedules runs after selectedPosition is set below, so the
                    // tapped row is the one drawn as selected.
                    notifyDataSetChanged();
                    // A choice with params records them under the tab name and puts its pairs. A
                    // param-less choice removes the keys of the recorded pick but leaves that
                    // record in place.
                    if (choices.get(position).param != null
                            && choices.get(position).param.size() > 0) {
                        selectedParams.put(eventPrefix, choices.get(position).param);
                        for (Map.Entry<String, String> param : choices.get(position).param.entrySet()) {
                            queryParams.put(param.getKey(), param.getValue());
                        }
                    } else if (selectedParams.get(eventPrefix) != null) {
                        for (Map.Entry<String, String> oldSelection : selectedParams.get(eventPrefix).entrySet()) {
                            queryParams.remove(oldSelection.getKey());
                        }
                    }
                    selectedPosition = position;
                }
            });
        }

        @Override
        public int getItemCount() {
            return choices.size();
        }

        /**
         * Both reset paths call this right after notifyDataSetChanged so that the pending rebind
         * draws no selection.
         */
        public void clearSelection() {
            selectedPosition = -1;
        }


        class SingleChoiceHolder extends RecyclerView.ViewHolder {
            TextView label;

            public SingleChoiceHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.drop_down_item);
            }

        }
    }
}
