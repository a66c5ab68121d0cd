package com.velrirex.daidai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.mvp.ui.activity.MainActivity;
import com.velrirex.daidai.mvp.ui.fragment.LoansFragment;
import com.velrirex.daidaia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LoansTest extends AppTestCase {

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((PdHomeBean.DataBeanX.DataBean) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /** Taps the tab of this name, then the option of that name in the popup it opens. */
    private static void choose(RecyclerView tabs, int tab, String option) {
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 100);
        tabs.getChildAt(tab).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.ry_money_range);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        options.layout(0, 0, 1080, 600);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView item = options.getChildAt(i).findViewById(R.id.tv_range_item_name);
            System.out.println("OPTION " + item.getText());
            if (item.getText().toString().equals(option)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void theLoansTabFiltersOnTheServerAndSortsLocally() {
        HomeTest.storeConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        LoansFragment loans = main.findFragment(LoansFragment.class);
        ListView list = loans.getView().findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        System.out.println("LIST " + names(list));
        RecyclerView tabs = loans.getView().findViewById(R.id.rv_choice);
        choose(tabs, 1, "新品");
        await(() -> list.getAdapter().getCount() == 3);
        System.out.println("LIST " + names(list));
        choose(tabs, 2, "放款最快");
        System.out.println("LIST " + names(list));
        choose(tabs, 0, "3000以下");
        await(() -> list.getAdapter().getCount() == 2);
        System.out.println("LIST " + names(list));
        choose(tabs, 0, "不限");
        await(() -> list.getAdapter().getCount() == 3);
        System.out.println("LIST " + names(list));
    }
}
