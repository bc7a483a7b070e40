/*
 * Robolectric tests for the gallery that moves device media into the vault. Files are written to
 * external storage and registered with the test content provider under the media authority, which
 * serves MediaStore rows for them. The tests open one gallery type, pick a folder, select items
 * and press lock. They then check the copies in cacheDir/vault, the shared-preference map from
 * each locked path to its original path, the removed MediaStore rows and the refreshed folder
 * list. AsyncTask work runs inline and the main looper is advanced after each step.
 */
package com.myapplication.clockvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

    /**
     * The file's own name is written as its content, so a later read shows which source a copy
     * came from.
     */
    private File register(String folder, String name, String mimeType) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + File.separator + name);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(name);
        }
        media.register(file, mimeType);
        return file;
    }

    private static void settle() {
        // Advancing the clock by a second also runs delayed main-thread posts that plain idle()
        // would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static RecyclerView.ViewHolder row(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position);
    }

    /**
     * Registers two files, plus a third one when selectAll is false, in the folder Media<type>. It
     * locks the two either by tapping rows 0 and 1 or by select-all, then checks the results.
     */
    private void locksTwoOfAFolder(int type, String folderShown, String mimeType, String extension, boolean selectAll) throws IOException {
        File[] files = {register("Media" + type, "a" + extension, mimeType), register("Media" + type, "b" + extension, mimeType)};
        if (!selectAll) {
            register("Media" + type, "c" + extension, mimeType);
        }
        new File(app.getCacheDir(), "vault").mkdirs();

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent()
                .putExtra("GALLERY_TYPE", type).putExtra("INTENT_FOLDER_NAME", "vault")).setup().get();
        settle();
        RecyclerView recycler = gallery.findViewById(R.id.recyclerGallery);
        // All files share one folder, so the list has one row, named folderShown.
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals(folderShown, ((TextView) row(recycler, 0).itemView.findViewById(R.id.txtFolderName)).getText().toString());

        // Tapping the folder row replaces the folder list with that folder's items in the same
        // RecyclerView, so rows from here on are files.
        row(recycler, 0).itemView.performClick();
        settle();
        assertEquals(folderShown, ((TextView) gallery.findViewById(R.id.txtTittle)).getText().toString());
        gallery.findViewById(R.id.imgLock).performClick();
        // Locking with nothing selected only shows a warning toast.
        assertEquals(gallery.getString(R.string.You_need_to_select_at_least_one_image), ShadowToast.getTextOfLatestToast());

        if (selectAll) {
            gallery.findViewById(R.id.imgSelectAll).performClick();
        } else {
            row(recycler, 0).itemView.performClick();
            settle();
            row(recycler, 1).itemView.performClick();
            settle();
        }
        gallery.findViewById(R.id.imgLock).performClick();
        // Waits for the lock's move to finish and the list to refresh before the checks.
        settle();

        for (File file : files) {
            File locked = new File(app.getCacheDir(), "vault" + File.separator + file.getName());
            assertTrue(locked.exists());
            // Each locked path maps to the file's original absolute path in the app's private
            // preferences.
            assertEquals(file.getAbsolutePath(), app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString(locked.getAbsolutePath(), null));
        }
        Cursor left = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null, null, null);
        // Locked files lose their MediaStore rows: none left after select-all, one left after
        // locking two of three.
        assertEquals(selectAll ? 0 : 1, count(left, "Media" + type + File.separator));
        // After locking, the list shows folders again: an emptied folder disappears and a partly
        // locked one remains.
        assertEquals(selectAll ? 0 : 1, recycler.getAdapter().getItemCount());
        if (!selectAll) {
            assertEquals("1", ((TextView) row(recycler, 0).itemView.findViewById(R.id.txtFolderCount)).getText().toString());
        }
    }

    private static int count(Cursor cursor, String folder) {
        // Index 1 is _data because a query without a projection returns the provider's columns in
        // order, starting with _id then _data.
        int count = 0;
        while (cursor.moveToNext()) {
            if (cursor.getString(1).contains(folder)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void locksSelectedPhotosVideosSoundsAndFilesIntoTheVaultFolder() throws IOException {
        // Runs AsyncTask background work on the calling thread, so it finishes within the click or
        // the settle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        locksTwoOfAFolder(0, "Media0", "image/jpeg", ".jpg", false);
        locksTwoOfAFolder(1, "Media1", "video/mp4", ".mp4", false);
        locksTwoOfAFolder(2, "Media2", "audio/mpeg", ".mp3", false);
        // The file type groups by extension rather than by folder, so the pdfs in Media3 are shown
        // as "Pdf".
        locksTwoOfAFolder(3, "Pdf", "application/pdf", ".pdf", true);
    }

    @Test
    public void filesAreListedByExtensionLeavingOutMediaAndZips() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        register("Docs", "notes.txt", "text/plain");
        register("Docs", "README", "text/plain");
        register("Docs", "backup.zip", "application/zip");
        register("Docs", "photo.jpg", "image/jpeg");
        // no extension in a folder with a dot in its name, and a name that ends with a dot
        register("Docs.old", "LICENSE", "text/plain");
        register("Docs", "draft.", "text/plain");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent()
                .putExtra("GALLERY_TYPE", 3).putExtra("INTENT_FOLDER_NAME", "vault")).setup().get();
        settle();
        RecyclerView recycler = gallery.findViewById(R.id.recyclerGallery);
        // Only two groups appear: the zip and the jpeg are left out, and notes.txt makes "Txt".
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Txt", ((TextView) row(recycler, 0).itemView.findViewById(R.id.txtFolderName)).getText().toString());
        assertEquals("Unknown", ((TextView) row(recycler, 1).itemView.findViewById(R.id.txtFolderName)).getText().toString());
        // README, LICENSE (in a folder whose name has a dot) and draft. have no usable extension,
        // so all 3 fall into "Unknown".
        assertEquals("3", ((TextView) row(recycler, 1).itemView.findViewById(R.id.txtFolderCount)).getText().toString());
    }

    @Test
    public void aNameAlreadyInTheVaultIsNotOverwritten() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File original = register("Camera", "a.jpg", "image/jpeg");
        File vault = new File(app.getCacheDir(), "vault");
        vault.mkdirs();
        // A file already named a.jpg in the vault forces the incoming file onto another name.
        Files.writeString(new File(vault, "a.jpg").toPath(), "locked before");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent()
                .putExtra("GALLERY_TYPE", 0).putExtra("INTENT_FOLDER_NAME", "vault")).setup().get();
        settle();
        RecyclerView recycler = gallery.findViewById(R.id.recyclerGallery);
        row(recycler, 0).itemView.performClick();
        settle();
        gallery.findViewById(R.id.imgSelectAll).performClick();
        gallery.findViewById(R.id.imgLock).performClick();
        settle();
        assertEquals("locked before", Files.readString(new File(vault, "a.jpg").toPath()));
        // On a name clash the copy gets a 1_ prefix, and the map points the new path at the
        // original.
        File copy = new File(vault, "1_a.jpg");
        assertEquals("a.jpg", Files.readString(copy.toPath()));
        assertEquals(original.getAbsolutePath(), app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString(copy.getAbsolutePath(), null));
    }
}
