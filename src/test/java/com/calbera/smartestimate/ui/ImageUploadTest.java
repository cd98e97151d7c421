/*
 * Drives the item-picture screen end to end against the server database: an item is found by name
 * or by scanned code, a picture comes from the gallery or the camera, and the update button writes
 * it to the server. The first test chains search, pick, store and a scan that reloads the picture.
 * It then checks through its own connection that the stored Base64 matches the activity's byte
 * array and that no app session stays open. The other tests cover a camera photo with no item
 * loaded, the refusals for a missing picture or an unknown code, and exit.
 */
package com.calbera.smartestimate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.calbera.smartestimate.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class ImageUploadTest extends AppTest {

    @Test
    public void itemFoundByNameGetsTheGalleryPictureShownWhenLookedUpAgain() throws Exception {
        // Two items, of which only Blue Mug contains the letters typed below.
        serverItem("picturedb", 21, "Blue Mug", "555001", 4.0);
        serverItem("picturedb", 22, "Red Cup", "555002", 2.0);
        ImageUploadActivity upload = openFromMenu(startWithConnection("picturedb"),
                R.id.action_item_image, ImageUploadActivity.class);

        upload.findViewById(R.id.btn_item_search1).performClick();
        AlertDialog search = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView names = search.findViewById(R.id.list2);
        ((SearchView) search.findViewById(R.id.search)).setQuery("M", false);
        idle();
        // A one-letter query leaves the result list without an adapter.
        assertNull(names.getAdapter());
        // Two keystrokes queue two searches before either runs.
        List<Runnable> queued = new ArrayList<>();
        // Tasks are held instead of run, so both searches are pending at the same time.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ((SearchView) search.findViewById(R.id.search)).setQuery("Mu", false);
        ((SearchView) search.findViewById(R.id.search)).setQuery("Mug", false);
        // Restored before the held tasks run, so any task they start in turn runs at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The held searches run in the order typed, Mu and then Mug.
        queued.forEach(Runnable::run);
        idle();
        // Only Blue Mug matches, so the list has one row, which is clicked next.
        assertEquals(1, names.getAdapter().getCount());
        shadowOf(names).performItemClick(0);
        idle();
        assertEquals("21", ((TextView) upload.findViewById(R.id.subitem_id)).getText().toString());
        assertEquals("Blue Mug", ((TextView) upload.findViewById(R.id.subitem_name)).getText().toString());
        // The item has no stored picture yet.
        assertEquals("Image Not Found...", toast());

        // Granted up front, since the picture source dialog is expected right after the icon
        // click.
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        upload.findViewById(R.id.image_icon3).performClick();
        // Item 1 of the source dialog leads to a chooser; item 0 is the camera, used in the next
        // test.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(500, 250, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picked URI serves a real 500 by 250 PNG, so the app can read image bytes from it.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        upload.findViewById(R.id.button_update_img).performClick();
        idle();
        assertEquals("Updated Succesfully", toast());
        // Reads the server row directly; flag 0 is Base64.DEFAULT, so both sides use the same
        // line-wrapped encoding.
        try (Connection con = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost/picturedb;user=sa;password=secret;")) {
            ResultSet rs = con.createStatement().executeQuery("select PICTURE from INFOSUBITEM where Subitemid = 21");
            rs.next();
            assertEquals(Base64.encodeToString(upload.byteArray, 0), rs.getString(1));
        }

        upload.findViewById(R.id.button_scan_img).performClick();
        ((ImageView) upload.findViewById(R.id.m_imageView)).setImageDrawable(null);
        scan(upload, "555001");
        Bitmap shown = ((BitmapDrawable) ((ImageView) upload.findViewById(R.id.m_imageView)).getDrawable()).getBitmap();
        // 250 is half the 500-pixel source width, the same halving the camera test sees.
        assertEquals(250, shown.getWidth());
        assertNotEquals("Image Is Null...", toast());
        try (Connection con = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost/picturedb;user=sa;password=secret;")) {
            ResultSet rs = con.createStatement().executeQuery("select count(*) from information_schema.sessions");
            rs.next();
            // Only this test's own connection should remain, so the session count is 1.
            assertEquals("the app's connections are closed", 1, rs.getInt(1));
        }
    }

    @Test
    public void photoTakenWithTheCameraIsShownAndReadyToStore() {
        ImageUploadActivity upload = openFromMenu(startWithConnection("cameradb"),
                R.id.action_item_image, ImageUploadActivity.class);
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        upload.findViewById(R.id.image_icon3).performClick();
        // Item 0 of the source dialog starts the camera intent.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = shadowOf(upload).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries its bitmap in the data extra, here 400 by 100 pixels.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));

        Bitmap shown = ((BitmapDrawable) ((ImageView) upload.findViewById(R.id.m_imageView)).getDrawable()).getBitmap();
        // Both sides are halved: 400 by 100 is shown as 200 by 50.
        assertEquals(200, shown.getWidth());
        assertEquals(50, shown.getHeight());
        assertNotNull(upload.encodedImage);

        // With no item loaded, the picture is not stored.
        upload.findViewById(R.id.button_update_img).performClick();
        idle();
        // No item has been looked up in this test, and storing fails with a message starting with
        // Scanner().
        assertTrue(toast().startsWith("Scanner()"));
    }

    @Test
    public void updateWithoutPictureOrUnknownCodeIsRefusedAndExitCloses() throws Exception {
        ImageUploadActivity upload = openFromMenu(startWithConnection("nopicturedb"),
                R.id.action_item_image, ImageUploadActivity.class);
        // No picture has been picked, so the update is refused.
        upload.findViewById(R.id.button_update_img).performClick();
        assertEquals("Please Select the Image..", toast());

        upload.findViewById(R.id.button_scan_img).performClick();
        // A code that no server item has.
        scan(upload, "999999");
        assertEquals("No Items Present...", toast());

        upload.findViewById(R.id.button_Exit_img).performClick();
        // Exit finishes the activity.
        assertTrue(upload.isFinishing());
    }
}
