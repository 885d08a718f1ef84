/*
 * Checks the permutation helpers against counts from Factorial. There must be n! permutations of n
 * values and n!/(n-k)! ordered prefixes of length k, each made of distinct values in [0,n). The
 * precomputed tables must equal freshly built ones up to MAX_DEGREE and reject a larger n or a k
 * above n.
 */
package info.melveto.isoak1;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class PermutationsTest {

    /** Checks that the rows are distinct arrangements of k different values below n, and returns their count. */
    private static int distinctRows(int[][] rows, int k, int n) {
	Set<String> seen = new HashSet<>();
	for (int[] row : rows) {
	    assertEquals(k, row.length);
	    // Counting the distinct in-range values catches both duplicates and out-of-range values.
	    assertEquals(k, Arrays.stream(row).distinct().filter(v -> v >= 0 && v < n).count());
	    // Rows are keyed as strings, because arrays compare by identity.
	    assertTrue(seen.add(Arrays.toString(row)), Arrays.toString(row));
	}
	return seen.size();
    }

    @Test
    void permutationsAndPrefixes() {
	// n stops at 7, where 7! = 5040, well within factorial's int range.
	for (int n = 1; n <= 7; ++n) {
	    assertEquals(Factorial.factorial(n), distinctRows(Permutations.permutations(n), n, n));
	    for (int k = 1; k <= n; ++k) {
		assertEquals(Factorial.factorial(n) / Factorial.factorial(n - k), distinctRows(Permutations.prefixes(k, n), k, n), k + " of " + n);
	    }
	}
    }

    @Test
    void precomputedPrefixes() {
	for (int n = 0; n <= MolecularGraph.MAX_DEGREE; ++n) {
	    // The empty cases k = 0 and n = 0 are included.
	    for (int k = 0; k <= n; ++k) assertArrayEquals(Permutations.prefixes(k, n), Permutations.prefixesPrecomputed(k, n));
	}
	assertThrows(IllegalArgumentException.class, () -> Permutations.prefixesPrecomputed(1, MolecularGraph.MAX_DEGREE + 1));
	assertThrows(IllegalArgumentException.class, () -> Permutations.prefixesPrecomputed(3, 2));
    }
}
