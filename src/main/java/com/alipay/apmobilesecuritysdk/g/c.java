/*
 * Runnable that resets its thread to default priority, then removes and runs the owner's queued
 * tasks front-first until none remain.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class c implements Runnable
{
  final b a;

  c(b owner)
  {
    this.a = owner;
  }

  @Override
  public final void run()
  {
    try
    {
      Process.setThreadPriority(0);
      // Drain the owner's pending task queue in order
      while (!this.a.c.isEmpty())
      {
        Runnable task = (Runnable)this.a.c.get(0);
        this.a.c.remove(0);
        if (task != null)
          task.run();
      }
    }
    catch (Exception e)
    {
    }
    finally
    {
      // Runs after the queue empties or a task throws, which ends the loop early.
      b.access$7700(this.a);
    }
  }
}
