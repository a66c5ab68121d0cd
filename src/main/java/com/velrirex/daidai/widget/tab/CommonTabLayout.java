/*
 * Builds a horizontal row of tabs, one inflated item view per entry, and keeps the index of the
 * current tab. setTabData creates the views and their click handlers. After that, clicks and
 * setCurrentTab only move currentTab and repaint through updateTabs, which pairs child i with
 * entry i, so the views and the list must stay the same length. A click on the current tab reports
 * a reselect; a click on another tab repaints first and then notifies.
 */
package com.velrirex.daidai.widget.tab;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.widget.tab.listener.CustomTabEntity;
import com.velrirex.daidai.widget.tab.listener.OnTabSelectListener;
import com.velrirex.daidaia.R;

import java.util.ArrayList;

/**
 * Bottom tab bar. Each tab shows its icon, loaded from a URL with Fresco, over its title; the
 * current tab shows its selected icon and the accent colour.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Child views are built from this list by index. Replacing it without calling setTabData would
     * leave views and entries out of step.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds the tabs and selects the first one without calling the listener.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // A null list becomes an empty one, so no tabs are added and updateTabs has nothing to
        // paint.
        this.tabEntities = tabEntities == null ? new ArrayList<CustomTabEntity>() : tabEntities;
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < this.tabEntities.size(); i++) {
            View tab = inflater.inflate(R.layout.widget_tab_item, this, false);
            ((TextView) tab.findViewById(R.id.widget_tab_title)).setText(this.tabEntities.get(i).getTabTitle());
            // Each handler captures its own index and compares it with currentTab as it is at
            // click time.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        // The bar is repainted before the listener runs, so a listener that reads
                        // the bar sees the new tab already selected.
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab);
        }
        currentTab = 0;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Marks a tab as current. Only the look changes: the listener is not called.
     */
    public void setCurrentTab(int position) {
        // An out-of-range index is ignored and the previous tab stays current; on an empty bar
        // every index is ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentTab = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            CustomTabEntity entity = tabEntities.get(i);
            boolean selected = i == currentTab;
            String icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            SimpleDraweeView iconView = tab.findViewById(R.id.widget_tab_icon);
            // With a null URL the icon view keeps whatever image it showed last.
            if (icon != null) {
                iconView.setImageURI(icon);
            }
            ((TextView) tab.findViewById(R.id.widget_tab_title)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.widget_accent : R.color.widget_text_minor));
        }
    }
}
