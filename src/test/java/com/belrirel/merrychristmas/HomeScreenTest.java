package com.belrirel.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeScreenTest extends AppWithService {

    @Test
    public void startsOnHomeScreenTitledByCategory() throws Exception {
        launch();
        assertTrue(screen() instanceof CategoryHomeFragment);
        assertEquals("Merry Christmas GIF", activity.getSupportActionBar().getTitle());
        // Both fetches show the dialog, and it is gone once they are done.
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog());
        idleUntil(() -> Constant.CATEGORIES != null && Constant.CATEGORY.getImagesList() != null);
        idleUntil(() -> !activity.progressDialog.isShowing());
    }
}
