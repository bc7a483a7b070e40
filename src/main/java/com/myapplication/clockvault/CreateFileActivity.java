/*
 * Edits a plain-text note and saves it as a .txt file under the app's internal cache. onCreate can
 * prefill the body from the file at INTENT_FILE_PATH and the title from INTENT_FILE_NAME. Saving
 * writes the body to <cacheDir>/<folder>/<title>.txt, or to <cacheDir>/<title>.txt when no folder
 * extra was given, then returns. The same LOCAL_BROADCAST_MANAGER_INTENT receiver as in the
 * add-items screen closes this one.
 */
package com.myapplication.clockvault;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CreateFileActivity extends Activity implements View.OnClickListener {

    EditText etxFileTittle, etxFileBody;

    /**
     * Taken from the INTENT_FOLDER_NAME extra; null means save at the cache root.
     */
    private String folderName;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {

            Log.e("AccelerometerService","CreateFileActivity Finished");

            finish();
        }
    };


    @Override
    public void onDestroy() {

        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);


    }


    @Override
    public void onResume() {

        super.onResume();


        // Unregistering first keeps repeated resumes from registering the receiver twice; it is
        // removed for good in onDestroy.
        LocalBroadcastManager.getInstance(CreateFileActivity.this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(CreateFileActivity.this).registerReceiver(
                mMessageReceiver, new IntentFilter("LOCAL_BROADCAST_MANAGER_INTENT"));

    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockvault_activity_create_file);


        LinearLayout llBanner = findViewById(R.id.llBanner);
        FbGeneral.getInstance().loadFbbannerWithLoader(this,llBanner);


        Typeface font= Typeface.createFromAsset(getAssets(), getString(R.string.interface_font));

        TextView txtTittle = findViewById(R.id.txtTittle);
        txtTittle.setTypeface(font);

        etxFileTittle = findViewById(R.id.etxFileTittle);
        etxFileTittle.setTypeface(font);

        etxFileBody = findViewById(R.id.etxFileBody);
        etxFileBody.setTypeface(font);

        String FILE_PATH = getIntent().getStringExtra("INTENT_FILE_PATH");

        // The body is loaded only for a non-empty path; otherwise the editor starts empty.
        if(FILE_PATH!=null && FILE_PATH.length() > 0)
        {
            etxFileBody.setText(GetBodyFromFile(FILE_PATH));
        }

        String FILE_NAME = getIntent().getStringExtra("INTENT_FILE_NAME");

        if(FILE_NAME!=null && FILE_NAME.length() > 0)
        {
            // replace drops every ".txt", not just a trailing one: "notes.txt" gives "notes", and
            // "a.txt.txt" gives "a".
            etxFileTittle.setText(FILE_NAME.replace(".txt",""));
        }

        folderName = getIntent().getStringExtra("INTENT_FOLDER_NAME");



        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imgSave).setOnClickListener(this);

    }


    /**
     * Reads the file line by line. readLine strips line terminators, so '\n' is appended after
     * each line, the last one included: a file holding "a\nb" yields "a\nb\n".
     */
    private String GetBodyFromFile(String FILE_PATH)
    {
        File file = new File(FILE_PATH);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
            // on a read error the text read so far is returned
        }

        return text.toString();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        if(id==R.id.imgBack)
        {
            onBackPressed();
        }
        else if(id == R.id.imgSave)
        {
            // Both fields must be non-empty; text made only of spaces still passes.
            if(etxFileTittle.getText().toString().length() > 0
                    &&
                    etxFileBody.getText().toString().length() > 0)
            {

                File newFile;
                if(folderName!=null)
                {
                    newFile = new File(getCacheDir().getAbsolutePath()+File.separator+folderName+File.separator+ etxFileTittle.getText().toString() +".txt");
                }else {
                    newFile = new File(getCacheDir().getAbsolutePath()+File.separator+ etxFileTittle.getText().toString() +".txt");
                }

                FileWriter writer = null;
                try {
                    // FileWriter truncates an existing file of the same name; if the folder
                    // directory is missing it throws IOException, so no toast appears and the
                    // editor stays open.
                    writer = new FileWriter(newFile);

                    writer.append(etxFileBody.getText().toString());
                    writer.flush();
                    writer.close();

                    Toast.makeText(this,getString(R.string.txt_file_created),Toast.LENGTH_SHORT).show();

                    // Back is reached only after a successful write.
                    onBackPressed();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {

                Toast.makeText(this,getString(R.string.enter_valid_tittle_and_body),Toast.LENGTH_SHORT).show();
            }
        }

    }
}
