/*
 * Tests the helper methods of Utils and PathUtils one at a time under Robolectric, using shadows
 * to fake storage sizes, audio volumes, permission grants, toasts and started activities. The
 * request helper rewrites the package's declared permission list, so the permission checks see a
 * chosen set of permissions.
 */
package com.zf.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.widget.TextView;

import com.zf.ctrls.Ctrl_Wating;
import com.zf.quiet_camera.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void request(String... permissions) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = permissions;
	}

	@Test
	public void defaultPathsUnderExternalStorageAndReplaceable() {
		// The default image and video paths are both the external storage root plus ggyd with a
		// trailing slash, and the setters replace them outright.
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ggyd/";
		assertEquals(root, PathUtils.getDefaultImagePath());
		assertEquals(root, PathUtils.getDefaultVedioPath());
		PathUtils.setDefaultImagePath("/img/");
		PathUtils.setDefaultVedioPath("/video/");
		assertEquals("/img/", PathUtils.getDefaultImagePath());
		assertEquals("/video/", PathUtils.getDefaultVedioPath());
	}

	@Test
	@Config(qualifiers = "440dpi")
	public void dpAndPxRoundToNearest() {
		// 440dpi is density 2.75: 10dp is 27.5px, rounded to 28, and 28px is about 10.18dp,
		// rounded to 10.
		assertEquals(28, Utils.dip2px(app, 10));
		assertEquals(10, Utils.px2dip(app, 28));
	}

	@Test
	public void readsAssetTextOrEmpty() {
		// The exact text, including where its single line break falls, is pinned; a missing asset
		// yields an empty string, not an exception.
		assertEquals("first\nsecondthird", Utils.readAssertResource(app, "text.txt"));
		assertEquals("", Utils.readAssertResource(app, "missing.txt"));
	}

	@Test
	public void taskPermissionsStopAtFirstDenial() {
		// With the default manifest task 1 passes. Declaring only camera and storage then lets
		// task 0 pass but fails task 1 with a toast, and dropping camera fails task 0. Two toasts
		// in all shows that passing checks raise none.
		assertTrue(Utils.checkPermisson(app, 1));
		request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(Utils.checkPermisson(app, 0));
		assertFalse(Utils.checkPermisson(app, 1));
		assertEquals("麦克风或录音权限被禁止", ShadowToast.getTextOfLatestToast());
		request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertFalse(Utils.checkPermisson(app, 0));
		assertEquals("摄像头操作权限被禁止", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void activityPermissionsAskedWhenMissing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The Activity overload returns false and requests four permissions with request code 0;
		// granting these three is then enough for it to return true.
		assertFalse(Utils.checkPermisson(activity));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(0, request.requestCode);
		assertEquals(4, request.requestedPermissions.length);
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(Utils.checkPermisson(activity));
	}

	@Test
	public void storageSizesInMegabytes() {
		// ShadowStatFs blocks are 4096 bytes: 2560 blocks is 10MB in total, and the free size
		// comes from the 512 available blocks, 2MB, not from the zero free ones.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2560, 0, 512);
		assertEquals(10, Utils.getSDAllSize());
		assertEquals(2, Utils.getSDFreeSize());
	}

	@Test
	public void recorderAudioSilencesFiveStreams() {
		AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
		int[] streams = {AudioManager.STREAM_DTMF, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING,
				AudioManager.STREAM_MUSIC, AudioManager.STREAM_SYSTEM};
		// Volumes start at 5, so reading 0 afterwards proves setRecorderAudio lowered each of the
		// five streams.
		for (int stream : streams)
			audio.setStreamVolume(stream, 5, 0);
		Utils.setRecorderAudio(app);
		for (int stream : streams)
			assertEquals(0, audio.getStreamVolume(stream));
	}

	@Test
	public void watingDialogShowsTextAndDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Ctrl_Wating dialog = Utils.showWating(activity, "loading");
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(dialog.isShowing());
		assertEquals("loading", ((TextView) dialog.findViewById(R.id.wating_info)).getText().toString());
		assertNotNull(dialog.findViewById(R.id.wating_image).getAnimation());
		Utils.dismissWating(dialog);
		assertFalse(dialog.isShowing());
		// Dismissing null must not throw.
		Utils.dismissWating(null);
	}

	@Test
	public void toastShowsText() {
		Utils.showToast(app, "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionFromManifest() {
		assertEquals(1, Utils.getVersionCode(app));
		assertEquals("1.0", Utils.getVersionName(app));
	}

	@Test
	public void shareSendsPlainText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.share(activity, "look");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("look", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void cacheDirectoryIsExternalCacheAndExists() {
		File dir = Utils.getCacheDirectory(app);
		assertEquals(app.getExternalCacheDir(), dir);
		assertTrue(dir.isDirectory());
	}

	@Test
	public void uniqueIdIsTimeAndFiveDigits() {
		// The id must be 22 digits: 17 starting with 20, then five digits from 10000 to 99999.
		assertTrue(Utils.GetValueUnique().matches("20\\d{15}[1-9]\\d{4}"));
	}
}
