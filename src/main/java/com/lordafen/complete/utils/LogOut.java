/*
 * Debug logging under the tag "wall", active while ISDEBUG is true.
 */
package com.lordafen.complete.utils;

import android.util.Log;

public class LogOut {

    public static final boolean ISDEBUG = true;

    public static void out(Object obj , String info){
        if(ISDEBUG){
            if(obj instanceof String){
                Log.d("wall", obj+"->"+info);
            }else{
                // Class.toString() gives "class com.x.Y"; dropping the first six characters leaves
                // "com.x.Y".
                Log.d("wall", obj.getClass().toString().substring(6)+"->"+info);
            }
        }
    }
    public static void outException(Exception ex){
        ex.printStackTrace();
    }

}
