/*
 * Builds a single-arm spiral of totalN points as an xyz float array for getVertices, with the
 * angle step per point given by spiralArms. countArrayindices lays out a curve whose radius grows
 * linearly with index, and calculateRotatedCLSpiralPoints stores it in polys1. For each index the
 * constructor draws z, calculatePositions sets x and y from the curve with inner offsets, and
 * spreadSomeStars may push outer points far away. These three steps share the x, y and z fields
 * and must run in that order for each point, before the result is written in the axis order picked
 * by order.
 */
package star.field.graphics;

import java.util.Random;

import star.field.utilities.RandomLibrary;

public class Spiral3dFixedSpiralArms {
	private final float[] vertices;
	private final double[][][] polys1;
	
	private final int nuSpirals;

	private final int rotAngle;
	private final float radieAdjust;
	private final float innerAdjust;

	private final int totalN;
	private final double spiralArms;

	/**
	 * Scratch coordinates of the point being built; they are overwritten for each index, so after
	 * construction they hold only the last point.
	 */
	private double x = 0;
	private double y = 0;
	private double z = 0;

	/**
	 * Clock-seeded and shared by calculatePositions and spreadSomeStars, so the draws each point
	 * receives depend on call order.
	 */
	private final Random rand;
	
	public Spiral3dFixedSpiralArms(int number, final float scale, final int rotAngle, final float radieAdjust, final double spanWidth, final float innerAdjust, int order, double spiralArms) {
		
		this.totalN = number;
		this.spiralArms=spiralArms;
		float[][] points200 = new float[this.totalN][3];
		rand = new Random(System.currentTimeMillis());
		
		this.rotAngle = rotAngle;
		this.radieAdjust = radieAdjust;
		this.innerAdjust = innerAdjust;
		
		// Only one spiral is built, so rotAngle must be 0 for the reads in calculatePositions to
		// stay in bounds.
		nuSpirals = 1;

		double[][] x_1 = new double[2][this.totalN];
		// The arm factor totalN + 40 scales the radius: with totalN 1000, point 100 sits at radius
		// ≈ 15.83.
		countArrayindices(this.totalN + 40, x_1);

		polys1 = calculateRotatedCLSpiralPoints(x_1);
		// polys1 is indexed [coordinate][spiral][point]

		for (int i = 0; i < this.totalN; i++) {

			// Uniform over [-spanWidth/2, spanWidth/2); spreadSomeStars may add to it afterwards.
			z = (rand.nextFloat() * spanWidth) - (spanWidth / 2);

			calculatePositions(i, scale);
			spreadSomeStars(i);

			points200[i][0] = (float) x;
			points200[i][1] = (float) y;
			points200[i][2] = (float) z;
		}

		vertices = new float[this.totalN * 3];

		// order selects the axis permutation written into vertices
		int k = 0;
		// Coordinates are stored without rounding; any order outside 0 to 3 leaves vertices all
		// zero.
		for(int i = 0; i < this.totalN; i++) {
			if( order == 0) {
				vertices[k] = points200[i][0];
				k++;
				vertices[k] = points200[i][1];
				k++;
				vertices[k] = points200[i][2];
				k++;
			}
			else if( order == 1) {
				vertices[k] = points200[i][0];
				k++;
				vertices[k] = points200[i][2];
				k++;
				vertices[k] = points200[i][1];
				k++;
			}
			else if( order == 2) {
				vertices[k] = points200[i][1];
				k++;
				vertices[k] = points200[i][0];
				k++;
				vertices[k] = points200[i][2];
				k++;
			}
			else if( order == 3) {
				vertices[k] = points200[i][2];
				k++;
				vertices[k] = points200[i][1];
				k++;
				vertices[k] = points200[i][0];
				k++;
			}
		}
	}

