/*
 * loadHome fetches the home document through PdHomeParser, capturing the raw JSON while it is
 * parsed so that onSuccess can cache it, then builds the module fragments and hands them to the
 * AdView. loadAd is a separate request whose result goes to showAd, with failures ignored. Every
 * callback checks getAdActivity first, so an answer arriving after the screen has gone does
 * nothing. createModules maps each UI entry's type_name to one fragment class and passes it that
 * entry's data.
 */
package com.velrirex.daidai.mvp.presenter;

import com.velrirex.daidai.bean.AdBean;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.http.callback.AdCallback;
import com.velrirex.daidai.http.callback.PdHomeParser;
import com.velrirex.daidai.mvp.contract2.AdView;
import com.velrirex.daidai.mvp.ui.fragment.ActivityBannerFragment;
import com.velrirex.daidai.mvp.ui.fragment.BannerFragment;
import com.velrirex.daidai.mvp.ui.fragment.CategoryCardFragment;
import com.velrirex.daidai.mvp.ui.fragment.CategoryDaiFragment;
import com.velrirex.daidai.mvp.ui.fragment.CreditCardFragment;
import com.velrirex.daidai.mvp.ui.fragment.CreditScoreFragment;
import com.velrirex.daidai.mvp.ui.fragment.EntranceFragment;
import com.velrirex.daidai.mvp.ui.fragment.LoanFragment;
import com.velrirex.daidai.mvp.ui.fragment.NewsBannerFragment;
import com.velrirex.daidai.mvp.ui.fragment.SocialListFragment;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidai.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

/**
 * Loads the home page document and turns each of its UI entries into a module fragment, in
 * document order. The raw document is kept under "PdHomeBean", where the module fragments read it
 * when they were given no data. The pop-up ad is asked for separately.
 */
public class HomePresenter {

    /**
     * Held for the presenter's whole life; callbacks reach it only after the request returns,
     * which is why each of them checks getAdActivity first.
     */
    private AdView view;

    public HomePresenter(AdView view) {
        this.view = view;
    }

    /**
     * Requests the home document. Either way the view's loading state ends through showContent.
     */
    public void loadHome() {
        HttpClient.get().url(ApiConstants.buildUrl(ApiConstants.homePath))
                .build()
                .execute(new PdHomeParser() {
                    // Written by parsePdHome on OkHttp's thread, before onSuccess is posted to the
                    // main thread, and read there.
                    private String json;

                    @Override
                    public PdHomeBean parsePdHome(String json, int type) throws Exception {
                        // The text is captured before delegating, so the cached copy is exactly
                        // what the server sent; if the parent parse throws, RequestCall reports a
                        // system error and nothing is cached.
                        this.json = json;
                        return super.parsePdHome(json, type);
                    }

                    @Override
                    public void onSuccess(PdHomeBean home, int code) {
                        // No activity means the screen is gone; returning skips the cache write,
                        // the modules and showContent.
                        if (view.getAdActivity() == null) {
                            return;
                        }
                        // Cached before the fragments are built and shown, so modules that read
                        // the cached document find this answer; it is stored even when the
                        // document has no UI list.
                        SpHelper.getInstance(view.getAdActivity()).putString("PdHomeBean", json);
                        // A null bean or a missing UI list still ends loading through showContent,
                        // but shows no modules.
                        if (home != null && home.UI != null) {
                            view.showModules(createModules(home));
                        }
                        view.showContent();
                    }

                    @Override
                    public void onError(Call call, String error, int code) {
                        if (view.getAdActivity() == null) {
                            return;
                        }
                        // The error is shown as a toast and loading still ends, so the screen
                        // never stays in its loading state.
                        UiUtils.showToast(error);
                        view.showContent();
                    }
                });
    }

    /**
     * Called once, a few seconds after the first load: asks for the home pop-up ad and hands it
     * to the view. It may be called off the main thread; the answer arrives on the main thread.
     */
    public void loadAd() {
        HttpClient.get().url(ApiConstants.buildUrl(ApiConstants.adPath))
                .build()
                .execute(new AdCallback() {
                    @Override
                    public void onSuccess(AdBean ad, int code) {
                        // Same guard as in loadHome: an ad arriving after the screen has gone is
                        // dropped.
                        if (view.getAdActivity() != null) {
                            view.showAd(ad);
                        }
                    }

                    @Override
                    public void onError(Call call, String error, int code) {
                    }
                });
    }

    /**
     * One fragment per UI entry whose type_name is known; other entries are left out.
     */
    private List<SupportFragment> createModules(PdHomeBean home) {
        // Order follows the document; e.g. entries banner_1, an unknown type and news give a
        // BannerFragment then a NewsBannerFragment.
        List<SupportFragment> modules = new ArrayList<>();
        for (PdHomeBean.DataBeanX module : home.UI) {
            // Skipped first because a switch on a null String throws NullPointerException.
            if (module.type_name == null) {
                continue;
            }
            switch (module.type_name) {
                case "banner_1":
                    BannerFragment banner = BannerFragment.newInstance();
                    banner.setData(module.data, module.params_dict);
                    modules.add(banner);
                    break;
                case "entrance":
                    EntranceFragment entrance = EntranceFragment.newInstance();
                    entrance.setEntranceData(module.data, module.params_dict);
                    modules.add(entrance);
                    break;
                case "dai":
                    LoanFragment loans = LoanFragment.newInstance();
                    loans.setLoanData(module.data, module.params_dict);
                    modules.add(loans);
                    break;
                // The category modules receive only the entry's data, not its params_dict.
                case "category_dai":
                    CategoryDaiFragment categories = CategoryDaiFragment.newInstance();
                    categories.setCategoryList(module.data);
                    modules.add(categories);
                    break;
                case "activity":
                    ActivityBannerFragment activities = ActivityBannerFragment.newInstance();
                    activities.setData(module.data, module.params_dict);
                    modules.add(activities);
                    break;
                case "creditCard":
                    CreditCardFragment cards = CreditCardFragment.newInstance();
                    cards.setCardData(module.data, module.params_dict);
                    modules.add(cards);
                    break;
                case "category_creditCard":
                    CategoryCardFragment cardCategories = CategoryCardFragment.newInstance();
                    cardCategories.setCardList(module.data);
                    modules.add(cardCategories);
                    break;
                case "news":
                    NewsBannerFragment news = NewsBannerFragment.newInstance();
                    news.setData(module.data, module.params_dict);
                    modules.add(news);
                    break;
                // The community module also receives the document-level bbs_section.
                case "shequ":
                    SocialListFragment social = SocialListFragment.newInstance();
                    social.setData(module.data, module.params_dict, home.bbs_section);
                    modules.add(social);
                    break;
                // The credit score module gets its data through showItems and receives no params.
                case "credit_score":
                    CreditScoreFragment creditScore = CreditScoreFragment.newInstance();
                    creditScore.showItems(module.data);
                    modules.add(creditScore);
                    break;
            }
        }
        return modules;
    }
}
