package com.torvitec.tuitionhome_v2.dataset;

/**
 * One subject's result on one date. marks and fullMarks are filled from the stored node, the
 * subject's name from its key.
 */
public class ResultByDate {
    private String subjectName;
    private String marks;
    private String fullMarks;

    public ResultByDate() {
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getFullMarks() {
        return fullMarks;
    }

    public void setFullMarks(String fullMarks) {
        this.fullMarks = fullMarks;
    }
}
