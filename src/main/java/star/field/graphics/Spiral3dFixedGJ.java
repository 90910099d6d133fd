/*
 * Builds a single-arm spiral of totalN points and flattens it into an xyz float array returned by
 * getVertices. setValues fixes the angle step and spiral count first. countArrayindices then lays
 * out a curve whose radius and angle both grow linearly with the point index, and
 * calculateRotatedCLSpiralPoints copies that curve into polys1. Each point then gets a random z,
 * optional far z outliers near the end of the sequence, scaling and inner jitter, and is written
 * out in the axis order chosen by order.
 */
package star.field.graphics;

import java.util.Random;

public class Spiral3dFixedGJ {
	private final float[] vertices;

	private double theDistance;

	private int nuSpirals;

	private final int totalN;

	public Spiral3dFixedGJ(int number, final float scale, final int rotAngle, final float radieAdjust, final double spanWidth, final float innerAdjust, int order, boolean randomise) {

		this.totalN = number;
		float[][] points200 = new float[this.totalN][3];
		// Seeded from the clock, so two instances built in the same millisecond produce identical
		// scatter.
		Random rand = new Random(System.currentTimeMillis());
		// Must run before the two helpers, which read theDistance and nuSpirals.
		setValues();

		double[][] x_1 = new double[2][this.totalN];

		// The arm factor is totalN + 40; with totalN 1000, point 100 lands at radius 1040 × 100 ×
		// 0.00015225 ≈ 15.83 and angle 200 degrees.
		countArrayindices(this.totalN + 40, x_1);

		double[][][] polys1 = calculateRotatedCLSpiralPoints(x_1);

		for (int i = 0; i < this.totalN; i++) {

			// z is uniform over [-spanWidth/2, spanWidth/2); with randomise, points past 90% of
			// totalN are raised by 10000 with probability 0.25, 0.5 or 0.75 as i grows.
			double z = (rand.nextFloat() * spanWidth) - (spanWidth / 2);
			if(randomise) {
				if ((i > this.totalN * 0.90) && (i <= this.totalN * 0.93)) {
					if (rand.nextFloat() < 0.25) {
						z+=10000;
					}
				}
				else if ((i > this.totalN * 0.93) && (i <= this.totalN * 0.965)) {
					if (rand.nextFloat() < 0.5) {
						z+=10000;
					}
				}
				else if ((i > this.totalN * 0.965)) {
					if (rand.nextFloat() < 0.75) {
						z+=10000;
					}
				}
			}

			double x;
			double y;
			// totalN / 7 uses integer division. Only the points up to that index get random jitter
			// in the range plus or minus innerAdjust / 2.
			if (i > (this.totalN / 7)) {
				// polys1 holds one spiral, so rotAngle must be 0 or these reads throw.
				x = radieAdjust * scale*(polys1[0][rotAngle][i]);
				y = radieAdjust * scale*(polys1[1][rotAngle][i]);
			}
			else {
				x = radieAdjust * scale*(polys1[0][rotAngle][i]) + ((rand.nextFloat() * innerAdjust)-(innerAdjust/2));
				y = radieAdjust * scale*(polys1[1][rotAngle][i]) + ((rand.nextFloat() * innerAdjust)-(innerAdjust/2));
			}

			points200[i][0] = (float) x;
			points200[i][1] = (float) y;
			points200[i][2] = (float) z;
		}

		vertices = new float[this.totalN * 3];

		// order selects the axis permutation written into vertices
		int k = 0;
		for(int i = 0; i < this.totalN; i++) {
			if( order == 0) {
				// Each coordinate passes through short, which drops its fraction, and it keeps its
				// value only within short's range; any order outside 0 to 3 leaves vertices all
				// zero.
				vertices[k] = (short) points200[i][0];
				k++;
				vertices[k] = (short) points200[i][1];
				k++;
				vertices[k] = (short) points200[i][2];
				k++;
			}
			else if( order == 1) {
				vertices[k] = (short) points200[i][0];
				k++;
				vertices[k] = (short) points200[i][2];
				k++;
				vertices[k] = (short) points200[i][1];
				k++;
			}
			else if( order == 2) {
				vertices[k] = (short) points200[i][1];
				k++;
				vertices[k] = (short) points200[i][0];
				k++;
				vertices[k] = (short) points200[i][2];
				k++;
			}
			else if( order == 3) {
				vertices[k] = (short) points200[i][2];
				k++;
				vertices[k] = (short) points200[i][1];
				k++;
				vertices[k] = (short) points200[i][0];
				k++;
			}
		}
	}

	private void countArrayindices(final double arm, final double[][] x) {

		double angleDegrees = 0.;

		double radius = 0;

		for (int i = 0; i < this.totalN; i++) {

			// Angle advances theDistance degrees and radius 0.00015225 per point, so point 0 sits
			// at the origin.
			double scaledRadius = arm * radius;
			x[0][i] = scaledRadius * Math.cos(Math.PI * angleDegrees * (1. / 180.));
			x[1][i] = scaledRadius * Math.sin(Math.PI * angleDegrees * (1. / 180.));
			angleDegrees += this.theDistance;
			radius += 0.00015225;
		}
	}

	private void setValues() {
		this.nuSpirals = 1;
		this.theDistance = 2.;
	}

	private double[][][] calculateRotatedCLSpiralPoints(final double[][] x) {

		double angle;

		final double[][][] polys1 = new double[2][this.nuSpirals][this.totalN];

		for (int k = 0; k < this.nuSpirals; k++) {
			// Integer arithmetic; with nuSpirals fixed at 1, only k = 0 runs, angle is 0 and the
			// rotation copies x unchanged.
			angle = k * 360 / this.nuSpirals;
			for (int i = 0; i < this.totalN; i++) {

				polys1[0][k][i] = (Math.cos(Math.PI * angle * (1. / 180.)) * x[0][i])
						- (Math.sin(Math.PI * angle * (1. / 180.)) * x[1][i]);
				polys1[1][k][i] = (Math.sin(Math.PI * angle * (1. / 180.)) * x[0][i])
						+ (Math.cos(Math.PI * angle * (1. / 180.)) * x[1][i]);
			}
		}

		return polys1;
	}

	public float[] getVertices() {
		return vertices;
	}
}
