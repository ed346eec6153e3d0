/*
 * Shows a grid of installed games taken from a fixed set of package names. onCreate inflates the
 * layout, wires the views, keeps only the installed packages as GameItems and hands that list to
 * GameGridAdapter. The header always shows the grid. The bottom button reports a click and
 * launches "gamebox" through ActivityLauncher. Back presses and grid clicks only send byte codes
 * through boostReporter. A ColorAnimHelper paints the root layout through TitleColorListener.
 */
package com.alterel.ui.gameboost;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.processcleaner.EventBasedTitleActivity;
import com.alterel.ui.boost.report.BoostController;
import com.alterel.ui.boost.report.BoostEventReporter;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.util.ActivityLauncher;
import com.ixvatra.security.util.ColorAnimHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GameBoostActivity extends EventBasedTitleActivity implements
		View.OnClickListener, TitleClickListener {

	/**
	 * A static set shared by every instance. HashSet iteration order is unspecified, so the grid's
	 * order does not follow the order of the add calls.
	 */
	private static HashSet<String> gamePackages = new HashSet<String>();

	/**
	 * Package-visible so that TitleColorListener can set its background color.
	 */
	View rootLayout = null;

	private ColorAnimHelper statusBarController = null;

	private FlatTitleLayout titleLayout = null;

	private TextView statusText = null;

	private Button cleanButton = null;

	private GridView gameGrid = null;

	private TextView emptyView = null;

	/**
	 * Package-visible so that GameItemClickListener can report grid clicks through the same
	 * controller.
	 */
	BoostController boostReporter = new BoostController();

	/**
	 * Filled once during onCreate. GameGridAdapter receives this same list, not a copy.
	 */
	private List<GameItem> gameItems = new ArrayList<GameItem>();

	static {

		gamePackages.add("com.king.candycrushsaga");
		gamePackages.add("com.kiloo.subwaysurf");
		gamePackages.add("com.supercell.clashofclans");
		gamePackages.add("com.king.candycrushsodasaga");
		gamePackages.add("com.imangi.templerun2");
		gamePackages.add("com.king.farmheroessaga");
		gamePackages.add("com.fingersoft.hillclimb");
		gamePackages.add("com.outfit7.mytalkingtomfree");
		gamePackages.add("me.pou.app");
		gamePackages.add("com.umonistudio.tile");
		gamePackages.add("com.midasplayer.apps.bubblewitchsaga2");
		gamePackages.add("com.king.petrescuesaga");
		gamePackages.add("com.supercell.hayday");
		gamePackages.add("com.miniclip.eightballpool");
		gamePackages.add("com.skgames.trafficracer");
		gamePackages.add("com.ansangha.drdriving");
		gamePackages.add("com.halfbrick.fruitninjafree");
		gamePackages.add("com.mojang.minecraftpe");
		gamePackages.add("com.mobilityware.solitaire");
		gamePackages.add("com.midasplayer.apps.diamonddiggersaga");
		gamePackages.add("com.rovio.angrybirds");
		gamePackages.add("com.estoty.game2048");
		gamePackages.add("com.zynga.wwf2.free");
		gamePackages.add("com.gameloft.android.ANMP.GloftDMHM");
		gamePackages.add("com.dotgears.flappybird");
		gamePackages.add("com.outfit7.talkingtom2free");
		gamePackages.add("de.lotum.whatsinthefoto.us");
		gamePackages.add("com.supercell.boombeach");
		gamePackages.add("com.octro.teenpatti");
		gamePackages.add("com.imangi.templerun");
		gamePackages.add("com.linecorp.LGGRTHN");
		gamePackages.add("net.mobigame.zombietsunami");
		gamePackages.add("air.au.com.metro.DumbWaysToDie");
		gamePackages.add("air.com.sgn.cookiejam.gp");
		gamePackages.add("com.bigduckgames.flow");
		gamePackages.add("com.shootbubble.bubbledexlue");
		gamePackages.add("com.disney.TempleRunOz.goo");
		gamePackages.add("com.gameloft.android.ANMP.GloftA8HM");
		gamePackages.add("com.ketchapp.stickhero");
		gamePackages.add("com.wordmobiles.bikeRacing");
		gamePackages.add("com.ea.game.pvz2_row");
		gamePackages.add("com.theonegames.gunshipbattle");
		gamePackages.add("com.nekki.shadowfight");
		gamePackages.add("com.forthblue.pool");
		gamePackages.add("com.halfbrick.jetpackjoyride");
		gamePackages.add("com.fgol.HungrySharkEvolution");
		gamePackages.add("uk.co.aifactory.chessfree");
		gamePackages.add("com.ea.game.fifa15_row");
		gamePackages.add("com.droidhen.game.racingmoto");
		gamePackages.add("com.rovio.angrybirdstransformers");
		gamePackages.add("com.mediocre.smashhit");
		gamePackages.add("com.rovio.angrybirdsrio");
		gamePackages.add("com.gameloft.android.ANMP.GloftSIHM");
		gamePackages.add("com.ea.games.r3_row");
		gamePackages.add("com.ea.game.pvzfree_row");
		gamePackages.add("com.igg.castleclash");
		gamePackages.add("com.zeptolab.ctr2.f2p.google");
		gamePackages.add("com.gameloft.android.ANMP.GloftCAHM");
		gamePackages.add("com.weplaydots.twodotsandroid");
		gamePackages.add("com.outfit7.talkingtom");
		gamePackages.add("com.kiragames.unblockmefree");
		gamePackages.add("com.zynga.FarmVille2CountryEscape");
		gamePackages.add("com.digiplex.game");
		gamePackages.add("com.ea.game.maddenmobile15_row");
		gamePackages.add("com.glu.deerhunt2");
		gamePackages.add("com.gamestar.perfectpiano");
		gamePackages.add("com.disney.frozensaga_goo");
		gamePackages.add("com.zynga.livepoker");
		gamePackages.add("com.threed.bowling");
		gamePackages.add("com.wordsmobile.zombieroadkill");
		gamePackages.add("com.julian.fastracing");
		gamePackages.add("com.sega.sonicdash");
		gamePackages.add("com.zynga.words");
		gamePackages.add("com.tinyco.familyguy");
		gamePackages.add("com.smule.magicpiano");
		gamePackages.add("com.king.pyramidsolitairesaga");
		gamePackages.add("com.midasplayer.apps.papapearsaga");
		gamePackages.add("com.rovio.angrybirdsseasons");
		gamePackages.add("com.doodle.turboracing3d");
		gamePackages.add("com.rovio.angrybirdsgo");
		gamePackages.add("com.batteryacid.highwayrider");
		gamePackages.add("es.socialpoint.DragonCity");
		gamePackages.add("com.robtopx.geometryjumplite");
		gamePackages.add("com.topfreegames.bikeracefreeworld");
		gamePackages.add("com.natenai.glowhockey");
		gamePackages.add("com.scottgames.fnaf2demo");
		gamePackages.add("com.quelaba.sopaletras");
		gamePackages.add("com.nekki.vector");
		gamePackages.add("com.etermax.preguntados.lite");
		gamePackages.add("com.leftover.CoinDozer");
		gamePackages.add("com.jellybtn.cashkingmobile");
		gamePackages.add("com.sgn.pandapop.gp");
		gamePackages
				.add("com.com2us.smon.normal.freefull.google.kr.android.common");
		gamePackages.add("com.outfit7.talkinggingerfree");
		gamePackages.add("com.mobilityware.spider");
		gamePackages.add("com.hcg.cok.gp");
		gamePackages.add("com.ketchapp.circle");
	}

	public static void start(Context context) {
		// No intent flags are added; the activity is started with a plain explicit intent.
		Intent intent = new Intent(context, GameBoostActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_boost_layout);
		// initViews must run first because setupContent and updateHeader use the grid, status text
		// and button it looks up.
		initViews();
		setupContent();
		boostReporter.setPage((byte) 1);
		// A second reporter is created, given page 1 and not kept. Only boostReporter is used for
		// later clicks.
		new BoostEventReporter().setPage((byte) 1);

	}

	private void initViews() {
		rootLayout = findViewById(R.id.root_layout);
		titleLayout = (FlatTitleLayout) findViewById(R.id.game_boost_title);
		titleLayout.setTitle(getString(R.string.game_boost_title));
		titleLayout.setOnTitleClickListener(this);
		titleLayout.setMenuVisibility(View.INVISIBLE);
		statusText = (TextView) findViewById(R.id.game_boost_status_tv);
		cleanButton = (Button) findViewById(R.id.data_clean_click_button);
		cleanButton.setOnClickListener(this);
		cleanButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
		cleanButton.setTextColor(Color.WHITE);
		gameGrid = (GridView) findViewById(R.id.game_gridview);
		emptyView = (TextView) findViewById(R.id.no_games_layout);
		// Grid item clicks only report; they open nothing.
		gameGrid.setOnItemClickListener(new GameItemClickListener(this));

	}

	private void setupContent() {
		// loadInstalledGames appends to gameItems, so calling setupContent again would add
		// duplicate entries.
		loadInstalledGames();
		updateHeader();
		GameGridAdapter adapter = new GameGridAdapter(this, this, gameItems);
		gameGrid.setAdapter(adapter);
	}

	private void updateHeader() {
		// A new ColorAnimHelper is created on each call, starting at status 1.
		initStatusBar(1);
		// The empty view is always hidden, because loadInstalledGames adds a placeholder when no
		// listed game is installed.
		gameGrid.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// The string is shown as it is; no count is formatted into it.
		String format = getString(com.alterel.boost.R.string.game_boost_head_layout_count);
		String buttonText = getString(com.alterel.boost.R.string.game_boost_button_install_cm);
		statusText.setText(format);
		cleanButton.setText(buttonText);
	}

	private void openAlteRel() {
		ActivityLauncher.launch("gamebox", this);
	}

	private void initStatusBar(int status) {
		// The listener must be set before setStatus, so that a color produced by the status change
		// can reach the root layout.
		statusBarController = new ColorAnimHelper();
		statusBarController.setColorListener(new TitleColorListener(this));
		statusBarController.setStatus(status);
	}

	@Override
	public void onTitleClick(FlatTitleLayout.ClickType type) {
		// Only BACK is handled. Other click types, such as the hidden menu, do nothing.
		switch (type) {
		case BACK:
			// The title back button and the system back key both report code 4 before closing.
			boostReporter
					.clickAndReport((byte) 4);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		boostReporter.clickAndReport((byte) 4);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reports code 3 before launching, so the click is recorded even if the launch does not
		// happen.
		case R.id.data_clean_click_button:
			boostReporter
					.clickAndReport((byte) 3);
			openAlteRel();
			break;
		}

	}

	private void loadInstalledGames() {

		// Each package is checked once against the installed packages. Null or empty names are
		// skipped before the check.
		for (String pkg : gamePackages) {
			if (!TextUtils.isEmpty(pkg)
					&& SizeFormatter.isPackageInstalled(getApplicationContext(), pkg)) {
				// A null label and an icon of -1 make GameItem look up the app name, and make
				// GameGridAdapter load the installed app's icon.
				gameItems.add(new GameItem(this, pkg, null, -1));
			}
		}

		// Nothing installed: show a placeholder game so the grid is never empty
		if (gameItems.size() == 0) {
			// The label and a bundled drawable are passed explicitly, because the placeholder's
			// package is not installed and neither can be looked up.
			gameItems.add(new GameItem(this, "com.king.candycrushsaga",
					"Candy Crush Saga", R.drawable.game_icon_));
		}
	}

}
