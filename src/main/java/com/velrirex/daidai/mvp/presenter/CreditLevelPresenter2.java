/*
 * Loads the user's credit level from "api/users/credit_level" and fills a dashboard view with it.
 * The user record is saved locally, and the first two activity entries become the avatar and
 * banner images. The level is turned into a gauge score, and the two priority lists of
 * certifications get adapters. refresh also records, in two instance flags, whether the
 * identification and number checks are done. openPhoneCertification reads the identification flag,
 * while the other open methods start their screens without any check.
 */
package com.velrirex.daidai.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.velrirex.daidai.bean.LevelBean;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.LevelCallback;
import com.velrirex.daidai.manager.UserDatabase;
import com.velrirex.daidai.mvp.contract.Refreshable;
import com.velrirex.daidai.mvp.contract2.HomeDashboardView;
import com.velrirex.daidai.mvp.ui.activity.CertificationPhoneActivity;
import com.velrirex.daidai.mvp.ui.activity.IdCardScanActivity;
import com.velrirex.daidai.mvp.ui.activity.TakePhotoActivity;
import com.velrirex.daidai.mvp.ui.activity.adapter.AuthItemAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.UiUtils;

import okhttp3.Call;

public class CreditLevelPresenter2 implements Refreshable {

    private HomeDashboardView view;
    public static final String LEVEL_AAA = "AAA";
    public static final String LEVEL_AA = "AA";
    public static final String LEVEL_A = "A";
    public static final String LEVEL_BBB = "BBB";
    public static final String LEVEL_BB = "BB";
    public static final String LEVEL_B = "B";
    public static final String LEVEL_C = "C";
    public static final String LEVEL_D = "D";

    /**
     * Both flags start false and are only ever set to true, by a successful refresh. Nothing in
     * this class resets them, so a later reply with a different status keeps them set.
     */
    boolean identificationDone = false;
    boolean numberDone = false;

    public CreditLevelPresenter2(HomeDashboardView view) {
        this.view = view;
    }


    @Override
    public void refresh() {
        // The loading state shows before the request, and both callbacks switch back to content
        // first, so every outcome ends the loading.
        view.getProgressLayout().showLoading();
        HttpClient.get().url(ApiConstants.buildUrl("api/users/credit_level")).build().execute(new LevelCallback() {
            @Override
            public void onError(Call call, String msg, int code) {
                view.getProgressLayout().showContent();
                UiUtils.showToast(msg);
            }

            @Override
            public void onSuccess(final LevelBean level, int code) {
                view.getProgressLayout().showContent();
                if (level.user != null) {
                    // The user is stored locally before any view is touched, and only when the
                    // reply carries one.
                    UserDatabase.getInstance(view.getActivity()).saveUser(level.user);
                }
                int eventSize ;
                // eventSize is fixed from the list at this point. Each pass binds entry 0 to the
                // avatar view and, when the list has two or more entries, entry 1 to the banner
                // view. Entries past the second are never shown.
                if(level.activity!=null&& level.activity.size()>0){
                    eventSize = level.activity.size();
                    for (int i = 0; i < eventSize; i++) {
                        if (level.activity.size() >= 1) {
                            Uri uri = Uri.parse(level.activity.get(0).image);
                            view.getAvatarView().setImageURI(uri);
                            view.getAvatarView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // level is final, so the click handler reads the first
                                        // entry's event_action from this same reply at click time.
                                        AppUtils.handleEventJump(view.getActivity(), level.activity.get(0).event_action, null);
                                    }
                                });
                        }
                        if (level.activity.size() >= 2) {
                            Uri uri2 = Uri.parse(level.activity.get(1).image);
                            view.getBannerView().setImageURI(uri2);
                            view.getBannerView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.handleEventJump(view.getActivity(), level.activity.get(1).event_action, null);

                                }
                            });
                        }
                    }
                }else {
                    // Without activity entries, the avatar and banner keep whatever they showed
                    // before, and the empty view is hidden.
                    view.getEmptyView().setVisibility(View.GONE);
                }


                // A reply without a user leaves the gauge and the flags as they were.
                if (level.user != null) {
                    // The gauge gets the score from getScoreForLevel plus the desc, limit and
                    // level from credit_level_data. This needs credit_level_data and auth to be
                    // non-null whenever user is present.
                    view.getDashboard().setCreditValueWithAnim(getScoreForLevel(level.user.credit_level_data.level),
                            level.user.credit_level_data.desc,level.user.credit_level_data.limit,level.user.credit_level_data.level);

                    // Only a status of exactly 10 sets a flag; any other value leaves it as it
                    // was.
                    if (level.user.auth.identification == 10) {
                        identificationDone = true;
                    }
                    if (level.user.auth.number == 10) {
                        numberDone = true;
                    }
                }

                // The two lists show the priority_1 and priority_2 certifications.
                if (level.auth_priority != null) {
                    // Each adapter gets its own priority list plus the whole reply and the
                    // activity. A null auth_priority leaves both lists with their old adapters.
                    view.getListView().setAdapter(new AuthItemAdapter(level.auth_priority.priority_1, level, view.getActivity()));
                    view.getHistoryListView().setAdapter(new AuthItemAdapter(level.auth_priority.priority_2, level, view.getActivity()));
                }
                if(level.auth_priority!=null&&level.auth_priority.priority_2!=null) {
                    view.getHistoryListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    });
                }
            }
        });

    }

    // Maps a credit level to the score shown on the dashboard
    int getScoreForLevel(String level) {
        int score = 0;
        // Levels step down by 50, from AAA at 730 to D at 380; for example "BBB" gives 580. An
        // unlisted level keeps the 0 set above. A null level throws NullPointerException, as any
        // switch on a null String does.
        switch (level) {
            case LEVEL_AAA:
                score = 730;
                break;
            case LEVEL_AA:
                score = 680;
                break;
            case LEVEL_A:
                score = 630;
                break;
            case LEVEL_BBB:
                score = 580;
                break;
            case LEVEL_BB:
                score = 530;
                break;
            case LEVEL_B:
                score = 480;
                break;
            case LEVEL_C:
                score = 430;
                break;
            case LEVEL_D:
                score = 380;
                break;

        }
        return score;
    }


    void openIdCardScan() {
        Intent intent = new Intent(view.getActivity(), IdCardScanActivity.class);
        view.getActivity().startActivity(intent);
    }

    void openPhoneCertification() {
        // identificationDone is set only by refresh, so this needs a successful refresh first.
        // Otherwise a toast shows and no screen starts.
        if (identificationDone) {
            Intent phone = new Intent(view.getActivity(), CertificationPhoneActivity.class);
            view.getActivity().startActivity(phone);
        } else {
            UiUtils.showToast("请先进行身份认证");
        }
    }

    void openAuthStepD() {
    }

    void openAuthStepE() {
    }

    void openTakePhoto() {
        Intent photo = new Intent(view.getActivity(), TakePhotoActivity.class);
        view.getActivity().startActivity(photo);
    }




}
