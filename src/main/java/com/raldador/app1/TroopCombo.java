/*
 * A mutable pair of Strings. The id must equal a string resource name such as "goho", since
 * ComboDetailActivity resolves it by name; the title, such as "GoHo", is only shown.
 */
package com.raldador.app1;

/**
 * One army composition: the id names its composition string, the title is display text.
 */
public class TroopCombo {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
