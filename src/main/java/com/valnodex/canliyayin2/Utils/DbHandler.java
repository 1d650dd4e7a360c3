/*
 * Keeps the app's local SQLite store: categories and channels with a display order, passwords for
 * categories and channels guarded by a secret answer, a name/value table, ids of notifications
 * already received, and the user's own channel list. SQLiteOpenHelper runs onCreate on the first
 * open and onUpgrade when the version from ApplicationStateManager rises; onUpgrade drops every
 * table and rebuilds the empty schema. The other methods open the database with
 * getWritableDatabase, run one statement or query, and copy cursor rows into entity objects,
 * finding each column through the name constants. Nearly all of them close the database before
 * returning, so no connection is held between calls. Find methods return null when no row matches,
 * and list methods return an empty list.
 */
package com.valnodex.canliyayin2.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnodex.canliyayin2.Entities.Bildirim;
import com.valnodex.canliyayin2.Entities.DbBundle;
import com.valnodex.canliyayin2.Entities.Kanal;
import com.valnodex.canliyayin2.Entities.KanalSifre;
import com.valnodex.canliyayin2.Entities.Kanallarim;
import com.valnodex.canliyayin2.Entities.Kategori;
import com.valnodex.canliyayin2.Entities.KategoriSifre;

import java.util.ArrayList;

public class DbHandler extends SQLiteOpenHelper {


    /**
     * The column constants must match the literal names in onCreate's CREATE TABLE statements,
     * because rows are read through getColumnIndex with these strings. getColumnIndex returns -1
     * for a name the cursor lacks, so renaming a column on only one side breaks reads.
     */
    private static final String Table_KategoriSifre = "tblKategoriSifre";
    private static final String Column_KategoriSifreId = "Id";
    private static final String Column_KategoriSifreKategoriId = "KategoriId";
    private static final String Column_KategoriSifreGizliSoru = "GizliSoru";
    private static final String Column_KategoriSifreGizliCevap = "GizliCevap";
    private static final String Column_KategoriSifre = "KategoriSifre";

    private static final String Table_KanalSifre = "tblKanalSifre";
    private static final String Column_KanalSifreId = "Id";
    private static final String Column_KanalSifreKanalId = "KanalId";
    private static final String Column_KanalSifreGizliSoru = "GizliSoru";
    private static final String Column_KanalSifreGizliCevap = "GizliCevap";
    private static final String Column_KanalSifre= "KanalSifre";


    /**
     * tblKategori and tblKanal use a plain INTEGER PRIMARY KEY without AUTOINCREMENT, and
     * AddKategori and AddKanal write the caller's Id into it instead of letting SQLite generate
     * one.
     */
    private static final String Table_Kategori = "tblKategori";
    private static final String Column_KategoriId = "Id";
    private static final String Column_KategoriAdi = "Adi";
    private static final String Column_KategoriImageUrl = "ImageUrl";
    private static final String Column_KategoriSira= "Sira";

    private static final String Table_Kanal = "tblKanal";
    private static final String Column_KanalId = "Id";
    private static final String Column_KanalKategoriId = "KategoriId";
    private static final String Column_KanalAdi = "Adi";
    private static final String Column_KanalKanalUrl = "KanalUrl";
    private static final String Column_KanalImageUrl = "ImageUrl";
    private static final String Column_KanalSonGuncellemeZamani = "SonGuncellemeZamani";
    private static final String Column_KanalSira = "Sira";
    private static final String Column_KanalYayinTipiId= "YayinTipiId";


    /**
     * Name/value store where DegiskenAdi is the name that findBundleByName searches and Deger is
     * its text value. Names have no unique constraint, so two rows can share a name.
     */
    private static final String Table_Bundle = "tblBundle";
    private static final String Column_Bundle_Id = "Id";
    private static final String Column_Bundle_DegiskenAdi = "DegiskenAdi";
    private static final String Column_Bundle_Deger = "Deger";


    /**
     * BildirimId holds the notification id given to AddBildirim, separate from the generated row
     * Id; BildirimAlindimi searches on this column.
     */
    private static final String Table_Bildirim = "tblBildirim";
    private static final String Column_BildirimId = "Id";
    private static final String Column_BildirimBildirimId = "BildirimId";

    /**
     * One row per entry in the user's own list. KanalId refers to tblKanal.Id without a foreign
     * key, and nothing stops the same KanalId from being stored twice.
     */
    private static final String Table_Kanallarim = "tblKanallarim";
    private static final String Column_KanallarimId = "Id";
    private static final String Column_KanallarimKanalId = "KanalId";


    /**
     * Only Id and Adi are named here, although onCreate also gives tblDiziTuru ImageAdi and Sira
     * columns.
     */
    private static final String Table_DiziTuru = "tblDiziTuru";
    private static final String Column_DiziTuruId = "Id";
    private static final String Column_DiziTuruAdi = "Adi";


