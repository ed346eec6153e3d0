/*
 * A share bar that inflates its own layout and fills up to three or four image buttons with the
 * share targets ShareHelper provides. populateShareButtons resets and reads the target list, picks
 * a tips view by target count, pairs targets with button ids in order, and then calls the empty
 * ready and updated hooks. A fourth button is offered only when ShareHelper reports support.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.util.ShareHelper;
import com.alterel.util.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class GiveMeShareBar extends SimpleLinearLayout
{
    TextView rankView;
    TextView tipsView;

	public GiveMeShareBar(Context context, Bundle args)
    {
		super(context, args);
	}

    public GiveMeShareBar(Context context) 
    {
    	super(context);
	}

    public GiveMeShareBar(Context context, AttributeSet attrs) 
    {
		super(context,attrs);
	}
    
	@Override
	ViewGroup createContentView()
	{
		// Inflating with this as root attaches the layout to this bar and returns this bar itself.
		return (ViewGroup)LayoutInflater.from(context).inflate(R.layout.share_bar_layout,this);
	}

    @Override
    void populateShareButtons()
    {
        rankView = (TextView)findView(R.id.clean_result_rank);

        // Targets are reset before they are read, so each call builds the list again.
        ShareHelper.resetTargets();
        List<ShareItem> shareTargets = ShareHelper.getShareTargets();
        int targetCount = shareTargets.size();

        // Two or fewer targets use the share_tips2 view; more targets use share_tips.
        if ( targetCount <= 2 ) {
            tipsView = (TextView)findView(R.id.share_tips2);
        }
        else {
            tipsView = (TextView)findView(R.id.share_tips);
        }

        // Button ids in fill order; the first target goes to the first button and so on.
        List<Integer> shareButtonIdList = new ArrayList<Integer>();
        shareButtonIdList.add(R.id.share_button1);
        shareButtonIdList.add(R.id.share_button2);
        shareButtonIdList.add(R.id.share_button3);

        if (ShareHelper.isSupported()) {
            shareButtonIdList.add(R.id.share_button4);
        }


        // Fills only as many buttons as both lists allow; five targets with three ids fill three
        // buttons, and buttons beyond the target count are left untouched.
        for (int i = 0; i < shareTargets.size() && i < shareButtonIdList.size(); i++)
        {
            ShareItem shareItem = shareTargets.get(i);
            int shareButtonId = shareButtonIdList.get(i);
            AlphaImageView shareButton = (AlphaImageView)findView(shareButtonId);
            // A missing button id is skipped, but that target is still used up and does not move
            // on to the next button.
            if (null != shareButton)
            {
                shareButton.setImageResource(shareItem.shareIconRes);
                shareButton.setEnablePressed(true);
                // Sets the alpha values 160 and 255 the button uses for its pressed feedback.
                shareButton.setPerformAlpha(160, 255);
                shareButton.setClickable(true);

                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(new ShareButtonClickListener(this, shareItem));
            }
        }

        // Both hooks run after every button has been set up.
        onShareBarReady();
        onShareBarUpdated();
    }

    /**
     * Empty hooks that can be overridden in the same package to react when the bar is ready,
     * updated, or given a button count.
     */
    void onShareBarReady(){}
    void onShareBarUpdated(){}
    void onShareButtonCount(int count){}
}
