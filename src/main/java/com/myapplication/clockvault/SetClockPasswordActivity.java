/*
 * Lets the user pick a time and returns it as RESULT_OK data, with hour and minute as decimal
 * strings under SHARED_PREF_PASSWORD_HOUR and SHARED_PREF_PASSWORD_MIN. Leaving by back sets no
 * result and sends no data.
 */
package com.myapplication.clockvault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

public class SetClockPasswordActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockvault_activity_set_clock_password);
        final TimePicker timePicker = findViewById(R.id.timePicker);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Values are not zero-padded, so 7:05 is sent as "7" and "5".
                data.putExtra("SHARED_PREF_PASSWORD_HOUR", String.valueOf(timePicker.getHour()));
                data.putExtra("SHARED_PREF_PASSWORD_MIN", String.valueOf(timePicker.getMinute()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
