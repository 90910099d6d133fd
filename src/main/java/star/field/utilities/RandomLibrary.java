package star.field.utilities;

import java.util.Random;

public class RandomLibrary
{
	/**
	 * A whole number from min to max, both included.
	 */
	public static int Intervall(Random rand, int min, int max)
	{
		// max must not be below min, or nextInt throws. Example: min 3, max 5 gives nextInt(3), so
		// 3, 4 or 5.
		return min + rand.nextInt(max - min + 1);
	}
}
