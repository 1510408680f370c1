/*
 * Holds one record of four strings and two Integer values, all set by the constructor and read
 * back unchanged through one getter each.
 */
package com.tormeto.livetrainstatus;

public class Data_Model {
    String txtcode, txtname, txtarr, txtdep;
    /**
     * Boxed Integers, so a null passed to the constructor is stored and returned as null rather
     * than failing on unboxing.
     */
    Integer txtday, txtdist;

    public Data_Model(String txtcode, String txtname, String txtarr, String txtdep, Integer txtday, Integer txtdist) {

        this.txtcode = txtcode;
        this.txtname = txtname;
        this.txtarr = txtarr;
        this.txtdep = txtdep;
        this.txtday = txtday;
        this.txtdist = txtdist;

    }

    public String get_txtarr() {
        return txtarr;
    }

    public Integer get_txtday() {
        return txtday;
    }

    public String get_txtdep() {
        return txtdep;
    }

    public Integer get_txtdist() {
        return txtdist;
    }

    public String get_txtcode() {
        return txtcode;
    }

    public String get_txtname() {
        return txtname;
    }
}
