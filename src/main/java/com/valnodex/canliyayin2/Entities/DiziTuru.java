/*
 * Mutable holder for five public values with direct getters and setters, no validation. setId
 * writes through this.Id, which is the same as the bare assignments used elsewhere.
 */
package com.valnodex.canliyayin2.Entities;

public class DiziTuru {
    public  int Id;
    public  String ImageAdi;
    public  String Adi;
    public  int Sira;
    /**
     * This class never derives this count from other data; it holds whatever was last set, 0 by
     * default.
     */
    public  int DiziSayisi;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getImageAdi() {
        return ImageAdi;
    }

    public void setImageAdi(String imageAdi) {
        ImageAdi = imageAdi;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public int getSira() {
        return Sira;
    }

    public void setSira(int sira) {
        Sira = sira;
    }

    public int getDiziSayisi() {
        return DiziSayisi;
    }

    public void setDiziSayisi(int diziSayisi) {
        DiziSayisi = diziSayisi;
    }
}
