/*
 * Collects stateless Android helpers: dp and pixel conversion, asset text reading, runtime
 * permission checks with toasts or requests, and external storage size in megabytes. It also
 * covers muting audio streams, a loading indicator, version lookup, text sharing, cache directory
 * lookup and a time-based ID string. No state is shared between methods; each works on the context
 * or values passed in.
 */
package com.zf.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.zf.ctrls.Ctrl_Wating;
import com.zf.quiet_camera.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Utils {
	
	/**
	 * Scales by screen density and adds 0.5 before truncating, which rounds; at density 1.5, 15dp
	 * gives 22.5 + 0.5 = 23 px.
	 */
	public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }  
  
    /**
     * Inverse of dip2px with the same rounding; at density 1.5, 45 px gives 30 + 0.5, truncated to
     * 30 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    }
    
    /**
     * Returns "" if the asset cannot be opened.
     */
    public static String readAssertResource(Context context, String strAssertFileName) { 
    		String strResponse = "";  
    		AssetManager assetManager = context.getAssets();  
    		  
    		try {  
    			InputStream ims = assetManager.open(strAssertFileName); 
    			// readLine drops line breaks, so file lines are joined with nothing between them.
    			// The replace turns each literal backslash-n pair into a real newline, the only
    			// way line breaks survive.
    			strResponse = getStringFromInputStream(ims);
    			strResponse = strResponse.replace("\\n", "\n");
    		} catch (IOException e) {  
    			e.printStackTrace();  
    		}  
    		  
    		return strResponse;  
    	}  
    	 
    	/**
    	 * Read errors are swallowed and whatever was read so far is returned; closing the reader
    	 * also closes the passed stream.
    	 */
    	private static String getStringFromInputStream(InputStream a_is) { 
  
    		BufferedReader br = null;  
    		StringBuilder sb = new StringBuilder();  
    		  
    		String line;  
    		try {  
    			br = new BufferedReader(new InputStreamReader(a_is));  
    			while ((line = br.readLine()) != null) {  
    				sb.append(line);  
    			}  
    		} catch (IOException e) {  
    		} finally {  
    			if (br != null) {  
    				try {  
    					br.close();  
    				} catch (IOException e) { 
    				}  
    			}  
    		}  
    		  
    		return sb.toString();  
    	}
    
    /**
     * Returns 1 when the permission is missing and 0 when granted; the two checks below follow the
     * same convention.
     */
    static int checkCameraPermisson(Context context){
    	PackageManager pm = context.getPackageManager();
    	boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.CAMERA", context.getPackageName()));
		if (!permission){
			return 1;
		}
    	
    	return 0;
    }
    static int checkRecorderPermisson (Context context){
    	PackageManager pm = context.getPackageManager();
    	boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.RECORD_AUDIO", context.getPackageName()));
		if (!permission){
			return 1;
		}
    	
    	return 0;
    }
    
    static int checkSDPermisson (Context context){
    	PackageManager pm = context.getPackageManager();
    	boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName()));
		if (!permission){
			return 1;
		}
		return 0;
    }
    
    /**
     * nType 0 checks camera then storage; nType 1 checks camera, microphone, then storage. The
     * first missing permission shows a short toast naming it and returns false. Any other nType
     * returns true without checking.
     */
    public static boolean checkPermisson(Context context,int nType){
    	//0   相机权限和存储权限
    	if (nType == 0){
    		//相机  权限
	    	if (checkCameraPermisson(context) != 0) {
	    		Toast.makeText(context, "摄像头操作权限被禁止", Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
	    	//SD卡   操作权限
	    	if (checkSDPermisson(context) != 0) {
	    		Toast.makeText(context, "存储卡操作权限被禁止", Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
    	}else if (nType == 1) {//1  相机  麦克风  存储
    		if (checkCameraPermisson(context) != 0) {
	    		Toast.makeText(context, "摄像头操作权限被禁止", Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
    		
    		if (checkRecorderPermisson(context) != 0) {
	    		Toast.makeText(context, "麦克风或录音权限被禁止", Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
    		
    		if (checkSDPermisson(context) != 0) {
	    		Toast.makeText(context, "存储卡操作权限被禁止", Toast.LENGTH_SHORT).show();
	    		return false;
	    	}
    	}
		return true;
    }
    
    /**
     * Checks camera, microphone and storage grants. If any is missing, it starts an asynchronous
     * request with code 0 and returns false at once, so the outcome arrives later in the
     * activity's permission result callback.
     */
    public static boolean  checkPermisson(Activity activity){
			int cameraSP = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
			int recordSP = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
			int extensSP = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			
			if (cameraSP == PackageManager.PERMISSION_GRANTED && recordSP == PackageManager.PERMISSION_GRANTED && 
					extensSP == PackageManager.PERMISSION_GRANTED){
				return true;
			}else{
				// The request list also includes INTERNET, which is not among the three checked
				// above.
				String[]pss={Manifest.permission.CAMERA,Manifest.permission.INTERNET,
				Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE};
				ActivityCompat.requestPermissions(activity,   pss,0 );
				return false;
				
			}
	}
    
    
    public static long getSDFreeSize(){   
        //取得SD卡文件路径  
        File path = Environment.getExternalStorageDirectory();   
        // Available blocks times block size gives bytes, then two divisions by 1024 give whole
        // megabytes; 512000 free blocks of 4096 bytes is 2097152000 bytes, or 2000 MB.
        StatFs sf = new StatFs(path.getPath());   
        //获取单个数据块的大小(Byte)  
        long blockSize = sf.getBlockSize();   
        //空闲的数据块的数量  
        long freeBlocks = sf.getAvailableBlocks();  
        //返回SD卡空闲大小
        return (freeBlocks * blockSize)/1024 /1024; //单位MB  
    }  
      
    /**取得sd卡总大小 
     * */  
    public static long getSDAllSize(){   
        //取得SD卡文件路径  
        File path = Environment.getExternalStorageDirectory();   
        StatFs sf = new StatFs(path.getPath());   
        //获取单个数据块的大小(Byte)  
        long blockSize = sf.getBlockSize();   
        // Counts all blocks, not just free ones, so the result is total capacity in whole MB.
        long allBlocks =sf.getBlockCount();  
        //返回SD卡大小
        return (allBlocks * blockSize)/1024/1024; //单位MB  
    } 
    
    public static void setRecorderAudio(Context context){
    	AudioManager audioManager= (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    	// Flags 0 set each stream to volume 0 without showing a volume panel or playing a sound;
    	// all five streams stay muted after this returns.
    	audioManager.setStreamVolume(AudioManager.STREAM_DTMF, 0, 0);
		audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
		audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
    	
    }
    
    /**
     * Shows the indicator right away; keep the returned instance to pass to dismissWating.
     */
    public static Ctrl_Wating showWating(Context context,String info){
    	Ctrl_Wating ctrl_Wating = new Ctrl_Wating(context, info,
    			  R.anim.loading_rotate);
    	ctrl_Wating.show();
    	
    	return ctrl_Wating;
    }
    
    public static void dismissWating(Ctrl_Wating ctrl_Wating){
    	// Null is tolerated so callers can dismiss unconditionally.
    	if (ctrl_Wating != null)
    		ctrl_Wating.dismiss();
    }
    
    public static void showToast(Context context,String info){
    	Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }
    
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Stays 0 when the package lookup fails.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // Stays "" when the package lookup fails.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }
    public static void share(Context context,final String content){
    	Intent shareIntent = new Intent(); 
	    shareIntent.setAction(Intent.ACTION_SEND); 
	    shareIntent.setType("text/plain"); 
	    shareIntent.putExtra(Intent.EXTRA_TEXT, content);         
	    // Starts the send intent directly with no chooser, so the system resolves which app
	    // receives the text.
	    context.startActivity(shareIntent);//直接调用系统的分享功能界面
    }

	public static File   getCacheDirectory(Context context){
		File cacheDir = context.getExternalCacheDir();
		// Falls back to the external files root when there is no external cache directory; the
		// result is still null if neither is available.
		if (cacheDir == null) {
			 cacheDir = context.getExternalFilesDir("");
		}
		
		// Creates the directory tree if it does not yet exist before returning it.
		if (cacheDir != null && !cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}
	/**
	 * 获得唯一的ID
	 */
	public static String GetValueUnique() {
		String txtResult = "";
		SimpleDateFormat dtFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		String sDt = dtFormat.format(date);
		Random random = new Random();
		// nextInt(90000) yields 0 to 89999, so adding 10000 always gives exactly five digits,
		// 10000 to 99999; with the 17-digit timestamp the ID is 22 digits long.
		int nNum = random.nextInt(90000) + 10000;

		txtResult = sDt + String.valueOf(nNum);

		return txtResult;
	}
}
