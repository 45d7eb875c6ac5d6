/*
 * A mutable bean whose three values are all Strings set through setters, so the hall number stays
 * text, such as "11", not an int. MenuAdapter reads only the name and the icon.
 */
package com.raldador.app1;

/**
 * One row of the side drawer: its name, the drawable named by icon and the hall number that
 * the video request asks for.
 */
public class TownHall {

    private String name;
    private String icon;
    private String hall;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }
}
