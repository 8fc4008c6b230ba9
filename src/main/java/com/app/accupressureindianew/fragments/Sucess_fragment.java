/*
 * Shows an order summary built from the arguments "oderid", "ammount" and "dollar". It shows the
 * bill number, the amounts, the discount, the shipping and the totals in rupees and dollars.
 * onStart fills the text views using four tier helpers, and each total is the amount minus the
 * discount plus shipping. The payment button calls DeleteAllItem on the database handler, then
 * replaces the screen with Payments_Methods and passes the order id and payment method on.
 */
package com.app.accupressureindianew.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.accupressureindianew.R;
import com.app.accupressureindianew.Utility.Utility;
import com.app.accupressureindianew.accupresure.Constants;
import com.app.accupressureindianew.accupresure.HomeActivity;
import com.app.accupressureindianew.database.DatabaseHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Sucess_fragment extends Fragment {
    ImageView image;
    TextView name,doller_value,price_value,Quantity_value,amount,billValue,dollar;
    TextView totalPaidAmountINR,totalPaidAmountDollar,shippingINRCharge,shippingDollarCharge,discountINRTxt,discountDollarTxt;
    Button paymentbtn;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.success_layout,container,false);
        Initview(view);
        ((HomeActivity) getActivity()).toolbar1.setVisibility(View.GONE);
            Utility.hideKeyboard(getActivity());
        return view;
    }

    private void Initview(View view) {
        amount=view.findViewById(R.id.amount);
        billValue=view.findViewById(R.id.billValue);
        paymentbtn=view.findViewById(R.id.paymentbtn);
        dollar=view.findViewById(R.id.dollar);
        paymentbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.DEBUG_Log(0,"Robin","Payment method :- "+getArguments().getString("PaymentMethod"));
                DatabaseHandler handler=new DatabaseHandler(getActivity(), Constants.DATABASE,null,Constants.DATABASEVERSION);
                // This runs on every button press, before the switch to Payments_Methods.
                handler.DeleteAllItem();
                Bundle bundle=new Bundle();
                bundle.putString("id",getArguments().getString("oderid"));
                bundle.putString("PaymentMethod",getArguments().getString("PaymentMethod"));
                bundle.putString("Mode","Product");
                Utility.FragmentReplace(getActivity(),R.id.fragments, Payments_Methods.class.getSimpleName(),bundle,new Payments_Methods());

            }
        });

        totalPaidAmountDollar = view.findViewById(R.id.totalPaidAmountDollar);
        totalPaidAmountINR = view.findViewById(R.id.totalPaidAmountINR);
        discountINRTxt = view.findViewById(R.id.discountINRTxt);
        discountDollarTxt = view.findViewById(R.id.discountDollarTxt);
        shippingINRCharge = view.findViewById(R.id.shippingINRCharge);
        shippingDollarCharge = view.findViewById(R.id.shippingDollarCharge);

    }

    @Override
    public void onStart() {
        super.onStart();
        // the shown bill number is the order id offset by 1000
        billValue.setText(""+(1000+ Integer.parseInt(getArguments().getString("oderid"))));
        amount.setText(getArguments().getString("ammount"));
        dollar.setText(getArguments().getString("dollar"));


        // "ammount" and "dollar" must be numeric strings; Double.parseDouble throws
        // NumberFormatException on other text and NullPointerException on null.
        double discountINR = getDiscountINR(Double.parseDouble(getArguments().getString("ammount")));
        Utility.DEBUG_Log(0,"discountINR","discountINR : "+discountINR);

        double discountDollar = getDiscountDollar(Double.parseDouble(getArguments().getString("dollar")));
        Utility.DEBUG_Log(0,"discountDollar","discountDollar : "+discountDollar);

        double shippingINR = shippingChargeINR(Double.parseDouble(getArguments().getString("ammount")));
        Utility.DEBUG_Log(0,"shippingINR","shippingINR  : "+shippingINR);

        double shippingDollar = shippingChargeDollar(Double.parseDouble(getArguments().getString("dollar")));
        Utility.DEBUG_Log(0,"shippingDollar","shippingDollar : "+shippingDollar);

        // Example: an amount of 3000 gets a 10% discount of 300.0 and shipping of 300.0, so the
        // total is 3000.0. A dollar amount of 150 gets a discount of 15.0 and shipping of 150.0,
        // so the total is 285.0.
        double totaINR = Double.parseDouble(getArguments().getString("ammount")) - discountINR + shippingINR;
        double totalDollar = Double.parseDouble(getArguments().getString("dollar")) - discountDollar + shippingDollar;

        discountINRTxt.setText(""+discountINR);
        discountDollarTxt.setText(""+discountDollar);
        shippingINRCharge.setText(""+shippingINR);
        shippingDollarCharge.setText(""+shippingDollar);
        totalPaidAmountINR.setText(""+totaINR);
        totalPaidAmountDollar.setText(""+totalDollar);
    }

    /**
     * Dollar shipping by tier: 30 or less pays a flat 30, above 30 up to 200 pays the amount
     * itself rounded to two decimals, up to 400 pays 80%, and above 400 pays 50%. For example, 300
     * gives 240. The result passes through a float, so it can show extra digits.
     */
    private double shippingChargeDollar(double totaDollar) {
        float shippingDollar  = 0;
        if(totaDollar<=30){
            shippingDollar = 30;
        } else if(totaDollar>30 && totaDollar<=200){
            // Locale.US symbols keep the decimal separator a dot, so Double.parseDouble can read
            // the formatted text whatever the device locale.
            shippingDollar = (float)Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totaDollar));
        } else if(totaDollar>200 && totaDollar<=400){
            shippingDollar = (float)(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totaDollar))*.80);
        } else if(totaDollar>400){
            shippingDollar = (float)(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totaDollar))*.50);
        }
        return shippingDollar;
    }

    /**
     * Dollar discount by tier: none up to 100, 10% up to 200, 20% up to 2000, and 30% above that.
     * A boundary value belongs to the lower tier, so exactly 200 gets 20.
     */
    private double getDiscountDollar(double totaDollar) {
        float discountDollarAmt = 0;
        if(totaDollar<=100){
            discountDollarAmt = 0;
        } else if(totaDollar>100 && totaDollar<=200){
            discountDollarAmt = (float)(totaDollar/100)*10;
        } else if(totaDollar>200 && totaDollar<=2000){
            discountDollarAmt = (float)(totaDollar/100)*20;
        } else if(totaDollar>2000){
            discountDollarAmt = (float)(totaDollar/100)*30;
        }
        return discountDollarAmt;
    }


    /**
     * Rupee discount by tier: none up to 2000, then 10%, 20%, 30% and 40%, with tiers ending at
     * 5000, 10000 and 30000. For example, 12000 falls in the 30% tier and gets 3600.
     */
    private double getDiscountINR(double totaINR) {
        double discountINR = 0;
        if(totaINR<=2000){
            discountINR = 0;
        } else if(totaINR>2000 && totaINR<=5000){
            discountINR = (totaINR/100)*10;
        } else if(totaINR>5000 && totaINR<=10000){
            discountINR = (totaINR/100)*20;
        }  else if(totaINR>10000 && totaINR<=30000){
            discountINR = (totaINR/100)*30;
        } else if(totaINR>30000){
            discountINR = (totaINR/100)*40;
        }
        return discountINR;
    }
    /**
     * Rupee shipping is a flat 100, 150 or 300 up to 500, 2000 and 5000, and 80% of the amount
     * above 5000. For example, 6000 gives 4800.
     */
    private double shippingChargeINR(double totaINR) {
        float shippingINR = 0;
        if(totaINR<=500){
            shippingINR = 100;
        } else if(totaINR>500 && totaINR<=2000){
            shippingINR = 150;
        } else if(totaINR>2000 && totaINR<=5000){
            shippingINR = 300;
        } else if(totaINR>5000){
            shippingINR = (float)(totaINR * 0.80);
        }
        return shippingINR;
    }

}
