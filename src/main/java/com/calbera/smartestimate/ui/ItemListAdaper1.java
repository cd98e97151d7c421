/*
 * Adapts a caller-supplied ItemNameInfo list to a list view. Each row shows the item's name in one
 * text view of the item_info_list layout, and the row id is the item's own id. The adapter holds
 * the caller's list object itself, so clearData and any outside change act on the same list.
 */
package com.calbera.smartestimate.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calbera.smartestimate.R;
import com.calbera.smartestimate.model.ItemNameInfo;

import java.util.ArrayList;

public class ItemListAdaper1 extends BaseAdapter implements ListAdapter  {
    Context context;
    public ItemNameInfo data;
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list appear once the view is refreshed.
     */
    ArrayList<ItemNameInfo> itemNameInfos=new ArrayList<ItemNameInfo>();
    public ItemListAdaper1(Context c, ArrayList<ItemNameInfo> datalist) {
        context=c;
        this.itemNameInfos = datalist;

    }
    @Override
    public int getCount() {
        return itemNameInfos.size();
    }

    @Override
    public Object getItem(int position) {

        return itemNameInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is taken from the item's stored id, not from its position.
        return itemNameInfos.get(position).getId();
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when no recycled one is passed in. The text is set on every
        // call, so a reused row never keeps an earlier name.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_info_list, null);
        }

        TextView textView1 = convertView.findViewById(R.id.txt_View_ll);
        textView1.setText(itemNameInfos.get(position).getItemName());
        return convertView;
    }
    /**
     * Empties the shared list in place, which also empties the caller's list. The view reflects
     * this only after the adapter is notified of the change.
     */
    public void clearData() {
        // clear the data
        itemNameInfos.clear();
    }

}
