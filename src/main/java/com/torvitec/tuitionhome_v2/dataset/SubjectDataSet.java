/*
 * Wraps one subject name, fixed at construction, that SubjectRecyclerViewAdapter shows and passes
 * to Video.
 */
package com.torvitec.tuitionhome_v2.dataset;

public class SubjectDataSet {
    private String subjectName;

    public SubjectDataSet(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
