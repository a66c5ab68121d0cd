/*
 * Shows the recommendation result passed in the intent. loadRecommendResult marks the first three
 * products as top picks and shows their summed average amount and average pass value on two rings.
 * It then drops any product whose id is in the cached download history and lists the rest. Tapping
 * a row hands that product's event action to AppUtils.handleEventJump, and the toar view opens
 * ARActivity marked as coming from this screen.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrirex.daidai.bean.DeletRecomment;
import com.velrirex.daidai.bean.RecommentBean;
import com.velrirex.daidai.cache.CacheManager;
import com.velrirex.daidai.mvp.ui.activity.adapter.ProductListAdapter2;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.widget.RingProgressBar;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class FinallyActivity extends BaseActivity {
  @BindView(R.id.headtitleplus_backimage)
  ImageView back;
  @BindView(R.id.headtitleplus_titleText)
  TextView title;
  @BindView(R.id.ring1)
  RingProgressBar ring1;
  @BindView(R.id.ring2)
  RingProgressBar ring2;
  @BindView(R.id.list)
  ListView list;
  @BindView(R.id.toar)
  TextView toar;
  @BindView(R.id.txt_no_product)
  TextView txt_no_product;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_finally);
    ButterKnife.bind(this);
    loadRecommendResult();
  }

  @OnClick({R.id.headtitleplus_backimage, R.id.toar})
  void onclick(View v) {
    switch (v.getId()) {
      case R.id.headtitleplus_backimage:
        finish();
        break;
      case R.id.toar:
        // Adds this activity to AppUtils.FINISHED_ACTIVITIES before opening ARActivity.
        AppUtils.FINISHED_ACTIVITIES.add(this);
        Intent intent = new Intent(this, ARActivity.class);
        intent.putExtra("from", "finally");
        startActivity(intent);
        break;
    }
  }


  RecommentBean recommendBean;

  public void loadRecommendResult() {
    TCAgent.onPageStart(this, "精准推荐结果");
    title.setText(R.string.recommand_result);
    // Reads the recommen extra; without it the method returns early, leaving the rings, list and
    // empty-state label as the layout defines them.
    recommendBean = getIntent().getParcelableExtra("recommen");
    final List<DeletRecomment> items = new ArrayList<>();
    List<DeletRecomment> toparray = new ArrayList<>();
    if (recommendBean == null) {
      return;
    }
    int pass_sum = 0;
    int amount_sum = 0;
    // Only indexes 0 to 2 are marked true and summed. The rings are rewritten on each pass, so
    // they end up showing the totals of up to three items. With avg_amount 3000, 5000 and 2000,
    // the sum is 10000 and ring1's progress is 10000 / 100 = 100, with integer division dropping
    // any remainder.
    for (int i = 0; i < recommendBean.data.size(); i++) {
      if (i < 3) {
        items.add(new DeletRecomment(true, recommendBean.data.get(i)));
        toparray.add(new DeletRecomment(true, recommendBean.data.get(i)));
        amount_sum += items.get(i).dataBean.avg_amount;
        pass_sum += items.get(i).dataBean.avg_pass;
        ring1.setTxt(amount_sum + "");
        ring1.setProgress(amount_sum / 100);
        ring2.setTxt(pass_sum + "%");
        ring2.setProgress(pass_sum);
      } else {
        items.add(new DeletRecomment(false, recommendBean.data.get(i)));
      }
    }

    // The sums were taken before this filter, so the rings still count a top pick that is removed
    // here.
    List<String> ids = (List<String>) CacheManager.getInstance().getObject("download_history");

    // drop products that were already downloaded
    if (ids != null && ids.size() > 0) {
      // After a removal, j steps back so the next item, now shifted into slot j, is checked; break
      // stops the comparison once a match is found. If ids holds only the second item's id, items
      // a, b, c become a, c.
      for (int j = 0; j < items.size(); j++) {
        for (int idIndex = 0; idIndex < ids.size(); idIndex++) {
          if (items != null && items.size() > 0 && items.get(j).dataBean.id.equals(ids.get(idIndex))) {
            items.remove(j);
            j--;
            break;
          }
        }
      }
    }

    // An empty result after filtering shows the no-product label instead of a blank list.
    if (items.size() <= 0) {
      txt_no_product.setVisibility(View.VISIBLE);
    } else {
      txt_no_product.setVisibility(View.GONE);
    }

    list.setAdapter(new ProductListAdapter2(this, (ArrayList) items, ring1, ring2));
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position indexes into the filtered items list.
        AppUtils.handleEventJump(FinallyActivity.this, items.get(position).dataBean.event_action,
                items.get(position).dataBean);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends the analytics page begun at the start of loadRecommendResult. That start runs before
    // the null check, so the pair matches even when no data arrived.
    TCAgent.onPageEnd(this, "精准推荐结果");
  }
}
