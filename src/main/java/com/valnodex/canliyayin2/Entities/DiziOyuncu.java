/*
 * Mutable holder for six public values, each with a plain getter and setter that read or assign it
 * with no checks. Strings stay null and ints 0 until set.
 */
package com.valnodex.canliyayin2.Entities;

public class DiziOyuncu {
    public int Id;
    public int DiziId;
    public String OyuncuImageUrl;
    public String OyuncuAdi;
    public String Hakkinda;
    /**
     * Plain int with no range check; two instances may hold the same value, and an unset one reads
     * 0.
     */
    public int Sira;

    public int getId() {
        return Id;
    }

    public int getDiziId() {
        return DiziId;
    }

    public String getOyuncuImageUrl() {
        return OyuncuImageUrl;
    }

    public String getOyuncuAdi() {
        return OyuncuAdi;
    }

    public String getHakkinda() {
        return Hakkinda;
    }

    public int getSira() {
        return Sira;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setDiziId(int diziId) {
        DiziId = diziId;
    }

    public void setOyuncuImageUrl(String oyuncuImageUrl) {
        OyuncuImageUrl = oyuncuImageUrl;
    }

    public void setOyuncuAdi(String oyuncuAdi) {
        OyuncuAdi = oyuncuAdi;
    }

    public void setHakkinda(String hakkinda) {
        Hakkinda = hakkinda;
    }

    public void setSira(int sira) {
        Sira = sira;
    }
}
