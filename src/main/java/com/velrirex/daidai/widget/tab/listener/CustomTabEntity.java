/*
 * Supplies each tab's title and icon URLs, which CommonTabLayout reads by position.
 */
package com.velrirex.daidai.widget.tab.listener;

/**
 * One tab of CommonTabLayout: its title and the URLs of its selected and unselected icons.
 */
public interface CustomTabEntity {

    String getTabTitle();

    String getTabSelectedIcon();

    String getTabUnselectedIcon();
}
