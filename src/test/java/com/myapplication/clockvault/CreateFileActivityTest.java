/*
 * Robolectric tests for the note editor. They type a title and body and press save, then check the
 * .txt file written under the cache folder, the toast, and whether the editor finished. An editor
 * opened with a file path must load that file and save it back in place.
 */
package com.myapplication.clockvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CreateFileActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds an editor from the given intent, fills both fields and clicks save; callers inspect
     * the returned activity.
     */
    private static CreateFileActivity save(Intent intent, String title, String body) {
        CreateFileActivity note = Robolectric.buildActivity(CreateFileActivity.class, intent).setup().get();
        ((EditText) note.findViewById(R.id.etxFileTittle)).setText(title);
        ((EditText) note.findViewById(R.id.etxFileBody)).setText(body);
        note.findViewById(R.id.imgSave).performClick();
        return note;
    }

    @Test
    public void noteIsWrittenToTheFolderThenLoadedAndSavedBack() throws IOException {
        File vault = new File(app.getCacheDir(), "vault");
        vault.mkdirs();
        CreateFileActivity note = save(new Intent().putExtra("INTENT_FOLDER_NAME", "vault"), "Shopping", "milk");
        File file = new File(vault, "Shopping.txt");
        // The file is named from the title plus .txt and holds the body exactly, with no added
        // newline.
        assertEquals("milk", Files.readString(file.toPath()));
        assertEquals(app.getString(R.string.txt_file_created), ShadowToast.getTextOfLatestToast());
        assertTrue(note.isFinishing());

        Intent edit = new Intent().putExtra("INTENT_FOLDER_NAME", "vault")
                .putExtra("INTENT_FILE_PATH", file.getAbsolutePath()).putExtra("INTENT_FILE_NAME", "Shopping.txt");
        CreateFileActivity editor = Robolectric.buildActivity(CreateFileActivity.class, edit).setup().get();
        assertEquals("Shopping", ((EditText) editor.findViewById(R.id.etxFileTittle)).getText().toString());
        // Loading adds a newline after each line read, so a stored "milk" appears as "milk\n".
        assertEquals("milk\n", ((EditText) editor.findViewById(R.id.etxFileBody)).getText().toString());
        save(edit, "Shopping", "milk\nbread");
        // Saving replaces the file's content rather than appending to it.
        assertEquals("milk\nbread", Files.readString(file.toPath()));
    }

    @Test
    public void noteWithoutFolderGoesToTheCacheRootAndEmptyFieldsAreRefused() {
        save(new Intent(), "Loose", "text");
        // With no folder extra, the note goes directly into the cache directory.
        assertTrue(new File(app.getCacheDir(), "Loose.txt").exists());

        // An empty body is refused like an empty title: a warning toast, no file, and the editor
        // stays open.
        CreateFileActivity note = save(new Intent(), "Empty", "");
        assertEquals(app.getString(R.string.enter_valid_tittle_and_body), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getCacheDir(), "Empty.txt").exists());
        assertFalse(note.isFinishing());
    }
}
