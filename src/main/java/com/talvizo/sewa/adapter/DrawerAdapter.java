/*
 * Fills the navigation drawer with two kinds of row. Header separators can't be tapped, while item
 * rows show a title and an icon. The item with id 130 shows the stored name in place of its title.
 */
package com.talvizo.sewa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.model.DrawerItem;

import java.util.List;

/**
 * The drawer's rows; the account row (130) shows the user's name.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    public DrawerAdapter(Context context, List<DrawerItem> items) {
        super(context, 0, items);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the ListView from handing a separator view back for an item row, or
        // an item view back for a separator.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isHeader ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return !getItem(position).isHeader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItem item = getItem(position);
        // A convertView is reused as it is; because of the view type it always has the matching
        // layout.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(item.isHeader ? R.layout.row_item_drawer_separator : R.layout.row_item_drawer, parent, false);
        if (item.isHeader)
            return view;
        // For id 130 the stored name replaces the title. An empty name, or any other id, falls
        // back to item.title.
        String name = item.id == 130 ? new Prefs(getContext()).getString("name") : "";
        ((TextView) view.findViewById(R.id.txt_title)).setText(name.isEmpty() ? item.title : name);
        ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(item.icon);
        return view;
    }
}
