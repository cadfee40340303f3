/*
 * Prices a number of consumed units with a tiered formula. Bands end at 50, 100, 200, 350 and 650
 * units, then 1000 and above, and each band has its own per-unit rate and fixed addition. The
 * result is rounded to two decimals.
 */
package com.example.akram.mybill;

public class calcmybill {
    private int counter;
    private double mybill;


    public calcmybill(int count){

        counter=count;
    }

    public double getmybill(){

        // Zero units still cost 1.0, the fixed part of the first band.
        if (counter <= 50) {
            mybill = counter*0.075+1;
        } else if (counter <= 100) {
            mybill = 3.75+(counter - 50)*0.145+1.5;
        } else if (counter <= 200) {
            mybill = (counter*0.16) +3.0;
        } else if (counter <= 350) {
            // For example, 300 units give 32+100*0.24+5, which is 61.0 after rounding.
            mybill =(32.0+(counter-200)* 0.24)+5.0;
        } else if (counter <= 650) {
            mybill =68.0+(counter-350)* 0.34+7.0;
        } else if (counter <= 1000){
            mybill =170+(counter-650)*0.6+10.0;
        }
        else {
            mybill = 380+(counter-1000)*0.74+15.0;
        }
        // round to two decimal places
        mybill=Math.round(mybill*100)/100.0;

        return mybill;
    }

}
