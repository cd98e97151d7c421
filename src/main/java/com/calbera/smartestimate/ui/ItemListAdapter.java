/*
 * Binds an ItemNameInfo list to a list view through ArrayAdapter, showing each item's name from
 * the item_info_list layout. getView caches the row's text view in a Holder stored as the view's
 * tag, so a recycled row skips the lookup. Any failure while binding a row is shown as a toast
 * instead of being thrown.
 */
package com.calbera.smartestimate.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calbera.smartestimate.R;
import com.calbera.smartestimate.model.ItemNameInfo;

import java.util.ArrayList;

/**
 * getCount, getItem and getItemId read itemNameInfos directly, so that list decides what is shown.
 */
public class ItemListAdapter extends ArrayAdapter<ItemNameInfo> {

    Context context;
    /**
     * getView sets this to the item of the row it drew last, so it holds only the most recently
     * bound item.
     */
    public ItemNameInfo data;

    ArrayList<ItemNameInfo> itemNameInfos=new ArrayList<ItemNameInfo>();

    public ItemListAdapter(@NonNull Context c, ArrayList<ItemNameInfo> datalist) {
        // ArrayAdapter keeps the given list as its backing list, so the superclass and
        // itemNameInfos refer to one object.
        super(c, R.layout.item_info_list, datalist);
        context=c;
        this.itemNameInfos = datalist;

    }

    @Override
    public int getCount() {
        return itemNameInfos.size();
    }

    @Override
    public ItemNameInfo getItem(int position) {
        return itemNameInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return itemNameInfos.get(position).getId();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        try {

            data = getItem(position);

            if(convertView == null){

                holder = new Holder();

              LayoutInflater layoutInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing the parent with attachToRoot false applies the parent's layout params
                // without adding the row to it yet.
                convertView = layoutInflater.inflate(R.layout.item_info_list, parent,false);
                holder.tvItemName = convertView.findViewById(R.id.txt_View_ll);

                // The Holder travels with the row through its tag, so the else branch can recover
                // the text view without another findViewById.
                convertView.setTag(holder);
            }else{
                holder = (Holder)convertView.getTag();
            }

            holder.tvItemName.setText(data.getItemName());


        }catch (Exception e) {
            // An error such as a position past the list end shows a toast, and the view is
            // returned as it stands.
            Toast.makeText(context, "ItemListAdapter getView() "+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return convertView;
    }

    /**
     * Per-row cache of the name text view, kept as the row view's tag.
     */
    public static class Holder {
        TextView tvItemName;

    }

}
