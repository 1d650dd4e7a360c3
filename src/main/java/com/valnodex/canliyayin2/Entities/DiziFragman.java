/*
 * Mutable holder for seven public values, with one getter and one setter per field, each a direct
 * read or write. It has the same shape as DiziBolum but no counterpart to BolumUrl or
 * BolumYorumSayisi. Nothing is validated, so ints default to 0 and strings to null until set.
 */
package com.valnodex.canliyayin2.Entities;

public class DiziFragman {
    public int Id;
    public int DiziId;
    public String FragmanImageUrl;
    public String FragmanBaslik;
    public String FragmanAltBaslik;
    public int Sira;
    /**
     * Kept as text, so no format is enforced, and sorting on it compares characters, not times:
     * "9" sorts after "10".
     */
    public String EklenmeZamani;

    public int getId() {
        return Id;
    }

    public int getDiziId() {
        return DiziId;
    }

    public String getFragmanImageUrl() {
        return FragmanImageUrl;
    }
    public String getFragmanBaslik() {
        return FragmanBaslik;
    }

    public String getFragmanAltBaslik() {
        return FragmanAltBaslik;
    }

    public int getSira() {
        return Sira;
    }

    public String getEklenmeZamani() {
        return EklenmeZamani;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setDiziId(int diziId) {
        DiziId = diziId;
    }

    public void setFragmanImageUrl(String fragmanImageUrl) {
        FragmanImageUrl = fragmanImageUrl;
    }

    public void setFragmanBaslik(String fragmanBaslik) {
        FragmanBaslik = fragmanBaslik;
    }

    public void setFragmanAltBaslik(String fragmanAltBaslik) {
        FragmanAltBaslik = fragmanAltBaslik;
    }

    public void setSira(int sira) {
        Sira = sira;
    }

    public void setEklenmeZamani(String eklenmeZamani) {
        EklenmeZamani = eklenmeZamani;
    }
}
