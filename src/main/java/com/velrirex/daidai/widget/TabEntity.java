/*
 * A plain holder passed to the tab widget through CustomTabEntity. Each getter returns its public
 * field as it currently stands, so a field changed after construction is what the tab reads next.
 * Null values are passed through unchanged.
 */
package com.velrirex.daidai.widget;

import com.velrirex.daidai.widget.tab.listener.CustomTabEntity;

/**
 * A bottom tab built from the config: title and the icon URLs for the selected and unselected
 * states.
 */
public class TabEntity implements CustomTabEntity {

    public String title;
    public String selectedIcon;
    public String unSelectedIcon;

    public TabEntity(String title, String selectedIcon, String unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public String getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
