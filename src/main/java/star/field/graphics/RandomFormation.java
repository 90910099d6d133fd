/*
 * Places vrtcs points with each coordinate drawn by Intervall between 0 and 485000, then shifted
 * down by 242500. The points are stored as flat x, y, z triples.
 */
package star.field.graphics;

import java.util.Random;

import star.field.utilities.RandomLibrary;

public class RandomFormation
{
	private final float[] vertices;


	public float[] getVertices()
	{
		return this.vertices;
	}


	public RandomFormation(int vrtcs)
	{
		float arr[][] = new float[vrtcs][3];
		// Clock-seeded, so formations built in the same millisecond are identical.
		Random random = new Random(System.currentTimeMillis());

		for (int i = 0; i < vrtcs; i++)
		{
			arr[i][0] = (RandomLibrary.Intervall(random, 0, 485000) - 242500);
			arr[i][1] = (RandomLibrary.Intervall(random, 0, 485000) - 242500);
			arr[i][2] = (RandomLibrary.Intervall(random, 0, 485000) - 242500);
		}

		this.vertices = new float[vrtcs * 3];

		int g = 0;

		for (int r = 0; r < vrtcs; r++)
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
