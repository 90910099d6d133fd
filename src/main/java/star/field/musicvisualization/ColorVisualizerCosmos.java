/*
 * Turns FFT spectra into star-cluster colors and issues the OpenGL ES 2.0 draw calls for each
 * cluster. renderBaseMidTreble has to run each frame before paintStarCluster_GL2: it fills rms
 * with one magnitude per band and, through checkForChange, raises the change flag that makes the
 * randomized schema pickers draw a new schema. paintStarCluster_GL2 then splits the point buffer
 * into equalizerSteps clusters. For each cluster it lets a schema method compute red, green and
 * blue from that cluster's normalized magnitude, and uploads the color before drawing. Several
 * schemas read the previous cluster's color or advance shared factor and direction fields, so
 * results depend on call order across clusters and frames. paintNoMusic_GL2 is a separate path
 * that animates five band colors without any FFT data.
 */
package star.field.musicvisualization;

import android.opengl.GLES20;

import java.util.Random;

import star.field.utilities.RandomLibrary;

/**
 * Sets the colors of the star clusters in Cosmos according to the FFT data.
 * Each frequency band colors one cluster. A new coloring schema is chosen when
 * the magnitude of a band exceeds changeLimit, but not more often than every
 * 100 renderings. This happens when 'change' is set to true.
 */
public class ColorVisualizerCosmos {

	/**
	 * Source for schema picks and pulse ranges; the same instance is handed to
	 * RandomLibrary.Intervall, so both kinds of draw consume one sequence.
	 */
	private final Random rand;
	private final int changeLimit; //threshold at which the colors are changed. See checkForChange.
	private final int equalizerSteps;
	/**
	 * One magnitude per band, overwritten by each renderBaseMidTreble call and read by the schema
	 * methods at index sc.
	 */
	private final float rms[];
	/**
	 * These five three-entry arrays hold the red, green and blue of the no-music colors, one per
	 * band (pointAt 0 to 4 in paintNoMusic_GL2); each entry starts at 0 and is kept between 0 and
	 * 1 by the changeColorsNoMusic methods.
	 */
	private final float deepBass[];
	private final float lightBass[];
	private final float lightTreble[];
	private final float hiTreble[];
	private final float mid[];
	/**
	 * Schemas write these and paintStarCluster_GL2 uploads whatever they hold, so a call that sets
	 * nothing leaves the previous cluster's color in place.
	 */
	private float red = 0, green = 0, blue = 0; // the resulting color.
	/**
	 * Incremented once per renderBaseMidTreble call and reset to 0 on a trigger, so a new trigger
	 * needs at least 101 more calls.
	 */
	private int rcounter = 0; //prohibits frequent color changes. See checkForChange.
	/**
	 * Starts true so the first picker call chooses a schema at once.
	 */
	private boolean change = true; // triggers color change.
	/**
	 * oldmusicChooser starts at 0, so the first randomized pick can never be 0.
	 */
	private int musicChooser = 4, oldmusicChooser;
	/**
	 * Also advanced by pulseColors2 and pulseColors3 and read by the complementary schemas, so
	 * switching schemas carries the current values over.
	 */
	private float redFactor = 0.5f, greenFactor = 0.8f, blueFactor = 0.1f;  // used for coloring schemas. See pulseColors2 and changeColorsSlowly.
	/**
	 * dirR1 and dirB1 are also flipped by changeColorsNoMusicDB, so the no-music deep-bass color
	 * and the music factors steer the same two flags.
	 */
	private boolean dirR1 = false, dirG1 = true, dirB1 = true; // used for coloring schemas. See pulseColors2 and changeColorsSlowly.
	private boolean dirR2 = true, dirG2 = false, dirB2 = true; // used for coloring schemas. See noMusic.
	private boolean dirR3 = true, dirG3 = true, dirB3 = false; // used for coloring schemas. See noMusic.
	private boolean dirR4 = true, dirG4 = false, dirB4 = true; // used for coloring schemas. See noMusic.
	private boolean dirR5 = false, dirG5 = true, dirB5 = true; // used for coloring schemas. See noMusic.
    /**
     * Per-call steps of the three pulse factors, set by pulseColors2 as random fractions of the
     * base it is given.
     */
    private float colIncrR1, colIncrg1, colIncrb1; // used for coloring schemas. See pulseColors2.
	/**
	 * Being 0, the (staticColor + 1) factor in the schemas is 1 and the added offset is 0; it is
	 * also the lower bound passed to changeColorsSlowly.
	 */
	private final float staticColor=0.0f;
	private final float colIncrBase = 0.018f;
	/**
	 * Entry k scales band k's magnitude before a schema turns it into color; the table length
	 * equals equalizerSteps.
	 */
	private float[] normalizers; //used for lowering the influence of certain frequency bands. See initnormalizers5 and initnormalizers25.
	/**
	 * dirG11 steers only the deep-bass green, apart from dirG1; randomizePulses stays true only
	 * until the first pulseColors2 call.
	 */
	private boolean dirG11=false, randomizePulses = true; // used for coloring schemas. See noMusic and pulseColors2.
	/**
	 * Upper turning points of the pulse factors; redrawn in [0, 2) each time a factor turns down.
	 */
	private float maxR = 2f, maxG = 2f, maxB = 2f; // used for coloring schemas. See pulseColors2.
	/**
	 * Lower turning points, each derived from its maximum divided by a random integer of at least
	 * 2.
	 */
	private float miniR = 0f, miniG = 0f, miniB = 0f; // used for coloring schemas. See pulseColors2.
	
	/**
	 * equalizerSteps selects the normalizer table: 5 takes the five-band table, and any other
	 * value takes the 25-band one, which writes indices 0 to 24 and so needs equalizerSteps of at
	 * least 25.
	 */
	public ColorVisualizerCosmos(Random rand, int changeLimit, int equalizerSteps) {
		
	
		this.rand =rand; 
		this.changeLimit = changeLimit; 
		this.equalizerSteps=equalizerSteps;
		rms = new float[this.equalizerSteps]; // an array to store rms values of the currently selected number of frequency bands.
		deepBass = new float[3];
		lightBass = new float[3];
		lightTreble = new float[3];
		hiTreble = new float[3];
		mid = new float[3];
		if (this.equalizerSteps == 5)
			initnormalizers5();
		else
			initnormalizers25();
	}
	

