/*
 * Holds the series detail screen, which only inflates the activity_dizi_detay layout on creation.
 */
package com.valnodex.canliyayin2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DiziDetayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dizi_detay);
    }
}
