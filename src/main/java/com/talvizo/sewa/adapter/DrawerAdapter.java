package com.talvizo.sewa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvizo.sewa.R;
import com.talvizo.sewa.library.Prefs;
import com.talvizo.sewa.model.DrawerItem;

import java.util.List;

/**
 * The drawer's rows: icon and title, a thin divider for separators, and the user's name on the
 * account row (130).
 */
public class DrawerAdapter extends BaseAdapter {

    Context context;
    List<DrawerItem> items;
    LayoutInflater inflater;

    public DrawerAdapter(Context context, List<DrawerItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isHeader ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return !items.get(position).isHeader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItem item = items.get(position);
        if (item.isHeader) {
            return convertView != null ? convertView : inflater.inflate(R.layout.row_item_drawer_separator, parent, false);
        }

        View view = convertView != null ? convertView : inflater.inflate(R.layout.row_item_drawer, parent, false);
        String title = item.title;
        if (item.id == 130) {
            // the account row shows who is logged in
            String name = new Prefs(context).getString("name");
            if (!name.isEmpty())
                title = name;
        }
        ((TextView) view.findViewById(R.id.txt_title)).setText(title);
        ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(item.icon);
        return view;
    }
}