	/**
	 * One factor per band of the five-band split in renderBaseMidTreble. Example: band 0 with
	 * magnitude 40 gives 0.012464 × 40 ≈ 0.50.
	 */
	private void initnormalizers5() {
		
		normalizers = new float[equalizerSteps];// our normalizers for each band
		
		// a different factor for each frequency band,
		// lowering the influence of the lower frequencies.

		normalizers[0] = 0.012464f;
		normalizers[1] = 0.010096f;
		normalizers[2] = 0.014928f;
		normalizers[3] = 0.041824f;
		normalizers[4] = 0.035840f;
		
	}
	
	/**
	 * Each group of five consecutive bands takes the factor of the matching five-band entry: bands
	 * 0–4 share band 0's, 5–9 band 1's, and so on up to 20–24.
	 */
	private void initnormalizers25() {
		
		normalizers = new float[equalizerSteps];// our normalizers for each band
		// for a more detailed explanation see initnormalizers5.
		normalizers[0] = 0.012464f;
		normalizers[1] = normalizers[0];
		normalizers[2] = normalizers[0];
		normalizers[3] = normalizers[0];
		normalizers[4] = normalizers[0];
		normalizers[5] = 0.010096f;
		normalizers[6] = normalizers[5];
		normalizers[7] = normalizers[5];
		normalizers[8] = normalizers[5];
		normalizers[9] =  normalizers[5];
		normalizers[10] = 0.014928f;
		normalizers[11] = normalizers[10];
		normalizers[12] = normalizers[10];
		normalizers[13] = normalizers[10];
		normalizers[14] = normalizers[10];
		normalizers[15] = 0.041824f;
		normalizers[16] = normalizers[15];
		normalizers[17] = normalizers[15];
		normalizers[18] = normalizers[15];
		normalizers[19] = normalizers[15];
		normalizers[20] = 0.035840f;
		normalizers[21] = normalizers[20];
		normalizers[22] = normalizers[20];
		normalizers[23] = normalizers[20];
		normalizers[24] = normalizers[20];
	}
	
	
	/**
	 * Divides an Intervall draw by 10 to get a schema index, so a draw of 37 gives 3. It recurses
	 * with fresh draws until the index differs from oldMC, so the same schema is never picked
	 * twice in a row.
	 */
	private int getMusicChooser7(int oldMC) { // randomizes the schema selection
		int c= RandomLibrary.Intervall(rand, 0, 70) / 10;
		if(c==oldMC){
			c=getMusicChooser7(oldMC);
		}
		
		return c;
		
	}
	
	/**
	 * Same redraw-until-different scheme as getMusicChooser7, with an upper bound of 60.
	 */
	private int getMusicChooser6(int oldMC){ // for 6 schemas
		int c= RandomLibrary.Intervall(rand, 0, 60) / 10;
		if(c==oldMC){
			c=getMusicChooser6(oldMC);
		}
		
		return c;
		
	}
	
	/**
	 * Same redraw-until-different scheme, with an upper bound of 40.
	 */
	private int getMusicChooser4(int oldMC){ // for 4 schemas
		int c= RandomLibrary.Intervall(rand, 0, 40) / 10;
		if(c==oldMC){
			c=getMusicChooser4(oldMC);
		}
		
		return c;
		
	}
	

	// n == 0 based indexing, m inclusive
	private float magnitudeInPartOfSpectrum(final FFTData fftData,
			final int n, final int m) {

		// Sums the squared real and imaginary parts of bins n through m and returns the square
		// root, the Euclidean length of that slice of the spectrum. Example: one bin holding bytes
		// 3 and 4 gives 9 + 16 = 25 and a result of 5.
		float energy_sum = 0.0f;
		// With no bytes the sum stays 0 and the fallback below returns 0.7, so callers always get
		// a positive value.
		if (fftData.bytes != null) {
			for (int k = n; k <= m; k++) {
				// Bin k is stored as two signed bytes, real part at 2k and imaginary part at 2k+1,
				// so the array must hold at least 2m+2 entries; each product is computed as int
				// and is at most 16384.
				final byte rfk = fftData.bytes[2 * k];
				final byte ifk = fftData.bytes[2 * k + 1];
				energy_sum += rfk * rfk + ifk * ifk;
			}
		}

		float rms = (float) Math.sqrt(energy_sum);
		if (rms == 0.0f) { // a zero magnitude is replaced by a fixed value.
			rms = 0.7f;
		}
		return rms;
	}

	/**
	 * Fills rms for the current FFT frame and may raise change; it has to run before the frame is
	 * painted, and it advances rcounter once per call.
	 */
	public void renderBaseMidTreble(FFTData fftData) {

		rcounter++;
		
		// get the total energy of the selected range of frequencies in the spectrum of the FFT data
		// done differently dependent on which severity of equalizerSteps is set.
		
		if (equalizerSteps == 5) {
			// Five bands over bins 1–2, 3–9, 10–49, 50–119 and 120–484; bin 0 is skipped, and bin
			// 484 needs at least 970 bytes. Each check runs after its band, and the first trigger
			// resets rcounter, which blocks the later bands of the same call.
			rms[0] = magnitudeInPartOfSpectrum(fftData, 1, 2);
			checkForChange(rms[0]);

			rms[1] = magnitudeInPartOfSpectrum(fftData, 3, 9);
			checkForChange(rms[1]);

			rms[2] = magnitudeInPartOfSpectrum(fftData, 10, 49);
			checkForChange(rms[2]);

			rms[3] = magnitudeInPartOfSpectrum(fftData, 50, 119);
			checkForChange(rms[3]);

			rms[4] = magnitudeInPartOfSpectrum(fftData, 120, 484);
			checkForChange(rms[4]);
			
		} else {

			// Bands 0 to 4 share the one low range 1–2, so the first five clusters always get the
			// same magnitude.
			rms[0] = magnitudeInPartOfSpectrum(fftData, 1, 2);
			for (int i = 1; i < 5; i++)
				rms[i] = rms[0];
			// Neighbouring ranges share their end bins (bin 3 is in bands 5 and 6, bin 49 in 14
			// and 15), so such bins count toward both bands.
			rms[5] = magnitudeInPartOfSpectrum(fftData, 2, 3);
			rms[6] = magnitudeInPartOfSpectrum(fftData, 3, 4);
			rms[7] = magnitudeInPartOfSpectrum(fftData, 4, 5);
			rms[8] = magnitudeInPartOfSpectrum(fftData, 5, 7);
			rms[9] = magnitudeInPartOfSpectrum(fftData, 7, 9);

			rms[10] = magnitudeInPartOfSpectrum(fftData, 10, 17);
			rms[11] = magnitudeInPartOfSpectrum(fftData, 17, 24);
			rms[12] = magnitudeInPartOfSpectrum(fftData, 24, 31);
			rms[13] = magnitudeInPartOfSpectrum(fftData, 31, 39);
			rms[14] = magnitudeInPartOfSpectrum(fftData, 39, 49);

			rms[15] = magnitudeInPartOfSpectrum(fftData, 49, 59);
			rms[16] = magnitudeInPartOfSpectrum(fftData, 59, 71);
			rms[17] = magnitudeInPartOfSpectrum(fftData, 71, 85);
			rms[18] = magnitudeInPartOfSpectrum(fftData, 85, 100);
			rms[19] = magnitudeInPartOfSpectrum(fftData, 100, 120);

			rms[20] = magnitudeInPartOfSpectrum(fftData, 120, 160);
			rms[21] = magnitudeInPartOfSpectrum(fftData, 160, 210);
			rms[22] = magnitudeInPartOfSpectrum(fftData, 210, 290);
			rms[23] = magnitudeInPartOfSpectrum(fftData, 290, 380);
			rms[24] = magnitudeInPartOfSpectrum(fftData, 380, 484);

			// Checked only after all 25 bands are filled; at most one trigger happens per call
			// because the first one resets rcounter.
			for (int i = 0; i < 25; i++) 
				checkForChange(rms[i]);
			
		}

	}
	
