package com.pelnefen.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.boost.R;
import com.ixvatra.security.util.MyAlertDialog;

import java.text.NumberFormat;

/**
 * Progress dialog with two layouts: STYLE_HORIZONTAL shows a "progress/max" text line, any other
 * style a plain bar. Values set before onCreate are kept in the pending fields and applied there.
 */
public class KPDProgressDialog extends MyAlertDialog {
    private static final int STYLE_HORIZONTAL = 1;
    ProgressBar progressBar ;
    private int dialogStyle;
    private TextView messageView;

    private Handler progressHandler;
    TextView progressNumberView;
    String progressNumberFormat;

    private NumberFormat percentFormat;

    private boolean showNumber;
    private int maxProgress;
    private int pendingProgress;
    private int pendingSecondaryProgress;
    private int pendingProgressIncrement;
    private int pendingSecondaryIncrement;
    private Drawable pendingProgressDrawable;
    private Drawable pendingIndeterminateDrawable;
    private CharSequence pendingMessage;
    private boolean pendingIndeterminate;
    private boolean started;

    Context context;
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        // The handler is created only for the horizontal style, so notifyProgressChanged must
        // never reach the handler in another style, and never before this point.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = null;
        if (dialogStyle == STYLE_HORIZONTAL) {
            progressHandler = new ProgressTextHandler(this);
             view = inflater.inflate(R.layout.kpd_alert_dialog_progress, null);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressNumberView = (TextView) view.findViewById(R.id.progress_number);
             // When showNumber is false the count text is removed from the layout, but the handler
             // still updates it.
             if (!this.showNumber) {
                 progressNumberView.setVisibility(View.GONE);
             }
            // With progress 30 and max 100 the handler renders "30/100".
            progressNumberFormat = "%d/%d";
            percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMaximumFractionDigits(0);
            messageView = (TextView) view.findViewById(R.id.message);
            setView(view);
        } else {
             view = inflater.inflate(R.layout.kpd_progress_dialog, null);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            messageView = (TextView) view.findViewById(R.id.message);
            setView(view);
         }

        // Max is applied before progress because ProgressBar clamps progress to its current max.
        // Replaying progress first would cut it to the default max.
        if (maxProgress > 0) {
            setMax(maxProgress);
        }
        // Only positive buffered values are replayed, so a buffered zero or negative progress is
        // dropped.
        if (pendingProgress > 0) {
            setProgress(pendingProgress);
        }
        if (pendingSecondaryProgress > 0) {
            setSecondaryProgress(pendingSecondaryProgress);
        }
        // Increments made before creation were summed, e.g. calls with 3 and 4 are applied here
        // once as 7.
        if (pendingProgressIncrement > 0) {
            incrementProgressBy(pendingProgressIncrement);
        }
        if (pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (pendingProgressDrawable != null) {
            setProgressDrawable(pendingProgressDrawable);
        }
        if (pendingIndeterminateDrawable != null) {
            setIndeterminateDrawable(pendingIndeterminateDrawable);
        }
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        // Always applied, so indeterminate mode is false unless it was requested earlier.
        setIndeterminate(pendingIndeterminate);
        notifyProgressChanged();
        // Runs after setView so the inflated view is in place when the base dialog builds itself.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }


    /**
     * Sets the current progress, or keeps it until the dialog has started.
     * 
     * @param value the current progress
     * @see ProgressBar#setProgress(int)
     */
    public void setProgress(int value) {
        // Unlike the other setters, this one waits for onStart rather than for the progress bar.
        // Values set between onCreate and onStart are buffered.
        if (started) {
            progressBar.setProgress(value);
            notifyProgressChanged();
        } else {
            pendingProgress = value;
        }
    }

    /**
     * Sets the secondary progress.
     * 
     * @param secondaryProgress the current secondary progress
     * @see ProgressBar#setSecondaryProgress(int)
     */
    public void setSecondaryProgress(int secondaryProgress) {
        // A null progressBar means onCreate has not run yet, so the value is buffered instead.
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            notifyProgressChanged();
        } else {
            pendingSecondaryProgress = secondaryProgress;
        }
    }

    /**
     * Sets the maximum allowed progress value.
     * 
     * @param max the maximum allowed progress value
     * @see ProgressBar#setMax(int)
     */
    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            notifyProgressChanged();
        } else {
            maxProgress = max;
        }
    }

    /**
     * Increments the current progress.
     * 
     * @see ProgressBar#incrementProgressBy(int)
     */
    public void incrementProgressBy(int diff) {
        // Before creation, diffs accumulate rather than overwrite.
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            notifyProgressChanged();
        } else {
            pendingProgressIncrement += diff;
        }
    }

    /**
     * Increments the current secondary progress.
     * 
     * @see ProgressBar#incrementSecondaryProgressBy(int)
     */
    public void incrementSecondaryProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(diff);
            notifyProgressChanged();
        } else {
            pendingSecondaryIncrement += diff;
        }
    }

    /**
     * Sets the drawable to be used to display the progress value.
     * 
     * @param d the drawable set to be used displaying the progress value
     * @see ProgressBar#setProgressDrawable(Drawable)
     */
    public void setProgressDrawable(Drawable d) {
        // Drawable and indeterminate changes do not refresh the number text.
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            pendingProgressDrawable = d;
        }
    }

    /**
     * Sets the drawable to be used to display the indeterminate progress value.
     * 
     * @param d the drawable set to be used displaying the indeterminate progress value
     * @see ProgressBar#setIndeterminateDrawable(Drawable)
     */
    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            pendingIndeterminateDrawable = d;
        }
    }

    /**
     * Change the indeterminate mode for this dialog.
     *
     * @param indeterminate true to enable indeterminate mode, false to disable it
     * @see ProgressBar#setIndeterminate(boolean)
     */
    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            pendingIndeterminate = indeterminate;
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        // After creation, only the horizontal layout shows the message. In the other style it is
        // dropped.
        if (progressBar != null) {
            if (dialogStyle == STYLE_HORIZONTAL) {
                messageView.setText(message);
            }
        } else {
            pendingMessage = message;
        }
    }

    // Asks the handler to refresh the progress number text (horizontal style only).
    private void notifyProgressChanged() {
            if (dialogStyle == STYLE_HORIZONTAL) {
                 progressHandler.sendEmptyMessage(0);
            }
    }
    protected KPDProgressDialog() {
		// Built with a null context.
		super(null);
	}
}
