package com.ralvadex.dm.lib.network.multigo;

import java.util.Date;

/**
 * A user's comment on a station.
 */
public class Comment {
    public float rating;
    public int index;
    public String body;
    public String author;
    public Date date;
    /** Display position, set by the list that shows the comment. */
    public transient int position;
}