	/**
	 * Raises change only when value exceeds changeLimit and more than 100 renders have passed
	 * since the last trigger. Example: with changeLimit 60, a magnitude of 75 on the 101st call
	 * since the last trigger sets change, while 75 on the 50th call is ignored.
	 */
	private void checkForChange(float value){
		if (value > changeLimit && rcounter > 100) {

			change = true; // triggers color update
			rcounter = 0;
		}
	}

	/**
	 * Maps schema number m to a schema method through a table chosen by screen, passing the
	 * cluster index sc on. A combination with no case, such as m 7 on screen 4 or an unlisted
	 * screen, calls nothing and leaves red, green and blue from the previous cluster.
	 */
	private void sameMusicColorsForEachCluster(int sc, int m, int screen) {
		
		if(screen == 6 || screen ==7){
		
			switch (m) {

			case 0:
				yellowToBlue(sc);
				break;
			case 1:
				greenToPurple(sc);
				break;
			case 2:
				lots(sc);
				break;
			case 3:
				yellowToRed(sc);
				break;
			case 4:
				redToBlue(sc);
				break;
			case 5:
				greenToRed(sc);
				break;
			case 6:
				lots2(sc);
				break;
			}
		}
		else if (screen ==66 ) {

			switch (m) {

			case 0:
				yellowToBlue(sc);
				break;
			case 1:
				lots2(sc);
				break;
			case 2:
				lots2(sc);
				break;
			case 3:
				greenToRed(sc);
				break;
			case 4:
				redToBlue(sc);
				break;
			case 5:
				complementaryConstrastsG(sc);
				break;
			case 6:
				complementaryConstrasts(sc);
				break;
			}
 
		}
		else if (screen ==68 ) {

			switch (m) {

			case 0:
				yellowToBlue(sc);
				break;
			case 1:
				lots(sc);
				break;
			case 2:
				yellowToRed(sc);
				break;
			case 3:
				redToBlue(sc);
				break;
			case 4:
				greenToRed(sc);
				break;
			case 5:
				lots2(sc);
				break;
			case 6:
				yellowToRed(sc);
				break;
			}
 
		}
		else if (screen ==69 ) {

			switch (m) {

			case 0:
				yellowToBlue(sc);
				break;
			case 1:
				lots2(sc);
				break;
			case 2:
				lots2(sc);
				break;
			case 3:
				yellowToRed(sc);
				break;
			case 4:
				redToBlue(sc);
				break;
			case 5:
				greenToRed(sc);
				break;
			case 6:
				greenToPurple(sc);
				break;
			// Only this table has a fallback, so on screen 69 any m above 6 still gets lots2.
			default: lots2(sc);
				break;
			}
 
		}
		else if (screen ==67 ) {

			// Screen 67 ignores m entirely.
			lots2(sc);
		}
		else if (screen == 4) {
		
			
			switch (m) {

				case 0:
					lots(sc);
					break;
				case 1:
					yellowToRed(sc);
					break;
				case 2:
					redToBlue(sc);
					break;
				case 3:
					greenToRed(sc);
					break;
				case 4:
					lots2(sc);
					break;
				
			}

		}
		else if (screen == 77) {

			switch (m) {

				case 0:
					slowlyBlueYellowAndGreen(sc);
					break;
				case 1:
					slowlyGreenAndRed(sc);
					break;
				case 2:
					orangeBlueAndCyan(sc);
					break;
				case 3:
					pulsingRed(sc);
					break;
				case 4:
					orangeBlueAndCyan(sc);
					break;
				case 5:
					purpleAndGreen(sc);
					break;
				case 6:
					lots2(sc);
					break;
			}

		}
		else if (screen == 78) {

			switch (m) {

				case 0:
					greenToRed(sc);
					break;
				case 1:
					redToBlue(sc);
					break;
				case 2:
					yellowToBlue(sc);
					break;
				case 3:
					yellowToRed(sc);
					break;
				case 4:
					lots2(sc);
					break;
				case 5:
					greenToPurple(sc);
					break;
				case 6:
					orangeBlueAndCyan(sc);
					break;
		
			}

		}
		else if (screen == 79) {

			switch (m) {

				case 0:
					greenToRed(sc);
					break;
				case 1:
					redToBlue(sc);
					break;
				case 2:
					yellowToBlue(sc);
					break;
				case 3:
					yellowToRed(sc);
					break;
				case 4:
					lots2(sc);
					break;
				case 5:
					greenToPurple(sc);
					break;
				case 6:
					orangeBlueAndCyan(sc);
					break;
				case 7:
					complementaryConstrasts(sc);
					break;
				case 8:
					complementaryConstrastsG(sc);
					break;
				case 9:
					niceAndSmooth(sc);
					break;
				case 10:
					mystikal(sc);
					break;
		
			}

		}
		else if (screen == 80) {

			switch (m) {

				case 0:
					greenToRed(sc);
					break;
				case 1:
					redToBlue(sc);
					break;
				case 2:
					yellowToBlue(sc);
					break;
				case 3:
					yellowToRed(sc);
					break;
				case 4:
					lots2(sc);
					break;
				case 5:
					greenToPurple(sc);
					break;
				case 6:
					lots2(sc);
					break;
				case 7:
					complementaryConstrasts(sc);
					break;
				case 8:
					complementaryConstrastsG(sc);
					break;
				case 9:
					slowlyBlueYellowAndGreen(sc);
					break;
				case 10:
					mystikal(sc);
					break;
				case 11:
					ambient_complementaryConstrastsGreenR(sc);
					break;
		
			}

		}
		else if (screen == 81) {

			switch (m) {

				case 0:
					purpleAndGreen(sc);
					break;
				case 1:
					redToBlue(sc);
					break;
				case 2:
					yellowToBlue(sc);
					break;
				case 3:
					yellowToRed(sc);
					break;
				case 4:
					lots2(sc);
					break;
				case 5:
					lots2(sc);
					break;
				case 6:
					greenToPurple(sc);
					break;
				case 7:
					orangeBlueAndCyan(sc);
					break;
				case 8:
					complementaryConstrasts(sc);
					break;
				case 9:
					complementaryConstrastsG(sc);
					break;
				case 10:
					complementaryConstrastsG(sc);
					break;
				case 11:
					niceAndSmooth(sc);
					break;
				case 12:
					slowlyLightGreenAndRed(sc);
					break;
		
			}

		} else if (screen == 82) {

			switch (m) {

				case 0:
					redToBlue(sc);
					break;
				case 1:
					yellowToBlue(sc);
					break;
				case 2:
					greenToPurple(sc);
					break;
				case 3:
					orangeBlueAndCyan(sc);
					break;
				case 4:
					complementaryConstrasts(sc);
					break;
				case 5:
					complementaryConstrastsG(sc);
					break;
				case 6:
					complementaryConstrastsG(sc);
					break;
				case 7:
					niceAndSmooth(sc);
					break;
			}

		} else if (screen == 83) {

			switch (m) {

				case 0:
					redToBlue(sc);
					break;
				case 1:
					yellowToBlue(sc);
					break;
				case 2:
					yellowToRed(sc);
					break;
				case 3:
					lots2(sc);
					break;
				case 4:
					lots2(sc);
					break;
				case 5:
					lots2(sc);
					break;
				case 6:
					complementaryConstrasts(sc);
					break;
				case 7:
					complementaryConstrastsG(sc);
					break;
				case 8:
					ambient_complementaryConstrastsGreenR(sc);
					break;
			}

		}
	}

