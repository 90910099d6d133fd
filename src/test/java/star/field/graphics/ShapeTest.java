/*
 * Builds star shapes on their own, without Android, and checks their vertex arrays. Spheres must
 * lie at the given radius with texels between 0 and 1, and the cluster and spiral formulas must
 * give the expected depth and spread. Each ready-made shape from ShapeCreater3ds must have the
 * expected point count and coordinates.
 */
package star.field.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShapeTest {

    private static void assertOnSphere(SphereSmooth sphere, int n, float radius) {
        float[] v = sphere.getVertices();
        assertEquals(n * 3, v.length);
        for (int p = 0; p < n; p++)
            assertEquals(radius, Math.sqrt(v[3 * p] * v[3 * p] + v[3 * p + 1] * v[3 * p + 1] + v[3 * p + 2] * v[3 * p + 2]), 0.001);
        float[] t = sphere.getTexels();
        assertEquals(n * 2, t.length);
        float max = 0;
        for (float c : t) {
            assertTrue(c >= 0f && c <= 1f);
            max = Math.max(max, c);
        }
        // The largest texel must be exactly 1, so the full texture range is used.
        assertEquals(1f, max, 0f);
    }

    @Test
    public void spheresHoldTheirPointsOnTheSphereAndTexelsWithinOne() {
        SphereSmooth plain = new SphereSmooth(120, 10, 2f, 5f);
        plain.create();
        // A second build starts over at the first point.
        plain.create();
        assertOnSphere(plain, 120, 10f);

        SphereSmooth detailed = new SphereSmooth(400, 20, 0.5f, 8f);
        detailed.createDetailedTexture();
        assertOnSphere(detailed, 400, 4f);
    }

    private static void assertKeptPoints(float[] vertices, int most) {
        assertEquals(0, vertices.length % 3);
        // Between one and most points are kept, and none has a zero coordinate.
        assertTrue(vertices.length > 0 && vertices.length <= most * 3);
        for (int p = 0; p < vertices.length; p += 3)
            assertTrue(vertices[p] != 0 && vertices[p + 1] != 0 && vertices[p + 2] != 0);
    }

    private static boolean[] all(int n) {
        // Returns n trues, for the shapes that take a per-point flag array.
        boolean[] keep = new boolean[n];
        java.util.Arrays.fill(keep, true);
        return keep;
    }

    @Test
    public void aClusterPastThirteenHundredPointsKeepsItsDepthGrowing() {
        float[] v = new Cluster(1400, 23, 0.00255f, 1, all(1400), 1400).getVertices();
        // The last point, i = 1399, moved by at most 250000 on each axis.
        assertEquals((1399d * 1399 * 1399 - 3d * 1399 * 1399) * 0.00255f, v[v.length - 1], 250000);
    }

    @Test
    public void theSecondCircleOfSpirals59To61Turns() {
        for (int func = 59; func <= 61; func++) {
            float[] v = new Spiral2RandomPointsExcluded(100, func, 1f, 1, all(100), 100).getVertices();
            float least = Float.MAX_VALUE, most = -Float.MAX_VALUE;
            for (int p = 0; p < v.length; p += 3) {
                // Takes a sine of z with period 100 away from x scaled down by 100; for each func,
                // what remains must vary by more than 1 across the points.
                float second = (float) (v[p] / 100f - Math.sin(v[p + 2] * 2 * Math.PI / 100));
                least = Math.min(least, second);
                most = Math.max(most, second);
            }
            assertTrue("func " + func, most - least > 1f);
        }
    }

    @Test
    public void theShapeCreaterBuildsEveryShape() {
        ShapeCreater3ds shapes = ShapeCreater3ds.getShapeCreater();
        assertKeptPoints(shapes.cl3.getVertices(), 3000);
        assertKeptPoints(shapes.cl9.getVertices(), 3000);
        assertKeptPoints(shapes.hourglass.getVertices(), 3000);
        // rf has exactly 150 points and each spiral exactly 3000, while the clusters and the
        // hourglass may keep fewer than 3000.
        assertEquals(150 * 3, shapes.rf.getVertices().length);
        for (float c : shapes.rf.getVertices())
            assertTrue(c >= -242500 && c <= 242500);
        assertEquals(3000 * 3, shapes.spiralWithFewArms.getVertices().length);
        assertEquals(3000 * 3, shapes.spiralWithManyArms.getVertices().length);
    }
}
