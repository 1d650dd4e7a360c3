package com.valnodex.canliyayin2.Entities;

/**
 * Data holder for one named setting row (tblBundle), with public fields and no checks.
 */
public class DbBundle {
    public int Id;
    public String DegiskenAdi;
    /**
     * Deger is always text, even for numbers such as Kota. Flag rows count as on only when they
     * hold "1".
     */
    public String Deger;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDegiskenAdi() {
        return DegiskenAdi;
    }

    public void setDegiskenAdi(String degiskenAdi) {
        DegiskenAdi = degiskenAdi;
    }

    public String getDeger() {
        return Deger;
    }

    public void setDeger(String deger) {
        Deger = deger;
    }
}
