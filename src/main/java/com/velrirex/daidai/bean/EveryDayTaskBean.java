/*
 * Holds the daily tasks in list order, and a map of each task's state.
 */
package com.velrirex.daidai.bean;

import java.util.List;
import java.util.Map;

/**
 * The daily task list. auth maps a task uid to its state; Gson reads its numbers as Double.
 */
public class EveryDayTaskBean {

    public List<DataBean> data;
    /**
     * A state of 1 therefore arrives as the Double 1.0, and casting it to Integer would throw.
     */
    public Map<String, Object> auth;

    public static class DataBean {
        public String uid;
        public boolean is_continue;
        public String name;
        public String desc;
        public String icon;
        public EventActionBean event_action;
    }
}
