package star.field.graphics;

/**
 * A shape of N points with two texture coordinates (0 to 1) a point in texels.
 */
public abstract class AstralShape {
   protected int N;
   protected float[] texels;

   public abstract float[] getVertices();

   public abstract float[] getTexels();

   /**
    * Lays the points on rows of 20: u runs across a row, v down the rows.
    */
   protected void createTexels20() {
      // Math.max keeps N ≤ 20 from dividing by zero. texels must hold 2·N floats. Example with N =
      // 100: rows = 4, point 99 gets u = 19/19 = 1 and v = 4/4 = 1.
      int rows = Math.max(1, (this.N - 1) / 20);

      for (int i = 0; i < this.N; i++) {
         this.texels[2 * i] = (i % 20) / 19f;
         this.texels[2 * i + 1] = (float) (i / 20) / rows;
      }
   }

   /**
    * Lays the points on 20 rows of 4, starting over every 80 points.
    */
   protected void createTexels20RowsWith4() {
      for (int i = 0; i < this.N; i++) {
         this.texels[2 * i] = (i % 4) / 3f;
         // Example: point 83 gets u = 3/3 = 1 and v = (20 % 20)/19 = 0, because it starts the
         // second block of 80.
         this.texels[2 * i + 1] = ((i / 4) % 20) / 19f;
      }
   }
}