	/**
	 * Points past 30% of totalN sit exactly on the curve. Inner bands move each axis by
	 * innerAdjust times a factor, with the sign drawn separately for each axis. The factor is 0.04
	 * for 25–30%, 0.08 for 20–25%, 0.13 for 15–20% and 0.20 for every point at or below 15%, since
	 * the last three branches match. With totalN 1000 and innerAdjust 1000, i = 300 is shifted ±40
	 * on x and y, while i = 301 stays on the curve.
	 */
	private void calculatePositions(final int i, final float scale) {
		
		if ((i > this.totalN * 0.30)) {
			x = radieAdjust * scale * (this.polys1[0][rotAngle][i]);
			y = radieAdjust * scale * (this.polys1[1][rotAngle][i]);
		} else if ((i <= this.totalN * 0.30) && (i > this.totalN * 0.25)) {
			if (rand.nextBoolean()) {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) + (innerAdjust * 0.04f);
			} else {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) - (innerAdjust * 0.04f);
			}
			if (rand.nextBoolean()) {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) + (innerAdjust * 0.04f);
			} else {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) - (innerAdjust * 0.04f);
			}
		} else if ((i <= this.totalN * 0.25) && (i > this.totalN * 0.20)) {
			if (rand.nextBoolean()) {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) + (innerAdjust * 0.08f);
			} else {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) - (innerAdjust * 0.08f);
			}
			if (rand.nextBoolean()) {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) + (innerAdjust * 0.08f);
			} else {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) - (innerAdjust * 0.08f);
			}
		} else if ((i <= this.totalN * 0.20) && (i > this.totalN * 0.15)) {
			if (rand.nextBoolean()) {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) + (innerAdjust * 0.13f);
			} else {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) - (innerAdjust * 0.13f);
			}
			if (rand.nextBoolean()) {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) + (innerAdjust * 0.13f);
			} else {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) - (innerAdjust * 0.13f);
			}
		} else if ((i <= this.totalN * 0.15) && (i > this.totalN * 0.10)) {
			if (rand.nextBoolean()) {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) + (innerAdjust * 0.20f);
			} else {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) - (innerAdjust * 0.20f);
			}
			if (rand.nextBoolean()) {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) + (innerAdjust * 0.20f);
			} else {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) - (innerAdjust * 0.20f);
			}
		} else if ((i <= this.totalN * 0.10) && (i > this.totalN * 0.05)) {
			if (rand.nextBoolean()) {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) + (innerAdjust * 0.20f);
			} else {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) - (innerAdjust * 0.20f);
			}
			if (rand.nextBoolean()) {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) + (innerAdjust * 0.20f);
			} else {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) - (innerAdjust * 0.20f);
			}
		} else {
			if (rand.nextBoolean()) {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) + (innerAdjust * 0.20f);
			} else {
				x = radieAdjust * scale * (this.polys1[0][rotAngle][i]) - (innerAdjust * 0.20f);
			}
			if (rand.nextBoolean()) {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) + (innerAdjust * 0.20f);
			} else {
				y = radieAdjust * scale * (this.polys1[1][rotAngle][i]) - (innerAdjust * 0.20f);
			}
		}		
	}

	/**
	 * Only points past 75% of totalN can move; the band sets both the chance and the width of the
	 * shift. Each chosen axis gets Intervall(rand, 0, w) minus w/2, with w growing through 20000,
	 * 40000, 80000, 160000 and 500000 across the bands above 75, 80, 85, 90 and 95%. In the 85–90%
	 * band each axis is tested separately at 0.6; in the other bands a single test moves all three
	 * axes together.
	 */
	private void spreadSomeStars(final int i) {
		
		if ((i > this.totalN * 0.75) && (i <= this.totalN * 0.80)) {
			if (rand.nextFloat() < 0.25) {				
				int randz = RandomLibrary.Intervall(rand, 0, 20000) - 10000;
				int randx = RandomLibrary.Intervall(rand, 0, 20000) - 10000;
				int randy = RandomLibrary.Intervall(rand, 0, 20000) - 10000;
				this.z = this.z + randz;
				this.x = this.x + randx;
				this.y = this.y + randy;
			}
		} else if ((i > this.totalN * 0.80) && (i <= this.totalN * 0.85)) {
			if (rand.nextFloat() < 0.45) {				
				int randz = RandomLibrary.Intervall(rand, 0, 40000) - 20000;
				this.z = this.z + randz;
				int randx = RandomLibrary.Intervall(rand, 0, 40000) - 20000;
				this.x = this.x + randx;
				int randy = RandomLibrary.Intervall(rand, 0, 40000) - 20000;
				this.y = this.y + randy;
			}
		} else if ((i > this.totalN * 0.85) && (i <= this.totalN * 0.90)) {
			if (rand.nextFloat() < 0.6) {
				int randz = RandomLibrary.Intervall(rand, 0, 80000) - 40000;
				this.z = this.z + randz;
			}
			if (rand.nextFloat() < 0.6) {
				int randx = RandomLibrary.Intervall(rand, 0, 80000) - 40000;
				this.x = this.x + randx;
			}
			if (rand.nextFloat() < 0.6) {
				int randy = RandomLibrary.Intervall(rand, 0, 80000) - 40000;
				this.y = this.y + randy;
			}
		} else if ((i > this.totalN * 0.90) && (i <= this.totalN * 0.95)) {
			if (rand.nextFloat() < 0.75) {
				int randz = RandomLibrary.Intervall(rand, 0, 160000) - 80000;
				this.z = this.z + randz;
				int randx = RandomLibrary.Intervall(rand, 0, 160000) - 80000;
				this.x = this.x + randx;
				int randy = RandomLibrary.Intervall(rand, 0, 160000) - 80000;
				this.y = this.y + randy;
			}
		} else if ((i > this.totalN * 0.95)) {
			if (rand.nextFloat() < 0.85) {
				int randz = RandomLibrary.Intervall(rand, 0, 500000) - 250000;
				this.z = this.z + randz;
				int randx = RandomLibrary.Intervall(rand, 0, 500000) - 250000;
				this.x = this.x + randx;
				int randy = RandomLibrary.Intervall(rand, 0, 500000) - 250000;
				this.y = this.y + randy;
			}
		}
	}

	private void countArrayindices(final double arm, final double[][] x) {

		double angleDegrees = 0.;

		double radius = 0;

		for (int i = 0; i < this.totalN; i++) {

			double scaledRadius = arm * radius;
			x[0][i] = scaledRadius * Math.cos(Math.PI * angleDegrees * (1. / 180.));
			x[1][i] = scaledRadius * Math.sin(Math.PI * angleDegrees * (1. / 180.));
			// spiralArms is the angle step in degrees per point, and radius grows 0.00015225 per
			// point, so point 0 is at the origin.
			angleDegrees += this.spiralArms;
			radius += 0.00015225;
		}
	}

	private double[][][] calculateRotatedCLSpiralPoints(final double[][] x) {

		double angle;

		final double[][][] polys1 = new double[2][this.nuSpirals][this.totalN];
		
		for (int k = 0; k < this.nuSpirals; k++) {
			// Integer division; with nuSpirals 1, only k = 0 runs and the rotation copies x
			// unchanged.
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
