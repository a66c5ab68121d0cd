// Stand-in for ConvenientBanner (com.bigkoo, not served by Maven Central): page click callback.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index in the list given to setPages. */
    void onItemClick(int position);
}
