package com.taltevo.android.push.websocket;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * 类描述：TLS兼容
 */
public class TlsCompat{

    /**
     * Shuffles the caller's list in place and uses its first element; a null or empty list gives
     * null.
     */
    public static String degrade(int type, List<String> urls){
        if(urls == null || urls.size() == 0){
            return null;
        }
        Collections.shuffle(urls);
        return degrade(type, urls.get(0));
    }

    public static String degrade(int type, String url){
        if(url == null){
            return null;
        }
        String result;
        switch (type){
            case 0:
                result = String.format("ws://%s/client", url);
                result = wss2ws(result);
                break;
            case 1:
                result = String.format("ws://%s/pusher", url);
                result = wss2ws(result);
                break;

            default:
                result = url;
                break;
        }
        return result;
    }



    private static String wss2ws(String urlWithPort){
        Uri uri = Uri.parse(urlWithPort);
        if(uri == null){
            //异常
        }else{
            if(uri.getPort() == 443){
                //替换为非ssl连接
                urlWithPort = urlWithPort.replace(":443", ":80");
            }
        }
        return urlWithPort;
    }
}
