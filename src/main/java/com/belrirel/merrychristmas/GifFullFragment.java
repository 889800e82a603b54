/*
 * Shows one animated gif full-screen from a GifModel passed in the fragment arguments, records it
 * as recently viewed through the database helper, and lets the user toggle it as a favorite by
 * tapping the heart or double-tapping the gif. The favorite state lives in isLike, which is read
 * from the helper when the view is built and flipped by both toggle paths, together with the two
 * heart icons and a pulse animation on the overlay heart. Each of five share buttons downloads the
 * gif bytes and passes them with its share constant to saveImage, which writes a file to external
 * storage and starts an ACTION_SEND intent. selectedposition remembers the last chosen target, so
 * after a granted storage permission request onRequestPermissionsResult can download again and
 * resume the same share.
 */
package com.belrirel.merrychristmas;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Must be hosted by a GifDashBoardActivity, because onCreateView casts getActivity() to it to
 * enable the up button, and must receive a Serializable under the key "gifModel" in its arguments.
 */
public class GifFullFragment extends Fragment {
    ImageView gifImageViewFull;
    /**
     * Gif read from the arguments; its id keys the favorite and recent-view calls on the helper,
     * and its image value is the source handed both to Glide and to every downloader.
     */
    GifModel gifModel;
    /**
     * imgZoomFavorite is the overlay heart, visible only while the pulse animation runs.
     */
    ImageView imgWhatsAppShare, imgFacebookShare, imgTwitterShare, imgInstagramShare, imgMoreShare, imgLikeDislike, imgZoomFavorite;
    /**
     * Mirrors the stored favorite state into both heart icons; it is loaded only when gifModel is
     * not null, otherwise it keeps its default of false.
     */
    boolean isLike;
    DatabaseHelper helper;
    /**
     * Matched in onRequestPermissionsResult; results with any other request code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * The five share constants, 0 to 4, are the case labels of the switches in saveImage; -1 is
     * used there as a value that matches no case.
     */
    final int WHATSAPPSHARE = 0;
    final int FACEBOOKSHARE = 1;
    final int TWITTERSHARE = 2;
    final int INSTAGRAMSHARE = 3;
    final int MORESHARE = 4;
    /**
     * Set by each share button just before saveImage, so that when saveImage has to request the
     * permission, the callback knows which target to resume; it is 0, the first share constant,
     * until a share finishes downloading.
     */
    int selectedposition;
    /**
     * Interprets the touches forwarded from gifImageViewFull; only the double tap does real work.
     */
    final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event makes the touch listener claim the gesture;
            // otherwise the view would not receive the later events and a double tap could never
            // be recognized.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The double tap repeats the heart button's click handler: play the pulse and toggle
            // the favorite.
            final Animation animZoomIn = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.pulse_fade_in);

            // Ties the overlay's visibility to the animation, so the large heart shows on start
            // and disappears again at the end.
            animZoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    imgZoomFavorite.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imgZoomFavorite.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The overlay's image is swapped just below in the same call, so the pulse shows the
            // new state: the favorite icon when liking and the default icon when unliking.
            imgZoomFavorite.startAnimation(animZoomIn);

            // The flag, both icons and the helper record change together so the screen and the
            // database agree; for example, with isLike true the flag becomes false, both icons
            // become ic_heat_default and helper.delete is called with the gif's id.
            if (isLike) {
                isLike = false;
                imgLikeDislike.setImageResource(R.drawable.ic_heat_default);
                imgZoomFavorite.setImageResource(R.drawable.ic_heat_default);
                helper.delete(gifModel.getId());
            } else {
                isLike = true;
                imgLikeDislike.setImageResource(R.drawable.ic_menu_fav);
                imgZoomFavorite.setImageResource(R.drawable.ic_menu_fav);
                helper.addFavorite(gifModel.getId(), gifModel.getImage());
            }

            // Returning true marks the double tap as consumed.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Consumes the down, move and up events that belong to the second tap.
            return true;
        }
    });
    /**
     * Shown by each share's onPreExecute and again in saveImage; dismissed only in saveImage's
     * finally blocks.
     */
    TransparentProgressDialog transparentProgressDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied; the fragment framework attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gif_full_fragment, null);
        helper = new DatabaseHelper(getActivity());
        ((GifDashBoardActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((GifDashBoardActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A missing key leaves gifModel null and skips the setup block below, while a missing
        // argument Bundle would throw here.
        gifModel = (GifModel) getArguments().getSerializable("gifModel");
        gifImageViewFull = view.findViewById(R.id.gifImageViewFull);
        imgWhatsAppShare = view.findViewById(R.id.imgWhatsAppShare);
        imgFacebookShare = view.findViewById(R.id.imgFacebookShare);
        imgTwitterShare = view.findViewById(R.id.imgTwitterShare);
        imgInstagramShare = view.findViewById(R.id.imgInstagramShare);
        imgMoreShare = view.findViewById(R.id.imgMoreShare);
        imgLikeDislike = view.findViewById(R.id.imgLikeDislike);
        imgZoomFavorite = view.findViewById(R.id.imgZoomFavorite);
        // One dialog per view, shared by all five share buttons and by saveImage.
        transparentProgressDialog = new TransparentProgressDialog(getActivity(), false);

        // With a null gifModel no image loads, no recent view is recorded, and isLike stays false.
        if (gifModel != null) {
            // Runs each time onCreateView runs, so returning to this fragment records the view
            // again.
            helper.addRecentView(gifModel.getId(), gifModel.getImage());
            isLike = helper.isFavorite(gifModel.getId());
            // asGif makes Glide decode the source as an animated GIF; the load is asynchronous, so
            // the view can be empty until it finishes.
            Glide.with(getActivity()).asGif().load(gifModel.getImage()).into(gifImageViewFull);
            // Both hearts start from the stored state so they match isLike before any toggle.
            if (isLike) {
                imgLikeDislike.setImageResource(R.drawable.ic_menu_fav);
                imgZoomFavorite.setImageResource(R.drawable.ic_menu_fav);
            } else {
                imgLikeDislike.setImageResource(R.drawable.ic_heat_default);
                imgZoomFavorite.setImageResource(R.drawable.ic_heat_default);
            }
        }

        // Same toggle as onDoubleTap in the gesture detector; a change to one should be mirrored
        // in the other to keep the two paths consistent.
        imgLikeDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation animZoomIn = AnimationUtils.loadAnimation(
                        getActivity(), R.anim.pulse_fade_in);
                animZoomIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        imgZoomFavorite.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imgZoomFavorite.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imgZoomFavorite.startAnimation(animZoomIn);
                if (isLike) {
                    isLike = false;
                    imgLikeDislike.setImageResource(R.drawable.ic_heat_default);
                    imgZoomFavorite.setImageResource(R.drawable.ic_heat_default);
                    helper.delete(gifModel.getId());
                } else {
                    isLike = true;
                    imgLikeDislike.setImageResource(R.drawable.ic_menu_fav);
                    imgZoomFavorite.setImageResource(R.drawable.ic_menu_fav);
                    helper.addFavorite(gifModel.getId(), gifModel.getImage());
                }
            }
        });

        // Every touch on the gif goes through the detector, and its result decides whether the
        // view keeps receiving the rest of the gesture.
        gifImageViewFull.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });


        // Share flow: show the dialog, download gifModel.getImage(), then record the target in
        // selectedposition and pass the bytes to saveImage, which writes the file and dismisses
        // the dialog.
        imgWhatsAppShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GifDataDownloader() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        transparentProgressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(byte[] bytes) {
                        super.onPostExecute(bytes);
                        // Must be set before saveImage, because saveImage may request the
                        // permission and return, leaving onRequestPermissionsResult to finish the
                        // share with this value.
                        selectedposition = WHATSAPPSHARE;
                        saveImage(WHATSAPPSHARE, bytes);
                    }
                }.execute(gifModel.getImage());
            }
        });

        // Same download-then-save flow as above, with FACEBOOKSHARE as the target.
        imgFacebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GifDataDownloader() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        transparentProgressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(byte[] bytes) {
                        super.onPostExecute(bytes);
                        selectedposition = FACEBOOKSHARE;
                        saveImage(FACEBOOKSHARE, bytes);
                    }
                }.execute(gifModel.getImage());
            }
        });
        // Same flow, with INSTAGRAMSHARE as the target.
        imgInstagramShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GifDataDownloader() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        transparentProgressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(byte[] bytes) {
                        super.onPostExecute(bytes);
                        selectedposition = INSTAGRAMSHARE;
                        saveImage(INSTAGRAMSHARE, bytes);
                    }
                }.execute(gifModel.getImage());
            }
        });

        // Same flow, with TWITTERSHARE as the target.
        imgTwitterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GifDataDownloader() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        transparentProgressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(byte[] bytes) {
                        super.onPostExecute(bytes);
                        selectedposition = TWITTERSHARE;
                        saveImage(TWITTERSHARE, bytes);
                    }
                }.execute(gifModel.getImage());
            }
        });

        // Same flow, with MORESHARE, which leaves the choice of receiving app to the system.
        imgMoreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GifDataDownloader() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        transparentProgressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(byte[] bytes) {
                        super.onPostExecute(bytes);
                        selectedposition = MORESHARE;
                        saveImage(MORESHARE, bytes);
                    }
                }.execute(gifModel.getImage());
            }
        });

        return view;
    }

    /**
     * Writes the downloaded bytes to a fixed file, sharingGif.gif, at the root of external
     * storage, then sends it with ACTION_SEND to the target picked by position. Each share
     * overwrites the file left by the previous one. position must be one of the five share
     * constants; any other value writes the file but starts nothing. A failed write, null bytes
     * included, shows a toast and shares nothing. On API 23 and up, if storage
     * permission is missing, it only requests the permission and returns.
     * onRequestPermissionsResult later redoes the download and calls this again with
     * selectedposition. The outer finally always dismisses the progress dialog.
     */
    void saveImage(int position, byte[] gifimageArray) {
        try {
            // Needed for the permission-callback path, whose downloader has no onPreExecute; on a
            // button share the dialog is already showing.
            transparentProgressDialog.show();
            // The runtime check is needed only from API 23; below that, a manifest permission is
            // granted at install, so the else branch writes directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkPermission()) {
                    // The target path is the external storage root plus the fixed name, so every
                    // share writes to the same file.
                    String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String fileName = "sharingGif.gif";
                    File sharingGifFile = new File(baseDir, fileName);
                    try {
                        // writeGif catches its own exceptions, so a failure arrives here as false
                        // rather than as an exception, and setting position to -1 makes the switch
                        // below match no case.
                        if (!writeGif(sharingGifFile, gifimageArray))
                            position = -1;
                    } finally {
                        Uri uri = null;
                        // The switch runs in finally; after a failed write position is -1, so
                        // nothing is shared.
                        switch (position) {
                            case WHATSAPPSHARE:
                                Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                                whatsAppIntent.setType("image/gif");
                                // setPackage limits the intent to one app; if that app is missing,
                                // startActivity throws ActivityNotFoundException, which is caught
                                // and shown as a toast.
                                whatsAppIntent.setPackage("com.whatsapp");
                                // Uri.fromFile gives a file: uri that points at the file just
                                // written.
                                uri = Uri.fromFile(sharingGifFile);
                                whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                try {
                                    startActivity(whatsAppIntent);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case FACEBOOKSHARE:
                                Intent FIntent = new Intent(Intent.ACTION_SEND);
                                FIntent.setType("image/gif");
                                FIntent.setPackage("com.facebook.katana");
                                uri = Uri.fromFile(sharingGifFile);
                                FIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                try {
                                    startActivity(FIntent);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(getActivity(), "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case TWITTERSHARE:
                                Intent TIntent = new Intent(Intent.ACTION_SEND);
                                TIntent.setType("image/gif");
                                TIntent.setPackage("com.twitter.android");
                                uri = Uri.fromFile(sharingGifFile);
                                TIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                try {
                                    startActivity(TIntent);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(getActivity(), "Twitter have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case INSTAGRAMSHARE:
                                Intent IntIntent = new Intent(Intent.ACTION_SEND);
                                IntIntent.setType("image/gif");
                                IntIntent.setPackage("com.instagram.android");
                                uri = Uri.fromFile(sharingGifFile);
                                IntIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                try {
                                    startActivity(IntIntent);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(getActivity(), "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case MORESHARE:
                                // No package is set, so any app that accepts ACTION_SEND of
                                // image/gif can take it.
                                Intent MIntent = new Intent(Intent.ACTION_SEND);
                                MIntent.setType("image/gif");
                                uri = Uri.fromFile(sharingGifFile);
                                MIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                try {
                                    startActivity(MIntent);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(getActivity(), "Sharing Gif Not Supported by an app", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                } else {
                    // Nothing is written on this path; the request's result arrives in
                    // onRequestPermissionsResult, which downloads again and calls saveImage once
                    // more.
                    requestPermission();
                }
            } else {
                // Below API 23 there is no runtime check, so the file is written straight away.
                String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                String fileName = "sharingGif.gif";
                File sharingGifFile = new File(baseDir, fileName);
                try {
                    if (!writeGif(sharingGifFile, gifimageArray))
                        position = -1;
                } finally {
                    // This branch dismisses the dialog before the share app starts; the API 23
                    // branch leaves that to the outer finally.
                    if (transparentProgressDialog != null && transparentProgressDialog.isShowing()) {
                        transparentProgressDialog.dismiss();
                    }
                    Uri uri = null;
                    switch (position) {
                        case WHATSAPPSHARE:
                            Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                            whatsAppIntent.setType("image/gif");
                            whatsAppIntent.setPackage("com.whatsapp");
                            uri = Uri.fromFile(sharingGifFile);
                            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            try {
                                startActivity(whatsAppIntent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case FACEBOOKSHARE:
                            Intent FIntent = new Intent(Intent.ACTION_SEND);
                            FIntent.setType("image/gif");
                            FIntent.setPackage("com.facebook.katana");
                            uri = Uri.fromFile(sharingGifFile);
                            FIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            try {
                                startActivity(FIntent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case TWITTERSHARE:
                            Intent TIntent = new Intent(Intent.ACTION_SEND);
                            TIntent.setType("image/gif");
                            TIntent.setPackage("com.twitter.android");
                            uri = Uri.fromFile(sharingGifFile);
                            TIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            try {
                                startActivity(TIntent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), "Twitter have not been installed.", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case INSTAGRAMSHARE:
                            Intent IntIntent = new Intent(Intent.ACTION_SEND);
                            IntIntent.setType("image/gif");
                            IntIntent.setPackage("com.instagram.android");
                            uri = Uri.fromFile(sharingGifFile);
                            IntIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            try {
                                startActivity(IntIntent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case MORESHARE:
                            Intent MIntent = new Intent(Intent.ACTION_SEND);
                            MIntent.setType("image/gif");
                            uri = Uri.fromFile(sharingGifFile);
                            MIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            try {
                                startActivity(MIntent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), "Sharing Gif Not Supported by an app", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            }


        } catch (Exception ex) {
            // Any other exception is only printed, so the user sees no message and no share
            // starts.
            ex.printStackTrace();
        } finally {
            if (transparentProgressDialog != null && transparentProgressDialog.isShowing()) {
                transparentProgressDialog.dismiss();
            }
        }
    }

    /**
     * Writes the gif bytes to the file. A failed write, null bytes included, shows a toast and
     * returns false.
     */
    private boolean writeGif(File sharingGifFile, byte[] gifimageArray) {
        try {
            // Opening the stream creates the file or truncates an existing one, so the previous
            // share's content is always replaced.
            FileOutputStream fos = new FileOutputStream(sharingGifFile);
            try {
                // With null bytes this write throws; the inner finally still closes the stream,
                // and the catch below shows the toast and returns false.
                fos.write(gifimageArray);
            } finally {
                // A failure while closing is also caught below and reported as a failed write.
                fos.close();
            }
            return true;
        } catch (Exception exe) {
            Toast.makeText(getActivity(), "Could not save the Gif.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean checkPermission() {
        // Called only on API 23 and up; returns true only when WRITE_EXTERNAL_STORAGE is granted.
        int result = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // Both branches send the same request with the same code; the rationale branch also shows
        // a long toast first, and the fragment's requestPermissions routes the result back to this
        // fragment.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(getActivity(), "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults counts as a denial, like an explicit refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                    // This downloader has no onPreExecute, so the dialog first appears when
                    // saveImage shows it; the target comes from the selectedposition stored by the
                    // share click.
                    new GifDataDownloader() {
                        @Override
                        protected void onPostExecute(byte[] bytes) {
                            super.onPostExecute(bytes);
                            saveImage(selectedposition, bytes);
                        }
                    }.execute(gifModel.getImage());
                } else {
                    // A denial is only logged: no toast is shown and the pending share is dropped.
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
