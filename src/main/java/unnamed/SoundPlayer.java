/*
 * Plays a raw resource once it has loaded, through one shared instance holding a SoundPool limited
 * to a single stream. loadSound stores the id returned by load in streamId. The load-complete
 * listener set in initSoundPool then sets loaded and plays that id once, at full left and right
 * volume and normal rate, storing the play result in soundId. The constructor also computes
 * volumeRatio from the music stream's current and maximum volume, and the shown code only logs it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundPlayer {
    public SoundPool soundPool;
    public boolean loaded;
    public static SoundPlayer instance;
    public int soundId;
    public int streamId;
    public AudioManager audioManager;
    public float currentVolume;
    public float maxVolume;
    public float volumeRatio;
    public Context context;
    public int maxStreams = 1;


    public SoundPlayer(Context context) {
        this.context = context;
        Logger.info("xyz_ SoundPoolManager");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeRatio = currentVolume / maxVolume;
        Logger.info("xyz_ actualVolume = " + currentVolume + " maxVolume = " + maxVolume + " volume = " + volumeRatio);
        initSoundPool(maxStreams);

    }

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the shared instance does
            // not hold on to an activity.
            instance = new SoundPlayer(context.getApplicationContext());
        }

        return instance;
    }

    public final void initSoundPool(int maxStreams) {
        // Uses SoundPool.Builder from Lollipop on, and the older constructor on the music stream
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
        } else {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;

                // Plays the id last stored by loadSound, at priority 1, with no loop and rate 1.
                soundId = soundPool.play(streamId, 1, 1, 1, 0, 1f);
            }
        });
    }

    public int loadSound(int resId) {
        streamId = soundPool.load(context, resId, 1);

        return streamId;
    }
}
