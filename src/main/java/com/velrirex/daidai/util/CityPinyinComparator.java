/*
 * Orders city entries by the first character of their pinyin field, for sorting city lists
 * alphabetically.
 */
package com.velrirex.daidai.util;

import com.velrirex.daidai.bean.ConfBean;

import java.util.Comparator;

public class CityPinyinComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj1) {
        return compareInitials((ConfBean.CitiesBean) obj, (ConfBean.CitiesBean) obj1);
    }

    /**
     * Cities sharing an initial compare as equal, and the comparison is case-sensitive; an empty
     * pinyin string throws.
     */
    public int compareInitials(ConfBean.CitiesBean city, ConfBean.CitiesBean otherCity) {
        String initial = city.pinyin.substring(0, 1);
        String otherInitial = otherCity.pinyin.substring(0, 1);
        return initial.compareTo(otherInitial);
    }
}
