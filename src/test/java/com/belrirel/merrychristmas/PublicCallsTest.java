/*
 * Checks app helpers without the service or an activity: ConnectionDetector's connection check and
 * random colours, GifRecyclerViewAdapter's list swap, and the font CooperBlackTextview gets when
 * inflated from a layout. Each test uses the Robolectric application as its context.
 */
package com.belrirel.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void connectedOnlyWithAConnectedNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no networks registered, the check must report no connection.
        shadowOf(connectivity).clearAllNetworks();
        assertFalse(new ConnectionDetector(app).isConnectingToInternet());

        // One Wi-Fi network in the CONNECTED state is enough to report a connection.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(new ConnectionDetector(app).isConnectingToInternet());
    }

    @Test
    public void randomColoursAreDark() {
        // 200 draws give each channel many chances to reach 128 or more if it could.
        for (int i = 0; i < 200; i++) {
            int color = ConnectionDetector.getRandomColor();
            // Every channel stays below 128, half the 0 to 255 range, and alpha is fully opaque.
            assertTrue(Color.red(color) < 128 && Color.green(color) < 128 && Color.blue(color) < 128);
            assertEquals(255, Color.alpha(color));
        }
    }

    @Test
    public void setListItemsSwapsTheList() {
        // The adapter starts empty, so a count of 1 can only come from the list swapped in.
        GifRecyclerViewAdapter adapter = new GifRecyclerViewAdapter(app, new ArrayList<GifModel>(), R.layout.gif_list_item);
        ArrayList<GifModel> items = new ArrayList<>();
        items.add(new GifModel());
        adapter.setListItems(items);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void inflatedTextViewTakesTheBundledFont() {
        // Inflating from a layout goes through the view's XML constructor, so the font has to be
        // set there, with no other call.
        View view = LayoutInflater.from(app).inflate(R.layout.favourite_fragment, null);
        CooperBlackTextview text = view.findViewById(R.id.NoCategpriesFound);
        assertEquals("CooperBlack.otf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }
}
