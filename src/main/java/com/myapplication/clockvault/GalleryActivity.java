/*
 * Lets the user browse device media grouped into folders and move chosen files into the app's
 * private cache directory, removing them from the MediaStore index. On create, a background task
 * queries MediaStore for photos, videos, audio or other files according to the GALLERY_TYPE extra,
 * groups the results into GalleryItem folders and shows them as a vertical list. Tapping a folder
 * swaps in a three-column grid of its files with select-all and lock buttons. Locking reruns the
 * same task, which first copies each selected file under cacheDir/INTENT_FOLDER_NAME, records its
 * original path in shared preferences and deletes its MediaStore row, then reloads the folder
 * list. The galleryAdapterActive flag tracks which view is shown and steers back navigation, and a
 * local broadcast closes the activity.
 */
package com.myapplication.clockvault;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.myapplication.clockvault.adapters.Clockvault_GalleryAdapter;
import com.myapplication.clockvault.adapters.Clockvault_GalleryFilesAdapter;
import com.myapplication.clockvault.dialogs.ProgressDialog;
import com.myapplication.clockvault.helper.AudioFile;
import com.myapplication.clockvault.helper.GalleryItem;
import com.myapplication.clockvault.interfaces.AdapterClickInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Acts as its own click listener for the lock and select-all buttons and as the folder adapter's
 * callback, which hands it a folder position in onAdapterClick.
 */
