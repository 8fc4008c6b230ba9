/*
 * Shows the shopping cart stored in the local database as a list, with the item count, a
 * whole-number total of quantity times item price and a decimal total of quantity times the dollar
 * price. The fragment passes itself to CartListAdapter as the DatabaseChange listener, so after a
 * row edit the adapter can call Changed, which rereads the database, rebuilds the adapter and
 * recomputes the totals. Tapping a row opens Product_detail_fragment for that item. The buy button
 * sends the first listed row's values to Fill_user_detail, and the continue button steps back
 * through the fragment back stack.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.accupressureindianew.Models.CARTDATA;
import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.adapter.CartListAdapter;
import com.app.accupressureindianew.database.DatabaseHandler;
import com.app.accupressureindianew.interfaces.DatabaseChange;

import java.util.Collections;
import java.util.List;

public class AddToCart_fragment extends Fragment implements DatabaseChange,View.OnClickListener, AbsListView.OnScrollListener{

     TextView total_item;
    Button buyBtn,continuebtn;
    ListView cartItems;
    TextView indianPrice,DollerPrice;
List<CARTDATA> cartlist;
    CartListAdapter adapter;
    DatabaseChange databaseChange;

    /**
     * Nothing in this class sets this to true, so onCreateView always takes the branch that reads
     * the database.
     */
    boolean IsFirstTimeuse=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.addtocart_layout,container,false);
        Initview(view);
        Utility.hideKeyboard(getActivity()); ((HomeActivity)getActivity()).toolbar1.setVisibility(View.GONE);

        // The adapter receives this reference and calls Changed on it, so it must be set before
        // the adapter is built.
        databaseChange=this;

        if (!IsFirstTimeuse){
            DatabaseHandler handler=new DatabaseHandler(getActivity(), Constants.DATABASE,null,Constants.DATABASEVERSION);

            cartlist=handler.getItems();

            total_item.setText(""+cartlist.size());

            // After reversing, index 0 holds what was the last row returned by getItems; the buy
            // button reads that index.
            Collections.reverse(cartlist);

            adapter=new CartListAdapter(getActivity(),cartlist,databaseChange);

            cartItems.setAdapter(adapter);
        }
        else {
            adapter.notifyDataSetChanged();
            cartItems.invalidate();
        }
        // Runs on both branches and needs the text views found by Initview, so Initview must come
        // first.
        TotalFind(cartlist);

        return view;
    }
    /**
     * Sums each row's QTY times ITEMPRICE as int and QTY times Doller as float. For example QTY
     * "2", ITEMPRICE "150" and Doller "2.5" give 300 and 5.0. An empty list gives 0 and 0.0.
     * Integer.parseInt throws NumberFormatException for a value such as "150.00", which is not
     * caught here.
     */
    void TotalFind(List<CARTDATA> list){
        int price=0;
        Double Doller=Double.valueOf(0);

        for (int i=0;i<list.size();i++){
           price = price+ Integer.parseInt(list.get(i).getQTY())*Integer.parseInt( list.get(i).getITEMPRICE());
           // The float product is widened to double when added to the running Double total.
           Doller=Doller+(Float.parseFloat(list.get(i).getDoller())*Float.parseFloat(list.get(i).getQTY()));
        }

        indianPrice.setText(""+price);
        DollerPrice.setText(""+Doller);
        // Counts the field cartlist rather than the list argument, so callers pass cartlist to
        // keep the two in step.
        total_item.setText(""+ cartlist.size());
    }

    private void Initview(View view) {
        cartItems=view.findViewById(R.id.cartItems);
        cartItems.setOnScrollListener(this);
        cartItems.setOnItemClickListener(clickListener);
        buyBtn=view.findViewById(R.id.buyBtn);
        buyBtn.setOnClickListener(this);

        indianPrice=view.findViewById(R.id.text2);
        DollerPrice=view.findViewById(R.id.text4);

        continuebtn=view.findViewById(R.id.continuebtn);
        continuebtn.setOnClickListener(this);

        total_item=view.findViewById(R.id.total_item);
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    /**
     * Rebuilds everything from the database instead of patching the old list, so the adapter, the
     * list order and the totals match the stored rows after every change.
     */
    @Override
    public void Changed() {
        Utility.DEBUG_Log(0, "Marlo", "On Changed");
        DatabaseHandler handler=new DatabaseHandler(getActivity(), Constants.DATABASE,null,Constants.DATABASEVERSION);
        cartlist=handler.getItems();

        Collections.reverse(cartlist);

        adapter=new CartListAdapter(getActivity(),cartlist,databaseChange);
        cartItems.setAdapter(adapter);

        TotalFind(cartlist);
    }

    /**
     * Position indexes cartlist directly; this holds because the adapter was built from the same
     * reversed list.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle=new Bundle();

            bundle.putString("details",cartlist.get(position).getJson());

            bundle.putString("color_txt", cartlist.get(position).getCode());
            bundle.putString("product_id",cartlist.get(position).getITEMID());
            Utility.FragmentReplace(getActivity(),R.id.fragments,"Product_detail_fragment",bundle,new Product_detail_fragment());
        }
    };


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // The database is queried twice here. The empty check uses a fresh read, but the
            // values sent on come from cartlist, and only the row at index 0 is passed.
            case R.id.buyBtn:
                DatabaseHandler handler=new DatabaseHandler(getActivity(), Constants.DATABASE,null,Constants.DATABASEVERSION);
                Utility.DEBUG_Log(0,"Marlo","Size :- "+handler.getItems().size());
                if (handler.getItems().size()>0){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("addToCard",true);
                    Log.d("ACS","COLOR CODE=="+cartlist.get(0).getCode());
                    Log.d("ACS","ITEM CODE=="+cartlist.get(0).getITEMID());
                    bundle.putString("color_txt",cartlist.get(0).getCode());
                    bundle.putString("qty_value",cartlist.get(0).getQTY());
                    bundle.putString("product_id",cartlist.get(0).getITEMID());
                    bundle.putString("price_txt",cartlist.get(0).getITEMPRICE());
                    bundle.putString("doller_value",cartlist.get(0).getDoller());
                    Utility.FragmentReplace(getActivity(),R.id.fragments,Fill_user_detail.class.getSimpleName(),bundle,new Fill_user_detail());
                }
                else {
                    Utility.GetAlert(getActivity(),"","Cart item is Zero.",false);

                }

                break;

            // With more than one back stack entry it goes back twice, otherwise once.
            case R.id.continuebtn:
                FragmentManager fm=getActivity().getSupportFragmentManager();
                if (fm.getBackStackEntryCount()>1){
                    getActivity().onBackPressed();
                    getActivity().onBackPressed();
                }
                else {
                    getActivity().onBackPressed();
                }



                break;
        }
    }
    }
