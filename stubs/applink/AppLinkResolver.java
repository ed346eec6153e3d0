package applink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the App Links library's inbound-link helper (the library is not available to this
 * build): reads the target URL that an App Link puts into the "al_applink_data" extra of the
 * intent that opened the app.
 */
public final class AppLinkResolver {

	private AppLinkResolver() {
	}

	/** The link's target URL, or null when the intent came from no App Link. */
	public static Uri getTargetUrl(Context context, Intent intent) {
		Bundle data = intent != null ? intent.getBundleExtra("al_applink_data") : null;
		String target = data != null ? data.getString("target_url") : null;
		return target != null ? Uri.parse(target) : null;
	}
}
