package info.melveto.isoak1;

import java.util.Arrays;

/**
 * The <code>IsoaKernel1</code> class is an iterative similarity optimal assignment graph kernel
 * for molecules. Atom similarities are refined iteratively from the similarities of the atoms'
 * neighbourhoods, then the atoms of the smaller molecule are optimally assigned to atoms of the
 * larger one.
 */
public class IsoaKernel1 {

    private IVertexEdgeKernel vertexKernel;
    private IVertexEdgeKernel edgeKernel;

    public void setVertexKernel(IVertexEdgeKernel vertexKernel)	{ this.vertexKernel = vertexKernel; }
    public void setEdgeKernel(IVertexEdgeKernel edgeKernel)	{ this.edgeKernel = edgeKernel; }

    /**
     * Computes the raw kernel value of <code>molA</code> and <code>molB</code>.
     * @param alpha
     * 		weight of the neighbourhood similarity against the vertex kernel, in [0,1)
     * @param prec
     * 		the iteration stops once every atom similarity is within <code>prec</code> of its limit
     * @param assignment
     * 		if not <code>null</code>, receives for each atom of the smaller molecule (molA if both
     * 		are of equal size) the atom of the other molecule it is assigned to
     * @param atomMatrix
     * 		if not <code>null</code>, receives the atom similarities (rows: atoms of molA, columns: atoms of molB)
     * @return
     * 		the largest sum of atom similarities over a one-to-one assignment
     */
    public float evalRaw(MolecularGraph molA, MolecularGraph molB, float alpha, float prec,
			int[] assignment, Array2Float atomMatrix) {
	if (alpha < 0 || alpha >= 1) throw new IllegalArgumentException("Parameter alpha must be in range [0,1).");
	if (!(prec > 0)) throw new IllegalArgumentException("Precision must be positive.");
	final int nA = molA.numAtoms();
	final int nB = molB.numAtoms();

	Array2Float v = new Array2Float(nA, nB);
	for (int i = 0; i < nA; ++i) {
	    for (int j = 0; j < nB; ++j) v.set(i, j, vertexKernel.eval(molA, i, molB, j));
	}

	// Each update shrinks the differences by alpha, so the remaining distance to the limit is at
	// most the last change times alpha / (1 - alpha).
	Array2Float x = v;
	float change;
	do {
	    Array2Float next = new Array2Float(nA, nB);
	    change = 0;
	    for (int i = 0; i < nA; ++i) {
		for (int j = 0; j < nB; ++j) {
		    final int dA = molA.numNeighbours(i);
		    final int dB = molB.numNeighbours(j);
		    float value = v.get(i, j);
		    if (dA > 0 || dB > 0) {
			// The smaller neighbourhood is walked by t, the larger one by p[t].
			float best = 0;
			for (int[] p : Permutations.prefixesPrecomputed(Math.min(dA, dB), Math.max(dA, dB))) {
			    float sum = 0;
			    for (int t = 0; t < p.length; ++t) {
				int a = molA.neighbour(i, dA <= dB ? t : p[t]);
				int b = molB.neighbour(j, dA <= dB ? p[t] : t);
				sum += x.get(a, b) * edgeKernel.eval(molA, molA.bondIndex(i, a), molB, molB.bondIndex(j, b));
			    }
			    best = Math.max(best, sum);
			}
			value = (1 - alpha) * value + alpha * best / Math.max(dA, dB);
		    }
		    change = Math.max(change, Math.abs(value - x.get(i, j)));
		    next.set(i, j, value);
		}
	    }
	    x = next;
	} while (change * alpha / (1 - alpha) > prec);

	if (atomMatrix != null) {
	    for (int i = 0; i < nA; ++i) {
		for (int j = 0; j < nB; ++j) atomMatrix.set(i, j, x.get(i, j));
	    }
	}

	// Rows are the atoms of the smaller molecule.
	final boolean transposed = nA > nB;
	final int rows = Math.min(nA, nB);
	final int cols = Math.max(nA, nB);
	double[][] cost = new double[rows][cols];
	for (int s = 0; s < rows; ++s) {
	    for (int t = 0; t < cols; ++t) cost[s][t] = -(transposed ? x.get(t, s) : x.get(s, t));
	}
	int[] match = minCostAssignment(cost);
	float result = 0;
	for (int s = 0; s < rows; ++s) {
	    result -= cost[s][match[s]];
	    if (assignment != null) assignment[s] = match[s];
	}
	return result;
    }

    /**
     * Computes the normalized kernel value evalRaw(A, B) / sqrt(evalRaw(A, A) * evalRaw(B, B)),
     * which is 1 for a molecule compared with itself. <code>assignment</code> and
     * <code>atomMatrix</code> are those of <code>molA</code> against <code>molB</code>, see
     * {@link #evalRaw(MolecularGraph, MolecularGraph, float, float, int[], Array2Float)}.
     */
    public float evalNorm(MolecularGraph molA, MolecularGraph molB, float alpha, float prec,
			int[] assignment, Array2Float atomMatrix) {
	final double raw = evalRaw(molA, molB, alpha, prec, assignment, atomMatrix);
	return (float) (raw / Math.sqrt((double) evalRaw(molA, molA, alpha, prec, null, null)
					* evalRaw(molB, molB, alpha, prec, null, null)));
    }

    /**
     * Hungarian method: assigns every row of <code>cost</code> to a different column so that the
     * sum of costs is smallest. There must be no more rows than columns. Returns the column of
     * each row.
     */
    private static int[] minCostAssignment(double[][] cost) {
	final int n = cost.length;
	final int m = n == 0 ? 0 : cost[0].length;
	// Potentials of rows (u) and columns (v); rowOf[j] is the row matched to column j, 1-based,
	// with column 0 standing for the row being added.
	double[] u = new double[n + 1];
	double[] v = new double[m + 1];
	int[] rowOf = new int[m + 1];
	int[] way = new int[m + 1];
	for (int i = 1; i <= n; ++i) {
	    rowOf[0] = i;
	    int j0 = 0;
	    double[] minv = new double[m + 1];
	    Arrays.fill(minv, Double.POSITIVE_INFINITY);
	    boolean[] used = new boolean[m + 1];
	    // Grow an alternating tree from row i until it reaches a free column.
	    do {
		used[j0] = true;
		final int i0 = rowOf[j0];
		double delta = Double.POSITIVE_INFINITY;
		int j1 = 0;
		for (int j = 1; j <= m; ++j) {
		    if (used[j]) continue;
		    double cur = cost[i0 - 1][j - 1] - u[i0] - v[j];
		    if (cur < minv[j]) { minv[j] = cur; way[j] = j0; }
		    if (minv[j] < delta) { delta = minv[j]; j1 = j; }
		}
		for (int j = 0; j <= m; ++j) {
		    if (used[j]) { u[rowOf[j]] += delta; v[j] -= delta; }
		    else minv[j] -= delta;
		}
		j0 = j1;
	    } while (rowOf[j0] != 0);
	    // Flip the matching along the path back to column 0.
	    do {
		int j1 = way[j0];
		rowOf[j0] = rowOf[j1];
		j0 = j1;
	    } while (j0 != 0);
	}
	int[] result = new int[n];
	for (int j = 1; j <= m; ++j) {
	    if (rowOf[j] != 0) result[rowOf[j] - 1] = j - 1;
	}
	return result;
    }
}
