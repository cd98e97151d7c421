/*
 * Binds a list of QrCodeInfo items to list rows, each row showing the item's name, quantity,
 * selling rate and amount, with the two money values at two decimals. Each row also has a delete
 * icon. Tapping it removes the item from the database by id and from the list, then refreshes the
 * list. It then sums the quantity and amount of the items left and writes both totals into text
 * fields held statically on MainActivity. The list is the caller's own object, so every removal
 * and clear here shows up there too.
 */
package com.calbera.smartestimate.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calbera.smartestimate.R;
import com.calbera.smartestimate.model.QrCodeInfo;
import com.calbera.smartestimate.utils.DatabaseHandler;

import java.util.ArrayList;

public class EstimateItemAdapter extends BaseAdapter implements ListAdapter {

    public QrCodeInfo data;
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    ArrayList<QrCodeInfo>  qrCodeInfos = new ArrayList<>();
    DatabaseHandler databaseHandler;

    public EstimateItemAdapter(Context context,ArrayList<QrCodeInfo> qrCodeInfos) {
        this.context =context;
        this.qrCodeInfos=qrCodeInfos;
    }

    @Override
    public int getCount() {
        return qrCodeInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return qrCodeInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the items' own ids, the same key the delete handler passes to the database.
        return qrCodeInfos.get(i).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is inflated only when no recycled view is offered; a reused row is just
        // rebound below.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.example_report_info_list, null);
        }

      databaseHandler=new DatabaseHandler(context);
        TextView name=view.findViewById(R.id.txt_View_bl);
        TextView qty=view.findViewById(R.id.txt_View_b2);
        TextView rate=view.findViewById(R.id.txt_View_b3);
        TextView amountView=view.findViewById(R.id.txt_View_b4);

        name.setText(qrCodeInfos.get(position).getItemName());
        qty.setText(String.valueOf(qrCodeInfos.get(position).getQty()));
        // Formats with the default locale, so 7.5 shows as "7.50", with a comma separator in some
        // locales.
        String sellingRate = String.format("%.2f", qrCodeInfos.get(position).getSellingRate());
        rate.setText(sellingRate);
     String amount = String.format("%.2f", qrCodeInfos.get(position).getAmount());
        amountView.setText(amount);

       final ImageView imageView=view.findViewById(R.id.image_icon_1);
      imageView.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
              try {
                // The id is read before the entry is removed from the list, because the list is
                // the source of the database key.
                int id =  qrCodeInfos.get(position).getId();
                  databaseHandler.deleteItemInfoDetails(id);
                  qrCodeInfos.remove(position);

                  notifyDataSetChanged();
                  // Totals are rebuilt from the remaining items; for example, quantities 2 and 3
                  // with amounts 10.0 and 4.5 give "5" and "14.50".
                  int qty1 = 0, iCount1 = 0;
                  for (iCount1 = 0; iCount1 < qrCodeInfos.size(); iCount1++) {

                      qty1 = qty1 + qrCodeInfos.get(iCount1).getQty();
                  }
                  double totalAmount = 0;
                  for (iCount1 = 0; iCount1 < qrCodeInfos.size(); iCount1++) {
                      totalAmount=totalAmount+qrCodeInfos.get(iCount1).getAmount();
                  }

                  String sellingRate = String.format("%.2f", totalAmount);
                  MainActivity.qtyEditText.setText(""+qty1);
                  MainActivity.sellingRateEditText.setText(""+sellingRate);

              }catch (Exception e){
                  // Any exception in the delete steps ends the handler and shows its message in a
                  // toast rather than propagating.
                  Toast.makeText(context, "item Delete\n" + e.getMessage(), Toast.LENGTH_LONG).show();
              }
          }
      });

        return view;
    }
    public void clearData() {
        // clear the data
        try{
            // Empties the shared list in place.
            qrCodeInfos.clear();
        }catch (Exception e){
            Toast.makeText(context, "clearData() \n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

}
