/*
 * Ingredient name and amount pair, built by Detail while parsing materials and read by its
 * handler.
 */
package com.lornerix;

public class Material {

    private String mname, amount;

    public Material(String mname, String amount){
        this.mname = mname;
        this.amount = amount;
    }

    public String getMname() {
        return this.mname;
    }

    public String getAmount() {
        return this.amount;
    }
}
