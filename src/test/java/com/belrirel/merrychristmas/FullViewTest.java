/*
 * Exercises GifFullFragment, the full-size screen opened from the home grid's first GIF, id 401 in
 * the sample data. The tests cover the recent-view record, the heart and its double-tap toggle,
 * writing and sending the GIF to an app, the storage permission request, and Back and Up.
 * drawableOf tells icons apart by the resource each was created from. nextSend waits for the next
 * started activity and requires it to be a send.
 */
package com.belrirel.merrychristmas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class FullViewTest extends AppWithService {
    /**
     * The URL the service gives GIF 401, so rows stored with it match the GIF that openFirstGif
     * opens.
     */
    static final String GIF_401 = "http://www.gifservice.example/live-app/gif_app/images/4/401.gif";

    @Test
    public void openingRecordsRecentViewAndShowsStoredHeart() throws Exception {
        // Because it is stored before opening, the heart must already be filled when the screen
        // comes up.
        helper.addFavorite(401, GIF_401);
        GifFullFragment full = openFirstGif();
        // Opening the GIF is enough to record the view, and it comes first in the recent list.
        assertEquals(401, helper.getRecentList(true).get(0).getId());
        assertEquals(R.drawable.ic_menu_fav, drawableOf(full.imgLikeDislike));
    }

    @Test
    public void heartAndDoubleTapEachFlipTheFavourite() throws Exception {
        GifFullFragment full = openFirstGif();
        assertEquals(R.drawable.ic_heat_default, drawableOf(full.imgLikeDislike));

        // One tap on the heart stores the favourite and fills both hearts, the main one and the
        // one over the zoomed image.
        full.imgLikeDislike.performClick();
        assertTrue(helper.isFavorite(401));
        assertEquals(R.drawable.ic_menu_fav, drawableOf(full.imgLikeDislike));
        assertEquals(R.drawable.ic_menu_fav, drawableOf(full.imgZoomFavorite));

        // Each tap lasts 50 ms, and the second goes down 150 ms after the first. That is within
        // the platform's double-tap timeout, so the pair counts as one double tap and removes the
        // favourite.
        long t = SystemClock.uptimeMillis();
        tap(full.gifImageViewFull, t, t + 50);
        tap(full.gifImageViewFull, t + 150, t + 200);
        assertFalse(helper.isFavorite(401));
        assertEquals(R.drawable.ic_heat_default, drawableOf(full.imgLikeDislike));
        assertEquals(R.drawable.ic_heat_default, drawableOf(full.imgZoomFavorite));
    }

    @Test
    public void shareWritesTheGifAndSendsItToTheTarget() throws Exception {
        // The permission is granted up front, so the share writes sharingGif.gif to external
        // storage without asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GifFullFragment full = openFirstGif();
        full.imgWhatsAppShare.performClick();
        Intent send = nextSend();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/gif", send.getType());
        File file = new File(Environment.getExternalStorageDirectory(), "sharingGif.gif");
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared file must be byte for byte the sample's 401.gif that the service sent.
        assertArrayEquals(Files.readAllBytes(new File("stubs/sample/4/401.gif").toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void missingTargetGivesItsToast() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities makes starting an activity with no app to resolve it throw, as on a
        // device without the target app. The fragment reports that with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GifFullFragment full = openFirstGif();
        full.imgTwitterShare.performClick();
        idleUntil(() -> "Twitter have not been installed.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutPermissionItIsAskedForThenTheShareGoesThrough() throws Exception {
        GifFullFragment full = openFirstGif();
        // Without the storage permission, the tap starts the platform's permission request instead
        // of sharing.
        full.imgInstagramShare.performClick();
        Intent[] request = new Intent[1];
        idleUntil(() -> (request[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request[0].getAction());

        // The grant is recorded before the result arrives, so the permission check made after the
        // answer passes. The answer carries the request's name and result extras with one granted
        // entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).receiveResult(request[0], Activity.RESULT_OK, answer);
        // Once permission is granted, the share goes on to the package of the tapped button.
        assertEquals("com.instagram.android", nextSend().getPackage());
    }

    @Test
    public void backAndUpReturnToTheHomeScreen() throws Exception {
        openFirstGif();
        activity.onBackPressed();
        idleUntil(() -> screen() instanceof CategoryHomeFragment);

        tapItem(activity.findViewById(R.id.recyclerViewGifList), 0);
        idleUntil(() -> screen() instanceof GifFullFragment);
        // android.R.id.home is the Up arrow, which the activity handles as Back.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        idleUntil(() -> screen() instanceof CategoryHomeFragment);
    }

    Intent nextSend() throws InterruptedException {
        // The one-element array lets the lambda keep the intent it found.
        Intent[] send = new Intent[1];
        idleUntil(() -> (send[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, send[0].getAction());
        return send[0];
    }

    static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void tap(ImageView view, long down, long up) {
        // Down and up go out as separate events with the given times, so the view's gesture
        // handling sees the real tap timing.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
