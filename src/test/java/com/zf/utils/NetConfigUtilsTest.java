/*
 * Tests the static config store through its public methods, nulling its two private maps by
 * reflection before each test so that every test starts uninitialised. The cases cover what init
 * loads, how the typed getters parse values and fall back to defaults, and how setConfig treats
 * empty keys and debug keys.
 */
package com.zf.utils;

import static org.junit.Assert.*;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetConfigUtilsTest {

	/**
	 * setAccessible lets the tests write the private static maps with set(null, value).
	 */
	private static Field field(String name) throws Exception {
		Field f = NetConfigUtils.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Before
	public void clearStore() throws Exception {
		field("configMap").set(null, null);
		field("debugConfigMap").set(null, null);
	}

	@Test
	public void initStoresVersionThenClasspathThenAssets() {
		Application app = RuntimeEnvironment.getApplication();
		assertFalse(NetConfigUtils.isInit());
		NetConfigUtils.init(app);
		assertTrue(NetConfigUtils.isInit());
		assertEquals(Utils.getVersionName(app), NetConfigUtils.getStringConfig(NetConfigUtils.CONFIG_CLIENT_VER, null));
		// fromClasspath comes from a classpath resource and shared from an asset; the test expects
		// the asset value to be the one read for shared.
		assertEquals(1, NetConfigUtils.getIntConfig("fromClasspath", 0));
		assertEquals("asset", NetConfigUtils.getStringConfig("shared", null));
	}

	@Test
	public void typedGettersReadBoxedValuesAndStrings() {
		assertNull(NetConfigUtils.getConfig("i"));
		assertEquals(3, NetConfigUtils.getIntConfig("i", 3));
		NetConfigUtils.setConfig("i", 5, false);
		NetConfigUtils.setConfig("s", "007", false);
		NetConfigUtils.setConfig("bad", "-5", false);
		NetConfigUtils.setConfig("l", 8L, false);
		NetConfigUtils.setConfig("b", " TRUE ", false);
		NetConfigUtils.setConfig("f", "false", false);
		NetConfigUtils.setConfig("other", "yes", false);
		// Traced: Integer 5 reads as 5, "007" parses to 7 as both int and long, "-5" is refused so
		// the defaults 3 and 9 come back, and " TRUE " is trimmed and matched regardless of case.
		assertEquals(5, NetConfigUtils.getIntConfig("i", 0));
		assertEquals(7, NetConfigUtils.getIntConfig("s", 0));
		assertEquals(3, NetConfigUtils.getIntConfig("bad", 3));
		assertEquals(8L, NetConfigUtils.getLongConfig("l", 0L));
		assertEquals(7L, NetConfigUtils.getLongConfig("s", 0L));
		assertEquals(9L, NetConfigUtils.getLongConfig("bad", 9L));
		assertTrue(NetConfigUtils.getBooleanConfig("b", false));
		assertFalse(NetConfigUtils.getBooleanConfig("f", true));
		assertTrue(NetConfigUtils.getBooleanConfig("other", true));
		assertEquals("5", NetConfigUtils.getStringConfig("i", null));
		assertEquals("d", NetConfigUtils.getStringConfig("none", "d"));
	}

	@Test
	public void setConfigSkipsEmptyKeysAndKeepsDebugKeys() throws Exception {
		NetConfigUtils.setConfig("", "x", false);
		// An empty key is dropped before any store is created, so isInit stays false.
		assertFalse(NetConfigUtils.isInit());
		NetConfigUtils.setConfig("k", "debug", false);
		Map<String, Object> debug = new HashMap<String, Object>();
		debug.put("k", "debug");
		field("debugConfigMap").set(null, debug);
		// Once the debug map holds k, the Context setter's "app" does not change what getConfig
		// returns.
		NetConfigUtils.setConfig(RuntimeEnvironment.getApplication(), "k", "app", false);
		assertEquals("debug", NetConfigUtils.getConfig("k"));
	}
}
