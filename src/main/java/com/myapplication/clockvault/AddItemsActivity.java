/*
 * Shows a menu of ways to add items to the folder named by the INTENT_FOLDER_NAME extra, and hands
 * that name to each screen it opens. Gallery, audio-recording and file-creation choices open other
 * activities; the two camera choices start a system capture into an external cache file. The
 * fields fileName and filePath link StartCamera to onActivityResult: when a result comes back,
 * copyFile moves the capture into the folder under the internal cache, then a refresh broadcast
 * goes out. A local broadcast with the action LOCAL_BROADCAST_MANAGER_INTENT closes the screen.
 */
package com.myapplication.clockvault;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.myapplication.clockvault.interfaces.OnDialogClickInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;

public class AddItemsActivity extends Activity implements OnDialogClickInterface,View.OnClickListener {

    Button btnGalleryPicture,btnGalleryVideo,btnCameraPicture,btnCameraVideo,btnGalleryAudio
            ,btnRecordAudio,btnGalleryFile,btnCreateFile;

    /**
     * Subfolder of the internal cache directory that every addition targets; read once in onCreate
     * and forwarded unchanged to each launched screen.
     */
    String folderName;
    /**
     * Set only by StartCamera and never reset, so every later result retries the copy; the copy
     * happens only while the capture file still exists, and copyFile deletes it after a successful
     * copy.
     */
    String fileName = null,filePath = null;


