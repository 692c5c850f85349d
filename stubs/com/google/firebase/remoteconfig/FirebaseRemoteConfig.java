// Stand-in for Firebase Remote Config (server, not rebuilt): with no config server, a fetch
// completes successfully at once and every key reads "".
package com.google.firebase.remoteconfig;

import e5.e0_2;
import e5.h;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    public h<Boolean> fetchAndActivate() {
        e0_2<Boolean> task = new e0_2<>();
        // The result is false, which Firebase gives when the call activated no newly fetched
        // values.
        task.setResult(false);
        return task;
    }

    public void activate() {
    }

    public String getString(String key) {
        return "";
    }
}
