/*
 * Mutable holder for seven public values, the last a java.util.Date; each accessor reads or
 * assigns its field with no validation or copying, and unset ints read 0 while unset references
 * read null.
 */
package com.valnodex.canliyayin2.Entities;

import java.util.Date;

public class DiziBolumYorum {
    public int Id;
    public int DeviceId;
    public int DiziId;
    public int DiziBolumId;
    public String YorumYapan;
    public String Yorum;
    /**
     * Date is mutable and neither accessor copies it, so if a caller later changes the Date it
     * passed in or got back, for example with setTime, this object's value changes too.
     */
    public Date YorumZamani;

    public int getId() {
        return Id;
    }

    public int getDiziId() {
        return DiziId;
    }

    public int getDeviceId() {
        return DeviceId;
    }

    public int getDiziBolumId() {
        return DiziBolumId;
    }

    public String getYorumYapan() {
        return YorumYapan;
    }

    public String getYorum() {
        return Yorum;
    }

    public Date getYorumZamani() {
        return YorumZamani;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setDeviceId(int deviceId) {
        DeviceId = deviceId;
    }

    public void setDiziId(int diziId) {
        DiziId = diziId;
    }

    public void setDiziBolumId(int diziBolumId) {
        DiziBolumId = diziBolumId;
    }

    public void setYorumYapan(String yorumYapan) {
        YorumYapan = yorumYapan;
    }

    public void setYorum(String yorum) {
        Yorum = yorum;
    }

    public void setYorumZamani(Date yorumZamani) {
        YorumZamani = yorumZamani;
    }
}
