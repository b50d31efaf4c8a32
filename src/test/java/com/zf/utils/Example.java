/*
 * Runs the library end to end on a Robolectric Activity and prints each result rather than
 * asserting it. Config values are written before the typed getters read them back, permission
 * checks run before and after the declared list and the grants change, and the waiting dialog is
 * shown and then dismissed. Shadows fake storage sizes, toasts and started activities so their
 * effects can be printed.
 */
package com.zf.utils;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;

import com.zf.ctrls.Ctrl_Wating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's example: an Activity of the camera app using the library under Robolectric, its host
 * here. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class Example {

	@Test
	public void run() {
		// setup() takes the Activity through create, start and resume, so it can host a dialog and
		// request permissions.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		NetConfigUtils.init(activity);
		// maxSeconds and silent are set through the two setter overloads; maxBytes and missing are
		// never set, so their printed values show what an absent key gives.
		NetConfigUtils.setConfig("maxSeconds", "30", false);
		NetConfigUtils.setConfig(activity, "silent", Boolean.TRUE, false);
		System.out.println("init: isInit=" + NetConfigUtils.isInit() + ", clientVer="
				+ NetConfigUtils.getStringConfig(NetConfigUtils.CONFIG_CLIENT_VER, "?")
				+ ", shared=" + NetConfigUtils.getStringConfig("shared", "?")
				+ ", fromClasspath=" + NetConfigUtils.getStringConfig("fromClasspath", "?"));
		System.out.println("config: maxSeconds=" + NetConfigUtils.getIntConfig("maxSeconds", 10)
				+ ", maxBytes=" + NetConfigUtils.getLongConfig("maxBytes", 1024L)
				+ ", silent=" + NetConfigUtils.getBooleanConfig("silent", false)
				+ ", missing=" + NetConfigUtils.getConfig("missing"));

		System.out.println("paths: image=" + PathUtils.getDefaultImagePath() + ", video=" + PathUtils.getDefaultVedioPath());
		// xhdpi gives density 2, so 10dp prints 20px; 15px is exactly 7.5dp, so that value shows
		// how px2dip rounds a half.
		System.out.println("density 2: 10dp=" + Utils.dip2px(activity, 10) + "px, 15px=" + Utils.px2dip(activity, 15) + "dp");
		System.out.println("asset text.txt: " + Utils.readAssertResource(activity, "text.txt").replace("\n", "<LF>")
				+ ", missing.txt: \"" + Utils.readAssertResource(activity, "missing.txt") + "\"");

		System.out.println("recording allowed: " + Utils.checkPermisson(activity, 1));
		// Declaring only the storage permission makes task 0 fail, as in UtilsTest, and its denial
		// toast is printed on the next line.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.requestedPermissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		System.out.println("without camera: " + Utils.checkPermisson(activity, 0) + ", toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("before grant: " + Utils.checkPermisson(activity) + ", request code "
				+ shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		System.out.println("after grant: " + Utils.checkPermisson(activity));

		// ShadowStatFs counts 4096-byte blocks: 25600 blocks is 100MB in all, and the free size
		// comes from the 6400 available blocks, 25MB, not from the zero free blocks.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 25600, 0, 6400);
		System.out.println("storage: free=" + Utils.getSDFreeSize() + "MB of " + Utils.getSDAllSize() + "MB");
		Utils.setRecorderAudio(activity);
		AudioManager audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
		System.out.println("music volume: " + audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		Ctrl_Wating wating = Utils.showWating(activity, "Saving...");
		System.out.print("waiting dialog showing: " + wating.isShowing());
		Utils.dismissWating(wating);
		System.out.println(", after dismiss: " + wating.isShowing());
		Utils.showToast(activity, "Photo saved");
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("version: " + Utils.getVersionCode(activity) + " / " + Utils.getVersionName(activity));
		Utils.share(activity, "Taken quietly");
		// The share Intent is not really launched; the shadow keeps it so its action, type and
		// text can be read back.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		System.out.println("share: " + sent.getAction() + " " + sent.getType() + " \"" + sent.getStringExtra(Intent.EXTRA_TEXT) + "\"");
		System.out.println("cache: " + Utils.getCacheDirectory(activity));
		System.out.println("unique id: " + Utils.GetValueUnique());
	}
}