	/**
	 * Colors with musicChooser, redrawing it first when change is set. The first cluster of a
	 * frame clears change, so every later cluster of that frame reuses the same pick. Screens
	 * outside 4, 6, 66, 7 and 68 never redraw and keep the current index.
	 */
	private void changingMusicColors(int sc, int screen) {

		if (change) {
			if(screen == 4)
				musicChooser = getMusicChooser4(oldmusicChooser);
			else if( screen == 6|| screen == 66)
				musicChooser = getMusicChooser6(oldmusicChooser);
			else if( screen == 7|| screen == 68)
				musicChooser = getMusicChooser7(oldmusicChooser);
			change = false;
			// Remembered so the next draw cannot repeat it.
			oldmusicChooser = musicChooser;
		
		}

		if(screen == 6 || screen ==7){
			switch (musicChooser) {

			case 0:
				yellowToBlue(sc);
				break;
			case 1:
				greenToPurple(sc);
				break;
			case 2:
				lots(sc);
				break;
			case 3:
				yellowToRed(sc);
				break;
			case 4:
				redToBlue(sc);
				break;
			case 5:
				greenToRed(sc);
				break;
			case 6:
				lots2(sc);
				break;
			}
		}
		
		else if (screen ==  66) {

			switch (musicChooser) {

			case 0:
				yellowToBlue(sc);
				break;
			case 1:
				lots2(sc);
				break;
			case 2:
				lots2(sc);
				break;
			case 3:
				yellowToRed(sc);
				break;
			case 4:
				redToBlue(sc);
				break;
			case 5:
				lots2(sc);
				break;
			}
		}
		else if (screen ==  4) {

			switch (musicChooser) {

				case 0:
					lots(sc);
					break;
				case 1:
					yellowToRed(sc);
					break;
				case 2:
					redToBlue(sc);
					break;
				case 3:
					greenToRed(sc);
					break;
				case 4:
					lots2(sc);
					break;
				
				}
		}
		// Screen 68 draws its pick from the same schemas as its per-cluster mode.
		else if (screen == 68)
			sameMusicColorsForEachCluster(sc, musicChooser, screen);
	}

	/**
	 * With normalizer 0.012464 and magnitude 40, red = 0.4986 × 0.7 ≈ 0.349, green = 0.67 × 0.349
	 * + 0.33 ≈ 0.564 and blue ≈ 0.651. There is no clamping here, so a large magnitude pushes red
	 * above 1 and blue below 0.
	 */
	private void yellowToBlue(int sc) {
		
		red = normalizers[sc] * rms[sc] * 0.7f;
		green = 0.67f * red + 0.33f;
		blue = 1 - red;
	}

	/**
	 * Blue is fixed at full, and green falls as red rises with the band, so the pair always sums
	 * to 1.
	 */
	private void greenToPurple(int sc) {
		red = normalizers[sc] * rms[sc] * 0.7f;
		green = 1 - red;
		blue = 1;
	}

	/**
	 * Green and red are built from the red left by the previous cluster or frame, not from this
	 * band; red is inverted on each call. Example: previous red 0.2 gives green 0.464 and red 0.8,
	 * and the next call gives red 0.2 again.
	 */
	private void lots(int sc) {
		blue = normalizers[sc] * rms[sc];
		green = 0.67f * red + 0.33f;
		red = 1 - red;

	}
	/**
	 * Green reads the previous red before red is replaced by 1 − blue, so green lags one call
	 * behind the band.
	 */
	private void lots2(int sc) {
		blue = normalizers[sc] * rms[sc];
		green = red * 0.67f + 0.33f;
		red = 1 - blue;

	}

	/**
	 * Red feeds on its own previous value: r becomes 0.67r + 0.33, whose fixed point is 1, so from
	 * 0 it goes 0.33, 0.55, 0.70 and approaches 1. Green follows the band and blue is its
	 * complement.
	 */
	private void yellowToRed(int sc) {

		red = red * 0.67f + 0.33f;
		green = normalizers[sc] * rms[sc];
		blue = 1 - green;

	}

	/**
	 * The band drives blue at 0.85 scale, green is off and red is the complement of blue.
	 */
	private void redToBlue(int sc) {

		blue = normalizers[sc] * rms[sc] * 0.85f;
		green = 0.0f;
		red = 1 - blue;

	}

