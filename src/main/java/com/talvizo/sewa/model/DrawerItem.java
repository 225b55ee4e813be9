/*
 * Holds one drawer row's id, title and icon, and works out isHeader once from the id.
 */
package com.talvizo.sewa.model;

/**
 * A row of the main screen's drawer; id 128 marks a separator.
 */
public class DrawerItem {

    public int id;
    public String title;
    public int icon;
    public boolean isHeader;

    public DrawerItem(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        // isHeader is set only here, so changing id later leaves it unchanged.
        isHeader = id == 128;
    }
}
