/*
 * Reports whether any network is in the connected state, and supplies a random dark colour. Each
 * instance needs a Context to reach the connectivity service.
 */
package com.belrirel.merrychristmas;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class ConnectionDetector {

	private Context _context;
	public static  int SCREEEN=0;
	
	public ConnectionDetector(Context context){
        this._context = context;
    }

	
	
	/**
	 * Returns true at the first network whose state is CONNECTED, and false when none is. From
	 * Lollipop on it walks getAllNetworks; before that it walks getAllNetworkInfo.
	 */
	public boolean isConnectingToInternet(){ 
		
        ConnectivityManager connectivity = 
                                       (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

              final Network[] mNetworks = connectivity.getAllNetworks();
              for (Network mNetwork : mNetworks) {
                  final NetworkInfo networkInfo = connectivity.getNetworkInfo(mNetwork);
                  if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                      return true;
                  }

              }
          }else {
              if (connectivity != null) { 
                  NetworkInfo[] info = connectivity.getAllNetworkInfo(); 
                  if (info != null) { 
                      for (int i = 0; i < info.length; i++) { 
                          if (info[i].getState() == NetworkInfo.State.CONNECTED) { 
                              return true; 
                          } 
                      } 
                  } 
             } 
          }  
          return false; 
	}

	 /**
	  * Each channel is floor(random × 128), so it ranges from 0 to 127. A draw of 0.5 gives 64,
	  * and no channel reaches the bright upper half.
	  */
	 public static int getRandomColor() {
	      int rgb[] = new int[3];
	      for (int i = 0; i < 3; i++) {
	         rgb[i] = (int) Math.floor(Math.random() * 128);
	      }
	      return Color.rgb(rgb[0], rgb[1], rgb[2]);
	   }
}
