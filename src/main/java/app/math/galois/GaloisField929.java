/*
 * Fills exponent and logarithm tables once in the constructor, then multiplies and inverts by
 * adding or negating logarithms modulo 928, the size of the multiplicative group. Addition needs
 * no tables. The zero and one values are built only after both tables are filled.
 */
package app.math.galois;

import A.l0_2;

/** Arithmetic in the prime field GF(929), built from powers of the generator 3. */
public final class GaloisField929 {
   public static final GaloisField929 INSTANCE = new GaloisField929();
   /**
    * Holds 3^i mod 929 for i from 0 to 928; entry 928 wraps back to 1.
    */
   public final int[] expTable = new int[929];
   public final int[] logTable = new int[929];
   public final l0_2 zero;
   public final l0_2 one;

   public final int addMod(int left, int right) {
      return (left + right) % 929;
   }

   public final int multiply(int left, int right) {
      // Zero has no logarithm, so a zero operand returns 0; e.g. multiply(3, 9) = expTable[(1 + 2)
      // % 928] = 27.
      return left != 0 && right != 0 ? expTable[(logTable[left] + logTable[right]) % 928] : 0;
   }

   public final int inverse(int value) {
      if (value == 0) {
         throw new ArithmeticException();
      } else {
         // For value 1 this reads expTable[928], which is 1; e.g. inverse(3) = 3^927 = 310, since
         // 3 × 310 = 930 ≡ 1.
         return expTable[928 - logTable[value]];
      }
   }

   public GaloisField929() {
      int power = 1;

      for (int exponent = 0; exponent < 929; exponent++) {
         expTable[exponent] = power;
         power = power * 3 % 929;
      }

      // Stops before 928 so logTable[1] stays 0 instead of becoming 928; logTable[0] is never set,
      // and multiply and inverse never read it.
      for (int exponent = 0; exponent < 928; exponent++) {
         logTable[expTable[exponent]] = exponent;
      }

      zero = new l0_2(this, new int[]{0});
      one = new l0_2(this, new int[]{1});
   }
}
