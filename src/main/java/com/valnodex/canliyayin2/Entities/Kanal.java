/*
 * Mutable holder for eight public values, each reached through a getter and a setter that read or
 * assign it directly. The YayinTipiId accessors come last even though that field is declared
 * third; the order has no effect on behavior. No field is validated.
 */
package com.valnodex.canliyayin2.Entities;

public class Kanal {

    public int Id;
    public int KategoriId;
    public int YayinTipiId;
    public String Adi;
    public String ImageUrl;
    /**
     * A String, so any text is accepted; nothing here checks that it is a well-formed address.
     */
    public String KanalUrl;
    public int Sira;
    /**
     * Kept as text and returned exactly as set, so no time format is enforced.
     */
    public String SonGuncellemeZamani;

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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getKanalUrl() {
        return KanalUrl;
    }

    public void setKanalUrl(String kanalUrl) {
        KanalUrl = kanalUrl;
    }

    public int getSira() {
        return Sira;
    }

    public void setSira(int sira) {
        Sira = sira;
    }

    public String getSonGuncellemeZamani() {
        return SonGuncellemeZamani;
    }

    public void setSonGuncellemeZamani(String sonGuncellemeZamani) {
        SonGuncellemeZamani = sonGuncellemeZamani;
    }

    public int getYayinTipiId() {
        return YayinTipiId;
    }

    public void setYayinTipiId(int yayinTipiId) {
        YayinTipiId = yayinTipiId;
    }
}
