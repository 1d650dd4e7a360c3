/*
 * Mutable holder for five public values with plain getters and setters and no validation. It has
 * the same layout as KanalSifre, keyed by KategoriId instead of KanalId.
 */
package com.valnodex.canliyayin2.Entities;

public class KategoriSifre {

    public int Id;
    public int KategoriId;
    /**
     * Named like its class; in the methods, the bare name KategoriSifre means this field, since
     * Java resolves a variable before a type of the same name.
     */
    public String KategoriSifre;
    public String GizliSoru;
    public String GizliCevap;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getKategoriId() {
        return KategoriId;
    }

    public void setKategoriId(int kategoriId) {
        KategoriId = kategoriId;
    }

    public String getKategoriSifre() {
        return KategoriSifre;
    }

    public void setKategoriSifre(String kategoriSifre) {
        KategoriSifre = kategoriSifre;
    }

    public String getGizliSoru() {
        return GizliSoru;
    }

    public void setGizliSoru(String gizliSoru) {
        GizliSoru = gizliSoru;
    }

    public String getGizliCevap() {
        return GizliCevap;
    }

    public void setGizliCevap(String gizliCevap) {
        GizliCevap = gizliCevap;
    }
}
