/*
 * Tests IsoaKernel1 on small molecules built from SD text. A two-atom case is traced by hand to
 * check the converged atom matrix, the assignment and the normalized value. A six-against-four
 * case checks the assignment against brute force in both argument orders. Both kernels must be set
 * before any evaluation, because evalRaw calls each of them.
 */
package info.melveto.isoak1;

import static info.melveto.isoak1.TestMolecules.molecule;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class IsoaKernel1Test {

    private static IsoaKernel1 kernel(IVertexEdgeKernel vkernel, IVertexEdgeKernel ekernel) {
	IsoaKernel1 kernel = new IsoaKernel1();
	kernel.setVertexKernel(vkernel);
	kernel.setEdgeKernel(ekernel);
	return kernel;
    }

    private static IsoaKernel1 elementKernel() {
	return kernel(VertexEdgeKernel.DIRACV.create(new float[] {0, 0.5f}), VertexEdgeKernel.DIRACE.create(new float[] {0, 0.5f}));
    }

    @Test
    void workedExample() throws Exception {
	// If C matches C but not O, the fixed point is x00 = (1-a) + a*x11 and x11 = a*x00. This gives
	// 1/(1+a) = 0.8 and a/(1+a) = 0.2 at a = 0.25. The best assignment takes one of each, so the
	// raw value is 1.
	IsoaKernel1 kernel = kernel(VertexEdgeKernel.DIRACV.create(new float[] {0, 0.5f}), VertexEdgeKernel.NONE.create(new float[0]));
	MolecularGraph cc = molecule("C C", 1, 2, 1);
	MolecularGraph co = molecule("C O", 1, 2, 1);
	final float alpha = 0.25f;
	int[] assignment = new int[2];
	Array2Float x = new Array2Float(2, 2);

	assertEquals(1f, kernel.evalRaw(cc, co, alpha, 1e-6f, assignment, x), 1e-5);
	for (int i = 0; i < 2; ++i) {
	    assertEquals(1 / (1 + alpha), x.get(i, 0), 1e-5);
	    assertEquals(alpha / (1 + alpha), x.get(i, 1), 1e-5);
	}
	// Distinct columns mean the two carbons are assigned one-to-one.
	assertNotEquals(assignment[0], assignment[1]);
	// Self-comparison of cc gives 2, and of co also gives 2, so the normalized value is 1 /
	// sqrt(4) = 0.5.
	assertEquals(0.5f, kernel.evalNorm(cc, co, alpha, 1e-6f, null, null), 1e-5);
	// An alpha of 1 lies outside [0,1) and is rejected before any work.
	assertThrows(IllegalArgumentException.class, () -> kernel.evalRaw(cc, co, 1f, 1e-3f, null, null));
    }

    @Test
    void optimalAssignmentBothWays() throws Exception {
	// a branched chain of six atoms against a chain of four
	MolecularGraph big = molecule("C C C C O N", 1, 2, 1, 2, 3, 1, 2, 4, 1, 4, 5, 1, 3, 6, 2);
	// The chain is N=C-C-O.
	MolecularGraph small = molecule("N C C O", 1, 2, 2, 2, 3, 1, 3, 4, 1);
	IsoaKernel1 kernel = elementKernel();
	float first = 0;
	// Running both orders covers the branch where evalRaw transposes its matrix because molA is
	// larger.
	for (MolecularGraph[] pair : new MolecularGraph[][] {{big, small}, {small, big}}) {
	    MolecularGraph a = pair[0], b = pair[1];
	    int[] assignment = new int[4];
	    Array2Float x = new Array2Float(a.numAtoms(), b.numAtoms());
	    float raw = kernel.evalRaw(a, b, 0.5f, 1e-5f, assignment, x);
	    // Four distinct columns show that the assignment is one-to-one.
	    assertEquals(4, Arrays.stream(assignment).distinct().count());

	    // The atoms of the smaller molecule are rows when a is the larger one.
	    boolean transposed = a == big;
	    float sum = 0, best = 0;
	    for (int s = 0; s < 4; ++s) sum += transposed ? x.get(assignment[s], s) : x.get(s, assignment[s]);
	    // Brute force over all 6*5*4*3 = 360 ordered choices of four distinct columns.
	    for (int[] p : Permutations.prefixes(4, 6)) {
		float candidate = 0;
		for (int s = 0; s < 4; ++s) candidate += transposed ? x.get(p[s], s) : x.get(s, p[s]);
		best = Math.max(best, candidate);
	    }
	    // The raw value must equal the brute-force optimum, and the returned assignment must reach
	    // it.
	    assertEquals(best, raw, 1e-5);
	    assertEquals(best, sum, 1e-5);
	    // Swapping the arguments should give the same value, within the iteration tolerance.
	    if (a == big) first = raw;
	    else assertEquals(first, raw, 1e-4);
	}
	// Pairing every atom with itself matches all neighbours, so each atom similarity is 1.
	assertEquals(6f, kernel.evalRaw(big, big, 0.5f, 1e-5f, null, null), 1e-4);
	// The numerator and denominator are the same raw value, so the result is 1 within float
	// rounding.
	assertEquals(1f, kernel.evalNorm(big, big, 0.5f, 1e-5f, null, null), 1e-6);
    }
}
