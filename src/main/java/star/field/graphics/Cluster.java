/*
 * Produces a flat list of star positions for one shape code. The constructor walks vrtcs steps. At
 * each step calculatePositions sets a base point from the formula chosen by s, spreadSomeStars may
 * scatter it when the step lies past 60 percent of the run, and the point is kept only if its
 * valueArray flag is set, no coordinate is zero and i is not a multiple of 50. Both helpers work
 * through the shared x, y and z fields, so they must run in that order. Kept points end up in
 * vertices as x, y, z triples.
 */
package star.field.graphics;

import java.util.Random;

import star.field.utilities.RandomLibrary;

public class Cluster
{
	/**
	 * Scratch point shared by the helpers and the constructor. A branch that matches s overwrites
	 * all three values, but an unmatched s (such as 35 or 39) leaves the previous step's point and
	 * its scatter in place. On the first step z is about 0.4 with x = y = 0, which the nonzero
	 * filter rejects.
	 */
	private double z = 0.4f;
	private double x = 0, y = 0;
	/**
	 * Seeded from the clock, so clusters built in the same millisecond draw the same random
	 * sequence.
	 */
	private final Random rand = new Random(System.currentTimeMillis());


	/**
	 * Three floats per kept point, in x, y, z order.
	 */
	private final float[] vertices;


	public float[] getVertices()
	{
		// The held array itself is returned, so a caller's changes are visible to later callers.
		return this.vertices;
	}


