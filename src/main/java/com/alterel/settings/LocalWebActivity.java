package com.alterel.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.ui.widget.FlatTitleLayout;

/**
 * Shows one of the app's own pages, built from its strings (nothing is loaded from the network):
 * type 0 the widget help, type 1 the user experience program. The help page links to feedback;
 * the title menu, when shown, opens feedback too.
 */
public class LocalWebActivity extends GATrackedBaseActivity {

	public static final int TYPE_HELP = 0;
	public static final int TYPE_PRIVACY = 1;
	private static final String FEEDBACK_LINK = "feedback:";

	final Handler handler = new FeedbackHandler(this);

	public static void start(Context context, int type, boolean showMenu) {
		Intent intent = new Intent(context, LocalWebActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("show_menu", showMenu);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_web_activity);
		int type = getIntent().getIntExtra("type", TYPE_HELP);
		boolean help = type != TYPE_PRIVACY;

		FlatTitleLayout title = (FlatTitleLayout) findViewById(R.id.local_web_title);
		title.setTitle(getString(help ? R.string.local_web_help_title : R.string.local_web_privacy_title));
		title.setMenuVisibility(getIntent().getBooleanExtra("show_menu", true) ? View.VISIBLE : View.GONE);
		title.setOnTitleClickListener(new TitleBarListener(this));

		WebView webView = (WebView) findViewById(R.id.local_web_view);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (FEEDBACK_LINK.equals(url)) {
					handler.sendEmptyMessage(0);
				}
				// Pages here never navigate anywhere else.
				return true;
			}
		});
		String body = getString(help ? R.string.local_web_help_body : R.string.local_web_privacy_body);
		StringBuilder html = new StringBuilder("<html><body><p>").append(TextUtils.htmlEncode(body)).append("</p>");
		if (help) {
			html.append("<p><a href=\"" + FEEDBACK_LINK + "\">")
					.append(TextUtils.htmlEncode(getString(R.string.local_web_feedback_link))).append("</a></p>");
		}
		html.append("</body></html>");
		webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
	}
}
