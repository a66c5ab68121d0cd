/*
 * Receives tab indexes from CommonTabLayout clicks only, never from setCurrentTab or setTabData.
 */
package com.velrirex.daidai.widget.tab.listener;

/**
 * Tab clicks of CommonTabLayout. onTabSelect is called when another tab is chosen, onTabReselect
 * when the current tab is clicked again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
