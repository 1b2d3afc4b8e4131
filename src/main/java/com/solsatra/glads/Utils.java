/*
 * Shared static state and thread helpers for the package: the activity and parent view handed over
 * through GLAdsV2, and routines that run work on the main thread, either blocking or posted. In
 * Unity mode orientation calls go to native code; otherwise they go to Java runnables.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

class Utils {

  static Activity activity = null;
  static ViewGroup parentView = null;
  static int lastOrientation = -1;

  /**
   * Runs inline when already on the main thread. From another thread it posts a BlockingRunnable
   * and polls every 10 ms until that finishes, so calling it from a thread the main thread is
   * waiting on would never return.
   */
  public static void RunOnMainThread(Runnable runnable){
    if(Thread.currentThread() == Looper.getMainLooper().getThread()){
      runnable.run();
    }else{
      BlockingRunnable task = new BlockingRunnable(runnable);
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(task);
      task.waitUntilDone();
    }
  }

  public static void RunOnMainThreadAsync(Runnable runnable){
    if(Thread.currentThread() == Looper.getMainLooper().getThread()){
      runnable.run();
    }else{
      // Posts through the parent view, so off the main thread SetParentView must have run.
      GetParentView().post(runnable);
    }
  }

  static void SetParentView(ViewGroup parentView) {
    Utils.parentView = parentView;
  }

  static ViewGroup GetParentView() {
    return parentView;
  }

  static void SetActivity(Activity activity) {
    Utils.activity = activity;
    // Makes the hardware volume keys control the music stream while this activity is in front.
    Utils.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  static Activity GetActivity() {
    return activity;
  }

  static Context GetContext() {
    // The context comes from the parent view, not from the stored activity.
    return parentView.getContext();
  }

  public static void SetOrientation(final int orientation){
      if(IsUnityMode()) {
          RunOnMainThread(new NativeOrientationSetter(orientation));
      }else {
          RunOnMainThread(new OrientationLocker(orientation));
      }
  }

  public static void RestoreOrientation(){
      if(IsUnityMode()) {
          RunOnMainThread(new NativeOrientationRestorer());
      }else {
          RunOnMainThread(new OrientationReset());
      }
  }

    public static native void nativeSetOrientation(int orientation);
    public static native void nativeRestoreOrientation();
    public static native boolean nativeIsUnityMode();

    public static boolean IsUnityMode() {
        // Falls back to false when the native method is not linked (UnsatisfiedLinkError) or the
        // call throws.
        boolean result = false;
        try{
            result = nativeIsUnityMode();
        }catch (UnsatisfiedLinkError e){

        }catch (Exception e){

        }
        return result;
    }

  static class BlockingRunnable implements Runnable {

    Runnable task;
    /**
     * volatile so the polling thread sees the write made on the main thread.
     */
    volatile boolean finished;

    BlockingRunnable(Runnable task) {
      this.task = task;
      finished = false;
    }

    @Override
    public void run() {
      // Set even if the task throws, so the waiting caller never loops forever.
      try {
        task.run();
      } finally {
        finished = true;
      }
    }

    public void waitUntilDone() {
      while (!finished) {
        try{
          // Interrupts are swallowed, so the wait goes on until the task ends.
          Thread.sleep(10);
        }catch(Exception e){

        }
      }
    }
  }
}
