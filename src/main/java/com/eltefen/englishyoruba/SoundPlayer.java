/*
 * Plays one audio file from the app's assets "sound/" folder, using a new MediaPlayer for each
 * call. Each player is released when its playback completes. Any exception, such as a missing
 * file, is swallowed, so the call then plays nothing.
 */
package com.eltefen.englishyoruba;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class SoundPlayer {

    private Context mContext;


    public SoundPlayer(Context context) {
        mContext = context;
    }

    public void playSound(String filename) {

        try {
            // openFd only works for assets that are stored uncompressed in the package.
            AssetFileDescriptor afd = mContext.getAssets().openFd("sound/" + filename);

            final MediaPlayer mediaPlayer = new MediaPlayer();

            long start = afd.getStartOffset();
            long length = afd.getLength();

            mediaPlayer.setDataSource(afd.getFileDescriptor(), start, length);
            // The asset descriptor can be closed as soon as setDataSource returns, because the
            // player keeps its own reference to the data.
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each call creates its own player, so each one releases itself when its sound
                    // ends.
                    mediaPlayer.release();
                }
            });

        } catch (Exception e) {
        }
    }

}
