/*
 * Shows every stored favorite GIF in a two-column grid and opens GifFullFragment for a tapped
 * item. The favorites are read once, when the view is created; onResume does not reload them, so
 * changes made elsewhere show only when the view is created again. The fragment registers itself
 * as the adapter's click listener, and the adapter holds the same list object that onViewClicked
 * indexes, so positions match.
 */
package com.belrirel.merrychristmas;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FavoritesItemsFragment extends Fragment implements OnViewClicked {
    RecyclerView recyclerViewGifList;
    CooperBlackTextview NoCategpriesFound;
    DatabaseHelper helper;
    ArrayList<GifModel> gifModelArrayList = new ArrayList<>();
    GifRecyclerViewAdapter gifRecyclerViewAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The casts below require the hosting activity to be GifDashBoardActivity with a support
        // action bar.
        View containerView = LayoutInflater.from(getActivity()).inflate(R.layout.favourite_fragment, container, false);
        helper = new DatabaseHelper(getActivity());
        ((GifDashBoardActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((GifDashBoardActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((GifDashBoardActivity) getActivity()).getSupportActionBar().setTitle("Favourites Items");
        NoCategpriesFound = containerView.findViewById(R.id.NoCategpriesFound);
        recyclerViewGifList = containerView.findViewById(R.id.recyclerViewGifList);
        recyclerViewGifList.setHasFixedSize(true);
        recyclerViewGifList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Loads every favorite row, newest first.
        gifModelArrayList = helper.getFavoriteList(false);
        // A non-empty result hides the empty-state text and shows the grid. Otherwise both views
        // keep the visibility set in the layout, and an empty list is still handed to the adapter.
        if (gifModelArrayList != null && gifModelArrayList.size() > 0) {
            NoCategpriesFound.setVisibility(View.GONE);
            recyclerViewGifList.setVisibility(View.VISIBLE);
        } else {
            gifModelArrayList = new ArrayList<>();
        }
        gifRecyclerViewAdapter = new GifRecyclerViewAdapter(getActivity(), gifModelArrayList, R.layout.gif_list_item);
        recyclerViewGifList.setAdapter(gifRecyclerViewAdapter);
        gifRecyclerViewAdapter.setListenerToView(this);

        return containerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewClicked(View view, int position, GifModel model) {
        Bundle arguments = new Bundle();
        // Reads from the shared list instead of the model argument; the two point to the same item
        // because the adapter binds from this list. putSerializable needs GifModel to be
        // Serializable.
        arguments.putSerializable("gifModel", gifModelArrayList.get(position));
        Fragment gifFullFragment = new GifFullFragment();
        gifFullFragment.setArguments(arguments);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.right_in, R.anim.left_out);
        // Adding to the back stack makes Back return to this grid.
        ft.replace(R.id.main_holder, gifFullFragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
