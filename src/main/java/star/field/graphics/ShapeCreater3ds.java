/*
 * Builds the shared star shapes once; getShapeCreater creates the single instance on its first
 * call and returns it afterwards. The constructor draws one set of per-step flags with calcRand,
 * which also counts the true ones into adjvertNumber. It then passes the flags and count to two
 * Cluster shapes and an hourglass, and builds a 150-point RandomFormation and two spirals. The
 * flags must come first, since each Cluster sizes its buffer from the count.
 */
package star.field.graphics;

import java.util.Random;

public class ShapeCreater3ds
{
	private final boolean large= true;

	public Cluster cl3, cl9;
	public Spiral2RandomPointsExcluded hourglass;
	private final int vertices = 3000;

	/**
	 * Starts at 0 and is only raised by calcRand, never reset, so after the one call it equals the
	 * number of true flags.
	 */
	private int adjvertNumber;
	public RandomFormation rf;

	public Spiral3dFixedSpiralArms spiralWithFewArms;
	public Spiral3dFixedSpiralArms spiralWithManyArms;
	private static ShapeCreater3ds shapeCreater= null;


	private ShapeCreater3ds()
	{
		createShapes(new Random(System.currentTimeMillis()));
		createRandform();
		createSpirals();
	}


	public static ShapeCreater3ds getShapeCreater()
	{
		if (ShapeCreater3ds.shapeCreater == null)
		{
			ShapeCreater3ds.shapeCreater = new ShapeCreater3ds();
		}

		return ShapeCreater3ds.shapeCreater;
	}


	private void createShapes(Random rand)
	{
		boolean[] random = calcRand(rand);

		if (this.cl3 == null)
		{
			this.cl3 = new Cluster(this.vertices, 12, 0.00255f, 1, random, this.adjvertNumber);
		}

		if (this.cl9 == null)
		{
			this.cl9 = new Cluster(this.vertices, 42, 0.00765f, 1, random, this.adjvertNumber);
		}

		if (this.hourglass == null)
		{
			this.hourglass = new Spiral2RandomPointsExcluded(this.vertices, 11, 0.00765f, 1, random, this.adjvertNumber);
		}
	}


	private void createRandform()
	{
		this.rf = new RandomFormation(150);
	}


	private void createSpirals()
	{
		if (this.spiralWithFewArms == null)
		{
			this.spiralWithFewArms = new Spiral3dFixedSpiralArms(this.vertices, 25, 0, 3, 10600, 13000, 1, 0.5);
		}

		if (this.spiralWithManyArms == null)
		{
			this.spiralWithManyArms = new Spiral3dFixedSpiralArms(this.vertices, 25, 0, 3, 5600, 13000, 1, 0.8f);
		}
	}


	/**
	 * Below 70 percent of the 3000 steps, a flag is true with chance 0.4. Beyond that, the first
	 * draw must fail (chance 0.6) and a second draw must succeed, giving 12, 6 and 3 percent for
	 * 70 to 80, 80 to 90 and over 90 percent. The expected count is 840 + 36 + 18 + 9 = 903.
	 */
	private boolean[] calcRand(Random rand)
	{
		boolean[] random = new boolean[this.vertices];

		for (float i = 0; i < this.vertices; i++)
		{
			if (rand.nextFloat() < 0.4f)
			{
				if (i < (this.vertices * 0.70))
				{
					random[(int) i] = true;
					this.adjvertNumber++;
				}
			}
			else if ((i >= (this.vertices * 0.70)) && (i < (this.vertices * 0.80)))
			{
				if (rand.nextFloat() < 0.2f)
				{
					random[(int) i] = true;
					this.adjvertNumber++;
				}
				else
				{
					random[(int) i] = false;
				}
			}
			else if ((i >= (this.vertices * 0.80)) && (i < (this.vertices * 0.90)))
			{
				if (rand.nextFloat() < 0.1f)
				{
					random[(int) i] = true;
					this.adjvertNumber++;
				}
				else
				{
					random[(int) i] = false;
				}
			}
			else if (i >= (this.vertices * 0.90))
			{
				if (rand.nextFloat() < 0.05f)
				{
					random[(int) i] = true;
					this.adjvertNumber++;
				}
				else
				{
					random[(int) i] = false;
				}
			}
		}

		return random;
	}
}
