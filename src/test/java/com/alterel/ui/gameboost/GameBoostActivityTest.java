package com.alterel.ui.gameboost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game screen lists the installed games it knows, and a placeholder game when none is
 * installed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoostActivityTest {

	@Test
	public void listsTheInstalledGame() {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.mojang.minecraftpe";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.name = "Minecraft";
		info.applicationInfo.nonLocalizedLabel = "Minecraft";
		shadowOf(context.getPackageManager()).installPackage(info);

		GridView grid = open();
		assertEquals(1, grid.getAdapter().getCount());
		GameItem item = (GameItem) grid.getAdapter().getItem(0);
		assertEquals("com.mojang.minecraftpe", item.packageName);
		assertEquals("Minecraft", item.label);
		assertEquals(-1, item.iconRes);
	}

	@Test
	public void showsAPlaceholderGameWhenNoneIsInstalled() {
		GridView grid = open();
		assertEquals(1, grid.getAdapter().getCount());
		GameItem item = (GameItem) grid.getAdapter().getItem(0);
		assertEquals("Candy Crush Saga", item.label);
		assertEquals(R.drawable.game_icon_, item.iconRes);
	}

	private static GridView open() {
		GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
		return (GridView) activity.findViewById(R.id.game_gridview);
	}
}
