package com.alterel.functionactivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.TitleClickListener;

/**
 * The feedback screen: the user writes a note and an optional contact address, and Send hands
 * them to an email app the user picks (no address is filled in; nothing is sent by the app
 * itself). "from" in the intent says which screen opened it.
 */
public class FeedBackActivity extends GATrackedBaseActivity implements TitleClickListener, View.OnClickListener {

	public static final String EXTRA_FROM = "from";

	private EditText contentEdit;
	private EditText contactEdit;

	public static Intent createIntent(Context context) {
		return createIntent(context, 0);
	}

	public static Intent createIntent(Context context, int from) {
		Intent intent = new Intent(context, FeedBackActivity.class);
		intent.putExtra(EXTRA_FROM, from);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		FlatTitleLayout title = (FlatTitleLayout) findViewById(R.id.feedback_title);
		title.setTitle(getString(R.string.feedback_title));
		title.setMenuVisibility(View.GONE);
		title.setOnTitleClickListener(this);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		contactEdit = (EditText) findViewById(R.id.feedback_contact);
		findViewById(R.id.feedback_send).setOnClickListener(this);
	}

	@Override
	public void onTitleClick(FlatTitleLayout.ClickType type) {
		if (type == FlatTitleLayout.ClickType.BACK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		String contact = contactEdit.getText().toString().trim();
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
		mail.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(contact) ? content : content + "\n\n" + contact);
		try {
			startActivity(mail);
			finish();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.feedback_no_mail_app, Toast.LENGTH_SHORT).show();
		}
	}
}