public class GalleryActivity extends Activity implements View.OnClickListener, AdapterClickInterface {
    /**
     * True while the folder list is shown and false while one folder's file grid is shown;
     * onBackPressed reads it to choose between closing and returning to the list. It is flipped
     * only inside the fade-out end callbacks, so it changes at the moment the adapter is actually
     * swapped.
     */
    boolean galleryAdapterActive = true;
    /**
     * Closes the activity whenever a local broadcast with the action
     * LOCAL_BROADCAST_MANAGER_INTENT arrives; it is registered in onResume and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("AccelerometerService", "GalleryActivity Finished");
            finish();
        }
    };

    /**
     * Adapter for the file grid of the currently opened folder; it stays null until the first
     * folder is opened, which the background task checks so that the initial load copies nothing.
     */
    Clockvault_GalleryFilesAdapter mGalleryFilesAdapter;
    /**
     * Toggle state for the select-all button; each press inverts it, and the new value picks both
     * the adapter call and the icon.
     */
    private boolean selectAll = false;
    RecyclerView recyclerView;
    TextView txtGalleryTittle;
    /**
     * Read once in onCreate with a default of 0; it selects the MediaStore query and the title and
     * is passed to both adapters.
     */
    int galleryType;
    ProgressDialog mProgressDialog;
    ImageView imgSelectAll;
    /**
     * Folder groups built by the background task and read on the UI thread by SetGalleryAdapter
     * and onAdapterClick; a list position from the folder adapter indexes into it.
     */
    ArrayList<GalleryItem> mGalleryItems;
    /**
     * Subdirectory name under the cache directory that copyFile writes into, taken from the
     * INTENT_FOLDER_NAME extra.
     */
    String folderName;
    /**
     * Holds the select-all and lock buttons; it is hidden in the folder list and shown only in a
     * file grid, after mGalleryFilesAdapter has been assigned.
     */
    Group groupButtons;

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unregistering first keeps a single registration when the activity resumes several times
        // before it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("LOCAL_BROADCAST_MANAGER_INTENT"));
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockvault_activity_gallery);
        Typeface mFont = Typeface.createFromAsset(getAssets(), getString(R.string.interface_font));
        txtGalleryTittle = findViewById(R.id.txtTittle);
        txtGalleryTittle.setTypeface(mFont);
        galleryType = getIntent().getIntExtra("GALLERY_TYPE", 0);
        folderName = getIntent().getStringExtra("INTENT_FOLDER_NAME");
        findViewById(R.id.imgLock).setOnClickListener(this);
        imgSelectAll = findViewById(R.id.imgSelectAll);
        imgSelectAll.setOnClickListener(this);
        groupButtons = findViewById(R.id.groupButtons);
        // Starts hidden because the first screen is the folder list.
        groupButtons.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerGallery);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the dialog stays up while the task copies files or queries
        // MediaStore.
        mProgressDialog.setCancelable(false);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On this first run mGalleryFilesAdapter is still null, so the task only builds
        // mGalleryItems and then shows the folder list.
        new AsyncTaskAdapterHelper().execute();
    }

    @Override
    public void onAdapterClick(int type, final int position) {
        recyclerView.animate().alpha(0.0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                galleryAdapterActive = false;
                txtGalleryTittle.setText(mGalleryItems.get(position).getGalleryFolderDisplay());
                mGalleryFilesAdapter = new Clockvault_GalleryFilesAdapter(mGalleryItems.get(position).getGalleryFolderPaths(), mGalleryItems.get(position).getGalleryFileNames(), GalleryActivity.this, galleryType);
                recyclerView.setLayoutManager(new GridLayoutManager(GalleryActivity.this, 3));
                recyclerView.setAdapter(mGalleryFilesAdapter);
                groupButtons.setVisibility(View.VISIBLE);
                // Setting a new listener replaces the fade-out listener on the view's shared
                // animator, so the end of the fade-in does not run the adapter swap again.
                recyclerView.animate().alpha(1.0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                    }
                });
            }
        });
    }

    @Override
    public void onAdapterLongClick(int type, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLock:
                // Lock reruns the background task only when at least one file is selected; the
                // task copies the selection and then rebuilds the folder list, returning the view
                // to it.
                if (mGalleryFilesAdapter.HasSelectedImages()) {
                    new AsyncTaskAdapterHelper().execute();
                } else {
                    Toast.makeText(this, getString(R.string.You_need_to_select_at_least_one_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgSelectAll:
                selectAll = !selectAll;
                if (selectAll) {
                    mGalleryFilesAdapter.SelectAll();
                    imgSelectAll.setImageResource(R.drawable.img_deselect);
                } else {
                    mGalleryFilesAdapter.DeselectAll();
                    imgSelectAll.setImageResource(R.drawable.img_select_all);
                }
                break;
        }
    }


    /**
     * Fades the list out over 150 ms, then restores the folder view: a title from galleryType, a
     * vertical list layout, a new folder adapter over mGalleryItems and hidden buttons. Values of
     * galleryType outside 0 to 3 leave the title as it was. It is called after each task run and
     * when back is pressed from a grid.
     */
    public void SetGalleryAdapter() {
        recyclerView.animate().alpha(0.0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                galleryAdapterActive = true;
                switch (galleryType) {
                    case 0:
                        txtGalleryTittle.setText(R.string.photos);
                        break;
                    case 1:
                        txtGalleryTittle.setText(R.string.videos);
                        break;
                    case 2:
                        txtGalleryTittle.setText(R.string.sounds);
                        break;
                    case 3:
                        txtGalleryTittle.setText(R.string.files);
                        break;
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GalleryActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(new Clockvault_GalleryAdapter(mGalleryItems, GalleryActivity.this, GalleryActivity.this, galleryType));
                groupButtons.setVisibility(View.GONE);
                recyclerView.animate().alpha(1.0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (galleryAdapterActive) {
            finish();
        } else {
            SetGalleryAdapter();
        }
    }

    /**
     * Runs file copying and MediaStore queries off the UI thread, with the progress dialog shown
     * from onPreExecute until onPostExecute.
     */
    private class AsyncTaskAdapterHelper extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Null on the first run. On later runs each selected path of the open grid is copied
            // into the vault before the list is rebuilt, so rows deleted by copyFile no longer
            // appear in the fresh query.
            if (mGalleryFilesAdapter != null) {
                for (String mFilePath : mGalleryFilesAdapter.GetSelectedFiles()) {
                    Log.e("GalleryActivity", mFilePath);
                    copyFile(mFilePath);
                }
            }
            // 0 = photos, 1 = videos, 2 = sounds, anything else = files
            if (galleryType == 0 || galleryType == 1) {
                mGalleryItems = GetGalleryItemsPhotoVideo(galleryType);
            } else {
                if (galleryType == 2) {
                    mGalleryItems = GetGalleryItemsAudio();
                } else {
                    mGalleryItems = GetGalleryItemsFiles();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Rebuilding the adapter here returns the view to the folder list both on the first
            // load and after a lock.
            SetGalleryAdapter();
            // Any exception from dismiss is logged instead of thrown, for instance when the
            // activity's window is already gone.
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries images (type 0) or videos (any other type) with their path and bucket name, newest
     * first by DATE_TAKEN. Rows are grouped into one GalleryItem per bucket name, in order of
     * first appearance. For example, rows a.jpg/Camera, b.jpg/Screens and c.jpg/Camera yield
     * Camera [a, c] and then Screens [b].
     */
    public ArrayList<GalleryItem> GetGalleryItemsPhotoVideo(int type) {
        ArrayList<GalleryItem> listOfAllImages = new ArrayList<>();
        Uri uri;
        if (type == 0) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        final String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            GalleryItem mGalleryItem;
            ArrayList<String> mImagesPath;
            boolean folderExists = false;
            int folderPosition = 0;
            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(column_index_data);
                Log.e("Column", absolutePathOfImage);
                Log.e("Folder", cursor.getString(column_index_folder_name));
                // Linear scan for a group whose folder equals this row's bucket name; folderExists
                // ends true with that group's index, or false.
                for (int i = 0; i < listOfAllImages.size(); i++) {
                    if (listOfAllImages.get(i).getGalleryFolder().equals(cursor.getString(column_index_folder_name))) {
                        folderExists = true;
                        folderPosition = i;
                        break;
                    } else {
                        folderExists = false;
                    }
                }
                if (folderExists) {
                    // Builds a fresh list from the group's paths plus the new one and sets it
                    // back, rather than appending to the list the getter returns.
                    mImagesPath = new ArrayList<>(listOfAllImages.get(folderPosition).getGalleryFolderPaths());
                    mImagesPath.add(absolutePathOfImage);
                    listOfAllImages.get(folderPosition).setGalleryFolderPaths(mImagesPath);
                } else {
                    // Only a row that would start a new group is checked on disk; rows joining an
                    // existing group are added without that check.
                    File file = new File(absolutePathOfImage);
                    if (file.exists()) {
                        mImagesPath = new ArrayList<>();
                        mImagesPath.add(absolutePathOfImage);
                        mGalleryItem = new GalleryItem();
                        mGalleryItem.setGalleryFolder(cursor.getString(column_index_folder_name));
                        mGalleryItem.setGalleryFolderPaths(mImagesPath);
                        listOfAllImages.add(mGalleryItem);
                    }
                }
            }
            cursor.close();
        }
        return listOfAllImages;
    }

    /**
     * Queries audio sorted by title and groups tracks by album name, keeping paths and titles in
     * two lists whose entries match by index. Cursor columns follow the projection order: 0 is
     * title, 1 artist, 2 album and 4 data. Duration and id are fetched but not passed on.
     */
    public ArrayList<GalleryItem> GetGalleryItemsAudio() {
        ArrayList<GalleryItem> listOfGalleryItems = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID
        };
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            ArrayList<String> mImagesPath;
            ArrayList<String> mFilesNames;
            while (cursor.moveToNext()) {

                AudioFile audioFile = new AudioFile(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(4));
                GalleryItem mGalleryItem;
                boolean folderExists = false;
                int folderPosition = 0;
                for (int i = 0; i < listOfGalleryItems.size(); i++) {
                    if (listOfGalleryItems.get(i).getGalleryFolder().equals(audioFile.getAlbum())) {
                        folderExists = true;
                        folderPosition = i;
                        break;
                    } else {
                        folderExists = false;
                    }
                }
                if (folderExists) {
                    // Paths and names are extended together, so each title stays at the same index
                    // as its file path.
                    mImagesPath = new ArrayList<>(listOfGalleryItems.get(folderPosition).getGalleryFolderPaths());
                    mFilesNames = new ArrayList<>(listOfGalleryItems.get(folderPosition).getGalleryFileNames());
                    mImagesPath.add(audioFile.getFilePath());
                    mFilesNames.add(audioFile.getTittle());
                    listOfGalleryItems.get(folderPosition).setGalleryFolderPaths(mImagesPath);
                    listOfGalleryItems.get(folderPosition).setGalleryFileNames(mFilesNames);
                } else {
                    File file = new File(audioFile.getFilePath());
                    if (file.exists()) {
                        mImagesPath = new ArrayList<>();
                        mFilesNames = new ArrayList<>();
                        mImagesPath.add(audioFile.getFilePath());
                        mFilesNames.add(audioFile.getTittle());
                        mGalleryItem = new GalleryItem();
                        mGalleryItem.setGalleryFolder(audioFile.getAlbum());
                        mGalleryItem.setGalleryFolderPaths(mImagesPath);
                        mGalleryItem.setGalleryFileNames(mFilesNames);
                        listOfGalleryItems.add(mGalleryItem);
                    }
                }
            }
            cursor.close();
        }
        return listOfGalleryItems;
    }

    /**
     * Scans the whole external Files table and keeps rows whose MIME type is non-null and not
     * image, video, audio or application/zip. Files that exist on disk are grouped by their
     * capitalised extension, with paths and display names kept in matching lists.
     */
    public ArrayList<GalleryItem> GetGalleryItemsFiles() {
        ArrayList<GalleryItem> listOfGalleryItems = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            ArrayList<String> mImagesPath;
            ArrayList<String> mFilesNames;
            while (cursor.moveToNext()) {
                if (cursor.getString(1) != null && !cursor.getString(1).contains("image/") && !cursor.getString(1).contains("video/") && !cursor.getString(1).contains("audio/") && !cursor.getString(1).equals("application/zip")) {
                    String absolutePathOfImage = cursor.getString(0);
                    File file = new File(absolutePathOfImage);
                    if (file.exists()) {
                        String folder;
                        // The extension is the text after the last dot, used only when that dot
                        // lies in the last path segment and is not the final character. For
                        // example, /docs/report.pdf gives pdf, while /docs/README or /docs/notes.
                        // fall back to the unknow string.
                        int extensionIndex = absolutePathOfImage.lastIndexOf(".");
                        if (extensionIndex > absolutePathOfImage.lastIndexOf("/") && extensionIndex < absolutePathOfImage.length() - 1) {
                            folder = absolutePathOfImage.substring(extensionIndex + 1, absolutePathOfImage.length());
                        } else {
                            folder = getString(R.string.unknow);
                        }
                        // Upper-cases only the first character, so pdf becomes Pdf while PDF stays
                        // PDF, and the two form separate groups.
                        folder = folder.substring(0, 1).toUpperCase() + folder.substring(1);
                        Log.e("absolutePathOfImage", absolutePathOfImage);
                        Log.e("Folder", folder);
                        GalleryItem mGalleryItem;
                        boolean folderExists = false;
                        int folderPosition = 0;
                        for (int i = 0; i < listOfGalleryItems.size(); i++) {
                            if (listOfGalleryItems.get(i).getGalleryFolder().equals(folder)) {
                                folderExists = true;
                                folderPosition = i;
                                break;
                            } else {
                                folderExists = false;
                            }
                        }
                        int index1;
                        int index2;
                        // The display name is the last path segment without its extension:
                        // /docs/report.pdf gives report, /docs/README keeps Unknown because no dot
                        // follows the last slash, and /docs/.cfg gives an empty string.
                        String mFilename = "Unknown";
                        if (folderExists) {
                            index1 = 1 + absolutePathOfImage.lastIndexOf("/");
                            index2 = absolutePathOfImage.lastIndexOf(".");
                            if (index1 != -1 && index2 >= index1) {
                                mFilename = absolutePathOfImage.substring(index1, index2);
                            }
                            mImagesPath = new ArrayList<>(listOfGalleryItems.get(folderPosition).getGalleryFolderPaths());
                            mFilesNames = new ArrayList<>(listOfGalleryItems.get(folderPosition).getGalleryFileNames());
                            mImagesPath.add(absolutePathOfImage);
                            mFilesNames.add(mFilename);
                            listOfGalleryItems.get(folderPosition).setGalleryFolderPaths(mImagesPath);
                            listOfGalleryItems.get(folderPosition).setGalleryFileNames(mFilesNames);
                        } else {
                            file = new File(absolutePathOfImage);
                            if (file.exists()) {
                                mImagesPath = new ArrayList<>();
                                mFilesNames = new ArrayList<>();
                                index1 = 1 + absolutePathOfImage.lastIndexOf("/");
                                index2 = absolutePathOfImage.lastIndexOf(".");
                                if (index1 != -1 && index2 >= index1) {
                                    mFilename = absolutePathOfImage.substring(index1, index2);
                                }
                                mImagesPath.add(absolutePathOfImage);
                                mFilesNames.add(mFilename);
                                mGalleryItem = new GalleryItem();
                                mGalleryItem.setGalleryFolder(folder);
                                mGalleryItem.setGalleryFolderPaths(mImagesPath);
                                mGalleryItem.setGalleryFileNames(mFilesNames);
                                listOfGalleryItems.add(mGalleryItem);
                            }
                        }
                    }
                }
            }
            cursor.close();
        }

        return listOfGalleryItems;
    }

    /**
     * Moves one file into the vault: copies it to cacheDir/folderName/name, stores the
     * vault-path-to-original-path pair in shared preferences, then drops its MediaStore row. A
     * missing source does nothing, and an exception during the copy skips both the preference
     * write and the MediaStore delete.
     */
    public void copyFile(String originalPath) {

        File sourceFile = new File(originalPath);

        if (sourceFile.exists()) {
            try {
                MimeTypeMap.getFileExtensionFromUrl(getRealPathFromURI(Uri.fromFile(sourceFile)));
                Log.e("FileName", "FN: " + sourceFile.getName());
                // The directory cacheDir/folderName must already exist; otherwise opening the
                // output stream throws and the catch below logs it.
                File destinationFile = new File(this.getCacheDir().getAbsolutePath() + File.separator + folderName + File.separator + sourceFile.getName());
                // Name clashes are resolved by prefixing a counter in the same directory: if
                // photo.jpg exists it tries 1_photo.jpg, then 2_photo.jpg, and so on until a name
                // is free.
                for (int i = 1; destinationFile.exists(); i++) {
                    destinationFile = new File(destinationFile.getParent(), i + "_" + sourceFile.getName());
                }

                // try-with-resources closes both channels, and with them their streams, even when
                // the transfer throws.
                try (FileChannel source = new FileInputStream(sourceFile).getChannel();
                     FileChannel destination = new FileOutputStream(destinationFile).getChannel()) {
                    if (source != null) {
                        // Transfers from position 0 for the source's full size in one call.
                        destination.transferFrom(source, 0, source.size());
                    }
                }
                SharedPreferences mSharedPref = getSharedPreferences(getPackageName(),
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPref.edit();
                // The key is the vault copy's absolute path and the value is the original absolute
                // path; apply writes asynchronously.
                editor.putString(destinationFile.getAbsolutePath(), sourceFile.getAbsolutePath()).apply();
                // Runs only after the copy and the preference write have completed without an
                // exception.
                deleteFileFromMediaStore(getContentResolver(), sourceFile);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the content resolver for the DATA column of uri and returns it. When the query yields
     * no cursor, no row or a null value, it returns the string form of uri instead.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null);
        String path = null;
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            path = cursor.getString(column_index);
            cursor.close();

        }
        return path != null ? path : uri.toString();
    }

    /**
     * Deletes the external Files table rows whose DATA equals the file's canonical path, using the
     * absolute path when canonicalisation throws. If nothing was deleted and the absolute path
     * differs from the canonical one, a second delete tries the absolute path, since the stored
     * DATA may use either form, for example when the path runs through a symbolic link.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }
}
