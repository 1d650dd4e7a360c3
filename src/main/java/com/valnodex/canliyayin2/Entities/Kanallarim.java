/*
 * Minimal holder of two public ints, Id and KanalId, read and written through plain accessors;
 * both default to 0.
 */
package com.valnodex.canliyayin2.Entities;

public class Kanallarim {
    public int Id;
    public int KanalId;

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
}
