package com.belrirel.merrychristmas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher. Holds the screens in main_holder, starting with CategoryHomeFragment, and the
 * progress dialog that the network tasks show and hide.
 */
public class GifDashBoardActivity extends AppCompatActivity {

    /**
     * The running activity, for tasks that have no fragment context at hand.
     */
    public static GifDashBoardActivity mcontext;
    TransparentProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_dash_board);
        mcontext = this;
        progressDialog = new TransparentProgressDialog(this, false);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_holder, new CategoryHomeFragment()).commit();
        }
    }

    public void showProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    /**
     * Safe to call off the main thread: the tasks call it from doInBackground.
     */
    public void hideProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * A task may outlive the activity; its later hide then finds the dialog already gone.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The inner screens turn on the Up arrow; it goes back to the screen before, as Back does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