    /**
     * Any local broadcast matching the filter set in onResume closes this screen, whatever its
     * extras.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {

            Log.e("AccelerometerService","AddItemsActivity Finished");

            finish();

        }
    };

    @Override
    public void onDestroy() {

        super.onDestroy();

        // The receiver stays registered while the screen is paused and is removed only here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);


    }


    @Override
    public void onResume() {

        super.onResume();


        // Unregistering first keeps repeated resumes from registering the same receiver twice.
        LocalBroadcastManager.getInstance(AddItemsActivity.this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(AddItemsActivity.this).registerReceiver(
                mMessageReceiver, new IntentFilter("LOCAL_BROADCAST_MANAGER_INTENT"));


    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockvault_activity_add_items);

        LinearLayout llBanner = findViewById(R.id.llBanner);
        FbGeneral.getInstance().loadFbbannerWithLoader(this,llBanner);

        folderName = getIntent().getStringExtra("INTENT_FOLDER_NAME");

        Log.e("AddItemsActivity","FolderName: "+folderName);
        // The font's asset path comes from a string resource; it is loaded once and shared by
        // every label and button below.
        Typeface font= Typeface.createFromAsset(getAssets(), getString(R.string.interface_font));

        TextView txtTittle = findViewById(R.id.txtTittle);
        txtTittle.setTypeface(font);

        TextView txtGalleryPicture = findViewById(R.id.txtGalleryPicture);
        txtGalleryPicture.setTypeface(font);

        TextView txtGalleryVideo = findViewById(R.id.txtGalleryVideo);
        txtGalleryVideo.setTypeface(font);

        TextView txtCameraPicture = findViewById(R.id.txtCameraPicture);
        txtCameraPicture.setTypeface(font);

        TextView txtCameraVideo = findViewById(R.id.txtCameraVideo);
        txtCameraVideo.setTypeface(font);

        TextView txtGalleryAudio = findViewById(R.id.txtGalleryAudio);
        txtGalleryAudio.setTypeface(font);

        TextView txtRecordAudio = findViewById(R.id.txtRecordAudio);
        txtRecordAudio.setTypeface(font);

        TextView txtCreateFile = findViewById(R.id.txtCreateFile);
        txtCreateFile.setTypeface(font);

        TextView txtGalleryFile = findViewById(R.id.txtGalleryFile);
        txtGalleryFile.setTypeface(font);


        btnGalleryPicture = findViewById(R.id.btnGalleryPicture);
        btnGalleryPicture.setTypeface(font);
        // Every button routes to this activity's onClick, which switches on the view id.
        btnGalleryPicture.setOnClickListener(this);

       btnGalleryVideo = findViewById(R.id.btnGalleryVideo);
       btnGalleryVideo.setTypeface(font);
       btnGalleryVideo.setOnClickListener(this);

       btnCameraPicture = findViewById(R.id.btnCameraPicture);
       btnCameraPicture.setTypeface(font);
       btnCameraPicture.setOnClickListener(this);

       btnCameraVideo = findViewById(R.id.btnCameraVideo);
       btnCameraVideo.setTypeface(font);
       btnCameraVideo.setOnClickListener(this);


       btnGalleryAudio = findViewById(R.id.btnGalleryAudio);
        btnGalleryAudio.setTypeface(font);
        btnGalleryAudio.setOnClickListener(this);

    btnRecordAudio = findViewById(R.id.btnRecordAudio);
    btnRecordAudio.setTypeface(font);
   btnRecordAudio.setOnClickListener(this);

   btnGalleryFile = findViewById(R.id.btnGalleryFile);
   btnGalleryFile.setTypeface(font);
   btnGalleryFile.setOnClickListener(this);

    btnCreateFile = findViewById(R.id.btnCreateFile);
    btnCreateFile.setTypeface(font);
   btnCreateFile.setOnClickListener(this);
    findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    });
    }

    @Override
    public void onClick(View v)
    {
        // All launches use request code 98765, and onActivityResult does not tell them apart. The
        // gallery cases differ only in GALLERY_TYPE: picture 0, video 1, audio 2, file 3.
        switch (v.getId())
        {
            case R.id.btnGalleryPicture:
            {
                Intent i = new Intent(this,GalleryActivity.class);
                i.putExtra("GALLERY_TYPE",0);
                i.putExtra("INTENT_FOLDER_NAME",folderName);
                startActivityForResult(i,98765);
            }break;
            case R.id.btnGalleryVideo:
            {
                Intent i = new Intent(this,GalleryActivity.class);
                i.putExtra("GALLERY_TYPE",1);
                i.putExtra("INTENT_FOLDER_NAME",folderName);

                startActivityForResult(i,98765);
            }break;
            case R.id.btnCameraPicture:
            {
                StartCamera(0);
            }break;
            case R.id.btnCameraVideo:
            {
                StartCamera(1);
            }break;
            case R.id.btnGalleryAudio:
            {
                Intent i = new Intent(this,GalleryActivity.class);
                i.putExtra("GALLERY_TYPE",2);
                i.putExtra("INTENT_FOLDER_NAME",folderName);

                startActivityForResult(i,98765);
            }break;
            case R.id.btnRecordAudio:
            {
                Intent i = new Intent(this,RecordAudioActivity.class);
                i.putExtra("INTENT_RECORD_AUDIO_OPEN_FROM_GALLERY",true);
                i.putExtra("INTENT_FOLDER_NAME",folderName);
                startActivityForResult(i,98765);
            }break;
            case R.id.btnGalleryFile:
            {
                Intent i = new Intent(this,GalleryActivity.class);
                i.putExtra("GALLERY_TYPE",3);
                i.putExtra("INTENT_FOLDER_NAME",folderName);

                startActivityForResult(i,98765);
            }break;
            case R.id.btnCreateFile:
            {
                Intent i = new Intent(this,CreateFileActivity.class);
                i.putExtra("INTENT_FOLDER_NAME",folderName);

                startActivityForResult(i,98765);
            }break;



        }
    }

    // mediaType 0 captures a picture, anything else a video
    private void StartCamera(int mediaType)
    {
        // Without any camera feature the click does nothing.
        if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
        {

            File file;

            Intent cameraIntent;

            if(mediaType==0) {

                // If building the path throws, for example when getExternalCacheDir returns null,
                // the capture is not started.
                try
                {
                    // The name comes from the current time in milliseconds, giving
                    // data_<millis>.jpeg here and data_<millis>.mp4 for video.
                    fileName = "data_"+ Calendar.getInstance()
                            .getTimeInMillis()+".jpeg";
                    file = new File(getExternalCacheDir().getAbsolutePath() + File.separator + fileName);
                    cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                }catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }

            }else {
                fileName = "data_"+ Calendar.getInstance()
                        .getTimeInMillis()+".mp4";
                file = new File(getExternalCacheDir().getAbsolutePath() + File.separator + fileName);
                cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            }

            // Recorded before the launch so onActivityResult can locate the capture once the
            // camera returns.
            filePath = file.getAbsolutePath();

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            {

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

            }else {


                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,getString(R.string.app_id_string), file));

            }

            startActivityForResult(cameraIntent,98765);
        }
    }

    @Override
    public void onDialogItemClick(int id,String fileName)
    {
        // Only the dialog's OK button with a non-empty name creates anything; the parameter
        // fileName shadows the field of the same name.
        if(id==R.id.btnDialogFacedownOK && fileName.length() > 0)
        {
            // created folders carry the "1_4_3_2" prefix in their name
            File folder = new File(getCacheDir().getAbsolutePath()+File.separator+folderName+File.separator+"1_4_3_2"+fileName);

            if(!folder.exists())
            {
                // mkdir creates only the last level, so the cache folder named by folderName must
                // already exist; its boolean result is ignored.
                folder.mkdir();

                Log.e("AddItemsActivity","Folder Created "+folder.getAbsolutePath());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultcode,Intent data)
    {
        super.onActivityResult(requestCode,resultcode,data);

        // Runs for any request and result code, including a cancelled capture; if the camera wrote
        // no file, copyFile finds no source and copies nothing.
        if(filePath!=null)
        {
            File file = new File(filePath);

            copyFile(file);
        }

        // The refresh broadcast is sent after every result, whether or not anything was copied.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("LOCAL_BROADCAST_MANAGER_INTENT_REFRESH_ADAPTER"));
    }

    private void copyFile(File sourceFile)
    {


        // With folderName "Trip" and fileName data_<millis>.jpeg, the target is
        // <cacheDir>/Trip/data_<millis>.jpeg.
        File destFile = new File(getCacheDir()+File.separator+folderName+File.separator+fileName);

        if (sourceFile.exists()) {
            // Keeps a file from being copied onto itself, which would truncate it and then delete
            // it.
            if(!sourceFile.getAbsolutePath().equals(destFile.getAbsolutePath()))
            {
                try
                {
                    try(FileChannel src = new FileInputStream(sourceFile).getChannel();
                        FileChannel dst = new FileOutputStream(destFile).getChannel())
                    {
                        if(src!=null)
                        {
                            // Copies the whole source from position 0; try-with-resources closes
                            // both channels before the delete below.
                            dst.transferFrom(src, 0, src.size());
                        }
                    }

                    // Reached only if the copy did not throw; on failure the capture stays in the
                    // external cache and filePath still points to it.
                    sourceFile.delete();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

}
