/*
 * Plain data holder with four public fields and one getter and one setter for each, which read or
 * assign the field directly with no checks. Because the fields are public, callers can skip the
 * accessors; an unset Id reads 0 and unset strings read null.
 */
package com.valnodex.canliyayin2.Entities;

public class Bildirim {
    public int Id;
    public String BildirimText;
    public String Baslik;
    public String BildirimIcerik;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getBildirimText() {
        return BildirimText;
    }

    public void setBildirimText(String bildirimText) {
        BildirimText = bildirimText;
    }

    public String getBaslik() {
        return Baslik;
    }

    public void setBaslik(String baslik) {
        Baslik = baslik;
    }

    public String getBildirimIcerik() {
        return BildirimIcerik;
    }

    public void setBildirimIcerik(String bildirimIcerik) {
        BildirimIcerik = bildirimIcerik;
    }
}
