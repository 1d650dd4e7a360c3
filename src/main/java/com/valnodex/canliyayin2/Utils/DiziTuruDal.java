/*
 * Maps rows of the tblDiziTuru table to DiziTuru objects and back, using the database handle
 * inherited from DbHandler. Its columns are Id, ImageAdi, Adi and Sira. Each method opens the
 * database, does one read or write, and closes it before returning, so no connection is shared
 * between calls.
 */
package com.valnodex.canliyayin2.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valnodex.canliyayin2.Entities.DiziTuru;

import java.util.ArrayList;
import java.util.List;

public class DiziTuruDal extends DbHandler implements IDiziTuru {
    /**
     * Passes all four arguments unchanged to DbHandler.
     */
    public DiziTuruDal(Context _context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(_context, name, cursorFactory, version);
    }

    /**
     * Builds one DiziTuru per row in the order SQLite returns them; an empty table gives an empty
     * list.
     */
    @Override
    public List<DiziTuru> GetAll() {
        List<DiziTuru> sonuc = new ArrayList<DiziTuru>();

        String query = "Select * FROM tblDiziTuru ";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            cursor.moveToPosition(i);

            DiziTuru diziTuru = new DiziTuru();

            // Id and Sira are read as text and parsed as int: "3" becomes 3. A null or non-numeric
            // value throws NumberFormatException.
            diziTuru.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Id"))));
            diziTuru.setImageAdi(cursor.getString(cursor.getColumnIndex("ImageAdi")));
            diziTuru.setAdi(cursor.getString(cursor.getColumnIndex("Adi")));
            diziTuru.setSira(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Sira"))));

            sonuc.add(diziTuru);
        }

        cursor.close();
        db.close();

        return sonuc;
    }

    /**
     * Returns null when no row matches.
     */
    @Override
    public DiziTuru Get(int id) {

        // The int id is appended to the query, so 5 gives "WHERE Id=5". Only the first matching
        // row is used.
        String query = "Select * FROM tblDiziTuru WHERE " +
                "Id="+id;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        DiziTuru diziTuru = new DiziTuru();

        // An empty result makes moveToFirst return false, which leads to the null return.
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();

            diziTuru.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Id"))));
            diziTuru.setImageAdi(cursor.getString(cursor.getColumnIndex("ImageAdi")));
            diziTuru.setAdi(cursor.getString(cursor.getColumnIndex("Adi")));
            diziTuru.setSira(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Sira"))));

            cursor.close();
        } else {
            diziTuru = null;
            cursor.close();
        }

        db.close();

        return diziTuru;
    }

    /**
     * Inserts all four fields, including the caller-chosen Id. The insert result is not checked,
     * so a failed insert gives the caller no signal.
     */
    @Override
    public void Add(DiziTuru entity) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("Id", entity.getId());

        contentValues.put("ImageAdi", entity.getImageAdi());

        contentValues.put("Adi", entity.getAdi());

        contentValues.put("Sira", entity.getSira());

        SQLiteDatabase db = this.getWritableDatabase();

        db.insert("tblDiziTuru", null, contentValues);

        db.close();
    }

    /**
     * Rewrites ImageAdi, Adi and Sira of the rows with the same Id. When no row matches, nothing
     * changes.
     */
    @Override
    public void Update(DiziTuru entity) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("Id", entity.getId());

        contentValues.put("ImageAdi", entity.getImageAdi());

        contentValues.put("Adi", entity.getAdi());

        contentValues.put("Sira", entity.getSira());

        SQLiteDatabase db = this.getWritableDatabase();

        db.update("tblDiziTuru", contentValues, " Id=" + String.valueOf(entity.getId()), null);

        db.close();
    }

    /**
     * Deletes the rows with this Id; no match means no change.
     */
    @Override
    public void DeleteById(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("tblDiziTuru", " Id=" + String.valueOf(id), null);

        db.close();
    }
}
