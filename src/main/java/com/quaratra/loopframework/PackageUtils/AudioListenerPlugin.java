/*
 * Tracks whether another app's music is playing and reports it to native code through
 * JNIBridge.NativeUserMusicIsPlaying. onPluginStart must run first, because it fetches the
 * AudioManager from the application context and builds the focus listener that the other callbacks
 * use. Before a native resume, music that is already active is reported as playing. Otherwise the
 * plugin reports no music and requests music-stream focus, and the listener then reports later
 * focus changes. After a native pause, focus is abandoned only if a resume requested it.
 */
package com.quaratra.loopframework.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;

import com.quaratra.loopframework.FrameworkApplication;
import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

public class AudioListenerPlugin implements PluginLifecycle
{
    private Activity activity = null;
    private AudioManager audioManager = null;
    private AudioFocusListener focusListener = null;
    /**
     * Set when focus is requested and cleared when it is released, so a pause that follows no
     * request never calls abandonAudioFocus.
     */
    private boolean focusRequested = false;

    public void onPluginStart(Activity mainActivity, ViewGroup adViewGroup)
    {
        this.activity = mainActivity;
        audioManager = (AudioManager)FrameworkApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener();
    }

    public void onPreNativePause()  { ; }
    public void onPostNativePause() {
        if(focusRequested)
        {
            focusRequested = false;
            audioManager.abandonAudioFocus(focusListener);
        }
    }
    public void onPreNativeResume() {
        if(audioManager.isMusicActive()){
            JNIBridge.NativeUserMusicIsPlaying(true);
        } else{
            // Set whatever requestAudioFocus returns, so the next pause still abandons focus.
            focusRequested = true;
            JNIBridge.NativeUserMusicIsPlaying(false);
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }
    public void onPostNativeResume() { ; }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Losing focus means other music plays now, and getting it back means it stopped.
     */
    class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
    {
        /**
         * Any other focus change, such as a loss that allows ducking, sends nothing to native
         * code.
         */
        public void onAudioFocusChange(int focusChange)
        {
            if(focusChange == AudioManager.AUDIOFOCUS_GAIN)
            {
                JNIBridge.NativeUserMusicIsPlaying(false);
            }
            else if(focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
            {
                JNIBridge.NativeUserMusicIsPlaying(true);
            }
        }
    }
}
