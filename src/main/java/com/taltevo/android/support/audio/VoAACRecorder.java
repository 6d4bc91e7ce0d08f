package com.taltevo.android.support.audio;

import android.media.MediaRecorder;

import com.taltevo.android.developer.ELog;

/**
 * Records the microphone as AAC in an MPEG-4 (.m4a) file, for voice messages and comments.
 */
public class VoAACRecorder {
    private static final String TAG = VoAACRecorder.class.getSimpleName();
    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 32000;

    private String audioPath;
    private MediaRecorder recorder;

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * Starts recording into the audio path, stopping a recording still under way first.
     *
     * @return whether recording started
     */
    public boolean startRecord() {
        stopRecord();
        if (audioPath == null) {
            return false;
        }
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(SAMPLE_RATE);
            mediaRecorder.setAudioEncodingBitRate(BIT_RATE);
            mediaRecorder.setOutputFile(audioPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            ELog.w(TAG, "recording not started: " + e);
            mediaRecorder.release();
            return false;
        }
        recorder = mediaRecorder;
        return true;
    }

    /**
     * Stops the recording, if any, and closes its file.
     */
    public void stopRecord() {
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped too early: the file holds no audio
            ELog.w(TAG, "recording stopped without audio: " + e);
        }
        mediaRecorder.release();
    }
}