	/**
	 * Blue is off; green follows the band at 0.7 scale and red is its complement, so the two sum
	 * to 1.
	 */
	private void greenToRed(int sc) {
		blue = 0.0f;
		green = normalizers[sc] * rms[sc] * 0.7f;
		red = 1 - green;

	}

	/**
	 * First advances the shared factors, each bouncing between 0 and 2 in steps of 0.59, 0.43 and
	 * 0.33 times 0.018. It then mixes them with the band value v = normalizer × magnitude: blue
	 * rises with v, while green and red fall with it.
	 */
	private void slowlyBlueYellowAndGreen(int sc) {
		changeColorsSlowly(0.59f, 0.43f, 0.33f, 2.0f, staticColor, 2.0f,
				staticColor, 2.0f, staticColor);
		

		blue = blueFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;
		green = (staticColor + 1)
				* (1 - (normalizers[sc] * rms[sc])) + staticColor;
		red = redFactor * (staticColor + 1) * (1 - (normalizers[sc] * rms[sc]))
				+ staticColor;

		// Factors up to 2 and v above 1 can leave the 0 to 1 range, so the result is clamped.
		adjust();

	}

	/**
	 * Same pattern with the channels moved: blueFactor scales green here, blue takes the unscaled
	 * complement, and greenFactor is advanced but not read.
	 */
	private void slowlyGreenAndRed(int sc) {
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, staticColor, 2.0f,
				staticColor, 2.0f, staticColor);
		
		green = blueFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;
		blue = (staticColor + 1) * (1 - (normalizers[sc] * rms[sc]))
				+ staticColor;
		red = redFactor * (staticColor + 1) * (1 - (normalizers[sc] * rms[sc]))
				+ staticColor;

