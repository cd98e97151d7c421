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

public class dataAdapterextends extends BaseAdapter implements ListAdapter {

    public QrCodeInfo data;
    Context context;
    ArrayList<QrCodeInfo>  mcontact = new ArrayList<>();
    DatabaseHandler db1;

    public dataAdapterextends(Context context,ArrayList<QrCodeInfo> mcontact) {
        this.context =context;
        this.mcontact=mcontact;
    }

    @Override
    public int getCount() {
        return mcontact.size();
    }

    @Override
    public Object getItem(int i) {
        return mcontact.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mcontact.get(i).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.example_report_info_list, null);
        }

      db1=new DatabaseHandler(context);
        TextView name=(TextView)view.findViewById(R.id.txt_View_bl);
        TextView mobileNo=(TextView)view.findViewById(R.id.txt_View_b2);
        TextView rate=(TextView)view.findViewById(R.id.txt_View_b3);
        TextView effDate=(TextView)view.findViewById(R.id.txt_View_b4);

        name.setText(mcontact.get(position).getItemName());
        mobileNo.setText(String.valueOf(mcontact.get(position).getQty()));
        String sellingRate = String.format("%.2f", mcontact.get(position).getSellingRate());
        rate.setText(sellingRate);
     String amount = String.format("%.2f", mcontact.get(position).getAmount());
        effDate.setText(amount);
        mcontact.get(position).getTax();

       final ImageView imageView=(ImageView)view.findViewById(R.id.image_icon_1);
      imageView.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
              try {
                int id =  mcontact.get(position).getId();
                  db1.deleteItemInfoDetails(id);
                  mcontact.remove(position);

                  notifyDataSetChanged();
                  int qty1 = 0, iCount1 = 0;
                  for (iCount1 = 0; iCount1 < mcontact.size(); iCount1++) {

                      qty1 = qty1 + mcontact.get(iCount1).getQty();
                  }
                  double totalAmount = 0;
                  for (iCount1 = 0; iCount1 < mcontact.size(); iCount1++) {
                      totalAmount=totalAmount+mcontact.get(iCount1).getAmount();
                  }

                  String sellingRate = String.format("%.2f", totalAmount);
                  MainActivity.qtyEditText.setText(""+qty1);
                  MainActivity.sellingRateEditText.setText(""+sellingRate);

              }catch (Exception e){
                  Toast.makeText(context, "item Delete\n" + e.getMessage(), Toast.LENGTH_LONG).show();
              }
          }
      });

        return view;
    }
    public void clearData() {
        // clear the data
        try{
            mcontact.clear();
        }catch (Exception e){
            Toast.makeText(context, "clearData() \n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

}
