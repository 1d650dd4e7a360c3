package com.valnodex.canliyayin2.Utils;

import com.valnodex.canliyayin2.Entities.Kanal;

import java.util.ArrayList;

/**
 * Application-wide state shared by the screens: the local database's name and version, the
 * channel list last shown, and the preferences MainActivity loads from the database at start.
 */
public class ApplicationStateManager {
    /**
     * LocalDbName and LocalDbVersion are passed to every DbHandler, so all screens open the same
     * database.
     */
    public static String LocalDbName = "CanliTV.db";
    public static int LocalDbVersion = 1;

    /** Address of the SOAP web service; it points at this machine unless set otherwise. */
    public static String ServiceUrl = "http://127.0.0.1:8089/Service.svc";

    /**
     * Only the channel screens replace this list. A search result never does.
     */
    public static ArrayList<Kanal> kanalList = new ArrayList<Kanal>();

    public static boolean KotaKontroluYap = false;
    public static int Kota = 0;
    public static float KullanilanKota = 0;
    public static boolean KotaSifirla = false;

    public static boolean Sallandiginda = false;
    public static boolean SolSag = false;
    public static boolean SonIzlenenKanaliAc = false;
    public static boolean AcilistaSifreSor = false;
    public static boolean TumKanallariListele = false;
    /**
     * These statics live as long as the process, so a login holds until the process restarts.
     */
    public static boolean LoginOlundu = false;
    public static boolean MuteVideo = false;

    /** Period of the ad timer in both players, in milliseconds. */
    public static long TVReklamTimeInterval = 10 * 60 * 1000;
}
