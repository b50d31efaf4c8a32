/*
 * Holds two mutable static paths for saved images and videos, both computed once at class load as
 * the same ggyd folder, with a trailing slash, under the external storage root. The setters
 * replace them for the rest of the process.
 */
package com.zf.utils;

import android.os.Environment;

public class PathUtils {
    private static String DefaultImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ggyd/";
    private static String DefaultVedioPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ggyd/";

    public static void  setDefaultImagePath(String path){
        DefaultImagePath = path;
    }

    public static void  setDefaultVedioPath(String path){
        DefaultVedioPath = path;
    }

    public static  String getDefaultImagePath(){
        return  DefaultImagePath;
    }

    public static  String getDefaultVedioPath(){
        return  DefaultVedioPath;
    }
}
