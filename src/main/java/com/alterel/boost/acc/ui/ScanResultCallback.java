/*
 * Receives the background process scan. On completion it keeps the usable processes in the
 * activity's processList and sends message 16 so the main thread hands them to the manager.
 */
package com.alterel.boost.acc.ui;

import android.os.Message;

import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.boostengine.scan.ScanListener;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ScanResultCallback
  implements ScanListener
{
  final ScanRunnable scanRunnable;

  ScanResultCallback(ScanRunnable paramScanRunnable)
  {
    this.scanRunnable = paramScanRunnable;
  }

  public void onStart(int paramInt)
  {
  }

  public void onProgress(int paramInt, Object paramObject)
  {
  }

  public void onResult(int paramInt, Object paramObject)
  {
  }

  public void onComplete(int paramInt, Object paramObject)
  {
    // A result of another type, or an empty item list, leaves processList as it was.
    if ((paramObject != null) && ((paramObject instanceof ProcessCleanTask)))
    {
      List localList = ((ProcessCleanTask)paramObject).getItems();
      if ((localList != null) && (!localList.isEmpty()))
      {
        ArrayList arrayList1 = new ArrayList();
        this.scanRunnable.activity.processList = new ArrayList<ProcessModel>();
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          // Items are cast to ProcessModel; null, ignored and non-cleanable entries are left out.
          ProcessModel localProcessModel = (ProcessModel)localIterator.next();
          if ((localProcessModel != null) && (!localProcessModel.ignored) && (localProcessModel.isCleanable()))
            this.scanRunnable.activity.processList.add(localProcessModel);
        }
      }
    }
    // Sent even when nothing was kept, so the view still refreshes, but not to a finishing
    // activity.
    if (!this.scanRunnable.activity.isFinishing())
    {
      Message localMessage = this.scanRunnable.activity.handler.obtainMessage(16);
      localMessage.sendToTarget();
    }
  }
}
