/*
 * A mutable bean of two Strings. The tests show the bare video id inside both the thumbnail
 * request and the watch intent's data.
 */
package com.raldador.app1;

/**
 * One YouTube video: its title and its YouTube id. Gson fills it from the server's "Video"
 * objects, whose fields are title and videoId.
 */
public class Video {

    private String title;
    private String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
