/*
 * Mutable holder for nine public values, each with a getter and a setter that pass the value
 * straight through. Ints start at 0 and strings at null until set, per Java field defaults. No
 * method checks ids, URLs or text, so callers must validate values before relying on them.
 */
package com.valnodex.canliyayin2.Entities;

public class DiziBolum {
    public int Id;
    public int DiziId;
    /**
     * A plain String, not a URL object, so malformed text is accepted and nothing is parsed until
     * a caller uses it.
     */
    public String BolumUrl;
    public String BolumImageUrl;
    public String BolumBaslik;
    public String BolumAltBaslik;
    public int Sira;
    /**
     * Text rather than a date type; it is returned exactly as set, so its format depends on
     * whoever supplies it.
     */
    public String EklenmeZamani;
    public int BolumYorumSayisi;

    public int getId() {
        return Id;
    }

    public int getDiziId() {
        return DiziId;
    }

    public String getBolumUrl() {
        return BolumUrl;
    }

    public String getBolumImageUrl() {
        return BolumImageUrl;
    }

    public String getBolumBaslik() {
        return BolumBaslik;
    }

    public String getBolumAltBaslik() {
        return BolumAltBaslik;
    }

    public int getSira() {
        return Sira;
    }

    public String getEklenmeZamani() {
        return EklenmeZamani;
    }

    public int getBolumYorumSayisi() {
        return BolumYorumSayisi;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setDiziId(int diziId) {
        DiziId = diziId;
    }

    public void setBolumUrl(String bolumUrl) {
        BolumUrl = bolumUrl;
    }

    public void setBolumImageUrl(String bolumImageUrl) {
        BolumImageUrl = bolumImageUrl;
    }

    public void setBolumBaslik(String bolumBaslik) {
        BolumBaslik = bolumBaslik;
    }

    public void setBolumAltBaslik(String bolumAltBaslik) {
        BolumAltBaslik = bolumAltBaslik;
    }

    public void setSira(int sira) {
        Sira = sira;
    }

    public void setEklenmeZamani(String eklenmeZamani) {
        EklenmeZamani = eklenmeZamani;
    }

    public void setBolumYorumSayisi(int bolumYorumSayisi) {
        BolumYorumSayisi = bolumYorumSayisi;
    }
}
