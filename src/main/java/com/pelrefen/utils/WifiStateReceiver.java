/*
 * Listens for Wi-Fi broadcasts and mirrors link state onto one ImageView's image level. A
 * signal-strength change sets a level from 0 to 4, and a disconnect or Wi-Fi being switched off
 * sets 0. Static helpers read the current connection. They check whether its first three address
 * octets are in a fixed prefix list, and they return the network name.
 */
package com.pelrefen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.ImageView;

import java.util.Arrays;

public class WifiStateReceiver extends BroadcastReceiver {
    private static final String TAG = "WifiStateReceiver";
    /**
     * Both fields are set only by the constructor; onReceive uses this context, not the one passed
     * in the broadcast.
     */
    ImageView wifiStateImage;
    Context context;
    /**
     * Compared against the three-octet string built by intToIp, so each entry matches every
     * address in one /24 range.
     */
    public static String[] JH_Wifi={"192.168.25","192.168.26","192.168.27","192.168.28","192.168.29","192.168.30","192.168.31","192.168.32","192.168.33","192.168.34","192.168.35"};

    //回调函数，相当于Handler里的handlerMessage()
    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // With no view to update, every broadcast is ignored.
        if (wifiStateImage == null)
            return;
        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
            int level = getStrength(context);
            // calculateSignalLevel with 6 levels returns 0 to 5; 5 is folded into 4, so the top
            // two levels show the same image.
            if (level > 4)
                level = 4;
            wifiStateImage.setImageLevel(level);
        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            //获取联网状态的NetWorkInfo对象
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            //获取的State对象则代表着连接成功与否等状态
            NetworkInfo.State state = networkInfo.getState();
            // Only DISCONNECTED changes the image; other network states leave it for the next RSSI
            // broadcast.
            if (state.equals(NetworkInfo.State.DISCONNECTED)) {
                wifiStateImage.setImageLevel(0);
            }
        } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra defaults to DISABLED, so it also clears the image.
            if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED) == WifiManager.WIFI_STATE_DISABLED) {
                wifiStateImage.setImageLevel(0);
            } else
                return;
        }
    }

    public WifiStateReceiver(Context context, ImageView imageView) {
        this.wifiStateImage = imageView;
        this.context = context;
    }

    public int getStrength(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // An address of 0 means none is assigned, which is reported as level 0.
        if (info.getIpAddress() != 0) {
            return WifiManager.calculateSignalLevel(info.getRssi(), 6);

        }
        return 0;
    }

    public static boolean getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo= wifiManager.getConnectionInfo();
        // For example, the int 0x0119A8C0 becomes "192.168.25", which is in JH_Wifi, so the method
        // returns true.
        String ip=  intToIp(wifiInfo.getIpAddress());
        Log.e(TAG, "getIpAddress: "+ip );
        if(Arrays.asList(JH_Wifi).contains(ip))
        {
            return true;
        }
        return false;
    }
    //将获取的int转为ip地址的前三段
    public static String intToIp(int i) {
        // Android stores the first octet in the lowest byte, so reading bytes from low to high
        // gives dotted order. The fourth octet is dropped.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF);
    }

    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
//得到当前连接WiFi热点的相关信息。若WiFi没有连接，无法获取相关信息
        WifiInfo info = wifiManager.getConnectionInfo();
        // Removes the double quotes Android puts around SSIDs, so "\"home\"" becomes home.
        String ssidName = info.getSSID().replaceAll("\"", "");
        if (ssidName != null) {
            return ssidName;
        } else {
            return null;
        }
    }
}
