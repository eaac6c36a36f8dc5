/*
 * Wraps one video ID, fixed at construction, that VideoRecyclerViewAdapter shows and opens.
 */
package com.torvitec.tuitionhome_v2.dataset;

public class VideodataSet {
    private String videoID;

    public VideodataSet(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoID() {
        return videoID;
    }
}
