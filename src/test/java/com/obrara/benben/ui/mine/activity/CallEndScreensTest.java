package com.obrara.benben.ui.mine.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obrara.benben.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two "call ended" screens open with their title. */
@RunWith(RobolectricTestRunner.class)
public class CallEndScreensTest {

    @Test
    public void bothCallEndedScreensOpen() {
        TextView coin = Robolectric.setupActivity(CallPhoneCoinActivity.class).findViewById(R.id.center_title);
        TextView diamonds = Robolectric.setupActivity(CallPhoneDiamondsActivity.class).findViewById(R.id.center_title);
        assertEquals("通话结束", coin.getText().toString());
        assertEquals("通话结束", diamonds.getText().toString());
    }
}
