package com.sellanor.vpnproxy.fastvpnproxy;

import android.os.Bundle;

import r.j_2;

public class MainAct extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout. This activity holds no other state or logic.
        setContentView(R.layout.activity_mainot);
    }
}
