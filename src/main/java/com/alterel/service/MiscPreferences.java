/*
 * Reads and writes a few values in the "misc" SharedPreferences file, which is opened through the
 * application instance on every call. The ":1" flag reads true unless the caller passes its own
 * default. "new" reads true until markNotNew writes false. The shortcut-created list is one string
 * that reads empty until set. getInstance returns a single eagerly built instance.
 */
package com.alterel.service;

import android.content.SharedPreferences;

import com.alterel.common.ConfigLoader;
import com.alterel.util.EditorUtil;
import com.ixvatra.security.MoSecurityApplication;

public class MiscPreferences {
	private static MiscPreferences instance = new MiscPreferences();
    private static boolean loaded = false;
    
    public static MiscPreferences getInstance()
    {
        // ConfigLoader.load runs on every getInstance call, not only the first, and its result
        // replaces loaded each time.
        loaded = ConfigLoader.load(false);
        return instance;
    }
	public boolean isFlagEnabled(){
		SharedPreferences pref = MoSecurityApplication.getInstance().getSharedPreferences("misc" , 0);
		return pref.getBoolean(":1", true);
	}
	public boolean getFlag(boolean def){
		SharedPreferences pref = MoSecurityApplication.getInstance().getSharedPreferences("misc" , 0);
		return pref.getBoolean(":1", def);
	}
	public boolean isNew(){
		SharedPreferences pref = MoSecurityApplication.getInstance().getSharedPreferences("misc" , 0);
		return pref.getBoolean("new", true);
	}
	public void markNotNew(){
		SharedPreferences pref = MoSecurityApplication.getInstance().getSharedPreferences("misc" , 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("new", false);
		// Writes go through EditorUtil.commit instead of calling commit on the editor directly.
		EditorUtil.commit(editor);
	}
	public String getShortcutCreatedList(){
		SharedPreferences pref = MoSecurityApplication.getInstance().getSharedPreferences("misc" , 0);
		return pref.getString("ShortcutCreatedList", "");
	}
	public void setShortcutCreatedList(String slist){
		SharedPreferences pref = MoSecurityApplication.getInstance().getSharedPreferences("misc" , 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("ShortcutCreatedList",slist);
		EditorUtil.commit(editor);
	}
}
