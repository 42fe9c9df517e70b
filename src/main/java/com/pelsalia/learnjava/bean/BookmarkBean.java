/*
 * Serializable holder for a title, two string fields and a chapter and topic position, each
 * reached only through a plain getter and setter with no checks.
 */
package com.pelsalia.learnjava.bean;

import java.io.Serializable;

public class BookmarkBean implements Serializable {
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String title;


    String parts_value;
    String parts_data;
    /**
     * Both int positions start at 0 and nothing here marks them as set, so a stored 0 looks the
     * same as a position that was never assigned.
     */
    int chapterPosition;

    public String getParts_value() {
        return parts_value;
    }

    public void setParts_value(String parts_value) {
        this.parts_value = parts_value;
    }

    public String getParts_data() {
        return parts_data;
    }

    public void setParts_data(String parts_data) {
        this.parts_data = parts_data;
    }

    public int getChapterPosition() {
        return chapterPosition;
    }

    public void setChapterPosition(int chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public int getTopicPosition() {
        return topicPosition;
    }

    public void setTopicPosition(int topicPosition) {
        this.topicPosition = topicPosition;
    }

    int topicPosition;

}
