/*
 * Immutable holder of a picture to edit. It is Serializable so it can travel as an Intent extra,
 * as MainActivity sends it under "picInfo".
 */
package com.calrivan.master.entity;

import java.io.Serializable;

/** A picture to edit: its id, its name (the title and the first text) and its file name on the server. */
public class DailyNews implements Serializable {
    private int id;
    private String name;
    /**
     * A bare file name, e.g. the name of the copy MainActivity makes, not a full path.
     */
    private String picurl;

    public DailyNews(int id, String name, String picurl) {
        this.id = id;
        this.name = name;
        this.picurl = picurl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }
}
