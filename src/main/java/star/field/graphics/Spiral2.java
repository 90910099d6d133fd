/*
 * Computes one 3D point of a chosen curve for a step number. setCoordinates picks a formula by the
 * func code and writes the result into the x, y and z fields, where a subclass reads it. Most
 * formulas multiply scale by a polynomial in counter and by the sine, cosine or tangent of an
 * angle. That angle turns once every 50 steps or once every numFactor steps. stepCounter and
 * keptCounter are not touched here; the subclass advances them while it walks the steps.
 */
package star.field.graphics;

class Spiral2 {
   double x;
   double y;
   /**
    * z starts at 0.4 while x and y start at 0. These values survive until a setCoordinates call
    * matches a func code.
    */
   double z = 0.4f;
   /**
    * Count of steps visited and points kept; Spiral2RandomPointsExcluded advances both.
    */
   int stepCounter = 0;
   int keptCounter = 0;

   /**
    * func is tested in a chain, so the first equal value wins. A non-whole or unlisted value
    * leaves x, y and z as the previous call set them: anything below 6 or above 62, and 35 and 39
    * to 41. The tests against 11f, 12f and 28f act like the others, because those whole numbers
    * are exact in float and double. Polynomials are computed in int before scale is applied. For
    * example, 3 * counter * counter wraps once counter reaches 26755.
    */
   void setCoordinates(int numFactor, double func, float scale, int counter) {
      // No trigonometry here. counter 0 gives (x, y, z) = (-3, -3, 0) times scale, and counter 1
      // gives (6, 0, 6) times scale.
      if (func == 6d) {
         this.x = scale * (9 * counter - 3);
         this.z = scale * (9 * counter * counter - 3 * counter);
         this.y = scale * (3 * counter * counter - 3);
      } else if (func == 7d) {
         // Funcs 7 and 8 trace a circle in x and y whose radius grows as counter * numFactor *
         // scale, with one turn per 50 steps. The height factor 9c - 3c² is 0 at counter 0 and 3
         // and then falls, to -210 at counter 10. Func 7 also multiplies the height by the sine of
         // the angle.
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 8d) {
         this.z = scale * (9 * counter - 3 * counter * counter);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 9d) {
         // Funcs 9 and 10 turn once every numFactor steps. The tangent in z grows very large in
         // magnitude as the angle nears a quarter turn.
         this.x = counter * scale * Math.cos(counter * 2 * Math.PI / numFactor);
         this.y = counter * scale * Math.sin(counter * 2 * Math.PI / numFactor);
         this.z = counter * scale * Math.tan(counter * 2 * Math.PI / numFactor);
      } else if (func == 10d) {
         // x and y use the same cosine, so they are equal at every step and the points lie on the
         // plane x = y. Funcs 17, 18, 25 to 27 and 29 to 34 also use matching functions for x and
         // y.
         this.x = counter * scale * Math.cos(counter * 2 * Math.PI / numFactor);
         this.y = counter * scale * Math.cos(counter * 2 * Math.PI / numFactor);
         this.z = counter * scale * Math.tan(counter * 2 * Math.PI / numFactor);
      } else if (func == 11f) {
         // The angle counter·2π/50 reaches a quarter turn only at counter 12.5, which an int never
         // hits, so these tangents stay finite. At counter 12 the angle is 0.48π and the tangent
         // is about 15.9.
         this.z = scale * (9 * counter - 3 * counter * counter);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 12f) {
         this.z = scale * (9 * counter - 3 * counter * counter);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 13d) {
         // Funcs 13 to 16 weight the height by the cosine or tangent of the same angle, so z
         // changes sign as the angle turns.
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 14d) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 15d) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 16d) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 17d) {
         // numFactor sets only the period here and does not scale the radius.
         this.x = counter * scale * Math.tan(counter * 2 * Math.PI / numFactor);
         this.y = counter * scale * Math.tan(counter * 2 * Math.PI / numFactor);
         this.z = counter * scale * Math.cos(counter * 2 * Math.PI / numFactor);
      } else if (func == 18d) {
         this.x = counter * scale * Math.sin(counter * 2 * Math.PI / numFactor);
         this.y = counter * scale * Math.sin(counter * 2 * Math.PI / numFactor);
         this.z = counter * scale * Math.tan(counter * 2 * Math.PI / numFactor);
      } else if (func == 19d) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 20d) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 21) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 22) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
      } else if (func == 23) {
         // The cubic c³ - 3c² is computed in int and wraps once counter reaches 1291. x and y
         // multiply their growing radius by a fixed factor of 1,000,000.
         this.z = scale * (counter * counter * counter - 3 * counter * counter);
         this.x = 1000000f * scale * counter * Math.sin(counter * 2 * Math.PI / numFactor);
         this.y = 1000000f * scale * counter * Math.cos(counter * 2 * Math.PI / numFactor);
      } else if (func == 24) {
         // x follows 3c² - 6c, which is zero at counter 0 and 2. Only y uses an angle, with period
         // numFactor, so funcs 24 and 36 differ only in sine versus cosine.
         this.z = scale * (counter * counter * counter - 3 * counter * counter);
         this.x = scale * (3 * counter * counter - 6 * counter);
         this.y = scale * 100000f * counter * Math.sin(counter * 2 * Math.PI / numFactor);
      } else if (func == 25) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 26) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 27) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
      } else if (func == 28f) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         // y uses the height polynomial instead of counter * numFactor, so x and y grow at
         // different rates. Funcs 37, 38 and 42 to 48 follow the same pattern.
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 29) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 30) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
      } else if (func == 31) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 32) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 33) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
      } else if (func == 34) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
         this.y = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 36) {
         this.z = scale * (counter * counter * counter - 3 * counter * counter);
         this.x = scale * (3 * counter * counter - 6 * counter);
         this.y = scale * 100000f * counter * Math.cos(counter * 2 * Math.PI / numFactor);
      } else if (func == 37) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 38) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.sin(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 42) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 43) {
         // Funcs 43 to 46 use 6c - 3c² for z, which is zero at counter 0 and 2 instead of 0 and 3.
         this.z = scale * (6 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 44) {
         this.z = scale * (6 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.cos(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 45) {
         this.z = scale * (6 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 46) {
         this.z = scale * (6 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 47) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 48) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.x = counter * scale * numFactor * Math.tan(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 49) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         // All three coordinates share the polynomial, so only the trigonometric factors set their
         // ratio. In func 50, z equals x.
         this.x = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 50) {
         this.z = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = scale * (9 * counter - 3 * counter * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 51) {
         // The cast widens only the cubic term to long. 3 * counter * counter and 9 * counter are
         // still computed in int and widened afterwards.
         this.z = scale * ((long) counter * counter * counter - 3 * counter * counter + 9 * counter) * Math.tan(counter * 2 * Math.PI / 50);
         this.x = scale * (9 * counter - 3 * counter * counter) * Math.sin(counter * 2 * Math.PI / 50);
         this.y = scale * (9 * counter - 3 * counter * counter) * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 53) {
         // Funcs 52, 53, 55 to 58 and 62 rise by scale per step in z with a fixed amplitude of 10
         // times scale. 53 and 62 share these formulas and give a helix that turns once per 50
         // steps.
         this.z = scale * counter;
         this.x = scale * 10f * Math.sin(counter * 2 * Math.PI / 50);
         this.y = scale * 10f * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 55) {
         this.z = scale * counter;
         this.x = scale * 10f * Math.sin(counter * 2 * Math.PI / 50);
         this.y = scale * 10f * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 56) {
         this.z = scale * counter;
         this.x = scale * 10f * Math.cos(counter * 2 * Math.PI / 50);
         this.y = scale * 10f * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 57) {
         this.z = scale * counter;
         this.x = scale * 10f * Math.tan(counter * 2 * Math.PI / 50);
         this.y = scale * 10f * Math.tan(counter * 2 * Math.PI / 50);
      } else if (func == 54) {
         // z is counter times the cosine, so it grows in size while changing sign each half turn.
         // x and y use an amplitude of 100.
         this.z = scale * counter * Math.cos(counter * 2 * Math.PI / 50);
         this.x = scale * 100f * Math.tan(counter * 2 * Math.PI / 50);
         this.y = scale * 100f * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 52) {
         this.z = scale * counter;
         this.x = scale * 10f * (Math.sin(counter * 2 * Math.PI / 50) + Math.tan(counter * 2 * Math.PI / 50));
         this.y = scale * 10f * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 58) {
         this.z = scale * counter;
         // Same as func 52, except that the tangent added to x is weighted by 0.3.
         this.x = scale * 10f * (Math.sin(counter * 2 * Math.PI / 50) + (Math.tan(counter * 2 * Math.PI / 50)) * .3);
         this.y = scale * 10f * Math.cos(counter * 2 * Math.PI / 50);
      } else if (func == 59) {
         // halvingCounter is half of counter, so the second term turns at half the speed.
         final int halvingCounter = counter / 2;
         this.z = scale * counter;
         // Sums two circles. One has radius 100·scale and turns every numFactor steps. The other
         // has radius 300·scale and turns every 100 steps, because integer division maps counters
         // 6 and 7 both to 3.
         this.x = scale * 100f * (Math.sin(counter * 2 * Math.PI / numFactor) + 3 * Math.sin(halvingCounter * 2 * Math.PI / 50));
         this.y = scale * 100f * (Math.cos(counter * 2 * Math.PI / numFactor) + 3 * Math.cos(halvingCounter * 2 * Math.PI / 50));
      } else if (func == 60) {
         final int halvingCounter = counter / 2;
         this.z = scale * counter;
         // Like func 59, but the slow term puts cosine in x and tangent in y, so it no longer
         // traces a circle.
         this.x = scale * 100f * (Math.sin(counter * 2 * Math.PI / numFactor) + 3 * Math.cos(halvingCounter * 2 * Math.PI / 50));
         this.y = scale * 100f * (Math.cos(counter * 2 * Math.PI / numFactor) + 3 * Math.tan(halvingCounter * 2 * Math.PI / 50));
      } else if (func == 61) {
         // triplingCounter is three times counter.
         final int triplingCounter = counter * 3;
         this.z = scale * counter;
         // The second term turns about every 16.7 steps (50 / 3) and is added only to x, so y
         // stays the plain cosine with period numFactor.
         this.x = scale * 100f * (Math.sin(counter * 2 * Math.PI / numFactor) + 3 * Math.sin(triplingCounter * 2 * Math.PI / 50));
         this.y = scale * 100f * Math.cos(counter * 2 * Math.PI / numFactor);
      } else if (func == 62) {
         this.z = scale * counter;
         this.x = scale * 10f * Math.sin(counter * 2 * Math.PI / 50);
         this.y = scale * 10f * Math.cos(counter * 2 * Math.PI / 50);
      }
   }
}
