/*
 * Holds one month's name and its ResultByWeek list for ResultByMonthAdapter. The list is null
 * until set, and the adapter loops over it without a null check.
 */
package com.torvitec.tuitionhome_v2.dataset;

import java.util.ArrayList;

/**
 * One month's name and its dates.
 */
public class ResultByMonth {
    private String month;
    private ArrayList<ResultByWeek> resultByWeeks;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public ArrayList<ResultByWeek> getResultByWeeks() {
        return resultByWeeks;
    }

    public void setResultByWeeks(ArrayList<ResultByWeek> resultByWeeks) {
        this.resultByWeeks = resultByWeeks;
    }
}
