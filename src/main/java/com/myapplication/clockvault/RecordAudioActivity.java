/*
 * Records microphone audio into an AAC-encoded MPEG-4 file in the cache subfolder named by the
 * INTENT_FOLDER_NAME extra, with one button toggling start and stop. Whether mRecorder is null is
 * the only state: the first click builds and starts a recorder, and the second stops, releases and
 * finishes. RESULT_OK is set only when stop succeeds.
 */
package com.myapplication.clockvault;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class RecordAudioActivity extends Activity implements View.OnClickListener {

    Button btnRecord;
    MediaRecorder mRecorder;
    String folderName;
    File recordingFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockvault_activity_record_audio);
        folderName = getIntent().getStringExtra("INTENT_FOLDER_NAME");
        btnRecord = findViewById(R.id.btnRecord);
        btnRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mRecorder == null) {
            // The name comes from the current epoch milliseconds, so a click at 1700000000000
            // gives data_1700000000000.m4a under cacheDir/folderName.
            recordingFile = new File(getCacheDir().getAbsolutePath() + File.separator + folderName + File.separator
                    + "data_" + Calendar.getInstance().getTimeInMillis() + ".m4a");
            mRecorder = new MediaRecorder();
            // MediaRecorder needs source, output format, encoder and output file set in this order
            // before prepare.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(recordingFile.getAbsolutePath());
            try {
                mRecorder.prepare();
                mRecorder.start();
                btnRecord.setText("Stop");
            } catch (IOException e) {
                Log.e("RecordAudioActivity", "Recording failed", e);
                // Releasing and nulling here lets the next click start again with a fresh
                // recorder.
                mRecorder.release();
                mRecorder = null;
            }
        } else {
            try {
                mRecorder.stop();
                // Reached only when stop returns normally, so a failed stop leaves the caller with
                // RESULT_CANCELED.
                setResult(RESULT_OK);
            } catch (RuntimeException e) {
                // stopped before any audio was captured: the file holds no valid recording
                Log.e("RecordAudioActivity", "Recording failed", e);
                recordingFile.delete();
            }
            // Runs after both outcomes of stop, so the recorder is always freed before finishing.
            mRecorder.release();
            mRecorder = null;
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A recording still running at destroy is released without stop, and no result is set for
        // it.
        if (mRecorder != null) {
            mRecorder.release();
        }
    }
}
