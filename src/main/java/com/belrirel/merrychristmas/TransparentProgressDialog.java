/*
 * Builds the spinner dialog that GifDashBoardActivity creates once, not cancelable, and shows and
 * hides around its network tasks.
 */
package com.belrirel.merrychristmas;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinning progress bar on a transparent, untitled dialog.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context, boolean cancelable) {
        super(context);
        // The no-title feature has to be requested before setContentView below, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        setContentView(new ProgressBar(context));
    }
}