	// Computes the position of vertex i for the shape selected by s.
	private void calculatePositions(int i, float d, int interval, double s)
	{
		// Integer products of i are scaled by the float d. With i = 2 and d = 0.00255: z = (36 -
		// 6) * d = 30d, x = 15d, y = 9d.
		if (s == 6)
		{
			this.z = ((i * 9) * i - (i * 3)) * d;
			this.x = ((i * 9) - 3) * d;

			this.y = ((i * 3) * i - 3) * d;
		}
		else if (s == 7)
		{
			// The angle is i * 2π / 50, one turn every 50 steps of i, while the radius d * i *
			// interval grows linearly, so x and y trace an outward spiral.
			double r = i * 2 * Math.PI * 0.02;

			// The factor 9i - 3i² is 6 at i = 1, exactly 0 at i = 3 and -30 at i = 5. So z is 0 at
			// i = 3 here and wherever z uses this factor, and the filter drops that point.
			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);
			this.x = (d * i * interval) * Math.sin(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 8)
		{
			// Same x and y as s = 7, but z omits the sin factor, so height falls steadily instead
			// of oscillating with the angle.
			this.z = ((i * 9) - (i * 3) * i) * d;
			double r = i * 2 * Math.PI * 0.02;
			this.x = (d * i * interval) * Math.sin(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 9)
		{
			// Here the angle completes one turn over interval steps instead of 50. Since i is always
			// a multiple of interval, the angle is a multiple of 2 * pi, so sin is about 0, tan is
			// about 0 and cos is about 1.
			double r = i * d;
			double r1 = i * 2 * Math.PI / interval;

			this.z = r * Math.tan(r1);

			this.x = r * Math.cos(r1);
			this.y = r * Math.sin(r1);
		}
		else if (s == 10)
		{
			double r = i * d;
			double r1 = i * 2 * Math.PI / interval;

			this.z = r * Math.tan(r1);

			this.x = r * Math.cos(r1);
			// x and y share one cosine, so every point lies on the plane x = y.
			this.y = r * Math.cos(r1);
		}
		else if (s == 11)
		{
			this.z = ((i * 9) - (i * 3) * i) * d;
			double r = i * 2 * Math.PI * 0.02;
			this.x = (d * i * interval) * Math.sin(r);
			// tan(r) reaches about ±15.9 at i = 12 and 13 of each turn, stretching y into spikes.
			// It never hits a pole, since a quarter turn would need i = 12.5.
			this.y = (d * i * interval) * Math.tan(r);
		}
		else if (s == 12)
		{
			this.z = ((i * 9) - (i * 3) * i) * d;
			double r = i * 2 * Math.PI * 0.02;

			this.x = (d * i * interval) * Math.tan(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 13)
		{
			double r = i * 2 * Math.PI * 0.02;

			// Most branches up to s = 50 only vary which of sin, cos and tan scale the same base
			// terms: the quadratic times d and the radius d * i * interval.
			this.z = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
			this.x = (d * i * interval) * Math.sin(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 14)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.tan(r);
			this.x = (d * i * interval) * Math.sin(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 15)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
			this.x = (d * i * interval) * Math.tan(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 16)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.tan(r);
			this.x = (d * i * interval) * Math.tan(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 17)
		{
			double r = i * d;
			double r1 = i * 2 * Math.PI / interval;

			// x and y are computed identically here, as in s = 18, 25 to 27 and 29 to 34, so those
			// points lie on the plane x = y.
			this.z = r * Math.cos(r1);

			this.x = r * Math.tan(r1);
			this.y = r * Math.tan(r1);
		}
		else if (s == 18)
		{
			double r = i * d;
			double r1 = i * 2 * Math.PI / interval;

			this.z = r * Math.tan(r1);

			this.x = r * Math.sin(r1);
			this.y = r * Math.sin(r1);
		}
		else if (s == 19)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
			this.x = (d * i * interval) * Math.sin(r);
			this.y = (d * i * interval) * Math.tan(r);
		}
		else if (s == 20)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.tan(r);
			this.x = (d * i * interval) * Math.sin(r);
			this.y = (d * i * interval) * Math.tan(r);
		}
		else if (s == 21)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);
			this.x = (d * i * interval) * Math.tan(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 22)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);
			this.x = (d * i * interval) * Math.tan(r);
			this.y = (d * i * interval) * Math.sin(r);
		}
		else if (s == 23)
		{
			float r = d;
			double r1 = i * 2 * Math.PI / interval;

			// The long cast makes i³ use long arithmetic. At i = 2999 it is about 2.7e10, past the
			// int limit of about 2.1e9.
			this.z = ((long) i * i * i - (i * 3) * i) * d;

			this.x = (r * 1000000 * i) * Math.sin(r1);
			this.y = (r * 1000000 * i) * Math.cos(r1);
		}
		else if (s == 24)
		{
			float r = d;
			float r1 = 100000;
			double r2 = i * 2 * Math.PI / interval;

			this.z = ((long) i * i * i - (i * 3) * i) * d;
			// With i = 10 and d = 0.00255: z = (1000 - 300) * d = 1.785 and x = (300 - 60) * d =
			// 0.612.
			this.x = ((i * 3) * i - (i * 6)) * d;

			this.y = (r1 * r * i) * Math.sin(r2);
		}
		else if (s == 25)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);
			this.x = (d * i * interval) * Math.cos(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 26)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);
			this.x = (d * i * interval) * Math.tan(r);
			this.y = (d * i * interval) * Math.tan(r);
		}
		else if (s == 27)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);

			this.x = (d * i * interval) * Math.sin(r);
			this.y = (d * i * interval) * Math.sin(r);
		}
		else if (s == 28)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);

			this.x = (d * i * interval) * Math.sin(r);
			this.y = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
		}
		else if (s == 29)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.cos(r);

			this.x = (d * i * interval) * Math.tan(r);
			this.y = (d * i * interval) * Math.tan(r);
		}
		else if (s == 30)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.cos(r);

			this.x = (d * i * interval) * Math.sin(r);
			this.y = (d * i * interval) * Math.sin(r);
		}
		else if (s == 31)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.cos(r);

			this.x = (d * i * interval) * Math.cos(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 32)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.tan(r);

			this.x = (d * i * interval) * Math.tan(r);
			this.y = (d * i * interval) * Math.tan(r);
		}
		else if (s == 33)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.tan(r);

			this.x = (d * i * interval) * Math.sin(r);
			this.y = (d * i * interval) * Math.sin(r);
		}
		else if (s == 34)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.tan(r);

			this.x = (d * i * interval) * Math.cos(r);
			this.y = (d * i * interval) * Math.cos(r);
		}
		else if (s == 36)
		{
			float r = d;
			double r1 = i * 2 * Math.PI / interval;

			this.z = ((long) i * i * i - (i * 3) * i) * d;
			this.x = ((i * 3) * i - (i * 6)) * d;

			this.y = (100000 * r * i) * Math.cos(r1);
		}
		else if (s == 37)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.tan(r);

			this.x = (d * i * interval) * Math.sin(r);
			this.y = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
		}
		else if (s == 38)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.cos(r);

			this.x = (d * i * interval) * Math.sin(r);
			this.y = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
		}
		else if (s == 42)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);
			this.x = (d * i * interval) * Math.cos(r);
			this.y = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
		}
		else if (s == 43)
		{
			double r = i * 2 * Math.PI * 0.02;

			// z here uses 6i - 3i², which is zero at i = 2, while y keeps 9i - 3i², which is zero
			// at i = 3. So branches 43 to 46 drop both of those points.
			this.z = ((i * 6) - ((i * 3) * i)) * d * Math.tan(r);
			this.x = (d * i * interval) * Math.cos(r);
			this.y = ((i * 9) - ((i * 3) * i)) * d * Math.cos(r);
		}
		else if (s == 44)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 6) - ((i * 3) * i)) * d * Math.sin(r);
			this.x = (d * i * interval) * Math.cos(r);
			this.y = ((i * 9) - ((i * 3) * i)) * d * Math.tan(r);
		}
		else if (s == 45)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 6) - ((i * 3) * i)) * d * Math.sin(r);
			this.x = (d * i * interval) * Math.tan(r);
			this.y = ((i * 9) - ((i * 3) * i)) * d * Math.cos(r);
		}
		else if (s == 46)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 6) - ((i * 3) * i)) * d * Math.tan(r);
			this.x = (d * i * interval) * Math.tan(r);
			this.y = ((i * 9) - ((i * 3) * i)) * d * Math.cos(r);
		}
		else if (s == 47)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
			this.x = (d * i * interval) * Math.tan(r);
			this.y = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
		}
		else if (s == 48)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);

			this.x = (d * i * interval) * Math.tan(r);
			this.y = ((i * 9) - (i * 3) * i) * d * Math.tan(r);
		}
		else if (s == 49)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.sin(r);
			this.x = ((i * 9) - (i * 3) * i) * d * Math.tan(r);
			this.y = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
		}
		else if (s == 50)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = ((i * 9) - (i * 3) * i) * d * Math.tan(r);
			this.x = ((i * 9) - (i * 3) * i) * d * Math.tan(r);
			this.y = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
		}

		else if (s == 51)
		{
			double r = i * 2 * Math.PI * 0.02;

			// The cubic z is 27 - 27 + 27 = 27 at i = 3, so z no longer vanishes there. x and y
			// still do, so the point is dropped.
			this.z = ((long) i * i * i - (i * 3 * i) + (i * 9)) * d * Math.tan(r);
			this.x = ((i * 9) - (i * 3) * i) * d * Math.sin(r);
			this.y = ((i * 9) - (i * 3) * i) * d * Math.cos(r);
		}
		else if (s == 52)
		{
			float r = d;
			double r1 = i * 2 * Math.PI * 0.02;

			this.z = (i * d);
			this.x = (10 * r * (Math.sin(r1) + Math.tan(r1)));
			this.y = (10 * r * Math.cos(r1));
		}
		else if (s == 53)
		{
			double r = i * 2 * Math.PI * 0.02;

			// A helix of radius 10d that rises d per step and makes one turn per 50 steps. With d
			// = 0.00765, one turn rises about 0.38 at radius 0.0765. s = 62 uses the same
			// formulas.
			this.z = (i * d);
			this.x = (10 * d) * Math.sin(r);
			this.y = (10 * d) * Math.cos(r);
		}
		else if (s == 54)
		{
			float r = d;
			double r1 = i * 2 * Math.PI * 0.02;

			// z is scaled by cos as well as by i, so height changes sign within each turn.
			this.z = (i * r * Math.cos(r1));
			this.x = (100 * r * Math.tan(r1));
			this.y = (100 * r * Math.cos(r1));
		}
		else if (s == 55)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = (i * d);
			this.x = (10 * d) * Math.sin(r);
			this.y = (10 * d) * Math.tan(r);
		}
		else if (s == 56)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = (i * d);
			this.x = (10 * d) * Math.cos(r);
			this.y = (10 * d) * Math.tan(r);
		}
		else if (s == 57)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = (i * d);
			this.x = (10 * d) * Math.tan(r);
			this.y = (10 * d) * Math.tan(r);
		}
		else if (s == 58)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = (i * d);
			this.x = (10 * d) * (Math.sin(r) + Math.tan(r) * 0.3);
			this.y = (10 * d) * Math.cos(r);
		}
		else if (s == 59)
		{
			double r = i * 2 * Math.PI / interval;
			// r1 is 0, so sin(r1) = 0, cos(r1) = 1 and tan(r1) = 0. Thus s = 59 puts a ring of
			// radius 100d shifted 300d along y, s = 60 shifts it 300d along x, and s = 61 centres
			// it.
			double r1 = 0 * 2 * Math.PI * 0.02;

			this.z = (i * d);
			this.x = (100 * d) * (Math.sin(r) + (3f * Math.sin(r1)));
			this.y = (100 * d) * (Math.cos(r) + 3f * Math.cos(r1));
		}
		else if (s == 60)
		{
			double r = i * 2 * Math.PI / interval;
			double r1 = 0 * 2 * Math.PI * 0.02;

			this.z = (i * d);
			this.x = (100 * d) * (Math.sin(r) + (3f * Math.cos(r1)));
			this.y = (100 * d) * (Math.cos(r) + (3f * Math.tan(r1)));
		}
		else if (s == 61)
		{
			double r = i * 2 * Math.PI / interval;
			double r1 = 0 * 2 * Math.PI * 0.02;

			this.z = (i * d);
			this.x = (100 * d) * (Math.sin(r) + (3f * Math.sin(r1)));
			this.y = (100 * d) * (Math.cos(r));
		}
		else if (s == 62)
		{
			double r = i * 2 * Math.PI * 0.02;

			this.z = (i * d);
			this.x = (10 * d) * Math.sin(r);
			this.y = (10 * d) * Math.cos(r);
		}
	}


	/**
	 * Scatters the current point when i lies above 60 percent of vrtcs. The bands 60 to 65, 65 to
	 * 70, 70 to 75, 75 to 80 and over 80 percent move it with chance 0.25, 0.45, 0.60, 0.75 and
	 * 0.85. Each offset is an Intervall draw from 0 to a bound of 20000, 40000, 80000, 160000 or
	 * 500000, minus half that bound. With vrtcs = 3000 the first band is about i = 1801 to 1950.
	 */
	private void spreadSomeStars(int i, int vrtcs)
	{
		float r;
		float r1;

		if ((i > vrtcs * 0.60) && (i <= (vrtcs * 0.65)))
		{
			r1 = this.rand.nextFloat();

			if (r1 < 0.25)
			{
				r = RandomLibrary.Intervall(this.rand, 0, 20000) - (10000);
				this.z += r;
				r = RandomLibrary.Intervall(this.rand, 0, 20000) - (10000);
				this.x += r;
				r = RandomLibrary.Intervall(this.rand, 0, 20000) - (10000);
				this.y += r;
			}
		}
		else if ((i > (vrtcs * 0.65)) && (i <= (vrtcs * 0.70)))
		{
			r1 = this.rand.nextFloat();

			if (r1 < 0.45)
			{
				r = RandomLibrary.Intervall(this.rand, 0, 40000) - (20000);
				this.z += r;
				r = RandomLibrary.Intervall(this.rand, 0, 40000) - (20000);
				this.x += r;
				r = RandomLibrary.Intervall(this.rand, 0, 40000) - (20000);
				this.y += r;
			}
		}
		else if ((i > (vrtcs * 0.70)) && (i <= (vrtcs * 0.75)))
		{
			r1 = this.rand.nextFloat();

			// This band draws a separate chance for each axis, so a point may move along only one
			// or two axes. The other bands move all three axes or none.
			if (r1 < 0.60)
			{
				r = RandomLibrary.Intervall(this.rand, 0, 80000) - (40000);
				this.z += r;
			}
			r1 = this.rand.nextFloat();

			if (r1 < 0.60)
			{
				r = RandomLibrary.Intervall(this.rand, 0, 80000) - (40000);
				this.x += r;
			}
			r1 = this.rand.nextFloat();

			if (r1 < 0.60)
			{
				r = RandomLibrary.Intervall(this.rand, 0, 80000) - (40000);
				this.y += r;
			}
		}
		else if ((i > (vrtcs * 0.75)) && (i <= (vrtcs * 0.80)))
		{
			r1 = this.rand.nextFloat();

			if (r1 < 0.75)
			{
				r = RandomLibrary.Intervall(this.rand, 0, 160000) - (80000);
				this.z += r;
				r = RandomLibrary.Intervall(this.rand, 0, 160000) - (80000);
				this.x += r;
				r = RandomLibrary.Intervall(this.rand, 0, 160000) - (80000);
				this.y += r;
			}
		}
		else if ((i > (vrtcs * 0.80)))
		{
			r1 = this.rand.nextFloat();

			if (r1 < 0.85)
			{
				r = RandomLibrary.Intervall(this.rand, 0, 500000) - (250000);
				this.z += r;
				r = RandomLibrary.Intervall(this.rand, 0, 500000) - (250000);
				this.x += r;
				r = RandomLibrary.Intervall(this.rand, 0, 500000) - (250000);
				this.y += r;
			}
		}
	}


	/**
	 * Builds the point list. When vrtcs * interval is zero or negative, no steps run and vertices
	 * is empty.
	 */
	public Cluster(int vrtcs, double s, float a, int interval, boolean[] valueArray, int adjvertnumber)
	{
		int off = 0;
		// The buffer is sized by adjvertnumber, the caller's count of true entries in valueArray.
		// If more vertices pass the filter than that, the write at arr[off] throws.
		float arr[][] = new float[adjvertnumber][3];
		int i = 0;
		int step = 0;
		boolean cont = false;

		// The loop index advances by interval, so i runs 0, interval, 2*interval and so on, and step
		// counts iterations separately. Only step indexes valueArray, so valueArray must hold at
		// least vrtcs entries or the lookup throws ArrayIndexOutOfBoundsException.
		for (i = 0; i < (vrtcs * interval); i += interval)
		{
			// a is passed as the scale d. With vrtcs = 3000 and interval = 1, i runs from 0 to
			// 2999.
			calculatePositions(i, a, interval, s);

			// The spread is applied after the base position because it adds offsets to the
			// coordinates calculatePositions has just set. It is given the scaled total vrtcs *
			// interval so that its percentage bands match the range of i.
			spreadSomeStars(i, vrtcs * interval);

			// A vertex is kept only when its valueArray flag is set and all three coordinates are
			// nonzero. This drops the origin point produced at i = 0 by most shapes.
			cont = valueArray[step] && this.x != 0 && this.y != 0 && this.z != 0;

			// This also drops every i that is a multiple of 50, which for the 50-step angle are
			// the points at whole turns.
			if (cont && i % 50 != 0 && i % 100 != 0)
			{
				arr[off][0] = (float) this.x;
				arr[off][1] = (float) this.y;
				arr[off][2] = (float) this.z;

				off++;
			}

			// step grows on every iteration, kept or not, while off counts only kept points.
			step++;
		}
		// Trimmed to the kept count, so no unused slots remain.
		this.vertices = new float[off * 3];

		int g = 0;

		for (int r = 0; r < off; r++)
		{
			this.vertices[g] = arr[r][0];
			g++;
			this.vertices[g] = arr[r][1];
			g++;
			this.vertices[g] = arr[r][2];
			g++;
		}
	}
}
