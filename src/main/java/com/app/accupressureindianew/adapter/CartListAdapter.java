/*
 * Renders cart entries as list rows showing image, name, two price fields, quantity and code, with
 * buttons to raise or lower the quantity or drop the entry. Button clicks never change the
 * in-memory list: they look the item up again in the local database by its ID, write back the new
 * quantity or delete it, then call the DatabaseChange listener's Changed method. The adapter makes
 * no call to refresh its own rows, so showing an edit depends on what Changed triggers.
 */
package com.app.accupressureindianew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.DatabaseChange;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CartListAdapter extends BaseAdapter implements View.OnClickListener {
    Context mContext;
    List<CARTDATA> cartdataList;
    /**
     * Holds the holder of the row bound most recently; getView reassigns it on every call, so it
     * is shared across rows rather than kept per row.
     */
    ViewHolder viewHolder;
    DatabaseHandler db;
    DatabaseChange databaseChange;
    public CartListAdapter(Context context,List<CARTDATA> list,DatabaseChange changeListener){
        mContext=context;
        cartdataList=list;
        // Each adapter instance opens its own DatabaseHandler with the database name and version
        // from Constants, and all three button actions go through it.
        db=new DatabaseHandler(mContext, Constants.DATABASE, null, Constants.DATABASEVERSION);
        databaseChange=changeListener;
    }
    @Override
    public int getCount() {
        return cartdataList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem gives null and getItemId gives 0 for every index, so row data is reached only
        // through the list passed to the constructor.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * Builds the cart row for the item and wires its quantity and delete buttons.
     */
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A recycled row already carries its ViewHolder in its tag, so views are looked up only
        // when a fresh row is inflated.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.addtocart_one_item, null);
            viewHolder=new ViewHolder();
           viewHolder.image=view.findViewById(R.id.image);
           viewHolder.name=view.findViewById(R.id.name);
            viewHolder.price_value=view.findViewById(R.id.price_value);
            viewHolder.doller_value=view.findViewById(R.id.doller_value);
            viewHolder.Quantity_value=view.findViewById(R.id.Quantity_value);
            viewHolder.closeBtn=view.findViewById(R.id.closeBtn);
            viewHolder.addBtn=view.findViewById(R.id.addBtn);
            viewHolder.removeBtn=view.findViewById(R.id.removeBtn);
            viewHolder.code_value=view.findViewById(R.id.code_value);
            view.setTag(viewHolder);



        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The button tags are set to the current index on every bind, because a recycled row may
        // now show a different entry.
        viewHolder.addBtn.setTag(i);
        viewHolder.removeBtn.setTag(i);
        viewHolder.closeBtn.setTag(i);


        String url;
        // Only URLs that contain "http" are rewritten: a leading http:// becomes https://. Other
        // strings are loaded as they are.
        if (cartdataList.get(i).getITEMURL().contains("http")) {
            url = cartdataList.get(i).getITEMURL().replaceFirst("^http://", "https://");
        } else {
            url = cartdataList.get(i).getITEMURL();
        }

        // Both listener callbacks return false, which leaves Glide to apply its usual handling of
        // the loaded image or of the failure.
        Glide.with(mContext)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(viewHolder.image);
        viewHolder.name.setText(cartdataList.get(i).getITEMNAME());
        viewHolder.price_value.setText(cartdataList.get(i).getITEMPRICE());
        viewHolder.doller_value.setText(cartdataList.get(i).getDoller());
        // Quantity is stored as text; the button handlers parse it with Integer.parseInt, so a
        // non-numeric value throws NumberFormatException there.
        viewHolder.Quantity_value.setText(cartdataList.get(i).getQTY());
        viewHolder.code_value.setText(cartdataList.get(i).getCode());
        Utility.DEBUG_Log(0,"Tovan","List Display qty :-"+ cartdataList.get(i).getQTY()+"Name :- " + cartdataList.get(i).getITEMNAME()+"URL :- "+cartdataList.get(i).getITEMURL()+"" +
                "Item price :- "+cartdataList.get(i).getITEMPRICE()+"Item code"+ cartdataList.get(i).getCode());
        // The index is read back from the add button's tag, which was just set to i, and held in a
        // final local so the three click handlers below can use it.
        final int position=(Integer)viewHolder.addBtn.getTag();

        viewHolder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.DEBUG_Log(0,"Tovan","Positon :- "+ position);
                // Reads a fresh copy from the database by the parsed item ID instead of using the
                // displayed quantity; for a stored quantity of 3 a click writes 4.
                CARTDATA data=db.getSingleItem(Integer.parseInt(cartdataList.get(position).getITEMID()));
                int qty=Integer.parseInt(data.getQTY())+1;
                data.setQTY(""+qty);
                db.updateItem(data);
                databaseChange.Changed();

            }
        });
        viewHolder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.DEBUG_Log(0,"Tovan","Positon :- "+ position);
                CARTDATA data=db.getSingleItem(Integer.parseInt(cartdataList.get(position).getITEMID()));
                int qty=Integer.parseInt(data.getQTY());
                // The quantity never drops below one here: at 2 a click stores 1, while at 1
                // nothing is updated and an alert is shown instead.
                if(qty>1) {
                    qty=qty-1;
                    data.setQTY("" + qty);
                    db.updateItem(data);
                    databaseChange.Changed();
                }
                else
                {
                    Utility.GetAlert(mContext,"","You have  Already Minimum quantity One",false);

                }

            }
        });
        viewHolder.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.DEBUG_Log(0,"Tovan","Positon :- "+ position);
                // Deletion is given the list entry itself rather than a fresh database copy, and
                // the listener is told afterwards.
                db.DeleteItem(cartdataList.get(position));
                databaseChange.Changed();
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the row's views so recycled rows skip findViewById; its fields are filled once, when
     * the row is inflated.
     */
    public class ViewHolder{
       ImageView image;
       TextView name;
       TextView price_value;
       TextView doller_value;
       TextView Quantity_value;
       Button closeBtn;
       Button addBtn;
       Button removeBtn;
        TextView code_value;
    }
}
