/*
 * Holds one date string and the ResultByDate entries for it. The adapter prints the date, then one
 * indented line per entry. The list is null until set, and the getter returns that same list.
 */
package com.torvitec.tuitionhome_v2.dataset;

import java.util.ArrayList;

/**
 * One date and the results of its subjects.
 */
public class ResultByWeek {
    private String date;
    private ArrayList<ResultByDate> resultByDates;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<ResultByDate> getResultByDates() {
        return resultByDates;
    }

    public void setResultByDates(ArrayList<ResultByDate> resultByDates) {
        this.resultByDates = resultByDates;
    }
}
