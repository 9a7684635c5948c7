package com.obrara.benben.config;

import android.os.Environment;

public class SystemDir {
    /** Where downloaded voice greetings are saved before they are sent as voice messages. */
    public static final String DIR_VOICE = Environment.getExternalStorageDirectory().getPath() + "/benben/voice";
}
