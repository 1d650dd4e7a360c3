/*
 * Mutable holder for five public values with plain getters and setters that read or assign them.
 * The setter stores each string as given; nothing here compares or checks it.
 */
package com.valnodex.canliyayin2.Entities;

public class KanalSifre {
    public int Id;
    public int KanalId;
    /**
     * This field shares the class's name; inside the methods the simple name KanalSifre resolves
     * to the field, because Java prefers a variable over a type of the same name.
     */
    public String KanalSifre;
    public String GizliSoru;
    public String GizliCevap;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getKanalId() {
        return KanalId;
    }

    public void setKanalId(int kanalId) {
        KanalId = kanalId;
    }

    public String getKanalSifre() {
        return KanalSifre;
    }

    public void setKanalSifre(String kanalSifre) {
        KanalSifre = kanalSifre;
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
