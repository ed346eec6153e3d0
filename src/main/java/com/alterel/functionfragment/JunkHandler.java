/*
 * Handler for the junk-cleaning fragment. Scan and clean callbacks post numbered messages here,
 * and handleMessage turns each one into updates of the fragment's shared state: group rows,
 * adapters, progress bar, size header and bottom button. Scan messages mark rows done (3, 25, 4
 * and 5), add found sizes (500) and end with 42, which enters list mode. Clean messages remove
 * rows (17, 57), report cleaned items (16, 38) and end with 18, which records stats and chooses
 * the next screen. Messages 2 and 111 start layout animations whose listeners carry the flow on.
 * The fields keep throttle times, one-shot flags and cached titles between messages.
 */
package com.alterel.functionfragment;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alterel.boost.R;
import com.alterel.base.CleanStats;
import com.alterel.func.process.ProcessModel;
import com.alterel.model.APKModel;
import com.alterel.ui.app.FloatGuideList;
import com.alterel.util.OpLog;
import com.drarivik.cleaner.bean.AppJunkInfo;
import com.drarivik.cleaner.bean.JunkInfoBase;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.HtmlUtil;

class JunkHandler extends Handler {

    final JunkStandardFragment this$;

    /**
     * Time of the last path update shown by message 38; starting at 0 lets the first update pass
     * the 100 ms check.
     */
    private long lastUpdateTime = 0;

    private long currentTime;

    /**
     * One-shot flags for message 16, set only outside a single-item clean: processDone stops
     * further processes from refreshing the main UI, and cacheDone makes later type-1 items show
     * their own label instead of the system cache label.
     */
    private boolean processDone = false;
    private boolean cacheDone = false;

    /**
     * Titles loaded from string resources on first use and reused by later messages.
     */
    private String scanTitle;
    private String cleanTitle;

