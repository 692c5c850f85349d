/*
 * An activity that only inflates the activity_mainot layout and adds no behavior of its own.
 */
package com.sellanor.vpnproxy.fastvpnproxy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainAct extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainot);
    }
}
