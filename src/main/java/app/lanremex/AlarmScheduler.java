/*
 * Schedules a repeating, inexact wake-up broadcast to the HorizonBr receiver through the system
 * AlarmManager. scheduleAlarm asks createPendingIntent for a fresh PendingIntent on each call.
 * Because that intent uses the cancel-current flag, an earlier pending intent with the same
 * request code is cancelled and replaced. Anything thrown while scheduling is caught and handed to
 * ErrorReporter, so callers never see an exception.
 */
package app.lanremex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import fr.brirorio.altimeter.HorizonBr;

import app.scan.ErrorReporter;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class AlarmScheduler {
   public final Context context;

   public AlarmScheduler(Context context) {
      super();
      this.context = context;
   }

   public final PendingIntent createPendingIntent() {
      // FLAG_CANCEL_CURRENT, plus FLAG_IMMUTABLE from API 31 on
      int flags;
      if (Build.VERSION.SDK_INT >= 31) {
         flags = 301989888;
      } else {
         flags = 268435456;
      }

      Context context = this.context;
      // The action string and the request code are built from the same number. The explicit
      // component, bound to the application context, addresses the broadcast to HorizonBr.
      Intent intent = (new Intent(
            String.valueOf(218)
         ))
         .setComponent(new ComponentName(context.getApplicationContext(), HorizonBr.class));
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 218, intent, flags);
      return pendingIntent;
   }

   public final void scheduleAlarm(long interval) {
      Object result;
      try {
         Result.Companion companion = Result.Companion;
         // If the service is missing or is not an AlarmManager, unit stays null and is wrapped as
         // a success, so nothing is scheduled and nothing is reported.
         Object service = this.context.getApplicationContext().getSystemService("alarm");
         Unit unit = null;
         AlarmManager manager;
         if (service instanceof AlarmManager) {
            manager = (AlarmManager) service;
         } else {
            manager = null;
         }

         if (manager != null) {
            // ELAPSED_REALTIME_WAKEUP
            manager.setInexactRepeating(3, SystemClock.elapsedRealtime() + interval, interval, this.createPendingIntent());
            unit = Unit.INSTANCE;
         }

         result = Result.constructor_impl(unit);
      } catch (Throwable e) {
         Result.Companion companion = Result.Companion;
         result = Result.constructor_impl(ResultKt.createFailure(e));
      }

      // Only a failed Result holds an exception, so the reporter runs only when scheduling threw.
      Throwable error = Result.exceptionOrNull_impl(result);
      if (error != null) {
         ErrorReporter.report(error);
      }
   }
}
