package com.game.tang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {

	@Test
	public void startsWithManifestApplicationAndReadsConf() {
		UnityActivity act = Robolectric.buildActivity(UnityActivity.class).setup().get();
		assertEquals("None", act.GetLogSwitch());
		assertEquals(1, act.getApkVersionCode());
	}
}
