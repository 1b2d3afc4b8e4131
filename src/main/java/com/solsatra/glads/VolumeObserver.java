/*
 * Watches system settings and calls ads.OnVolumeChanged when the music stream volume differs from
 * the last value seen. The constructor registers the observer on the main looper for all system
 * settings and their descendants. unregister must be called to stop it.
 */
package com.solsatra.glads;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.provider.Settings;

public class VolumeObserver extends ContentObserver
{
    /**
     * -1 is below any stream volume, so the first settings change always reports.
     */
    int lastVolume = -1;
    AndroidAds ads;

    public VolumeObserver(AndroidAds ads)
    {
        super(new android.os.Handler(Utils.GetContext().getMainLooper()));
        this.ads = ads;
        Utils.GetContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    int getVolume()
    {
        AudioManager audio = (AudioManager)Utils.GetContext().getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications()
    {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        int newVolume =  getVolume();
        // Changes to other settings also call onChange, and this comparison filters them out.
        if (newVolume != lastVolume) { ads.OnVolumeChanged(); lastVolume = newVolume; }
    }

    public void unregister()
    {
        Utils.GetContext().getContentResolver().unregisterContentObserver(this);
    }
}
