/*
 * Builds orderings of the indices 0..n-1: every full permutation via Heap's algorithm, and every
 * ordered choice of k distinct indices out of n. Both write the identity in row 0 and derive each
 * later row from a copy of the row before it. A table of choices for every n up to
 * MolecularGraph.MAX_DEGREE is filled once at class load.
 */
package info.melveto.isoak1;

public class Permutations {
    static final int[][][][] prefixPrecomp;

    // prefixPrecomp[n][k] holds prefixes(k, n) for 0 <= k <= n <= MAX_DEGREE.
    static {
        prefixPrecomp = new int[MolecularGraph.MAX_DEGREE + 1][][][];
        for(int n = 0; n <= MolecularGraph.MAX_DEGREE; n++) {
            prefixPrecomp[n] = new int[n + 1][][];
            for(int k = 0; k <= n; k++) prefixPrecomp[n][k] = prefixes(k, n);
        }
    }

    /**
     * Each row differs from the previous one by a single swap; for n = 2 the rows are [0,1] then
     * [1,0].
     */
    public static int[][] permutations(int n) {
        if (n < 0) throw new IllegalArgumentException("Permutation size must be non-negative.");
        if (n == 0) return new int[0][0];
        if (n == 1) return new int[][] {{0}};

        int[][] result = new int [Factorial.factorial(n)][n];
        for(int i = 0; i < n; i++) result[0][i] = i;

        int pidx = 1;
        // Per-position swap counters of Heap's algorithm
        int[] c = new int[n];
        for(int i = 0; i < n; i++) c[i] = 1;
        for(int ii = 1; ii <= n-1;) {
            if (c[ii] <= ii) {
                // Even positions swap with index 0, odd ones with the counter minus one, because
                // the counters start at 1.
                int k = (ii % 2 == 0) ? 0 : (c[ii]-1);
                System.arraycopy(result[pidx-1], 0, result[pidx], 0, n);
                int t = result[pidx][ii]; result[pidx][ii] = result[pidx][k]; result[pidx][k] = t;
                pidx++;
                c[ii] = c[ii] + 1;
                // After each new row the scan restarts at position 1.
                ii = 1;
            } else {
                c[ii] = 1;
                ii++;
            }
        }

        return result;
    }

    /**
     * Returns n!/(n-k)! rows of length k; for k = 1 and n = 2 they are [0] and [1].
     */
    public static int[][] prefixes(int k, int n) {
        if (k < 0 || k > n) throw new IllegalArgumentException("Prefix length must be in range [0,n].");
        if (k == 0) return new int[0][0];
        if (k == n) return permutations(n);
        int[][] result = new int[Factorial.factorial(n) / Factorial.factorial(n - k)][k];
        for(int i = 0; i < k; i++) result[0][i] = i;
        // Row 1 starts as a copy of row 0 and is advanced in place; 0 < k < n ensures at least two
        // rows.
        System.arraycopy(result[0], 0, result[1], 0, k);
        int residx = 1, idx = k - 1;
        int[] a = new int[n]; // elements not used in the current prefix
        for(int i = 0; i < n-k; i++) a[i] = k + i;

        int j = 0, alength = n - k;
        // Step to the next prefix, backtracking when no larger free element remains
        while (true) {
            // A free element is swapped in at idx, then every later position is refilled from the
            // front of the free list.
            if (result[residx][idx] <= a[j]) {
                while (j > 0 && a[j - 1] > result[residx][idx]) j--;
                int t = result[residx][idx]; result[residx][idx] = a[j]; a[j] = t;
                if (idx + 1 < k) j = 0;
                else if (j + 1 < n - k) j++;

                while (idx + 1 < k) {
                    idx++;
                    result[residx][idx] = a[0];
                    for(int i = 0; i < alength-1; i++) a[i] = a[i+1];
                    alength--;
                }
                if (residx + 1 < result.length) {
                    System.arraycopy(result[residx], 0, result[residx + 1], 0, k);
                    residx++;
                }
                continue;
            }
            // No free element fits here, so the value rejoins the free list and the step moves one
            // position left.
            a[alength] = result[residx][idx];
            alength++;
            idx--;
            j++;
            if (idx == -1) break;
        }

        return result;
    }

    /**
     * Returns the shared table array, so changes by a caller are seen by later calls; indices
     * outside the table, including k > n, become IllegalArgumentException.
     */
    public static int[][] prefixesPrecomputed(int k, int n) {
        try {
            return prefixPrecomp[n][k];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(String.format("Unsupported argument (%s) for precomputed prefixes", e.getMessage()));
        }
    }
}
