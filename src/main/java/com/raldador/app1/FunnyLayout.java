/*
 * Holds one funny layout exactly as the JSON gives it. Every field, counts included, is a String
 * with no setter, so values arrive only through Gson's field reflection and are passed on
 * unparsed.
 */
package com.raldador.app1;

/**
 * One funny layout, filled by Gson from the server's "FunnyLayout" objects. image is a file
 * name; view, download and like are counts.
 */
public class FunnyLayout {

    private String id;
    private String title;
    private String image;
    private String view;
    private String download;
    private String like;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getView() {
        return view;
    }

    public String getDownload() {
        return download;
    }

    public String getLike() {
        return like;
    }
}
