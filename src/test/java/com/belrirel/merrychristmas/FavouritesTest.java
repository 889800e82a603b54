/*
 * Checks favourites and recent views stored through DatabaseHelper: the home screen's favourites
 * strip and its View All link, the full favourites screen and its empty label, and the helper's
 * own ordering and delete rules. Rows are written through helper, and a test launches again to see
 * rows added after an earlier launch.
 */
package com.belrirel.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

public class FavouritesTest extends AppWithService {

    /**
     * Builds an image URL in the form the service gives category 4's GIFs; only the id changes.
     */
    static String image(int id) {
        return "http://www.gifservice.example/live-app/gif_app/images/4/" + id + ".gif";
    }

    @Test
    public void homeStripHiddenWithoutFavouritesAndViewAllOnlyAboveThree() throws Exception {
        launch();
        // With no favourites stored, the whole favourites block is hidden.
        assertFalse(shown(activity.findViewById(R.id.linRootFavoritesItems)));

        // Three favourites fill the strip but don't show View All; the fourth, added below, turns
        // it on.
        for (int id = 1; id <= 3; id++)
            helper.addFavorite(id, image(id));
        launch();
        RecyclerView strip = activity.findViewById(R.id.recylerViewFavouriteItems);
        assertTrue(shown(activity.findViewById(R.id.linRootFavoritesItems)));
        assertEquals(3, strip.getAdapter().getItemCount());
        assertFalse(shown(activity.findViewById(R.id.txtViewAllFavorite)));

        helper.addFavorite(4, image(4));
        launch();
        assertTrue(shown(activity.findViewById(R.id.txtViewAllFavorite)));
        strip = activity.findViewById(R.id.recylerViewFavouriteItems);
        // The strip lists the newest first, so its first item is id 4, the last one added.
        tapItem(strip, 0);
        idleUntil(() -> screen() instanceof GifFullFragment);
        assertEquals(4, ((GifFullFragment) screen()).gifModel.getId());
    }

    @Test
    public void viewAllListsEveryFavouriteNewestFirst() throws Exception {
        // Twelve are added and id 12 is deleted, which leaves 11. The home strip then shows 10,
        // and the recent view of 50 counts in neither list.
        for (int id = 1; id <= 12; id++)
            helper.addFavorite(id, image(id));
        helper.delete(12);
        helper.addRecentView(50, image(50));
        launch();
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.recylerViewFavouriteItems)).getAdapter().getItemCount());

        activity.findViewById(R.id.txtViewAllFavorite).performClick();
        idleUntil(() -> screen() instanceof FavoritesItemsFragment);
        assertEquals("Favourites Items", activity.getSupportActionBar().getTitle());
        RecyclerView grid = screen().getView().findViewById(R.id.recyclerViewGifList);
        // View All lists all 11. Its first item is id 11, the newest left after the delete.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertFalse(shown(screen().getView().findViewById(R.id.NoCategpriesFound)));

        tapItem(grid, 0);
        idleUntil(() -> screen() instanceof GifFullFragment);
        assertEquals(11, ((GifFullFragment) screen()).gifModel.getId());
    }

    @Test
    public void favouritesScreenShowsEmptyLabelWithNoFavourites() throws Exception {
        launch();
        // commitNow swaps the screen in at once, so its view exists when the label is read, with
        // no favourites stored.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_holder, new FavoritesItemsFragment()).commitNow();
        TextView label = screen().getView().findViewById(R.id.NoCategpriesFound);
        assertTrue(shown(label));
        assertEquals("No favourites yet", label.getText().toString());
    }

    @Test
    public void viewingAgainMovesToTopAndDeleteRemovesEveryRow() {
        // Viewing 1 again keeps one row for it and moves it ahead of 2. That gives two rows, with
        // id 1 first.
        helper.addRecentView(1, image(1));
        helper.addRecentView(2, image(2));
        helper.addRecentView(1, image(1));
        assertEquals(2, helper.getRecentList(false).size());
        assertEquals(1, helper.getRecentList(false).get(0).getId());

        // Adding 7 twice and deleting it once must leave no row for 7. Only 8 remains.
        helper.addFavorite(7, image(7));
        helper.addFavorite(7, image(7));
        helper.addFavorite(8, image(8));
        helper.delete(7);
        assertFalse(helper.isFavorite(7));
        assertEquals(1, helper.getFavoriteList(false).size());
    }
}
