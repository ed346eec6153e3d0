package com.alterel.acc.charge;

import java.util.List;

/**
 * What a scene dialog shows and whom it tells: the texts (the description may hold simple HTML),
 * the apps it is about, its layout type (1 or 2: with app icons, 3: text only), the scene it
 * comes from, and the callback of its buttons.
 */
public class SceneDialogInfo {
	public int type;
	public String title;
	public String desc;
	public String subDesc;
	public String ignoreText;
	public String positiveText;
	public String negativeText;
	public List<String> icons;
	public List<String> packageList;
	public SceneDialogCallback callback;
}
