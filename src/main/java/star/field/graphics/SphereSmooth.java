/*
 * Builds a sphere point cloud. The constructor sizes the arrays from the vertex count. create and
 * createDetailedTexture each run a texel method and then CreateGeometry. CreateGeometry walks
 * ytimes rows of xmax columns, and for each point setVertices turns the shared rowIndex and
 * columnIndex fields into x, y and z. CreateGeometry scales each point into coords and finally
 * flattens coords into the vertices array that getVertices returns.
 */
package star.field.graphics;

public class SphereSmooth extends AstralShape {
   private double rowIndex;
   private double columnIndex;
   private double x;
   private double y;
   private double z;
   /**
    * Largest z seen. It is never reset, so it keeps the maximum over every CreateGeometry call on
    * this object.
    */
   private double maxz = 0.0;
   private int verticeCounter = 0;
   private final int ytimes;
   private final float adjust;
   private final float radiusAdjust;
   private final int xmax;
   private final float[][] coords;
   private final float[] vertices;

   public SphereSmooth(int vertexCount, int ytimes, float coordinateScale, float sphereRadiusScale) {
      this.ytimes = ytimes;
      this.adjust = coordinateScale;
      this.N = vertexCount;
      this.radiusAdjust = sphereRadiusScale;
      // Integer division: N = 400 with ytimes = 20 gives 20 columns and exactly 400 points. N =
      // 410 also gives 20 columns, so the last 10 coords stay zero and come out as origin points.
      this.xmax = this.N / this.ytimes;
      this.coords = new float[this.N][3];
      this.vertices = new float[this.N * 3];
      this.texels = new float[this.N * 2];
   }

   @Override
   public float[] getVertices() {
      return this.vertices;
   }

   @Override
   public float[] getTexels() {
      return this.texels;
   }

   // Spherical coordinates: the column angle turns around the z-axis, the row angle runs from the pole.
   private void setVertices() {
      // Both angles divide a full turn: with ytimes = 20, row 5 gives π/2 so z = 0, and row 10
      // gives π so z = -radiusAdjust.
      double cosColumn = Math.cos(this.columnIndex * 2d * Math.PI / this.xmax);
      double sinRow = Math.sin(this.rowIndex * 2d * Math.PI / this.ytimes);
      double sinColumn = Math.sin(this.columnIndex * 2d * Math.PI / this.xmax);
      double cosRow = Math.cos(this.rowIndex * 2d * Math.PI / this.ytimes);
      // radiusAdjust sets the radius here, and adjust scales the stored coordinates later.
      this.x = this.radiusAdjust * cosColumn * sinRow;
      this.y = this.radiusAdjust * sinColumn * sinRow;
      this.z = this.radiusAdjust * cosRow;
   }

   public void createDetailedTexture() {
      this.createTexels20();
      this.CreateGeometry();
   }

   public void create() {
      this.createTexels20RowsWith4();
      this.CreateGeometry();
   }

   private void CreateGeometry() {
      // setVertices reads rowIndex and columnIndex from the fields, so they must be set before
      // each call. Resetting them and the counter lets the geometry be rebuilt.
      this.rowIndex = 0;
      this.verticeCounter = 0;

      while (this.rowIndex < this.ytimes) {
         this.columnIndex = 0;

         while (this.columnIndex < this.xmax) {
            this.setVertices();
            this.coords[this.verticeCounter][0] = (float) this.x * this.adjust;
            this.coords[this.verticeCounter][1] = (float) this.y * this.adjust;
            this.coords[this.verticeCounter][2] = (float) this.z * this.adjust;
            this.verticeCounter++;
            this.columnIndex += 1d;
         }

         this.rowIndex += 1d;
      }

      // These extremes start at zero, so minima record only values below zero and maxima only
      // values above it. Only the z maximum is kept on the object.
      double minX = 0d;
      double maxX = 0d;
      double minY = 0d;
      double maxY = 0d;
      double minZ = 0d;
      int vertexIndex = 0;

      // Interleaves the points, so point p lands at vertices[3p] through vertices[3p + 2].
      for (int pointIndex = 0; pointIndex < this.N; ++pointIndex) {
         this.vertices[vertexIndex] = this.coords[pointIndex][0];
         if (this.vertices[vertexIndex] < minX) {
            minX = this.vertices[vertexIndex];
         }

         if (this.vertices[vertexIndex] > maxX) {
            maxX = this.vertices[vertexIndex];
         }

         ++vertexIndex;
         this.vertices[vertexIndex] = this.coords[pointIndex][1];
         if (this.vertices[vertexIndex] < minY) {
            minY = this.vertices[vertexIndex];
         }

         if (this.vertices[vertexIndex] > maxY) {
            maxY = this.vertices[vertexIndex];
         }

         ++vertexIndex;
         this.vertices[vertexIndex] = this.coords[pointIndex][2];
         if (this.vertices[vertexIndex] < minZ) {
            minZ = this.vertices[vertexIndex];
         }

         if (this.vertices[vertexIndex] > this.maxz) {
            this.maxz = this.vertices[vertexIndex];
         }

         ++vertexIndex;
      }
   }
}
