/*
 * Mutable record of ten public fields, each paired with a getter and a setter that only read or
 * write it. Nothing validates values or ties fields together, so any combination is accepted,
 * including negative ids or a null name. All getters come before all setters. The fields stay
 * directly writable, so the accessors are a convenience rather than a guard.
 */
package com.valnodex.canliyayin2.Entities;

public class Dizi {
    public  int Id;
    public  int KategoriId;
    public  int DiziTuruId;
    public  String Adi;
    public  String ImageAdi;
    /**
     * Stored as a float, 0.0 when never set; widening it to double shows float rounding, so 8.7f
     * becomes 8.699999809265137 in double arithmetic or %f formatting.
     */
    public  float ImdbPuani;
    public  String Yapim;
    public  String DiziDetayi;
    /**
     * An independent int that this class never recalculates; it holds whatever was last assigned,
     * 0 by default.
     */
    public  int DiziYorumSayisi;
    public  int Sira;

    public int getId() {
        return Id;
    }

    public int getKategoriId() {
        return KategoriId;
    }

    public int getDiziTuruId() {
        return DiziTuruId;
    }

    public String getAdi() {
        return Adi;
    }

    public String getImageAdi() {
        return ImageAdi;
    }

    public float getImdbPuani() {
        return ImdbPuani;
    }

    public String getYapim() {
        return Yapim;
    }

    public String getDiziDetayi() {
        return DiziDetayi;
    }

    public int getDiziYorumSayisi() {
        return DiziYorumSayisi;
    }

    public int getSira() {
        return Sira;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setKategoriId(int kategoriId) {
        KategoriId = kategoriId;
    }

    public void setDiziTuruId(int diziTuruId) {
        DiziTuruId = diziTuruId;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public void setImageAdi(String imageAdi) {
        ImageAdi = imageAdi;
    }

    public void setImdbPuani(float imdbPuani) {
        ImdbPuani = imdbPuani;
    }

    public void setYapim(String yapim) {
        Yapim = yapim;
    }

    public void setDiziDetayi(String diziDetayi) {
        DiziDetayi = diziDetayi;
    }

    public void setDiziYorumSayisi(int diziYorumSayisi) {
        DiziYorumSayisi = diziYorumSayisi;
    }

    public void setSira(int sira) {
        Sira = sira;
    }
}
