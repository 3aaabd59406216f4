/*
 * Broadcast receiver that checks network reachability through CommenUtils on each broadcast it
 * receives. It reports the result as a boolean to an optional listener.
 */
package com.lenovo.productupload.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lenovo.productupload.utils.CommenUtils;

public class NetConnectReceiver extends BroadcastReceiver {
    public NetConnectLinstener connListener;
    /**
     * A receiver built with this constructor still runs the check on each broadcast but notifies
     * nobody.
     */
    public NetConnectReceiver(){

    }
    public NetConnectReceiver(NetConnectLinstener listener){
        this.connListener=listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnect=CommenUtils.isNetworkAccess(context);
        if(connListener!=null){
            connListener.onNetChanged(isConnect);
        }
    }

    public interface NetConnectLinstener {
        void onNetChanged(boolean isConnect);
    }
}
