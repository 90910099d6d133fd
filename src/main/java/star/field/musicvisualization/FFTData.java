package star.field.musicvisualization;

/**
 * One FFT capture: real and imaginary parts interleaved, a pair a frequency bin.
 */
public class FFTData {
	public final byte[] bytes;

	public FFTData(byte[] bytes) {
		// The array is stored as given, without a copy.
		this.bytes = bytes;
	}
}
