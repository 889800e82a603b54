/*
 * Receives a tapped cell's view, its adapter position and the model bound to it.
 */
package com.belrirel.merrychristmas;

import android.view.View;

public interface OnViewClicked {

   void onViewClicked(View v, int position, GifModel dataObject);
}
