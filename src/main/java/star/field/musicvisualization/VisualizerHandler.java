package star.field.musicvisualization;

import android.app.Activity;
import android.media.audiofx.Visualizer;

/**
 * Captures the FFT of the output mix into mFFTBytes, where the journey reads it each frame.
 */
public class VisualizerHandler {
	public static byte[] mFFTBytes;

	private final Visualizer visualizer;

	public VisualizerHandler(Activity activity) {
		// Session 0 is the output mix. The Visualizer needs the RECORD_AUDIO permission.
		visualizer = new Visualizer(0);
		// The host gives no capture size range, so the size is fixed; it holds bins up to 511.
		visualizer.setCaptureSize(1024);
		visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
			@Override
			public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
			}

			@Override
			public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
				// A copy, so a frame reading mFFTBytes never sees the next capture written into
				// it. The field stays null until the first capture arrives.
				mFFTBytes = fft.clone();
			}
		}, Visualizer.getMaxCaptureRate() / 2, false, true);
		visualizer.setEnabled(true);
	}

	public void release() {
		// Capture is disabled before the Visualizer is released.
		visualizer.setEnabled(false);
		visualizer.release();
	}
}