    private static final String Table_Dizi = "tblDizi";
    private static final String Column_DiziId= "Id";
    private static final String Column_DiziKategoriId = "KategoriId";
    private static final String Column_DiziDiziTuruId = "DiziTuruId";
    private static final String Column_DiziAdi= "Adi";
    private static final String Column_DiziImageAdi = "ImageAdi";
    private static final String Column_DiziImdbPuani= "ImdbPuani";
    private static final String Column_DiziYapim = "Yapim";
    private static final String Column_DiziDiziDetayi= "DiziDetayi";

    private static final String Table_DiziBolum = "tblDiziBolum";
    private static final String Column_DiziBolumId= "Id";
    private static final String Column_DiziBolumDiziId = "DiziId";
    private static final String Column_DiziBolumBolumBaslik = "BolumBaslik";
    private static final String Column_DiziBolumBolumAltBaslik= "BolumAltBaslik";
    private static final String Column_DiziBolumSira= "Sira";
    private static final String Column_DiziBolumEklenmeZamani= "EklenmeZamani";


    /**
     * Opens the file named ApplicationStateManager.LocalDbName at schema version LocalDbVersion.
     * The first getWritableDatabase call on a device runs onCreate, and a later raise of
     * LocalDbVersion makes the next open run onUpgrade.
     */
    public DbHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, ApplicationStateManager.LocalDbName, factory, ApplicationStateManager.LocalDbVersion);
    }


    /**
     * Runs only when the database file does not exist yet. The four tables whose rows are created
     * on the device (the two password tables, tblBildirim and tblKanallarim) and tblBundle get
     * AUTOINCREMENT ids. The category, channel and series tables expect Id from the caller. Column
     * names here are literals and must stay in step with the constants above.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CreateTable = "CREATE TABLE tblKategoriSifre(Id INTEGER PRIMARY KEY AUTOINCREMENT, KategoriId INTEGER,GizliSoru TEXT, GizliCevap TEXT, KategoriSifre TEXT)";
        db.execSQL(CreateTable);

        CreateTable = "CREATE TABLE tblKanalSifre(Id INTEGER PRIMARY KEY AUTOINCREMENT, KanalId INTEGER,GizliSoru TEXT, GizliCevap TEXT, KanalSifre TEXT)";
        db.execSQL(CreateTable);

        CreateTable = "CREATE TABLE tblKategori (Id INTEGER PRIMARY KEY, Adi TEXT, ImageUrl TEXT, Sira INTEGER )";
        db.execSQL(CreateTable);

        // Columns are declared in a different order than the constants, which does no harm because
        // every read finds columns by name.
        CreateTable = "CREATE TABLE tblKanal (Id INTEGER PRIMARY KEY, Adi TEXT, KategoriId INTEGER,ImageUrl TEXT,KanalUrl TEXT,SonGuncellemeZamani TEXT,Sira INTEGER,YayinTipiId INTEGER )";
        db.execSQL(CreateTable);


        CreateTable = "CREATE TABLE tblBundle (Id INTEGER PRIMARY KEY AUTOINCREMENT, DegiskenAdi TEXT, Deger TEXT )";
        db.execSQL(CreateTable);

        CreateTable = "CREATE TABLE tblBildirim (Id INTEGER PRIMARY KEY AUTOINCREMENT, BildirimId INTEGER)";
        db.execSQL(CreateTable);

        CreateTable = "CREATE TABLE tblKanallarim (Id INTEGER PRIMARY KEY AUTOINCREMENT, KanalId INTEGER )";
        db.execSQL(CreateTable);

        CreateTable = "CREATE TABLE tblDiziTuru (Id INTEGER PRIMARY KEY, Adi TEXT, ImageAdi TEXT, Sira INTEGER)";
        db.execSQL(CreateTable);

        CreateTable = "CREATE TABLE tblDizi (Id INTEGER PRIMARY KEY, KategoriId INTEGER, DiziTuruId INTEGER, Adi TEXT, ImageAdi TEXT, ImdbPuani FLOAT, Yapim TEXT, DiziDetayi TEXT)";
        db.execSQL(CreateTable);

        CreateTable = "CREATE TABLE tblDiziBolum (Id INTEGER PRIMARY KEY, DiziId INTEGER, BolumBaslik TEXT, BolumAltBaslik TEXT, Sira INTEGER,EklenmeZamani TEXT) ";
        db.execSQL(CreateTable);

    }

    /**
     * oldVersion and newVersion are not compared: every table, tblBundle included, is dropped and
     * onCreate builds empty ones. Any version change therefore erases stored categories, channels,
     * passwords, the own list and bundle values. IF EXISTS lets the drops succeed even when an
     * older schema lacked some of these tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String dropTable;

        dropTable = "DROP TABLE IF EXISTS tblKategoriSifre";
        db.execSQL(dropTable);

        dropTable = "DROP TABLE IF EXISTS tblKanalSifre";
        db.execSQL(dropTable);

        dropTable = "DROP TABLE IF EXISTS tblKategori";
        db.execSQL(dropTable);

        dropTable = "DROP TABLE IF EXISTS tblKanal";
        db.execSQL(dropTable);


        dropTable = "DROP TABLE IF EXISTS tblBundle";
        db.execSQL(dropTable);

        dropTable = "DROP TABLE IF EXISTS tblBildirim";
        db.execSQL(dropTable);

        dropTable = "DROP TABLE IF EXISTS tblKanallarim";
        db.execSQL(dropTable);

        dropTable = "DROP TABLE IF EXISTS tblDiziBolum";
        db.execSQL(dropTable);

        dropTable = "DROP TABLE IF EXISTS tblDizi";
        db.execSQL(dropTable);

        dropTable = "DROP TABLE IF EXISTS tblDiziTuru";
        db.execSQL(dropTable);
        onCreate(db);
    }

    /**
     * Deletes all rows but keeps the tables. tblBundle is not in the list, so its name/value rows
     * survive. Each execSQL commits on its own with no surrounding transaction, so an exception
     * partway leaves the earlier tables already empty.
     */
    public void EmptyDb(){
        SQLiteDatabase db = this.getWritableDatabase();
        String str;

        str= "delete from tblKategoriSifre";
        db.execSQL(str);

        str= "delete from tblKanalSifre";
        db.execSQL(str);

        str= "delete from tblKanal";
        db.execSQL(str);

        str= "delete from tblKategori";
        db.execSQL(str);

        str= "delete from tblBildirim";
        db.execSQL(str);

        str= "delete from tblKanallarim";
        db.execSQL(str);

        str= "delete from tblDiziBolum";
        db.execSQL(str);

        str= "delete from tblDizi";
        db.execSQL(str);

        str= "delete from tblDiziTuru";
        db.execSQL(str);
    }

    //KATEGORİSİFRE :
    public void AddKategoriSifre(KategoriSifre kategoriSifre) {
        // The row Id is left to AUTOINCREMENT. No existing row for the same KategoriId is looked
        // for, so adding twice leaves two rows, and findKategoriSifreByKategoriId only ever
        // returns the first one.
        ContentValues values = new ContentValues();
        values.put(Column_KategoriSifreKategoriId, kategoriSifre.getKategoriId());
        values.put(Column_KategoriSifre, kategoriSifre.getKategoriSifre());
        values.put(Column_KategoriSifreGizliSoru, kategoriSifre.getGizliSoru());
        values.put(Column_KategoriSifreGizliCevap, kategoriSifre.getGizliCevap());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(Table_KategoriSifre, null, values);
        db.close();
    }
    /**
     * Matches on kategoriSifre.getId(), so the object must carry the stored row Id, for example
     * one returned by findKategoriSifreByKategoriId. An Id with no row updates nothing and raises
     * no error. Putting Id into values rewrites it with the same number.
     */
    public void UpdateKategoriSifre(KategoriSifre kategoriSifre) {
        ContentValues values = new ContentValues();
        values.put(Column_KategoriSifreId, kategoriSifre.getId());
        values.put(Column_KategoriSifreKategoriId, kategoriSifre.getKategoriId());
        values.put(Column_KategoriSifre, kategoriSifre.getKategoriSifre());
        values.put(Column_KategoriSifreGizliSoru, kategoriSifre.getGizliSoru());
        values.put(Column_KategoriSifreGizliCevap, kategoriSifre.getGizliCevap());
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(Table_KategoriSifre, values, " " + Column_KategoriSifreId + "=" + kategoriSifre.getId(), null);
        db.close();
    }
    /**
     * Returns the first row whose KategoriId equals kategoriId, or null when the category has no
     * password row, so callers must test for null before reading the password or question.
     */
    public KategoriSifre findKategoriSifreByKategoriId(int kategoriId){
        String query = "Select * FROM " + Table_KategoriSifre +" WHERE " + Column_KategoriSifreKategoriId + " =  "+ kategoriId ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        KategoriSifre kategoriSifre = new KategoriSifre();
        if(cursor.moveToFirst()){
            cursor.moveToFirst();
            // Id and KategoriId are fetched as strings and parsed with Integer.parseInt, so they
            // must be non-null numeric values in the stored row.
            kategoriSifre.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KategoriSifreId))));
            kategoriSifre.setKategoriId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KategoriSifreKategoriId))));
            kategoriSifre.setKategoriSifre(cursor.getString(cursor.getColumnIndex(Column_KategoriSifre)));
            kategoriSifre.setGizliSoru(cursor.getString(cursor.getColumnIndex(Column_KategoriSifreGizliSoru)));
            kategoriSifre.setGizliCevap(cursor.getString(cursor.getColumnIndex(Column_KategoriSifreGizliCevap)));
            cursor.close();
        }
        else{
            kategoriSifre = null;
            cursor.close();
        }
        db.close();
        return kategoriSifre;
    }
    /**
     * Deletes only after GizliSoruCevapDogrula confirms gizliCevap for this row Id. It returns
     * true after deleting, and false for a wrong answer or an unknown Id. The check and the delete
     * each open and close the database, so they are two separate steps. The parameter order here
     * is (answer, id), the reverse of GizliSoruCevapDogrula.
     */
    public  boolean DeleteKategoriSifre(String gizliCevap , int kategoriSifreId){
        boolean sonuc = false;
        if(GizliSoruCevapDogrula(kategoriSifreId,gizliCevap)){
            String query = "Delete FROM " + Table_KategoriSifre + " WHERE " + Column_KategoriSifreId + " =  "+  String.valueOf(kategoriSifreId);

            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            db.close();
            return true;
        }

        return  sonuc;
    }
    /**
     * Looks the row up by its own Id, not by KategoriId. The comparison uses String.equals, so it
     * is exact and case-sensitive: a stored "Mavi" against input "mavi" gives false, and extra
     * spaces also fail. An Id with no row gives false.
     */
    public  boolean GizliSoruCevapDogrula(int kategoriSifreId , String gizliCevap){
        String query = "Select * FROM " + Table_KategoriSifre +" WHERE " + Column_KategoriSifreId + " =  "+ kategoriSifreId ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        boolean sonuc = false;
        if(cursor.moveToFirst()){
            String dbGizliCevap = cursor.getString(cursor.getColumnIndex(Column_KategoriSifreGizliCevap));
            cursor.close();
            sonuc = dbGizliCevap.equals(gizliCevap);
        }
        else{
            cursor.close();
            sonuc = false;
        }
        db.close();
        return sonuc;
    }


    //KANALSİFRE :
    public void AddKanalSifre(KanalSifre kanalSifre) {
        // Same as AddKategoriSifre but keyed by KanalId. Repeated adds for one KanalId create
        // extra rows that findKanalSifreByKanalId never returns, because it reads only the first
        // match.
        ContentValues values = new ContentValues();
        values.put(Column_KanalSifreKanalId, kanalSifre.getKanalId());
        values.put(Column_KanalSifre, kanalSifre.getKanalSifre());
        values.put(Column_KanalSifreGizliSoru, kanalSifre.getGizliSoru());
        values.put(Column_KanalSifreGizliCevap, kanalSifre.getGizliCevap());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(Table_KanalSifre, null, values);
        db.close();
    }
    /**
     * Returns the first tblKanalSifre row for kanalId, or null when the channel has no password
     * row.
     */
    public KanalSifre findKanalSifreByKanalId(int kanalId){
        String query = "Select * FROM " + Table_KanalSifre +" WHERE " + Column_KanalSifreKanalId + " =  "+ kanalId ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        KanalSifre kanalSifre = new KanalSifre();
        if(cursor.moveToFirst()){
            cursor.moveToFirst();
            kanalSifre.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalSifreId))));
            kanalSifre.setKanalId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalSifreKanalId))));
            kanalSifre.setKanalSifre(cursor.getString(cursor.getColumnIndex(Column_KanalSifre)));
            kanalSifre.setGizliSoru(cursor.getString(cursor.getColumnIndex(Column_KanalSifreGizliSoru)));
            kanalSifre.setGizliCevap(cursor.getString(cursor.getColumnIndex(Column_KanalSifreGizliCevap)));

            cursor.close();
        }
        else{
            kanalSifre = null;
            cursor.close();
        }
        db.close();
        return kanalSifre;
    }

    /**
     * Same answer-gated delete as DeleteKategoriSifre, checked by KanalGizliSoruCevapDogrula
     * against tblKanalSifre. It returns true only when the answer matched and the delete ran.
     */
    public  boolean DeleteKanalSifre(String gizliCevap , int kanalSifreId){
        boolean sonuc = false;
        if(KanalGizliSoruCevapDogrula(kanalSifreId,gizliCevap)){
            String query = "Delete FROM " + Table_KanalSifre + " WHERE " + Column_KanalSifreId + " =  "+  String.valueOf(kanalSifreId);

            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            db.close();
            return true;
        }

        return  sonuc;
    }
    /**
     * Looks the row up by its row Id and compares the answer with case-sensitive String.equals. An
     * unknown Id gives false.
     */
    public  boolean KanalGizliSoruCevapDogrula(int kanalSifreId , String gizliCevap){
        String query = "Select * FROM " + Table_KanalSifre +" WHERE " + Column_KanalSifreId + " =  "+ kanalSifreId ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        boolean sonuc = false;
        if(cursor.moveToFirst()){
            String dbGizliCevap = cursor.getString(cursor.getColumnIndex(Column_KanalSifreGizliCevap));
            cursor.close();
            sonuc = dbGizliCevap.equals(gizliCevap);
        }
        else{
            cursor.close();
            sonuc = false;
        }
        db.close();
        return sonuc;
    }

    //KATEGORİ :
    public  ArrayList<Kategori> GetKategoriList(){
        // Rows come back sorted by Sira ascending. For example, stored Sira values 3, 1, 2 give a
        // list ordered 1, 2, 3, and categories with equal Sira have no fixed order between them.
        // With an empty table, getCount is 0, the loop never runs and an empty list is returned.
        ArrayList<Kategori> sonuc = new ArrayList<Kategori>();
        String query = "Select * FROM " + Table_Kategori + " order by "+ Column_KategoriSira + " asc ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        for (int i= 0 ; i<cursor.getCount();i++){

            cursor.moveToPosition(i);
            Kategori kategori = new Kategori();
            // Id and Sira go through getString and then parseInt, so every stored category needs a
            // non-null numeric Sira, or parseInt throws NumberFormatException.
            kategori.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KategoriId))));
            kategori.setAdi(cursor.getString(cursor.getColumnIndex(Column_KategoriAdi)));
            kategori.setImageUrl(cursor.getString(cursor.getColumnIndex(Column_KategoriImageUrl)));
            kategori.setSira(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KategoriSira))));
            sonuc.add(kategori);
        }
        cursor.close();
        db.close();
        return sonuc;
    }
    /**
     * Writes the caller's Id as the primary key. SQLiteDatabase.insert reports a constraint
     * conflict by returning -1 instead of throwing, and that result is not checked here. Adding an
     * Id that already exists therefore leaves the old row unchanged with no signal, and changing
     * an existing row goes through UpdateKategori.
     */
    public void AddKategori(Kategori kategori) {
        ContentValues values = new ContentValues();
        values.put(Column_KategoriId, kategori.getId());
        values.put(Column_KategoriAdi, kategori.getAdi());
        values.put(Column_KategoriSira, kategori.getSira());
        values.put(Column_KategoriImageUrl, kategori.getImageUrl());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(Table_Kategori, null, values);
        db.close();
    }
    /**
     * Updates the row whose Id equals kategori.getId(). When no such row exists nothing is
     * written, so this never inserts.
     */
    public void UpdateKategori(Kategori kategori) {
        ContentValues values = new ContentValues();
        values.put(Column_KategoriId, kategori.getId());
        values.put(Column_KategoriAdi, kategori.getAdi());
        values.put(Column_KategoriSira, kategori.getSira());
        values.put(Column_KategoriImageUrl, kategori.getImageUrl());
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(Table_Kategori, values, " " + Column_KategoriId + "=" + kategori.getId(), null);
        db.close();
    }
    /**
     * Returns the category with this Id, or null when none exists.
     */
    public Kategori findKategoriById(int id){
        String query = "Select * FROM " + Table_Kategori + " WHERE " + Column_KategoriId + " =  "+ id ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        Kategori kategori = new Kategori();
        if(cursor.moveToFirst()){
            cursor.moveToFirst();
            kategori.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KategoriId))));
            kategori.setAdi(cursor.getString(cursor.getColumnIndex(Column_KategoriAdi)));
            kategori.setImageUrl(cursor.getString(cursor.getColumnIndex(Column_KategoriImageUrl)));
            kategori.setSira(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KategoriSira))));
            cursor.close();
        }
        else{
            kategori = null;
            cursor.close();
        }
        db.close();
        return kategori;
    }
    /**
     * Removes only the tblKategori row. Channels in tblKanal with that KategoriId and any
     * tblKategoriSifre row for it remain. It returns true in every case that reaches the end,
     * because execSQL reports failure by throwing rather than by a result.
     */
    public  boolean DeleteKategoriById(int kategoriId){
            String query = "Delete FROM " + Table_Kategori + " WHERE " + Column_KategoriId + " =  "+  String.valueOf(kategoriId);

            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            db.close();
            return true;

    }



    //Bundle :
    public void AddBundle(DbBundle dbBundle) {
        // No existing row with the same DegiskenAdi is looked for, so two calls for one name store
        // two rows. findBundleByName then returns the first row the query yields.
        ContentValues values = new ContentValues();
        values.put(Column_Bundle_DegiskenAdi, dbBundle.getDegiskenAdi());
        values.put(Column_Bundle_Deger, dbBundle.getDeger());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(Table_Bundle, null, values);
        db.close();
    }
    /**
     * Matches on dbBundle.getId(), so the object must carry the stored row Id, such as one
     * returned by findBundleByName or findBundleById. An unknown Id changes nothing.
     */
    public void UpdateBundle(DbBundle dbBundle) {
        ContentValues values = new ContentValues();
        values.put(Column_Bundle_Id, dbBundle.getId());
        values.put(Column_Bundle_DegiskenAdi, dbBundle.getDegiskenAdi());
        values.put(Column_Bundle_Deger, dbBundle.getDeger());
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(Table_Bundle, values, " " + Column_Bundle_Id + "=" + dbBundle.getId(), null);
        db.close();
    }
    /**
     * Returns the row with this generated Id, or null when none exists.
     */
    public DbBundle findBundleById(int id){
        String query = "Select * FROM " + Table_Bundle +" WHERE " + Column_Bundle_Id + " =  "+ id ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        DbBundle bundle = new DbBundle();
        if(cursor.moveToFirst()){
            cursor.moveToFirst();
            bundle.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_Bundle_Id))));
            bundle.setDegiskenAdi(cursor.getString(cursor.getColumnIndex(Column_Bundle_DegiskenAdi)));
            bundle.setDeger(cursor.getString(cursor.getColumnIndex(Column_Bundle_Deger)));

            cursor.close();
        }
        else{
            bundle = null;
            cursor.close();
        }
        db.close();
        return bundle;
    }
    /**
     * The name is bound as a ? parameter, so quotes in it are matched literally. For a null
     * bundleName, String.valueOf returns the text "null", which is then searched for. Any
     * exception during the query or the mapping is caught, the cursor and database are closed and
     * null is returned, so null means either no such name or a failure.
     */
    public DbBundle findBundleByName(String bundleName){
        String query = "Select * FROM " + Table_Bundle +" WHERE " + Column_Bundle_DegiskenAdi + " =  ?" ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(query, new String[]{String.valueOf(bundleName)});
        DbBundle bundle = new DbBundle();
        if(cursor.moveToFirst()){
            cursor.moveToFirst();
            bundle.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_Bundle_Id))));
            bundle.setDegiskenAdi(cursor.getString(cursor.getColumnIndex(Column_Bundle_DegiskenAdi)));
            bundle.setDeger(cursor.getString(cursor.getColumnIndex(Column_Bundle_Deger)));

            cursor.close();
        }
        else{
            bundle = null;
            cursor.close();
        }
        db.close();

            return bundle;
        }
        catch (Exception e){
            if (cursor != null) cursor.close();
            db.close();
            return  null;
        }


    }
    /**
     * Returns true after the delete statement runs, even when no row had that Id.
     */
    public  boolean DeleteBundleById(int bundleId){
        String query = "Delete FROM " + Table_Bundle + " WHERE " + Column_Bundle_Id + " =  "+  String.valueOf(bundleId);

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
        db.close();
        return true;
    }
    public  boolean DeleteBundleByName(String bundleName){
        DbBundle bundle = findBundleByName("DbVersionNo");
        if(bundle!=null){
            DeleteBundleById(bundle.getId());
        }

        return true;
    }
    //Bildirim :
    public void AddBildirim(Bildirim bildirim){
        // Stores bildirim.getId() in the BildirimId column while the row Id is generated. There is
        // no duplicate check, so recording the same notification twice adds a second row, and
        // BildirimAlindimi still answers just true.
        ContentValues values = new ContentValues();
        values.put(Column_BildirimBildirimId,bildirim.getId());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(Table_Bildirim, null, values);
        db.close();
    }
    /**
     * True when at least one row has this BildirimId and false otherwise. Only whether a first row
     * exists is checked, not how many rows match.
     */
    public boolean BildirimAlindimi(int bildirimId){
        String query = "Select * FROM " + Table_Bildirim + " WHERE " + Column_BildirimBildirimId + " =  "+  bildirimId;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();

            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }

    }


    //Kanallarim
    public  ArrayList<Kanal> GetKanallarimList(){
        // Selects channels whose Id appears in tblKanallarim. IN tests membership, so a KanalId
        // stored twice still yields that channel once, and a stored KanalId with no tblKanal row
        // is left out. There is no ORDER BY, so the order is whatever SQLite returns. KategoriId
        // is not in the column list and is not set on these Kanal objects.
        ArrayList<Kanal> sonuc = new ArrayList<Kanal>();
        String query = "Select Id, Adi, ImageUrl, KanalUrl, SonGuncellemeZamani, Sira, YayinTipiId FROM " + Table_Kanal + " Where Id in (Select KanalId from  " + Table_Kanallarim +" )" ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // The row count is read once before the loop, and each row is then reached with
        // moveToPosition.
        int j =cursor.getCount();
        cursor.moveToFirst();

        for (int i= 0 ; i<j;i++){

            cursor.moveToPosition(i);
            Kanal kanal = new Kanal();
            kanal.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalId))));
            kanal.setAdi(cursor.getString(cursor.getColumnIndex(Column_KanalAdi)));
            kanal.setImageUrl(cursor.getString(cursor.getColumnIndex(Column_KanalImageUrl)));
            kanal.setKanalUrl(cursor.getString(cursor.getColumnIndex(Column_KanalKanalUrl)));
            kanal.setSonGuncellemeZamani(cursor.getString(cursor.getColumnIndex(Column_KanalSonGuncellemeZamani)));
            kanal.setSira(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalSira))));
            kanal.setYayinTipiId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalYayinTipiId))));
            sonuc.add(kanal);
        }
        cursor.close();
        db.close();
        return sonuc;
    }
    /**
     * Inserts without checking the list, so adding a channel already present creates a second row
     * for the same KanalId.
     */
    public void AddKanalToKanallarim(Kanallarim kanalim) {
        ContentValues values = new ContentValues();
        values.put(Column_KanallarimKanalId, kanalim.getKanalId());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(Table_Kanallarim, null, values);
        db.close();
    }
    /**
     * Deletes every row with that KanalId, so earlier duplicates all go at once: with KanalId 7
     * stored twice, a call with 7 removes both rows. It returns false only when the delete throws,
     * and deleting an id that is not in the list still returns true.
     */
    public  boolean DeleteKanalfromKanallarim(int kanalId){
        boolean sonuc = true;

        try {
            String query = "Delete FROM " + Table_Kanallarim + " WHERE " + Column_KanallarimKanalId + " =  "+  String.valueOf(kanalId);
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(query);
            db.close();
        }
        catch (Exception ee){
            sonuc = false;
        }

        return sonuc;
    }


    //Kanal: (kategori arama)
    public  ArrayList<Kanal> GetKanalList( int kategoriId){
        // Lists the channels of one category sorted by Sira ascending. SELECT * returns
        // KategoriId, but the mapping does not read it; of the methods here, only findKanalById
        // sets kategoriId on a Kanal.
        ArrayList<Kanal> sonuc = new ArrayList<Kanal>();
        String query = "Select * FROM " + Table_Kanal + " Where "+ Column_KanalKategoriId + "=" + kategoriId + " order by "+ Column_KanalSira + " asc ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        for (int i= 0 ; i<cursor.getCount();i++){

            cursor.moveToPosition(i);
            Kanal kanal = new Kanal();
            kanal.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalId))));
            kanal.setAdi(cursor.getString(cursor.getColumnIndex(Column_KanalAdi)));
            kanal.setImageUrl(cursor.getString(cursor.getColumnIndex(Column_KanalImageUrl)));
            kanal.setKanalUrl(cursor.getString(cursor.getColumnIndex(Column_KanalKanalUrl)));
            kanal.setSonGuncellemeZamani(cursor.getString(cursor.getColumnIndex(Column_KanalSonGuncellemeZamani)));
            kanal.setSira(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalSira))));
            kanal.setYayinTipiId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalYayinTipiId))));
            sonuc.add(kanal);
        }
        cursor.close();
        db.close();
        return sonuc;
    }
    public  ArrayList<Kanal> GetKanalListWithSearch( int kategoriId , String sText){
        ArrayList<Kanal> sonuc = new ArrayList<Kanal>();
        // Narrows GetKanalList by name. sText is wrapped in % on both sides and bound as a
        // parameter, so it matches anywhere in Adi. "spor" matches "Spor 2" because SQLite LIKE
        // ignores case for ASCII letters, but not for letters outside ASCII such as İ or Ş. A % or
        // _ inside sText acts as a wildcard, an empty sText matches every channel in the category,
        // and a null sText is searched as the text "null".
        String query = "Select * FROM " + Table_Kanal + " Where "+ Column_KanalKategoriId + "=" + kategoriId + " and "+ Column_KanalAdi+" like ?" + " order by "+ Column_KanalSira + " asc ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + sText + "%"});
        cursor.moveToFirst();

        for (int i= 0 ; i<cursor.getCount();i++){

            cursor.moveToPosition(i);
            Kanal kanal = new Kanal();
            kanal.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalId))));
            kanal.setAdi(cursor.getString(cursor.getColumnIndex(Column_KanalAdi)));
            kanal.setImageUrl(cursor.getString(cursor.getColumnIndex(Column_KanalImageUrl)));
            kanal.setKanalUrl(cursor.getString(cursor.getColumnIndex(Column_KanalKanalUrl)));
            kanal.setSonGuncellemeZamani(cursor.getString(cursor.getColumnIndex(Column_KanalSonGuncellemeZamani)));
            kanal.setSira(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalSira))));
            kanal.setYayinTipiId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalYayinTipiId))));
            sonuc.add(kanal);
        }
        cursor.close();
        db.close();
        return sonuc;
    }
    public  ArrayList<Kanal> GetKanalListBySearch( String sText){
        ArrayList<Kanal> sonuc = new ArrayList<Kanal>();
        // Applies the same LIKE substring filter across all categories, ordered by Sira. Channels
        // from different categories that share a Sira value come back in no fixed order relative
        // to each other.
        String query = "Select * FROM " + Table_Kanal + " Where " +Column_KanalAdi + " like ? order by "+ Column_KanalSira + " asc ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{"%" + sText + "%"});
        cursor.moveToFirst();
        for (int i= 0 ; i<cursor.getCount();i++){

            cursor.moveToPosition(i);
            Kanal kanal = new Kanal();
            kanal.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalId))));
            kanal.setAdi(cursor.getString(cursor.getColumnIndex(Column_KanalAdi)));
            kanal.setImageUrl(cursor.getString(cursor.getColumnIndex(Column_KanalImageUrl)));
            kanal.setKanalUrl(cursor.getString(cursor.getColumnIndex(Column_KanalKanalUrl)));
            kanal.setSonGuncellemeZamani(cursor.getString(cursor.getColumnIndex(Column_KanalSonGuncellemeZamani)));
            kanal.setSira(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalSira))));
            kanal.setYayinTipiId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalYayinTipiId))));
            sonuc.add(kanal);
        }
        cursor.close();
        db.close();
        return sonuc;
    }

    /**
     * Writes the caller's Id as the primary key. As in AddKategori, insert returns -1 on a
     * duplicate Id without throwing, and the result is not checked, so an existing channel is left
     * unchanged. Changing one goes through UpdateKanal.
     */
    public void AddKanal(Kanal kanal) {
        ContentValues values = new ContentValues();
        values.put(Column_KanalId, kanal.getId());
        values.put(Column_KanalKategoriId, kanal.getKategoriId());
        values.put(Column_KanalAdi, kanal.getAdi());
        values.put(Column_KanalKanalUrl, kanal.getKanalUrl());
        values.put(Column_KanalImageUrl, kanal.getImageUrl());
        values.put(Column_KanalSonGuncellemeZamani, kanal.getSonGuncellemeZamani());
        values.put(Column_KanalSira, kanal.getSira());
        values.put(Column_KanalYayinTipiId, kanal.getYayinTipiId());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(Table_Kanal, null, values);
        db.close();
    }
    /**
     * Rewrites every column of the row whose Id equals kanal.getId(). An Id with no row writes
     * nothing and is not turned into an insert.
     */
    public void UpdateKanal(Kanal kanal) {
        ContentValues values = new ContentValues();
        values.put(Column_KanalId, kanal.getId());
        values.put(Column_KanalKategoriId, kanal.getKategoriId());
        values.put(Column_KanalAdi, kanal.getAdi());
        values.put(Column_KanalKanalUrl, kanal.getKanalUrl());
        values.put(Column_KanalImageUrl, kanal.getImageUrl());
        values.put(Column_KanalSonGuncellemeZamani, kanal.getSonGuncellemeZamani());
        values.put(Column_KanalSira, kanal.getSira());
        values.put(Column_KanalYayinTipiId, kanal.getYayinTipiId());
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(Table_Kanal, values, " " + Column_KanalId + "=" + kanal.getId(), null);
        db.close();
    }
    /**
     * Returns the channel with this Id, with KategoriId filled in, or null when no row has this
     * Id. KategoriId, Sira and YayinTipiId are parsed from strings, so they must be non-null
     * numbers.
     */
    public Kanal findKanalById(int id){
        String query = "Select * FROM " + Table_Kanal + " WHERE " + Column_KanalId  + " =  "+ id ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        Kanal kanal = new Kanal();
        if(cursor.moveToFirst()){
            cursor.moveToFirst();

            kanal.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalId))));
            kanal.setKategoriId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalKategoriId))));
            kanal.setAdi(cursor.getString(cursor.getColumnIndex(Column_KanalAdi)));
            kanal.setImageUrl(cursor.getString(cursor.getColumnIndex(Column_KanalImageUrl)));
            kanal.setKanalUrl(cursor.getString(cursor.getColumnIndex(Column_KanalKanalUrl)));
            kanal.setSonGuncellemeZamani(cursor.getString(cursor.getColumnIndex(Column_KanalSonGuncellemeZamani)));
            kanal.setSira(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalSira))));
            kanal.setYayinTipiId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Column_KanalYayinTipiId))));

            cursor.close();
        }
        else{
            kanal = null;
            cursor.close();
        }
        db.close();
        return kanal;
    }





}
