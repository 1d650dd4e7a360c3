/*
 * Maps rows of the tblDizi table to Dizi objects and back, using the database handle inherited
 * from DbHandler. Each method opens the database itself, runs one query or change, and closes it
 * before returning. No connection is kept between calls, so the methods can be called in any
 * order. Rows are read by column name, so the table must have the columns Id, KategoriId,
 * DiziTuruId, Adi, ImageAdi, ImdbPuani, Yapim and DiziDetayi.
 */
package com.valnodex.canliyayin2.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valnodex.canliyayin2.Entities.Dizi;

import java.util.ArrayList;
import java.util.List;

public class DiziDal extends DbHandler implements IDizi {

    /**
     * Passes all four arguments unchanged to DbHandler, which owns the database these methods
     * open.
     */
    public DiziDal(Context _context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(_context, name, cursorFactory, version);
    }

    /**
     * Reads every row of tblDizi into a new Dizi. Rows come in the order SQLite returns them,
     * since the query has no ORDER BY. An empty table gives an empty list, not null.
     */
    @Override
    public List<Dizi> GetAll() {

        List<Dizi> sonuc = new ArrayList<Dizi>();

        String query = "Select * FROM tblDizi";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();

        // Each row is reached by absolute position from 0 to getCount()-1, so each one is read
        // exactly once whatever the earlier moveToFirst left.
        for (int i = 0; i < cursor.getCount(); i++) {

            cursor.moveToPosition(i);

            Dizi dizi = new Dizi();

            // Numeric columns are read as text and parsed: a stored Id of "7" becomes 7. A null or
            // non-numeric value here, or in the next two lines, throws NumberFormatException.
            dizi.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Id"))));
            dizi.setKategoriId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("KategoriId"))));
            dizi.setDiziTuruId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("DiziTuruId"))));
            dizi.setAdi(cursor.getString(cursor.getColumnIndex("Adi")));
            dizi.setImageAdi(cursor.getString(cursor.getColumnIndex("ImageAdi")));
            // Parsed with Float.parseFloat, so "8.5" becomes 8.5f; a null value throws
            // NullPointerException.
            dizi.setImdbPuani(Float.parseFloat(cursor.getString(cursor.getColumnIndex("ImdbPuani"))));
            dizi.setYapim(cursor.getString(cursor.getColumnIndex("Yapim")));
            dizi.setDiziDetayi(cursor.getString(cursor.getColumnIndex("DiziDetayi")));

            sonuc.add(dizi);
        }

        // The cursor is closed before the database so it never outlives the connection it reads
        // from.
        cursor.close();
        db.close();

        return sonuc;
    }

    /**
     * Looks up one Dizi by Id and fills it from the first matching row. It returns null when no
     * row matches, so callers must check for null.
     */
    @Override
    public Dizi Get(int id) {

        String query = "Select * FROM tblDizi WHERE " +
                "Id="+id;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        Dizi dizi = new Dizi();

        // moveToFirst returns false on an empty result; that is how the no-match case is told
        // apart.
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();

            dizi.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Id"))));
            dizi.setKategoriId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("KategoriId"))));
            dizi.setDiziTuruId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("DiziTuruId"))));
            dizi.setAdi(cursor.getString(cursor.getColumnIndex("Adi")));
            dizi.setImageAdi(cursor.getString(cursor.getColumnIndex("ImageAdi")));
            dizi.setImdbPuani(Float.parseFloat(cursor.getString(cursor.getColumnIndex("ImdbPuani"))));
            dizi.setYapim(cursor.getString(cursor.getColumnIndex("Yapim")));
            dizi.setDiziDetayi(cursor.getString(cursor.getColumnIndex("DiziDetayi")));

            cursor.close();
        } else {
            // The half-built Dizi is dropped so the caller gets null. The cursor is closed in both
            // branches.
            dizi = null;
            cursor.close();
        }

        db.close();

        return dizi;
    }

    /**
     * Copies all eight fields, including the caller's Id, into one row and inserts it. The insert
     * result, -1 on a failure such as a key conflict, is not checked, so the caller gets no sign
     * of failure.
     */
    @Override
    public void Add(Dizi entity) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("Id", entity.getId());

        contentValues.put("KategoriId", entity.getKategoriId());

        contentValues.put("DiziTuruId", entity.getDiziTuruId());

        contentValues.put("Adi", entity.getAdi());

        contentValues.put("ImageAdi", entity.getImageAdi());

        contentValues.put("ImdbPuani", entity.getImdbPuani());

        contentValues.put("Yapim", entity.getYapim());

        contentValues.put("DiziDetayi", entity.getDiziDetayi());

        SQLiteDatabase db = this.getWritableDatabase();

        db.insert("tblDizi", null, contentValues);

        db.close();
    }

    /**
     * Overwrites every column of the rows whose Id equals entity.getId(). Id is written back with
     * its own value. If no row matches, nothing changes and no error is raised.
     */
    @Override
    public void Update(Dizi entity) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("Id", entity.getId());

        contentValues.put("KategoriId", entity.getKategoriId());

        contentValues.put("DiziTuruId", entity.getDiziTuruId());

        contentValues.put("Adi", entity.getAdi());

        contentValues.put("ImageAdi", entity.getImageAdi());

        contentValues.put("ImdbPuani", entity.getImdbPuani());

        contentValues.put("Yapim", entity.getYapim());

        contentValues.put("DiziDetayi", entity.getDiziDetayi());

        SQLiteDatabase db = this.getWritableDatabase();

        // The WHERE clause is built from the int id, so an id of 12 gives " Id=12".
        db.update("tblDizi", contentValues, " Id=" + String.valueOf(entity.getId()), null);

        db.close();
    }

    /**
     * Removes the rows with this Id; when none match, the call does nothing.
     */
    @Override
    public void DeleteById(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("tblDizi", " Id=" + String.valueOf(id), null);

        db.close();
    }

}
