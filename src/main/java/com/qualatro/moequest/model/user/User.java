/*
 * Immutable row of the message list: all four values are fixed at construction and only read back
 * afterwards.
 */
package com.qualatro.moequest.model.user;

/**
 * One row of the message list. headimage is a local image path or URI for Glide.
 */
public class User {

    private String username;
    private String time;
    private String message;
    private String headimage;

    /**
     * Arguments are kept exactly as given, with no checks.
     */
    public User(String username, String time, String message, String headimage) {
        this.username = username;
        this.time = time;
        this.message = message;
        this.headimage = headimage;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getHeadimage() {
        return headimage;
    }
}
