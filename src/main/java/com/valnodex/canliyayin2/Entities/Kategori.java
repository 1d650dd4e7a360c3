/*
 * Plain holder for one category's id, name, image URL and Sira. Its fields are public, and each
 * get/set pair stores or returns the value without checking or converting it.
 */
package com.valnodex.canliyayin2.Entities;

/**
 * Data holder for one channel category (tblKategori), with public fields and no checks.
 */
public class Kategori {
    public int Id;
    public String Adi;
    public String ImageUrl;
    public int Sira;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getSira() {
        return Sira;
    }

    public void setSira(int sira) {
        Sira = sira;
    }
}
