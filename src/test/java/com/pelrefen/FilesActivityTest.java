/*
 * Drives FilesActivity with Robolectric through its phone and SD-card tabs: listing, opening,
 * selecting, downloading to the gallery and deleting photos and videos. A content provider
 * registered under the media authority accepts gallery inserts and writes their bytes into one
 * temporary file. A temporary folder, named through the drone's SD card property, holds the card's
 * files. Each test switches tabs by clicks and uses await for work the screen finishes on later
 * looper turns, such as fetching card files or the toast after a download.
 */
package com.pelrefen;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelrefen.activity.FilesActivity;
import com.pelrefen.activity.MyVideoActivity;
import com.syviza.PhotoViewActivity;
import com.zenvevan.lgwifilib.LogicWiFi;
import com.zenvevan.utils.FileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilesActivityTest extends AppTest {
    /**
     * A fresh folder for each test; it serves as the card's root and holds the file the provider
     * writes into.
     */
    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    /**
     * The system's media store, as far as the app uses it: inserts get an id, scans answer.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Where an entry's bytes go; with refuse set, inserts fail.
         */
        static File stored;
        /**
         * Both fields are static, so they outlive a test. The test that sets refuse resets it in a
         * finally block.
         */
        static boolean refuse;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every accepted insert gets id 1. Returning null is how the provider makes an insert
            // fail.
            return refuse ? null : ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Whatever entry is opened, its bytes go to the single file in stored, in the mode the
            // caller asks for.
            return ParcelFileDescriptor.open(stored, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers every method call with an empty bundle rather than null.
            return new Bundle();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds a new row from the adapter rather than reading the one on screen, so it reflects the
     * adapter's state at the moment of the call.
     */
    private static View item(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Calls the long-click listener directly, passing the position as the id too, then idles so
     * that posted work runs before the caller checks anything.
     */
    static View longPress(GridView grid, int position) {
        assertNotNull(grid.getOnItemLongClickListener());
        View item = item(grid, position);
        grid.getOnItemLongClickListener().onItemLongClick(grid, item, position, position);
        idle();
        return item;
    }

    /**
     * Confirms the most recently shown dialog with its positive button.
     */
    private static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Writes size zero bytes, creating the parent folders first; only the size matters to the
     * checks.
     */
    private static File write(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void phoneTabViewsSelectsDeletesAndDownloads() throws Exception {
        // Registers the provider under the media authority, so the app's gallery inserts and file
        // opens reach it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // The download check below expects this photo to hold the bytes 1, 2 and 3.
        File photo = MainActivityTest.file(FileManager.get_snapshot_path(), "p.jpg");
        File video = MainActivityTest.file(FileManager.get_record_path(), "v.mp4");
        ActivityController<FilesActivity> controller = start(FilesActivity.class);
        FilesActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.file_gridview);

        click(activity, R.id.ic_photo);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping a photo opens the viewer with the file's path as the path extra.
        grid.performItemClick(item(grid, 0), 0, 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo.getPath(), viewer.getStringExtra("path"));
        longPress(grid, 0);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvfile_sel_number)).getText().toString());
        MediaStoreProvider.stored = card.newFile("stored.jpg");
        activity.findViewById(R.id.file_download).performClick();
        assertArrayEquals("the photo's bytes in the gallery", new byte[]{1, 2, 3}, Files.readAllBytes(MediaStoreProvider.stored.toPath()));
        // An insert that returns null must not throw out of the click. The try has no catch, so
        // any exception would fail the test.
        MediaStoreProvider.refuse = true;
        try {
            activity.findViewById(R.id.file_download).performClick();
        } finally {
            MediaStoreProvider.refuse = false;
        }
        click(activity, R.id.file_delete);
        confirmDelete();
        assertFalse(photo.exists());

        // Back from a tab must not finish the screen. The pending fragment change is applied so
        // the grid found next belongs to the new tab.
        click(activity, R.id.ic_back);
        assertFalse(activity.isFinishing());
        activity.getFragmentManager().executePendingTransactions();
        grid = activity.findViewById(R.id.file_gridview);
        click(activity, R.id.ic_video);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping a video starts MyVideoActivity, which takes its path from a static field rather
        // than from an extra.
        grid.performItemClick(item(grid, 0), 0, 0);
        assertEquals(MyVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(video.getPath(), MyVideoActivity.path);

        // Delete is pressed with nothing selected and no dialog is confirmed; select-all then
        // marks the one video.
        click(activity, R.id.file_delete);
        click(activity, R.id.ic_selectall);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvfile_sel_number)).getText().toString());
        activity.findViewById(R.id.file_download).performClick();
        // The screen is destroyed before the scan answers. The wait checks that the finish toast
        // still appears and that the count is reset to 0.
        controller.pause().stop().destroy();
        await("the scan of the video, after leaving", () -> "Download Finished!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) activity.findViewById(R.id.tvfile_sel_number)).getText().toString());
        // Downloading copies the file, so the original video stays where it was.
        assertTrue(video.exists());
    }

    @Test
    public void sdCardTabListsFetchesDownloadsDeletesAndPlays() throws Exception {
        // Points the drone's card at the temporary folder and brings the link up before the screen
        // opens.
        System.setProperty(LogicWiFi.SDCARD_PROPERTY, card.getRoot().getPath());
        File cardPhoto = write(card.getRoot(), "p1.jpg", 2000);
        write(card.getRoot(), "v1.mp4", 300000);
        write(card.getRoot(), "v1.mp4.jpg", 1000);
        // Removes files fetched by earlier tests, so the exists check below proves this run
        // fetched the photo.
        clearFetched();
        drone.StartPlay(0, 0);
        ActivityController<FilesActivity> controller = start(FilesActivity.class);
        FilesActivity activity = controller.get();
        click(activity, R.id.ic_sd);
        activity.getFragmentManager().executePendingTransactions();
        idle();

        click(activity, R.id.ic_photo);
        final GridView photos = activity.findViewById(R.id.file_gridview);
        await("the card's photos", () -> photos.getAdapter().getCount() == 1);
        assertTrue("fetched", new File(drone.SdPhotoDlPath, "p1.jpg").exists());

        View photo = longPress(photos, 0);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvfile_sel_number)).getText().toString());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.check_image).getVisibility());
        click(activity, R.id.file_download);
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        await("the photo on the phone", () -> pictures.list() != null && pictures.list().length == 1);
        // The finish toast appears only after the main looper has advanced; 500 ms of idling
        // covers it here.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Download Finished!", ShadowToast.getTextOfLatestToast());

        // The first delete press comes before any selection. The tap then selects the photo, and
        // the second press opens the dialog.
        click(activity, R.id.file_delete);
        photos.performItemClick(item(photos, 0), 0, 0);
        click(activity, R.id.file_delete);
        confirmDelete();
        assertFalse("deleted on the card", cardPhoto.exists());

        click(activity, R.id.ic_back);
        activity.getFragmentManager().executePendingTransactions();
        idle();
        click(activity, R.id.ic_video);
        final GridView videos = activity.findViewById(R.id.file_gridview);
        // v1.mp4.jpg sits beside the video, and the video tab is expected to list exactly one
        // entry.
        await("the card's video thumbnails", () -> videos.getAdapter().getCount() == 1);
        videos.performItemClick(item(videos, 0), 0, 0);
        File local = new File(drone.SdRecordDlPath, "v1.mp4");
        // The first tap fetches the whole video to the phone; the wait checks that all 300000
        // bytes arrived.
        await("the video fetched", () -> "Download Finished!".equals(ShadowToast.getTextOfLatestToast()) && local.length() == 300000);
        // Clearing the recorded starts makes the next check see only the activity started by the
        // second tap.
        shadowOf(activity).clearNextStartedActivities();
        videos.performItemClick(item(videos, 0), 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertNotNull(play);
        assertEquals(MyVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(local.getPath(), MyVideoActivity.path);

        // The same order as for deleting: a press, a tap that selects the video, and a second
        // press that downloads it into the Movies folder.
        click(activity, R.id.file_download);
        videos.performItemClick(item(videos, 0), 0, 0);
        File movies = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        click(activity, R.id.file_download);
        controller.pause().stop().destroy();
        await("the video on the phone, after leaving", () -> movies.list() != null && movies.list().length == 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Download Finished!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdCardComingOnlineAfterTheScreenOpened() throws Exception {
        write(card.getRoot(), "p1.jpg", 2000);
        clearFetched();
        FilesActivity activity = start(FilesActivity.class).get();
        click(activity, R.id.ic_sd);
        activity.getFragmentManager().executePendingTransactions();
        idle();
        // The card only becomes available after the SD tab is showing. Opening the photo tab still
        // has to list the card's photo.
        System.setProperty(LogicWiFi.SDCARD_PROPERTY, card.getRoot().getPath());
        drone.StartPlay(0, 0);
        click(activity, R.id.ic_photo);
        final GridView photos = activity.findViewById(R.id.file_gridview);
        await("the card's photos", () -> photos.getAdapter().getCount() == 1);
    }

    /**
     * listFiles returns null for a folder that does not exist, so the loop guard skips it.
     */
    private void clearFetched() {
        for (String dir : new String[]{drone.SdPhotoDlPath, drone.SdRecordDlPath}) {
            File[] old = new File(dir).listFiles();
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
        }
    }
}
