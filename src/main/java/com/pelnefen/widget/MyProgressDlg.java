/*
 * Shows a non-cancelable progress dialog built through create, with a title from a string
 * resource, a bar, a percent text and a sub text. onCreate inflates and binds the views, so the
 * setters work only after the dialog is created, and setMax must come before setProgress.
 */
package com.pelnefen.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.boost.R;
import com.ixvatra.security.util.MyAlertDialog;

/**
 * 进度对话框
 */
public class MyProgressDlg extends MyAlertDialog {

    private ProgressBar progressBar;
    private TextView titleView;
    private TextView item1View;
    private TextView item2View;
    /**
     * Used by setProgress to turn the bar value into a percent.
     */
    public int max = 0;

    private int titleResId;

    protected MyProgressDlg(Context context, int titleResId) {
        super(context);
        this.titleResId = titleResId;
    }

    /**
     * Builds the dialog with cancel disabled so the user cannot dismiss it while work runs.
     */
    public static MyProgressDlg create(Context context, int titleResId) {
        MyProgressDlg alertDlg = new MyProgressDlg(context, titleResId);
        alertDlg.setCancelable(false);
        return alertDlg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Context context = getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.my_progress_dlg, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        titleView = (TextView) view.findViewById(R.id.progress_title);
        item1View = (TextView) view.findViewById(R.id.progress_item1);
        item2View = (TextView) view.findViewById(R.id.progress_item2);

        // The bar and percent text start at zero until setProgress is called.
        progressBar.setProgress(0);
        item1View.setText("0%");

        // The title resource is resolved here with the dialog's context, once the dialog is
        // created.
        super.setTitle(context.getString(titleResId));
        setView(view);
        
        super.onCreate(savedInstanceState);
    }

    public void setSubText(String text) {
        item2View.setText(text);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
        this.max = max;
    }

    public void setProgress(int value) {
        progressBar.setProgress(value);
        // Integer percent truncated toward zero, e.g. 37 of max 150 gives 24%.
        item1View.setText(value*100/max + "%");
    }
}
