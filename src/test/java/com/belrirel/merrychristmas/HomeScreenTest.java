/*
 * Checks the home screen that CategoryHomeFragment builds from two fetches. The category list
 * fills the strip of other categories, and Constant.CATEGORY's image list fills the grid. The
 * tests cover the progress dialog, the sample's three GIFs for category 4, a category with no
 * images, a stopped service, a cached image list and leaving the screen while both fetches run.
 * AppWithService clears Constant's static fields before each test, so a test that sets CATEGORY
 * before launch decides which category is shown.
 */
package com.belrirel.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenTest extends AppWithService {
    /**
     * The text the screen shows when the grid has no images.
     */
    static final String NO_IMAGES = "No any images fount at this movment";

    @Test
    public void startsOnHomeScreenTitledByCategory() throws Exception {
        launch();
        assertTrue(screen() instanceof CategoryHomeFragment);
        assertEquals("Merry Christmas GIF", activity.getSupportActionBar().getTitle());
        // Both fetches show the dialog, and it is gone once they are done.
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog());
        // Waits for both results: the category list lands in Constant.CATEGORIES and the images on
        // Constant.CATEGORY.
        idleUntil(() -> Constant.CATEGORIES != null && Constant.CATEGORY.getImagesList() != null);
        idleUntil(() -> !activity.progressDialog.isShowing());
    }

    @Test
    public void gridFillsWithTheCategorysImages() throws Exception {
        launch();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewGifList);
        idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        List<String> images = new ArrayList<>();
        for (GifModel gif : Constant.CATEGORY.getImagesList())
            images.add(gif.getId() + " " + gif.getImage());
        String root = "http://www.gifservice.example/live-app/gif_app/images/4/";
        // The ids and URLs are built by the service from category 4's GIF file names, sorted by
        // name.
        assertEquals(List.of("401 " + root + "401.gif", "402 " + root + "402.gif", "403 " + root + "403.gif"), images);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(shown(grid));
        assertFalse(shown(activity.findViewById(R.id.NoCategpriesFound)));
    }

    @Test
    public void leavingWhileBothFetchesRunEndsThemCleanly() throws Exception {
        List<Runnable> fetches = new ArrayList<>();
        // The executor only collects the tasks, so both fetches are queued and none runs before
        // the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<GifDashBoardActivity> app = Robolectric.buildActivity(GifDashBoardActivity.class).setup();
        app.pause().stop().destroy();
        // Exactly two tasks: the category list and the image list.
        assertEquals(2, fetches.size());
        // They run only after destroy, as a slow network would finish them. Their UI work and hide
        // calls must not leave the dialog showing.
        for (Runnable fetch : fetches)
            fetch.run();
        // Runs what the tasks posted to the main thread, including the runOnUiThread hide.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.get().progressDialog.isShowing());
    }

    @Test
    public void categoryWithoutImagesShowsMessageAndHidesGrid() throws Exception {
        // The service lists no GIFs for category 5 and answers status false, so the grid stays
        // empty.
        Constant.CATEGORY = new CategoryItem("{\"id\":\"5\",\"category_name\":\"Santa Claus GIF\",\"package_name\":\"x\"}");
        launch();
        TextView message = activity.findViewById(R.id.NoCategpriesFound);
        idleUntil(() -> shown(message));
        assertEquals(NO_IMAGES, message.getText().toString());
        assertFalse(shown(activity.findViewById(R.id.recyclerViewGifList)));
    }

    @Test
    public void failedFetchesShowMessageAndOnlyAllInOne() throws Exception {
        // With the service stopped, every request fails, yet the strip still gets an adapter
        // holding only the All In One entry.
        service.stop();
        launch();
        TextView message = activity.findViewById(R.id.NoCategpriesFound);
        RecyclerView strip = activity.findViewById(R.id.recylerViewMoreItems);
        idleUntil(() -> shown(message) && strip.getAdapter() != null);
        assertEquals(NO_IMAGES, message.getText().toString());
        assertEquals(List.of("All In One GIF"), stripNames(strip));
    }

    @Test
    public void cachedListIsShownWithoutFetch() throws Exception {
        Constant.CATEGORY = new CategoryItem("{\"id\":\"4\",\"category_name\":\"Cached\",\"package_name\":\"x\"}");
        ArrayList<GifModel> cached = new ArrayList<>();
        cached.add(new GifModel("{\"id\":\"9\",\"image\":\"http://www.gifservice.example/9.gif\"}"));
        // A category that already holds an image list is shown from it. The service is stopped,
        // yet the grid shows the one cached GIF.
        Constant.CATEGORY.setImagesList(cached);
        service.stop();
        launch();
        RecyclerView strip = activity.findViewById(R.id.recylerViewMoreItems);
        // The strip's adapter appearing marks the category fetch as finished, failed here, before
        // the grid is checked.
        idleUntil(() -> strip.getAdapter() != null);
        RecyclerView grid = activity.findViewById(R.id.recyclerViewGifList);
        assertTrue(shown(grid));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(shown(activity.findViewById(R.id.NoCategpriesFound)));
    }

    @Test
    public void stripListsOtherCategoriesAndOpensTheirStorePage() throws Exception {
        launch();
        RecyclerView strip = activity.findViewById(R.id.recylerViewMoreItems);
        idleUntil(() -> strip.getAdapter() != null);
        // Not the current category 4, nor 6, which has no package name.
        assertEquals(List.of("Santa Claus GIF", "Snowman GIF", "All In One GIF"), stripNames(strip));
        assertTrue(shown(activity.findViewById(R.id.linRootCategoryItem)));

        // Position 1 is Snowman GIF, the second listed. Tapping it opens a view of the store
        // details page for its package name.
        tapItem(strip, 1);
        // The intent is read straight after the tap, so the click must start the activity at once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.snowmangif", intent.getDataString());
    }

    static List<String> stripNames(RecyclerView strip) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's list field directly, to get the names in the order shown.
        for (CategoryItem item : ((CategoryHomeFragment.CategoriesAdapter) strip.getAdapter()).categoryItemArrayList)
            names.add(item.getCategory_name());
        return names;
    }
}
