/*
 * Gaussian edge kernel on one bond descriptor column: exp(-d²/(2σ²)), where d is the difference
 * between the two bonds' values.
 */
package info.melveto.isoak1;

/**
 * Edge kernel returning a non-negative value smaller or equal than 1.0,
 * where 1.0 means perfect similarity.
 */
class VertexEdgeKernelExpE implements IVertexEdgeKernel {

    final int index;
    final double variance;

    public VertexEdgeKernelExpE(float[] arg) {
	assert arg.length == 2 : String.format(
	    "Invalid number of arguments for exponential edge kernel (expected 2 but got %d)", arg.length);

	index = (int) arg[0];
	assert index == arg[0] : String.format("First parameter to exponential edge kernel was not an integer (got %g)", arg[0]);

	// The second argument is squared here, so its sign does not matter and 0 alone fails the
	// check.
	variance = arg[1] * arg[1];
	assert variance > 0 : String.format(
	    "Second parameter to exponential edge kernel must be positive (got %g)", arg[1]);
    }

    public float eval(MolecularGraph molA, int i, MolecularGraph molB, int j) {
	// With d = 1 and σ = 1 the result is exp(-0.5) ≈ 0.607, and it reaches 1 only for equal
	// values.
	return (float) Math.exp(-Math.pow(molA.bondDescriptor(i, index) - molB.bondDescriptor(j, index), 2) / (2 * variance));
    }

    public String name() { return String.format("gaussian [%d, %f]", index, variance); }
}