    JunkHandler(final JunkStandardFragment delegate) {
        this.this$ = delegate;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Scan path update: msg.obj is shown as the path under the scanning title, and only
            // while no clean is running.
            case 0: {

                if (!this$.cleaning) {
                    if (scanTitle == null) {
                        scanTitle = this$.managerActivity.getString(R.string.junk_scanning_title);
                    }
                    this$.scanPathLayout.setText(scanTitle, (String) msg.obj);
                }
            }
            break;
            // Messages 3 and 25 set group rows 2 and 5 to status 3; the null checks skip a row
            // that is missing.
            case 3:
                if (this$.groupRecords.get(2) != null) {
                    ((GroupRecord) this$.groupRecords.get(2)).status = 3;
                }
                if (this$.listAdapter != null) {
                    this$.listAdapter.notifyDataSetChanged();
                }
                break;
            case 25:
                if (this$.groupRecords.get(5) != null) {
                    ((GroupRecord) this$.groupRecords.get(5)).status = 3;
                }
                if (this$.listAdapter != null) {
                    this$.listAdapter.notifyDataSetChanged();
                }
                break;
            // finishedTaskCount is kept on the fragment and is not reset in this handler, so once
            // it reaches 2 every further 4 or 5 message marks row 3 again.
            case 4:
            case 5:
                // the row is updated once both of its tasks have reported
                this$.finishedTaskCount++;
                if (this$.finishedTaskCount >= 2) {
                    if (this$.groupRecords.get(3) != null) {
                        ((GroupRecord) this$.groupRecords.get(3)).status = 3;
                    }
                    if (this$.listAdapter != null) {
                        this$.listAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Scan finished: the progress bar is filled to its max before the fragment switches to
            // list mode.
            case 42:
                this$.resultType = 42;
                this$.scanProgress.setProgress(this$.scanProgress.getMax());

                this$.enterListMode();
                break;

            // msg.obj must hold the cleaned size as a Long; the adapter is refreshed before the
            // size display is recalculated.
            case 57: {
                this$.resultType = 57;
                this$.junkAdapter.notifyDataSetChanged();
                this$.subtractCleanedSize((Long) msg.obj);
                this$.scanPathLayout.refreshSize();
            }
            break;
            // The color comes from BackgroundColorListener and is checked again here because the
            // result page may have been shown after the message was queued.
            case 44: {
                if (!this$.resultPageShown) {
                    this$.rootView.setBackgroundColor(msg.arg1);
                }
            }
            break;

            // Expands the list group whose position is in arg1.
            case 41: {
                this$.listView.expandGroup(msg.arg1);
            }
            break;

            case 49:
                this$.scanProgress.setProgress(msg.arg1);
                break;

            // Removal after a clean. When arg2 is -1, the whole group arg1 is removed and its size
            // is read from the adapter. Otherwise child arg2 of group arg1 is removed and its size
            // comes from msg.obj as a Long. For example, arg1=2 and arg2=-1 drop the third group
            // and subtract its full size.
            case 17: {
                this$.resultType = 16;
                if (msg.arg2 == -1) {
                    // The size must be read before removeGroup, because the group no longer exists
                    // afterwards.
                    long size = this$.junkAdapter.getGroupSize(msg.arg1);
                    this$.junkAdapter.removeGroup(msg.arg1);

                    this$.junkAdapter.notifyDataSetChanged();

                    this$.subtractCleanedSize(size);
                    this$.scanPathLayout.refreshSize();
                } else {
                    long size = (Long) msg.obj;
                    this$.junkAdapter.removeItemFromGroup(msg.arg1, msg.arg2);

                    this$.junkAdapter.notifyDataSetChanged();

                    this$.subtractCleanedSize(size);
                    this$.scanPathLayout.refreshSize();
                }
            }
            break;

            // Clean error from CleanCallbackAdapter. It acts only when firstResume is set, and it
            // refreshes the main UI unless a single-item clean is running.
            case 13:
                if (this$.firstResume) {
                    this$.deleting = false;
                    if (!this$.cleaningOne) {
                        this$.refreshMainUi();
                    }
                    this$.scanPathLayout.onCleanDone();
                }

                break;

            // Restores the bottom button's clean label by converting the resource string to HTML
            // and then to styled text.
            case 14:
                this$.bottomButton.setText(Html.fromHtml(HtmlUtil
                        .toHtml((CharSequence)
                                this$.getStringRes(R.string.btn_junk_clean))));
                break;
            // Makes the list background visible before drawing it.
            case 1: {
                this$.junkListBg.setVisibility(View.VISIBLE);
                this$.showListBackground();
            }
            break;

            // Opening animation: four views animate in, and the list's layout animation ends in
            // ScanAnimationListener, which starts the scan. resultShown is set so that listener
            // clears contentContainer's animation when it starts.
            case 2: {

                this$.scanProgress.startAnimation(this$
                        .createItemAnimation(true));
                this$.scanPathLayout.startAnimation(this$.createItemAnimation(true));
                this$.bottomButtonBg.startAnimation(this$
                        .createItemAnimation(true));
                this$.bottomButton.startAnimation(this$
                        .createItemAnimation(true));

                this$.resultShown = true;

                this$.listView.setVisibility(View.VISIBLE);

                this$.listView.setLayoutAnimation(this$.createListAnimation());
                this$.listView
                        .setLayoutAnimationListener(new ScanAnimationListener(
                                this));

                this$.listView.startLayoutAnimation();
            }
            break;

            // Dismisses every floating guide entry.
            case 53: {
                FloatGuideList.getInstance().dismissAll();
            }
            break;

            // Scan result from ProgressCounterCallback. The item's size is added to junkSize,
            // capped at getTotalSize(). For example, junkSize 900 plus an item of 300 with a total
            // of 1000 shows 1000. The instanceof test also filters out a null obj.
            case 500: {
                if(this$.firstResume) {


                    if (msg.obj != null && msg.obj instanceof JunkInfoBase) {
                        JunkInfoBase item = (JunkInfoBase) msg.obj;
                            this$.junkSize+=item.getSize();



                        if (this$.junkSize > this$.getTotalSize()) {
                            this$.junkSize = this$.getTotalSize();
                        }


                        this$.headerDrawView.setSize( this$.junkSize );




                    }
                }

            }

            break;

            // One item cleaned, also sent by JunkItemCallback on error. Its size is added to
            // cleanedTotal and subtracted from the remaining size, and a display name is chosen by
            // the item's class and type.
            case 16: {
                if(this$.firstResume) {
                    String name = "";

                    if (msg.obj instanceof AppJunkInfo) {
                        AppJunkInfo aitem = (AppJunkInfo) msg.obj;

                        long size = aitem.getSize();
                        this$.cleanedTotal += size;
                        this$.subtractCleanedSize(size);
                        // Type 1 shows the system cache label only until cacheDone is set. Type 4
                        // always shows the fixed-cache label. Other app items show their package
                        // manager label.
                        if (!cacheDone && 1 == aitem.getType()) {
                            if (!this$.cleaningOne) {
                                cacheDone = true;
                            }
                            name = this$.getStringRes(R.string.system_cache);
                            this$.refreshMainUi();
                        } else if (4 == aitem.getType()) {
                            name = this$.getStringRes(R.string.system_fixed_cache);
                            this$.refreshMainUi();
                        } else {
                            name = aitem.loadLabel(this$.packageManager);

                            this$.refreshMainUi();
                        }
                    } else if (msg.obj instanceof APKModel) {
                        long size = ((APKModel) msg.obj).getSize();
                        this$.cleanedTotal += size;
                        this$.subtractCleanedSize(size);
                        name = ((APKModel) msg.obj).getFileName();
                        this$.refreshMainUi();
                    } else if (msg.obj instanceof ProcessModel) {
                        long size = ((ProcessModel) msg.obj).getMemorySize();
                        this$.cleanedTotal += size;

                        this$.subtractCleanedSize(size);
                        name = ((ProcessModel) msg.obj).getLabel();

                        // Processes refresh the main UI only until processDone is set, and that
                        // happens only outside a single-item clean.
                        if (!processDone) {
                            this$.refreshMainUi();
                            if (!this$.cleaningOne) {
                                processDone = true;
                            }
                        }
                    }

                    // The running total is capped after every addition, so it never exceeds what
                    // capTotalSize allows.
                    this$.cleanedTotal = this$.capTotalSize(this$.cleanedTotal);

                    // An obj that matches no branch, such as null, leaves name empty, so the title
                    // line stays as it was.
                    if (!TextUtils.isEmpty(name)) {

                        if (cleanTitle == null) {
                            cleanTitle = this$.managerActivity.getString(R.string.junk_cleaning_title);
                        }

                        this$.scanPathLayout.setText(cleanTitle, name);
                    }


                }
            }
            break;

            // Current cleaning path in msg.obj, shown under the cleaning title.
            case 38:
                if (cleanTitle == null) {
                    cleanTitle = this$.managerActivity.getString(R.string.junk_cleaning_title);
                }
                // throttle path updates to one per 100 ms
                currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime > 100) {
                    lastUpdateTime = currentTime;
                    this$.scanPathLayout.setText(cleanTitle, (String) msg.obj);
                }
                break;

            // Clean finished. CleanStats gets only the part of cleanedTotal not yet credited, and
            // displayedCleaned then marks it as credited. For example, cleanedTotal 5000 with
            // displayedCleaned 3000 adds 2000.
            case 18:
                this$.resultType = 13;
                {
                    CleanStats.getInstance().addCleanedSize(this$.cleanedTotal
                            - this$.displayedCleaned);
                    this$.displayedCleaned = this$.cleanedTotal;

                    this$.updateBottomButtonState(2);

                    // arg1 == 2 means an ignore. A null obj gives a generic toast. Otherwise the
                    // toast names the ignored item, process or string, and any other obj type
                    // shows nothing.
                    if (2 == msg.arg1) {
                        if (null == msg.obj) {
                            Toast.makeText(
                                    this$.getActivity(),
                                    this$.getStringRes(R.string.apk_junk_ignore_toast),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (msg.obj instanceof JunkInfoBase) {
                                Toast.makeText(
                                        MoSecurityApplication.getInstance(),
                                        this$.getStringRes(
                                                R.string.pm_ignore_tip,
                                                ((JunkInfoBase) msg.obj).getName()),
                                        Toast.LENGTH_SHORT).show();
                            } else if (msg.obj instanceof ProcessModel) {
                                Toast.makeText(
                                        MoSecurityApplication.getInstance(),
                                        this$.getStringRes(
                                                R.string.pm_ignore_tip,
                                                ((ProcessModel) msg.obj).getLabel()),
                                        Toast.LENGTH_SHORT).show();
                            } else if (msg.obj instanceof String) {
                                Toast.makeText(
                                        MoSecurityApplication.getInstance(),
                                        this$.getStringRes(
                                                R.string.pm_ignore_tip,
                                                (String) msg.obj),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // An empty adapter goes straight to the result page and returns, so the reset
                    // below is skipped.
                    if (this$.junkAdapter.getGroupCount() <= 0) {
                        this$.showResultPage();
                        return;
                    }

                    // arg1 == 0 ends the whole clean. The path line is reset and hidden, header
                    // clicks are re-enabled, and the result page is shown unless a single item was
                    // cleaned; cleaningOne is then cleared. Any other arg1 returns the button to
                    // state 1 while groups remain.
                    if (msg.arg1 == 0) {
                        this$.scanPathLayout.reset();
                        this$.scanPathLayout.setVisibility(View.INVISIBLE);
                        this$.listView.setEnableHeaderClick(true);

                        OpLog.log("Fragm_std", "Clean End");

                        if (!this$.cleaningOne) {

                            this$.showResultPage();
                        }
                        this$.cleaningOne = false;
                    } else {
                        if (this$.junkAdapter.getGroupCount() > 0) {
                            this$.updateBottomButtonState(1);
                        }
                    }
                }
                break;

            // Builds the result list. It creates the adapter once, blocks header clicks, attaches
            // a pinned header when needed, and plays the slide-in animation, whose end is handled
            // by CleanAnimationListener.
            case 111: {
                if (this$.junkAdapter == null) {
                    this$.junkAdapter = new JunkStandardAdapter(this$);
                }

                this$.listView.setEnableHeaderClick(false);

                    // A pinned header is added only when the list shows pinned headers.
                    if (this$.listView.isPinnedHeaderVisible()) {
                        // Inflated with the list as parent but not attached, so the list supplies
                        // its layout params.
                        View headerView = LayoutInflater.from(this$.managerActivity).inflate(R.layout.junk_item_group_header, this$.listView, false);
                        headerView.setTag(R.layout.junk_item_group_header);
                        this$.listView.setPinnedHeaderView(headerView);
                    }

                this$.listView.setAdapter(this$.junkAdapter);

                this$.resultShown = true;

                this$.listView.setLayoutAnimation(this$.createSlideInAnimation());
                this$.listView.setLayoutAnimationListener(new CleanAnimationListener(this));
                this$.listView.startLayoutAnimation();
            }
            break;

            default:
                break;
        }
    }
}
