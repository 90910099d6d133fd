/*
 * Samples a Spiral2 curve at steps 0, interval, 2·interval and so on, numFactor steps in all. It
 * keeps the points that pass the mask and filters in a temporary array, then copies them into a
 * flat x, y, z array sized to the kept count.
 */
package star.field.graphics;

public class Spiral2RandomPointsExcluded extends Spiral2 {
   private final float[] vertices;

   public Spiral2RandomPointsExcluded(int numFactor, double func, float scale, int interval, boolean[] valueArray, int numVertices) {
      float[][] tempVertices = new float[numVertices][3];

      for (int i = 0; i < numFactor * interval; i += interval) {
         this.setCoordinates(numFactor, func, scale, i);
         // valueArray needs numFactor entries, and numVertices must cover the kept points. Step 0
         // and every multiple of 50 are dropped, as is any point with a zero coordinate.
         if (valueArray[this.stepCounter] && this.x != 0.0 && this.y != 0.0 && this.z != 0.0 && i % 50 != 0 && i % 100 != 0) {
            tempVertices[this.keptCounter][0] = (float) this.x;
            tempVertices[this.keptCounter][1] = (float) this.y;
            tempVertices[this.keptCounter][2] = (float) this.z;
            ++this.keptCounter;
         }

         // stepCounter advances for every step, so the mask is indexed by step and not by kept point.
         ++this.stepCounter;
      }

      this.vertices = new float[this.keptCounter * 3];
      int z = 0;

      for (int i = 0; i < this.keptCounter; ++i) {
         this.vertices[z] = tempVertices[i][0];
         ++z;
         this.vertices[z] = tempVertices[i][1];
         ++z;
         this.vertices[z] = tempVertices[i][2];
         ++z;
      }

   }

   public float[] getVertices() {
      return this.vertices;
   }
}
