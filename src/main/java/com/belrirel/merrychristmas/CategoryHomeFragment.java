/*
 * Builds the home screen for one GIF category: a two-column grid of that category's GIFs, a
 * horizontal strip of saved favourites and a horizontal strip of other categories that open store
 * pages. The current category and the category list are static fields on Constant, so data already
 * downloaded is reused and only missing data is fetched. GetAllImagesById fills the grid and
 * caches its result on Constant.CATEGORY. GetAllCategorysTask fills Constant.CATEGORIES and then
 * rebuilds the category strip. A tap on a grid cell or a favourite opens GifFullFragment in the
 * main holder, with the chosen GifModel as its argument.
 */
package com.belrirel.merrychristmas;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnViewClicked so the favourites adapter can report taps back to this fragment.
 */
public class CategoryHomeFragment extends Fragment implements OnViewClicked{

    /**
     * Points either at the list cached on Constant.CATEGORY or at a fresh list built by
     * GetAllImagesById.
     */
    ArrayList<GifModel> gifModelArrayList = new ArrayList<>();

    GifGridAdapter gifGridAdapter;
    RecyclerView recyclerViewGifList, recylerViewMoreItems;
    DatabaseHelper helper;

    GridLayoutManager gridLayoutManager;
    RecyclerView recylerViewFavouriteItems;
    CooperBlackTextview NoCategpriesFound, txtViewAllFavorite;
    LinearLayout linRootCategoryItem, linRootFavoritesItems;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.cat_home_fragment, container, false);
        // Created here because the favourites query further down needs it before the view is
        // returned.
        helper = new DatabaseHelper(getActivity());

        // With no category chosen yet, a default one is built from an inline JSON object holding
        // an id, a display name and this app's own package name. This gives the title and the
        // image request below a category to read.
        if (Constant.CATEGORY==null){
            Constant.CATEGORY=new CategoryItem("{\"id\":\"4\",\"category_name\":\"Merry Christmas GIF\",\"package_name\":\""+getActivity().getPackageName()+"\"}");
        }

        ((GifDashBoardActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((GifDashBoardActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((GifDashBoardActivity) getActivity()).getSupportActionBar().setTitle(Constant.CATEGORY.getCategory_name());


        NoCategpriesFound=v.findViewById(R.id.NoCategpriesFound);
        recyclerViewGifList = v.findViewById(R.id.recyclerViewGifList);
        // Two columns, so the number of rows follows from the list size: 5 GIFs fill three rows,
        // with the last cell empty.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        linRootFavoritesItems = v.findViewById(R.id.linRootFavoritesItems);
        recylerViewFavouriteItems = v.findViewById(R.id.recylerViewFavouriteItems);
        recylerViewFavouriteItems.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recylerViewFavouriteItems.setItemAnimator(new DefaultItemAnimator());
        txtViewAllFavorite = v.findViewById(R.id.txtViewAllFavorite);

        // Fixed size tells RecyclerView that changes to the items do not resize the grid view
        // itself.
        recyclerViewGifList.setHasFixedSize(true);
        recyclerViewGifList.setLayoutManager(gridLayoutManager);
        recyclerViewGifList.setNestedScrollingEnabled(false);


        linRootCategoryItem = v.findViewById(R.id.linRootCategoryItem);
        recylerViewMoreItems = v.findViewById(R.id.recylerViewMoreItems);
        recylerViewMoreItems.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recylerViewMoreItems.setItemAnimator(new DefaultItemAnimator());


        // A list cached by an earlier GetAllImagesById run is reused. A null or empty one starts a
        // request with the category id as its only parameter, and the empty-state view is then
        // left alone until the response decides it.
        gifModelArrayList=Constant.CATEGORY.getImagesList();
        if (gifModelArrayList!=null && gifModelArrayList.size()>0){
            NoCategpriesFound.setVisibility(View.GONE);
            recyclerViewGifList.setVisibility(View.VISIBLE);
        }else {
            gifModelArrayList=new ArrayList<>();
            // The task later swaps gifModelArrayList for a new list. This works because
            // GifGridAdapter reads the field on every call.
            new GetAllImagesById().execute(String.valueOf(Constant.CATEGORY.getId()));
        }
        // Attached even while the list is still empty, so a later notifyDataSetChanged from the
        // task is enough to show the results.
        gifGridAdapter=new GifGridAdapter();
        recyclerViewGifList.setAdapter(gifGridAdapter);

        // Read from the local database each time the view is created, so favourites saved on other
        // screens show up on return here.
        final ArrayList<GifModel> favoritesItemsArrayList = helper.getFavoriteList(true);
        if (favoritesItemsArrayList != null && favoritesItemsArrayList.size() > 0) {
            linRootFavoritesItems.setVisibility(View.VISIBLE);
            // The view-all link appears only past three favourites: with 4 it is shown, with 3 it
            // stays hidden.
            if (favoritesItemsArrayList.size()>3)
                txtViewAllFavorite.setVisibility(View.VISIBLE);
            else
            txtViewAllFavorite.setVisibility(View.GONE);

            GifRecyclerViewAdapter gifRecyclerViewAdapter = new GifRecyclerViewAdapter(getActivity(), favoritesItemsArrayList, R.layout.small_favourite_item);
            // Taps on a favourite come back through onViewClicked below.
            gifRecyclerViewAdapter.setListenerToView(this);
            recylerViewFavouriteItems.setAdapter(gifRecyclerViewAdapter);
        }
        else {
            linRootFavoritesItems.setVisibility(View.GONE);
        }

        txtViewAllFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the main holder and adding to the back stack lets Back return here,
                // and this fragment then rebuilds its view through onCreateView.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                //set animation
                ft.setCustomAnimations(R.anim.right_in, R.anim.left_out);
                ft.replace(R.id.main_holder, new FavoritesItemsFragment());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Categories are downloaded once and kept on Constant, and later views rebuild the strip
        // straight from that list.
        if (Constant.CATEGORIES!=null && Constant.CATEGORIES.size()>0){
            updateCategoryAdapter();
        }else {
            new GetAllCategorysTask().execute();
        }
        return v;
    }

    /**
     * Rebuilds the other-categories strip from Constant.CATEGORIES. It keeps only entries with a
     * non-empty package name whose id differs from the current category, then appends one fixed
     * entry. With current id 4 and downloaded ids 3, 4 and 5 that all carry package names, the
     * strip shows 3, 5 and then the fixed entry.
     */
    void updateCategoryAdapter(){
        ArrayList<CategoryItem > categoryItems=new ArrayList<>();
        // the category list stays null when the download failed
        if (Constant.CATEGORIES != null) {
            for (int i = 0; i < Constant.CATEGORIES.size(); i++) {
                if (Constant.CATEGORIES.get(i).getPackage_name()!=null && !Constant.CATEGORIES.get(i).getPackage_name().equals("") && Constant.CATEGORY.getId()!=Constant.CATEGORIES.get(i).getId()){
                    categoryItems.add(Constant.CATEGORIES.get(i));
                }
            }
        }
        // Added after filtering and given no id, so it always comes last, even when the download
        // failed or returned nothing.
        CategoryItem categoryItemForAllGIF = new CategoryItem();
        categoryItemForAllGIF.setPackage_name("com.dss.gifsharing");
        categoryItemForAllGIF.setCategory_name("All In One GIF");
        categoryItems.add(categoryItemForAllGIF);

        if (categoryItems != null && categoryItems.size() > 0) {
            linRootCategoryItem.setVisibility(View.VISIBLE);
            recylerViewMoreItems.setAdapter(new CategoriesAdapter(categoryItems));
        }
        else {
            linRootCategoryItem.setVisibility(View.GONE);
        }
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the favourites adapter. The position is ignored, and the tapped model is passed on
     * under the gifModel key, the same key the grid uses.
     */
    @Override
    public void onViewClicked(View view, int position, GifModel fav) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gifModel", fav);

        GifFullFragment gifFullFragment = new GifFullFragment();
        gifFullFragment.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        //set animation
        ft.setCustomAnimations(R.anim.right_in, R.anim.left_out);
        ft.replace(R.id.main_holder, gifFullFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Shows one category name per row; it keeps the list it is given and never changes it.
     */
    class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {
        ArrayList<CategoryItem> categoryItemArrayList;

        public CategoriesAdapter(ArrayList<CategoryItem> categoryItemArrayList) {
            this.categoryItemArrayList=categoryItemArrayList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtCategoryName;

            public MyViewHolder(View view) {
                super(view);
                txtCategoryName = view.findViewById(R.id.txtCategoryName);
            }
        }


        @Override
        public CategoriesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_list_item, parent, false);

            return new CategoriesAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CategoriesAdapter.MyViewHolder holder, int position) {
            final CategoryItem categoryItem = categoryItemArrayList.get(position);

            holder.txtCategoryName.setText(categoryItem.getCategory_name());
            // The listener sits on the text view, so a tap on the name opens the store details URL
            // built from that entry's package name.
            holder.txtCategoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="+categoryItem.getPackage_name())));
                }
            });
        }

        @Override
        public int getItemCount() {
            return categoryItemArrayList.size();
        }
    }

    /**
     * Fetches the category list with a GET request and fills Constant.CATEGORIES on the main
     * thread, then refreshes the strip.
     */
    public class GetAllCategorysTask extends AsyncTask<String, String, String> {
        String responseStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ((GifDashBoardActivity) getActivity()).showProgressBar();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("http://www.gifservice.example/live-app/gif_app/service/catagory_list.php");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type",
                        "application/json");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(false);
                BufferedInputStream inputStream;
                // A status of 400 or higher reads the error stream instead, so an error body is
                // still captured and handed to the JSON parser.
                if (urlConnection.getResponseCode() >= 400) {
                    inputStream = new BufferedInputStream(urlConnection.getErrorStream());
                } else {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuffer response = new StringBuffer();
                // Lines are joined with a carriage return in place of the stripped line ends,
                // which JSON parsing treats as whitespace.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                responseStr = response.toString();
                Log.d("Categories", responseStr);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so the progress bar is hidden whether the request succeeded or threw.
                GifDashBoardActivity.mcontext.hideProgressBar();

                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            // The result always travels through the responseStr field, never through this return
            // value.
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // If parsing throws, Constant.CATEGORIES is not reset and keeps whatever it held
                // before.
                JSONObject jobject = new JSONObject(responseStr);
                System.out.println("Response on post" + responseStr);
                // Reset only once the body has parsed as JSON, so a false status leaves an empty
                // list rather than the earlier one.
                Constant.CATEGORIES = new ArrayList<>();
                boolean status = jobject.optBoolean("status");
                if (status) {

                    JSONArray dataJsonArray = jobject.optJSONArray("data");

                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        final JSONObject object = dataJsonArray.optJSONObject(i);
                        CategoryItem categoryItem = new CategoryItem(object.toString());
                        Constant.CATEGORIES.add(categoryItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every outcome, so the strip always shows at least the fixed entry.
                updateCategoryAdapter();
            }
        }
    }

    /**
     * Holds one grid cell; itemView is the view passed to super, so the lookup runs on the
     * inflated cell.
     */
    public class GifGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView gif_view;

        public GifGridViewHolder(View view) {
            super(view);
            gif_view = itemView.findViewById(R.id.gif_view);
        }
    }

    /**
     * Sizes and binds from the fragment's list. The click handler reads that field again when
     * tapped, so it opens whatever model sits at the bound position at that moment.
     */
    class GifGridAdapter extends RecyclerView.Adapter<GifGridViewHolder> {
        @Override
        public GifGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_list_item, parent, false);

            return new GifGridViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(GifGridViewHolder holder, final int position) {
            GifModel gifModel = gifModelArrayList.get(position);

            try {
                // Loads the model's image as an animated GIF, showing the bundled ripple GIF as a
                // thumbnail until it arrives.
                Glide.with(holder.itemView.getContext())
                        .asGif().thumbnail(Glide.with(holder.itemView.getContext())
                        .asGif()
                        .load(R.raw.ripple_gif)).load(gifModel.getImage()).into(holder.gif_view);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("gifModel", gifModelArrayList.get(position));

                        GifFullFragment gifFullFragment = new GifFullFragment();
                        gifFullFragment.setArguments(bundle);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        //set animation
                        ft.setCustomAnimations(R.anim.right_in, R.anim.left_out);
                        ft.replace(R.id.main_holder, gifFullFragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return gifModelArrayList.size();
        }
    }

    /**
     * POSTs the category id, turns the returned data array into GifModel items, and then either
     * fills the grid and the category cache or shows the empty-state message.
     */
    public class GetAllImagesById extends AsyncTask<String, String, String> {
        String responseStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            GifDashBoardActivity.mcontext.showProgressBar();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("http://www.gifservice.example/live-app/gif_app/service/image_list.php");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // The body is the query string Constant.getQuery builds from this single pair;
                // params[0] is the id handed to execute.
                List<Pair<String, String>> params_request = new ArrayList<>();
                params_request.add(new Pair<>("category_id", params[0]));

                System.out.println(url + Constant.getQuery(params_request));
                // The body has to be written and closed before getResponseCode, which completes
                // the request and waits for the reply.
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(Constant.getQuery(params_request));
                wr.flush();
                wr.close();

                BufferedInputStream inputStream;
                if (urlConnection.getResponseCode() >= 400) {
                    inputStream = new BufferedInputStream(urlConnection.getErrorStream());
                } else {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }


                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuffer response = new StringBuffer();
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();
                responseStr = response.toString();
                Log.d("Categories", responseStr);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                GifDashBoardActivity.mcontext.hideProgressBar();
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jobject = new JSONObject(responseStr);
                System.out.println("Response on post" + responseStr);

                // A missing status reads as false, which takes the empty-message branch.
                boolean status = jobject.optBoolean("status");
                if (status) {

                    NoCategpriesFound.setVisibility(View.GONE);
                    recyclerViewGifList.setVisibility(View.VISIBLE);

                    JSONArray dataJsonArray = jobject.optJSONArray("data");


                    // A new list is built rather than clearing the old one. A true status with an
                    // empty data array leaves the grid visible but with no cells.
                    gifModelArrayList = new ArrayList<>();

                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        final JSONObject object = dataJsonArray.optJSONObject(i);
                        GifModel gifItem = new GifModel(object.toString());
                        gifModelArrayList.add(gifItem);
                    }
                    // Caching here lets the next onCreateView for this category skip the request.
                    Constant.CATEGORY.setImagesList(gifModelArrayList);

                    if (gifGridAdapter==null){
                        gifGridAdapter=new GifGridAdapter();
                        recyclerViewGifList.setAdapter(gifGridAdapter);
                    }else {
                        gifGridAdapter.notifyDataSetChanged();
                    }

                } else {
                    NoCategpriesFound.setText("No any images fount at this movment");
                    NoCategpriesFound.setVisibility(View.VISIBLE);
                    recyclerViewGifList.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                NoCategpriesFound.setText("No any images fount at this movment");
                NoCategpriesFound.setVisibility(View.VISIBLE);
                recyclerViewGifList.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (Exception e) {
                NoCategpriesFound.setText("No any images fount at this movment");
                NoCategpriesFound.setVisibility(View.VISIBLE);
                recyclerViewGifList.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }
}
