/*
 * Drawer adapter over MoreApp items: ArrayAdapter inflates or reuses the item_app_menu row, then
 * its text is replaced by the app's name.
 */
package com.dorleto.babyvideomaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.MoreApp;
import com.dorleto.babyvideomaker.R;

import java.util.List;

/**
 * The drawer's rows: each shows the app's name; getItem gives its MoreApp.
 */
public class ListAppMenuAdapter extends ArrayAdapter<MoreApp> {

    public ListAppMenuAdapter(Context context, List<MoreApp> data) {
        super(context, R.layout.item_app_menu, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This cast holds only while item_app_menu's root is a TextView, which ArrayAdapter built
        // with only a layout id requires anyway.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
