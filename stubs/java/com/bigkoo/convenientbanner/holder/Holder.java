// Stand-in for ConvenientBanner (com.bigkoo, not served by Maven Central): one banner page's view.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