		adjust();
	}

	

	/**
	 * Like slowlyGreenAndRed with the red and green roles swapped.
	 */
	private void slowlyLightGreenAndRed(int sc) {
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, staticColor, 2.0f,
				staticColor, 2.0f, staticColor);
		red = blueFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;
		blue = (staticColor + 1) * (1 - (normalizers[sc] * rms[sc]))
				+ staticColor;
		green = redFactor * (staticColor + 1) * (1 - (normalizers[sc] * rms[sc]))
				+ staticColor;

		adjust();
	}

	/**
	 * Blue is fixed at 0.5; red rises with the band scaled by blueFactor, while green falls with
	 * it, scaled by redFactor.
	 */
	private void pulsingRed(int sc) {
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, staticColor, 2.0f,
				staticColor, 2.0f, staticColor);
		red = blueFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;
		blue = 0.5f;
		green = redFactor * (staticColor + 1) * (1 - (normalizers[sc] * rms[sc]))
				+ staticColor;

		adjust();
	}

	/**
	 * Red is fixed at 0.5; blue rises with the band and green falls with it, each scaled by its
	 * factor.
	 */
	private void purpleAndGreen(int sc) {
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, staticColor, 2.0f,
				staticColor, 2.0f, staticColor);
		red = 0.5f;
		blue = blueFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;
		green = redFactor * (staticColor + 1) * (1 - (normalizers[sc] * rms[sc]))
				+ staticColor;

		adjust();
	}

	/**
	 * Green is fixed at 0.5; red falls with the band and blue rises with it, each scaled by its
	 * factor.
	 */
	private void orangeBlueAndCyan(int sc) {
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, staticColor, 2.0f,
				staticColor, 2.0f, staticColor);
		red = redFactor * (staticColor + 1) * (1 - (normalizers[sc] * rms[sc]))
				+ staticColor;
		blue = blueFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;
		green = 0.5f;

		adjust();
	}

	/**
	 * Picks among the six slow schemas with getMusicChooser6 whenever change is set. musicChooser
	 * is shared with the other pickers, so an index above 5 that they left matches no case here
	 * and keeps the previous color until the next change.
	 */
	private void slowlyRandoms(int sc) {

		if (change) {
			
				musicChooser = getMusicChooser6(oldmusicChooser);
			change = false;
		
		}

		
		
		oldmusicChooser = musicChooser;
		
		switch (musicChooser) {
		case 0:
			slowlyBlueYellowAndGreen(sc);
			break;
		case 1:
			slowlyGreenAndRed(sc);
			break;
		case 2:
			slowlyLightGreenAndRed(sc);
			break;
		case 3:
			pulsingRed(sc);
			break;
		case 4:
			purpleAndGreen(sc);
			break;
		case 5:
			orangeBlueAndCyan(sc);
			break;
		}
	}

	/**
	 * Seven-way random pick, with indexes 5 and 6 both leading to lots2; like the other pickers,
	 * the first cluster of a frame consumes change.
	 */
	private void bestOf(int sc) {

		if (change) {
			musicChooser = getMusicChooser7(oldmusicChooser);
			change = false;
		}

		oldmusicChooser = musicChooser;
		
		switch (musicChooser) {
		
		case 0:
			slowlyBlueYellowAndGreen(sc);
			break;
		case 1:
			orangeBlueAndCyan(sc);
			break;
		case 2:
			yellowToBlue(sc);
			break;
		case 3:
			redToBlue(sc);
			break;
		case 4:
			yellowToRed(sc);
			break;
		case 5:
		case 6:
			lots2(sc);
			break;
	
		}
	}
	
	

	/**
	 * Clamps each channel to 0..1; only the slow, pulse and complementary schemas call it.
	 */
	private void adjust(){
		
		if (blue < 0) {
			blue = 0;
		}
		if (red < 0) {
			red = 0;
		}
		if (green < 0) {
			green = 0;
		}
		if (blue > 1) {
			blue = 1;
		}
		if (red > 1) {
			red = 1;
		}
		if (green > 1) {
			green = 1;
		}
	}
	/**
	 * Advances the pulse factors with base 0.005, which shadows the colIncrBase field. Red and
	 * green follow the band scaled by redFactor and greenFactor, and blue is blueFactor × (1 −
	 * red), taken from red before clamping.
	 */
	private void complementaryConstrasts(int sc) {
		
		pulseColors2(0.005f);

		red = redFactor * (staticColor + 1) * (normalizers[sc] * rms[sc])
				+ staticColor;
		blue = blueFactor * (1 - red);
		green = greenFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;

		adjust();
	}

	/**
	 * As complementaryConstrasts, but blue is the scaled complement of green instead of red.
	 */
	private void complementaryConstrastsG(int sc) {
		pulseColors2(0.005f);

		red = redFactor * (staticColor + 1) * (normalizers[sc] * rms[sc])
				+ staticColor;
		green = greenFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;
		blue = blueFactor * (1 - green);

		adjust();

	}

	/**
	 * Blue carries the band via redFactor, and red and green are equal, both blueFactor × (1 −
	 * blue). Example: v 0.5, redFactor 1 and blueFactor 0.4 give blue 0.5 and red = green = 0.2.
	 */
	private void complementaryConstrastsGreenB(int sc) {
		pulseColors2(0.005f);

		blue = redFactor * (staticColor + 1) * (normalizers[sc] * rms[sc])
				+ staticColor;

		green = (1 - blue) * blueFactor;
		red = (1 - blue) * blueFactor;

		adjust();

	}

	/**
	 * Green carries the band via redFactor, and red and blue are both blueFactor × (1 − green).
	 */
	private void cc(int sc) {
		pulseColors2(0.005f);

		green = redFactor * (staticColor + 1) * (normalizers[sc] * rms[sc])
				+ staticColor;

		red = (1 - green) * blueFactor;
		blue = (1 - green) * blueFactor;

		adjust();

	}

	/**
	 * Red and blue both follow the band with their own factors; green is blueFactor × (1 − red),
	 * so it dims as red brightens.
	 */
	private void ambient_complementaryConstrastsGreenR(int sc) {

		pulseColors2(0.005f);

		red = redFactor * (staticColor + 1) * (normalizers[sc] * rms[sc])
				+ staticColor;

		blue = blueFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;

		green = (1 - red) * blueFactor;
		adjust();

	}
	
	/**
	 * All three channels are proportional to v, so the factors set the hue while the band sets the
	 * brightness.
	 */
	private void niceAndSmooth(int sc){
		
		pulseColors2(0.005f);
		
		red = redFactor * (staticColor + 1) * (normalizers[sc] * rms[sc])
				+ staticColor;

		blue = blueFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;

		green = greenFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;
		
		adjust();
	}
	
	/**
	 * Same formula as niceAndSmooth, but the factors change only through the rare jumps of
	 * pulseColors3, so the hue holds for long stretches.
	 */
	private void mystikal(int sc){
		
		pulseColors3();
		
		red = redFactor * (staticColor + 1) * (normalizers[sc] * rms[sc])
				+ staticColor;

		blue = blueFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;

		green = greenFactor * (staticColor + 1) * normalizers[sc] * rms[sc]
				+ staticColor;
		
		
		adjust();
	}

	

	/**
	 * Moves each factor up to its maximum, then down to its minimum, by a per-channel step. On the
	 * first call it draws maxima in [0, 2), minima from them, and steps as random fractions of
	 * colIncrBase. At each top turn the step and maximum are redrawn, and at each bottom turn the
	 * minimum is redrawn from the current maximum. A turning call flips direction without moving
	 * the factor.
	 */
	private void pulseColors2(float colIncrBase) {
		
		if(randomizePulses){
			
				float rR1 = rand.nextFloat();
				float rG1= rand.nextFloat();
				float rB1= rand.nextFloat();
			
			maxR=rand.nextFloat()*2f;
			maxG=rand.nextFloat()*2f;
			maxB=rand.nextFloat()*2f;
			
			// Example: a draw of 45 gives randomizer 2 + 4 = 6, so miniR is maxR / 6.
			int randomizer = 2 + RandomLibrary.Intervall(rand, 0, 90) / 10;
			miniR=maxR/randomizer;
			
			randomizer = 2 + RandomLibrary.Intervall(rand, 0, 90) / 10;
		
			miniG=maxG/randomizer;
			
			randomizer = 2 + RandomLibrary.Intervall(rand, 0, 90) / 10;
			
			miniB=maxB/randomizer;
			
			colIncrR1= rR1*colIncrBase;
			colIncrg1=rG1*colIncrBase;
			colIncrb1=rB1*colIncrBase;
			
			
			randomizePulses = false;
		}
		// The direction flags are shared with changeColorsSlowly and, for red and blue, with
		// changeColorsNoMusicDB, so those methods flip them too.
		if (dirR1) {
			if (redFactor < maxR) {
				redFactor +=  colIncrR1;
			} else {
				// The redrawn maximum can lie below the current factor; the descent then starts
				// from above it.
				colIncrR1 = rand.nextFloat()*colIncrBase;
				maxR = rand.nextFloat()*2;
				dirR1 = !dirR1;
			}

			
		} else {
			if (redFactor > miniR) {
				redFactor -=  colIncrR1;

			} else {
				
				int randomizer = 2 + RandomLibrary.Intervall(rand, 0, 90) / 10;
			
			miniR=maxR/randomizer;
				dirR1 = !dirR1;
			}

			
		}
		if (dirG1) {
			if (greenFactor < maxG) {
				greenFactor +=  colIncrg1;
			} else {
				colIncrg1 = rand.nextFloat()*colIncrBase;
				maxG = rand.nextFloat()*2;
				dirG1 = !dirG1;
			}

		} else {
			if (greenFactor > miniG) {
				greenFactor -=  colIncrg1;
			} else {
				int randomizer = 2 + RandomLibrary.Intervall(rand, 0, 90) / 10;
			
				miniG=maxG/randomizer;
				dirG1 = !dirG1;
			}
		}

		if (dirB1) {
			if (blueFactor < maxB) {
				blueFactor +=  colIncrb1;
			} else {
				colIncrb1 = colIncrBase*rand.nextFloat();
				maxB = rand.nextFloat()*2;
				dirB1 = !dirB1;
			}

		} else {
			if (blueFactor > miniB) {
				blueFactor -=  colIncrb1;
			} else {
				int randomizer = 2 + RandomLibrary.Intervall(rand, 0, 90) / 10;
			
				miniB=maxB/randomizer;
				dirB1 = !dirB1;
			}
		}

	}

	/**
	 * Each factor has a 0.0002 chance per call of jumping to a random value in [0, 2); on average
	 * that is one jump per 5000 calls for each factor.
	 */
	private void pulseColors3() {
			if (rand.nextFloat() < 0.0002f)
				redFactor = rand.nextFloat() * 2;
			if (rand.nextFloat() < 0.0002f) 
				greenFactor = rand.nextFloat() * 2;
			if (rand.nextFloat() < 0.0002f)
				blueFactor = rand.nextFloat() * 2;
	}
	
	/**
	 * The same bounce as pulseColors2, but with fixed steps of speed × 0.018 and per-channel
	 * bounds passed in, which shadow the max fields. The test runs before the step, so a factor
	 * can overshoot by up to one step: from 1.995 with step 0.0106 it reaches 2.0056.
	 */
	private void changeColorsSlowly(float rSpeed, float gSpeed, float bSpeed,
			float maxR, float minR, float maxG, float minG, float maxB,
			float minB) {

		float rIncr = rSpeed * 0.018f;
		float gIncr = gSpeed * 0.018f;
		float bIncr = bSpeed * 0.018f;

		if (dirR1) {
			if (redFactor < maxR) {
				redFactor +=  rIncr;

			} else {
				dirR1 = !dirR1;
			}

		} else {
			if (redFactor > minR) {
				redFactor -=  rIncr;

			} else {
				dirR1 = !dirR1;
			}
			
		}
		if (dirG1) {
			if (greenFactor < maxG) {
				greenFactor +=  gIncr;

			} else {
				dirG1 = !dirG1;
			}

		} else {
			if (greenFactor > minG) {
				greenFactor -=  gIncr;

			} else {
				dirG1 = !dirG1;
			}

		}

		if (dirB1) {
			if (blueFactor < maxB) {
				blueFactor +=  bIncr;

			} else {
				dirB1 = !dirB1;
			}

		} else {
			if (blueFactor > minB) {
				blueFactor -=  bIncr;

			} else {
				dirB1 = !dirB1;
			}
		}

	}

	/**
	 * Advances all five no-music colors by one step, giving each band its own mix of nine
	 * fractions of speed so the channels drift out of phase. Example: speed 1 gives deep-bass red
	 * a step of 0.5 × 0.018 = 0.009.
	 */
	private void noMusic(float speed) {
		float speed1=0.50f*speed, speed2=0.70f*speed, speed3=0.35f*speed, speed4=0.42f*speed, speed5=0.59f*speed, speed6=0.48f*speed, speed7=0.32f*speed, speed8=0.49f*speed,speed9=0.38f*speed;
		changeColorsNoMusicDB(speed1,speed2,speed3);
		changeColorsNoMusicLB(speed2,speed3,speed1);
		changeColorsNoMusicM(speed3,speed1,speed2);
		changeColorsNoMusicLT(speed4,speed5,speed6);
		changeColorsNoMusicHT(speed7,speed8,speed9);
		
	}

	/**
	 * Moves each channel up while it is below 1 minus its step and down while it is above the
	 * step, flipping direction at each end, so values stay between 0 and 1. Red and blue use dirR1
	 * and dirB1, shared with the music factor logic; green uses dirG11.
	 */
	private  void changeColorsNoMusicDB(float rSpeed, float gSpeed, float bSpeed) {
		float rIncr = rSpeed * 0.018f;
		float gIncr = gSpeed * 0.018f;
		float bIncr = bSpeed * 0.018f;

		if (dirR1) {
			if (deepBass[0] < 1 - rIncr) {
				deepBass[0] += rIncr;

			} else {
				dirR1 = !dirR1;
			}

		} else {
			if (deepBass[0] > rIncr) {
				deepBass[0] -= rIncr;
			} else {
				dirR1 = !dirR1;
			}

		}
		if (dirG11) {
			if (deepBass[1] < 1 - gIncr) {
				deepBass[1] += gIncr;

			} else {
				dirG11 = !dirG11;
			}

		} else {
			if (deepBass[1] > gIncr) {
				deepBass[1] -= gIncr;

			} else {
				dirG11 = !dirG11;
			}

		}

		if (dirB1) {
			if (deepBass[2] < 1 - bIncr) {
				deepBass[2] += bIncr;

			} else {
				dirB1 = !dirB1;
			}

			
		} else {
			if (deepBass[2] > bIncr) {
				deepBass[2] -= bIncr;

			} else {
				dirB1 = !dirB1;
			}
		
		}
		

		
	}

	/**
	 * Same bounce for the light-treble color, steered by its own flags dirR4, dirG4 and dirB4.
	 */
	private void changeColorsNoMusicLT(float rSpeed, float gSpeed, float bSpeed) {
		

		float rIncr = rSpeed * 0.018f;
		float gIncr = gSpeed * 0.018f;
		float bIncr = bSpeed * 0.018f;

		if (dirR4) {
			if (lightTreble[0] < 1 - rIncr) {
				lightTreble[0] += rIncr;

			} else {
				dirR4 = !dirR4;
			}

		} else {
			if (lightTreble[0] > rIncr) {
				lightTreble[0] -= rIncr;
			} else {
				dirR4 = !dirR4;
			}
		
		}
		if (dirG4) {
			if (lightTreble[1] < 1 - gIncr) {
				lightTreble[1] += gIncr;

			} else {
				dirG4 = !dirG4;
			}

		} else {
			if (lightTreble[1] > gIncr) {
				lightTreble[1] -= gIncr;

			} else {
				dirG4 = !dirG4;
			}
			
		}

		if (dirB4) {
			if (lightTreble[2] < 1 - bIncr) {
				lightTreble[2] += bIncr;

			} else {
				dirB4 = !dirB4;
			}

		} else {
			if (lightTreble[2] > bIncr) {
				lightTreble[2] -= bIncr;

			} else {
				dirB4 = !dirB4;
			}

		}
	}

	
	/**
	 * Same bounce for the high-treble color, steered by dirR5, dirG5 and dirB5.
	 */
	private void changeColorsNoMusicHT(float rSpeed, float gSpeed, float bSpeed) {

		float rIncr = rSpeed * 0.018f;
		float gIncr = gSpeed * 0.018f;
		float bIncr = bSpeed * 0.018f;

		if (dirR5) {
			if (hiTreble[0] < 1 - rIncr) {
				hiTreble[0] += rIncr;

			} else {
				dirR5 = !dirR5;
			}

		} else {
			if (hiTreble[0] > rIncr) {
				hiTreble[0] -= rIncr;
			} else {
				dirR5 = !dirR5;
			}
			
		}
		if (dirG5) {
			if (hiTreble[1] < 1 - gIncr) {
				hiTreble[1] += gIncr;

			} else {
				dirG5 = !dirG5;
			}

		} else {
			if (hiTreble[1] > gIncr) {
				hiTreble[1] -= gIncr;

			} else {
				dirG5 = !dirG5;
			}
			
		}

		if (dirB5) {
			if (hiTreble[2] < 1 - bIncr) {
				hiTreble[2] += bIncr;

			} else {
				dirB5 = !dirB5;
			}

		} else {
			if (hiTreble[2] > bIncr) {
				hiTreble[2] -= bIncr;

			} else {
				dirB5 = !dirB5;
			}
	

		}
	}


	/**
	 * Same bounce for the light-bass color, steered by dirR2, dirG2 and dirB2.
	 */
	private void changeColorsNoMusicLB(float rSpeed, float gSpeed, float bSpeed) {
		

		float rIncr = rSpeed * 0.018f;
		float gIncr = gSpeed * 0.018f;
		float bIncr = bSpeed * 0.018f;

		if (dirR2) {
			if (lightBass[0] < 1 - rIncr) {
				lightBass[0] += rIncr;

			} else {
				dirR2 = !dirR2;
			}

		} else {
			if (lightBass[0] > rIncr) {
				lightBass[0] -= rIncr;
			} else {
				dirR2 = !dirR2;
			}

		}
		if (dirG2) {
			if (lightBass[1] < 1 - gIncr) {
				lightBass[1] += gIncr;

			} else {
				dirG2 = !dirG2;
			}

		} else {
			if (lightBass[1] > gIncr) {
				lightBass[1] -= gIncr;

			} else {
				dirG2 = !dirG2;
			}
			
		}

		if (dirB2) {
			if (lightBass[2] < 1 - bIncr) {
				lightBass[2] += bIncr;

			} else {
				dirB2 = !dirB2;
			}

		} else {
			if (lightBass[2] > bIncr) {
				lightBass[2] -= bIncr;

			} else {
				dirB2 = !dirB2;
			}

		}

	}

	/**
	 * Same bounce for the mid color, steered by dirR3, dirG3 and dirB3.
	 */
	private void changeColorsNoMusicM(float rSpeed, float gSpeed, float bSpeed) {
		

		float rIncr = rSpeed * 0.018f;
		float gIncr = gSpeed * 0.018f;
		float bIncr = bSpeed * 0.018f;

		if (dirR3) {
			if (mid[0] < 1 - rIncr) {
				mid[0] += rIncr;

			} else {
				dirR3 = !dirR3;
			}

		} else {
			if (mid[0] > rIncr) {
				mid[0] -= rIncr;
			} else {
				dirR3 = !dirR3;
			}
		
		}
		if (dirG3) {
			if (mid[1] < 1 - gIncr) {
				mid[1] += gIncr;

			} else {
				dirG3 = !dirG3;
			}

		} else {
			if (mid[1] > gIncr) {
				mid[1] -= gIncr;

			} else {
				dirG3 = !dirG3;
			}
			
		}

		if (dirB3) {
			if (mid[2] < 1 - bIncr) {
				mid[2] += bIncr;

			} else {
				dirB3 = !dirB3;
			}

		} else {
			if (mid[2] > bIncr) {
				mid[2] -= bIncr;

			} else {
				dirB3 = !dirB3;
			}

		}
	}


	
	/**
	 * Advances every band's no-music color, then draws n points from index 0 in the color chosen
	 * by pointAt. The first uniform call is overwritten by the switch before the draw, so only the
	 * switch's color reaches the points; a pointAt outside 0 to 3 takes the high-treble color.
	 */
	public void paintNoMusic_GL2(float alpha, int n, int pointAt, int hColorLocation, float speed) {

		noMusic(speed);
		GLES20.glUniform4f(hColorLocation, hiTreble[0], hiTreble[1], hiTreble[2],
				alpha);
		switch (pointAt) {
		case 0:
			GLES20.glUniform4f(hColorLocation, deepBass[0], deepBass[1], deepBass[2],
					alpha);
			break;
		case 1:
			GLES20.glUniform4f(hColorLocation, lightBass [0], lightBass [1], lightBass [2],
					alpha);
			break;
		case 2:
			GLES20.glUniform4f(hColorLocation, mid[0], mid[1], mid[2],
					alpha);
			break;
		case 3:
			GLES20.glUniform4f(hColorLocation, lightTreble[0], lightTreble[1], lightTreble[2],
					alpha);
			break;
		case 4:
		default:
			GLES20.glUniform4f(hColorLocation, hiTreble[0], hiTreble[1], hiTreble[2],
					alpha);
			break;
		}
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, n);
	}

	/**
	 * Draws equalizerSteps consecutive clusters of n / equalizerSteps points, coloring cluster c
	 * from band c. With m set, colorChange is the schema number for the per-screen table;
	 * otherwise it names a schema directly, and -1 means the screen's randomized pick. Example: n
	 * 1000 with 5 steps gives clusters of 200 starting at 0, 200, 400, 600 and 800, while n 1003
	 * leaves the last 3 points undrawn.
	 */
	public void paintStarCluster_GL2(float alpha, int n, int colorChange, int screen, boolean m, int hColorLocation) {

		// we will draw n points in equalizerSteps clusters of n/equalizerSteps points each.

		int sc = n / equalizerSteps;

		// c is both the cluster counter and the band index handed to the schemas.
		int c = 0;
		for (int i = 0; i < n; i += sc) {

			if (m)
				sameMusicColorsForEachCluster(c, colorChange, screen);
			else
				switch (colorChange) {

				// A colorChange without a case calls nothing, so the cluster reuses the color left
				// by the previous one.
				case -1:
					changingMusicColors(c, screen);
					break;
				case 55:
					yellowToBlue(c);
					break;
				case 56:
					greenToPurple(c);
					break;
				case 57:
					lots(c);
					break;
				case 58:
					yellowToRed(c);
					break;
				case 61:
					redToBlue(c);
					break;
				case 63:
					greenToRed(c);
					break;
				case 64:
					lots2(c);
					break;
				case 93:
					slowlyBlueYellowAndGreen(c);
					break;
				case 94:
					slowlyGreenAndRed(c);
					break;
				case 95:
					slowlyLightGreenAndRed(c);
					break;
				case 96:
					bestOf(c);
					break;
				case 97:
					purpleAndGreen(c);
					break;
				case 98:
					orangeBlueAndCyan(c);
					break;
				case 99:
					slowlyRandoms(c);
					break;
				case 102:
					complementaryConstrasts(c);
					break;
				case 103:
					niceAndSmooth(c);
					break;
				case 104: 
					mystikal(c);
					break;
				case 105:
					complementaryConstrastsG(c);
					break;
				case 106:
					complementaryConstrastsGreenB(c);
					break;
				case 107:
					ambient_complementaryConstrastsGreenR(c);
					break;
				case 108:
					cc(c);
					break;
				} 
			
			// Uploaded right before the draw so this cluster's points take the color just
			// computed.
			GLES20.glUniform4f(hColorLocation, red, green, blue,
						alpha);

			GLES20.glDrawArrays(GLES20.GL_POINTS, i, sc);

			c++;
			// Stops after equalizerSteps clusters. This also ends the loop when n is smaller than
			// equalizerSteps, where the cluster size is 0 and i would never advance.
			if (c == equalizerSteps)
				break;

		}

	} 
	
}
