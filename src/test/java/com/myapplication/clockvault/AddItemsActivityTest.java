/*
 * Robolectric tests for the add-items menu and the recorder screen it opens. Each test first calls
 * menu(), which creates the vault folder, registers a listener for refresh broadcasts and builds
 * the menu with the folder extra. The tests check that the gallery, note, camera and recorder
 * entries pass the folder on. They also check that camera captures and recordings end up inside
 * the folder, that sub-folders are created, and that the close broadcast finishes open screens.
 */
package com.myapplication.clockvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddItemsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final File vault = new File(app.getCacheDir(), "vault");
    /**
     * Gets the action of every refresh broadcast, so its size counts how many refreshes the menu
     * sent.
     */
    private final List<String> refreshes = new ArrayList<>();

    private AddItemsActivity menu() {
        // The folder must exist before the menu is built, because captures, recordings and
        // sub-folders are written into it.
        vault.mkdirs();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent.getAction());
            }
        }, new IntentFilter("LOCAL_BROADCAST_MANAGER_INTENT_REFRESH_ADAPTER"));
        return Robolectric.buildActivity(AddItemsActivity.class, new Intent().putExtra("INTENT_FOLDER_NAME", "vault")).setup().get();
    }

    @Test
    public void menuOpensEachPickerAndTheNoteEditorWithTheFolder() {
        AddItemsActivity menu = menu();
        int[] galleryButtons = {R.id.btnGalleryPicture, R.id.btnGalleryVideo, R.id.btnGalleryAudio, R.id.btnGalleryFile};
        for (int type = 0; type < galleryButtons.length; type++) {
            menu.findViewById(galleryButtons[type]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
            // The extra GALLERY_TYPE must equal the button's index: picture 0, video 1, audio 2,
            // file 3.
            assertEquals(type, started.getIntExtra("GALLERY_TYPE", -1));
            assertEquals("vault", started.getStringExtra("INTENT_FOLDER_NAME"));
        }
        menu.findViewById(R.id.btnCreateFile).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(CreateFileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("vault", started.getStringExtra("INTENT_FOLDER_NAME"));
        menu.findViewById(R.id.imgBack).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void cameraCaptureIsMovedIntoTheVaultFolder() throws IOException {
        AddItemsActivity menu = menu();
        // Without the camera feature reported, a click starts no activity, so the first assertion
        // sees null.
        menu.findViewById(R.id.btnCameraPicture).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        int[] buttons = {R.id.btnCameraPicture, R.id.btnCameraVideo};
        String[] actions = {MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent capture = shadowOf(menu).getNextStartedActivityForResult().intent;
            assertEquals(actions[i], capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The capture target is a content URI whose authority is the app_id_string resource,
            // not a raw file path.
            assertEquals(app.getString(R.string.app_id_string), output.getAuthority());
            String name = output.getLastPathSegment();
            // Pictures are named data_<digits>.jpeg and videos data_<digits>.mp4.
            assertTrue(name.matches("data_\\d+\\." + (i == 0 ? "jpeg" : "mp4")));

            // Writing through the URI stands for the camera app, so a file exists to be moved when
            // the result arrives.
            try (OutputStream camera = app.getContentResolver().openOutputStream(output)) {
                camera.write(name.getBytes());
            }
            shadowOf(menu).receiveResult(capture, Activity.RESULT_OK, null);
            // Runs the posted main-thread work, so the move and the refresh broadcast have
            // finished before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(new File(vault, name).exists());
            // The capture is gone from the external cache, which shows it was moved into the vault
            // and not copied.
            assertFalse(new File(app.getExternalCacheDir(), name).exists());
            // Each capture adds one refresh broadcast, so the count is 1 after the picture and 2
            // after the video.
            assertEquals(i + 1, refreshes.size());
        }
    }

    @Test
    public void recordAudioWritesIntoTheVaultFolderAndReturnsOk() {
        AddItemsActivity menu = menu();
        menu.findViewById(R.id.btnRecordAudio).performClick();
        Intent started = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(RecordAudioActivity.class.getName(), started.getComponent().getClassName());

        RecordAudioActivity record = Robolectric.buildActivity(RecordAudioActivity.class, started).setup().get();
        record.findViewById(R.id.btnRecord).performClick();
        // Reads the activity's package-visible recorder field directly to inspect its shadow
        // state.
        ShadowMediaRecorder recorder = shadowOf(record.mRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The recording's parent directory must be cacheDir/vault, taken from the folder name
        // forwarded by the menu.
        assertEquals(vault.getAbsolutePath(), new File(recorder.getOutputPath()).getParent());
        record.findViewById(R.id.btnRecord).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
    }

    // a device's recorder that has captured no audio yet when it is stopped
    @Implements(MediaRecorder.class)
    public static class ShadowRecorderWithoutAudio extends ShadowMediaRecorder {
        /**
         * Every stop on a recorder under this shadow throws, the same way a device recorder fails
         * when it has captured no audio.
         */
        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = ShadowRecorderWithoutAudio.class)
    public void stoppingBeforeAnyAudioDeletesTheBrokenFileAndReturnsCanceled() throws IOException {
        // Called only for its side effects: the vault folder and the broadcast listener.
        menu();
        RecordAudioActivity record = Robolectric.buildActivity(RecordAudioActivity.class,
                new Intent().putExtra("INTENT_FOLDER_NAME", "vault")).setup().get();
        record.findViewById(R.id.btnRecord).performClick();
        ShadowMediaRecorder recorder = shadowOf(record.mRecorder);
        File output = new File(recorder.getOutputPath());
        // Nothing writes the output file under the shadow, so it is created by hand to show that
        // the failure path deletes it.
        output.createNewFile();
        record.findViewById(R.id.btnRecord).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertFalse(output.exists());
        assertTrue(record.isFinishing());
        // Without setResult the activity ends with the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(record).getResultCode());
    }

    @Test
    public void subFolderIsMadeOnlyForANonEmptyName() {
        AddItemsActivity menu = menu();
        // An empty name must create nothing, so the vault stays empty.
        menu.onDialogItemClick(R.id.btnDialogFacedownOK, "");
        assertEquals(0, vault.list().length);
        menu.onDialogItemClick(R.id.btnDialogFacedownOK, "Trips");
        // The directory name is the typed name prefixed with 1_4_3_2.
        assertTrue(new File(vault, "1_4_3_2Trips").isDirectory());
    }

    @Test
    public void closeBroadcastFinishesTheMenuAndTheNoteEditor() {
        AddItemsActivity menu = menu();
        // Built without extras, to show the close broadcast reaches the note editor too.
        CreateFileActivity note = Robolectric.buildActivity(CreateFileActivity.class).setup().get();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("LOCAL_BROADCAST_MANAGER_INTENT"));
        // Local broadcasts are delivered through the main looper, so it must be idled before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        assertTrue(note.isFinishing());
    }
}
