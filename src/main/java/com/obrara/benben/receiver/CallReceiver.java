/*
 * Turns an incoming-call broadcast into an activity launch. It reads the caller id from the "from"
 * extra and chooses the video or audio call screen from the "type" extra, marking the call as
 * incoming.
 */
package com.obrara.benben.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrara.benben.ui.home.AudioActivity;
import com.obrara.benben.ui.home.VideoActivity;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String userId = intent.getStringExtra("from");
        // The "type" extra must be present. Only the exact value "video" opens the video screen;
        // any other value opens the audio screen.
        if (intent.getStringExtra("type").equals("video")) {
            Intent intent1 = new Intent(context, VideoActivity.class);
            intent1.putExtra("userId", userId);
            intent1.putExtra("isComingCall",true);
            // A receiver context is not an activity, so starting from here needs FLAG_ACTIVITY_NEW_TASK.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else {
            Intent intent1 = new Intent(context, AudioActivity.class);
            intent1.putExtra("userId", userId);
            intent1.putExtra("isComingCall",true);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }

    }
}
