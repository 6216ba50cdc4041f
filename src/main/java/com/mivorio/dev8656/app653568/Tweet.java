package com.mivorio.dev8656.app653568;

import java.util.Date;

import twitter4j.Status;
import twitter4j.User;

/**
 * One tweet of the Twitter timeline screen (Twitter20480): the fields a row and the share text
 * show, taken from a twitter4j status.
 */
public class Tweet {

    private final long id;
    private final String text;
    private final String userName;
    private final String screenName;
    private final Date createdAt;

    public Tweet(long id, String text, String userName, String screenName, Date createdAt) {
        this.id = id;
        this.text = text;
        this.userName = userName;
        this.screenName = screenName;
        this.createdAt = createdAt;
    }

    /** The tweet of a twitter4j status. */
    public static Tweet from(Status status) {
        User user = status.getUser();
        return new Tweet(status.getId(), status.getText(), user == null ? null : user.getName(),
                user == null ? null : user.getScreenName(), status.getCreatedAt());
    }

    /** A tweet has an id and a text and an author with a screen name. */
    public boolean isValid() {
        return id > 0 && text != null && screenName != null;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getUserName() {
        return userName;
    }

    public String getScreenName() {
        return screenName;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
