package com.alterel.ui.gameboost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.GridView;

import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game screen lists the installed games it knows, and a placeholder game when none is
 * installed; its bottom button opens the game box of the companion app that the manifest names.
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

	@Test
	public void bottomButtonOpensTheCompanionGameBox() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putString("companion_package", "com.example.companion");
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData = meta;
		ComponentName main = new ComponentName("com.example.companion", "com.example.companion.Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);

		GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
		activity.findViewById(R.id.data_clean_click_button).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		assertEquals("gamebox", started.getStringExtra("entry"));
	}

	private static GridView open() {
		GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
		return (GridView) activity.findViewById(R.id.game_gridview);
	}
}
