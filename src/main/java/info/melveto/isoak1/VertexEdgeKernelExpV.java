/*
 * Gaussian vertex kernel on one atom descriptor column: exp(-d²/(2σ²)), where d is the difference
 * between the two atoms' values.
 */
package info.melveto.isoak1;

/**
 * Vertex kernel returning a non-negative value smaller or equal than 1.0,
 * where 1.0 means perfect similarity.
 */
class VertexEdgeKernelExpV implements IVertexEdgeKernel {

    final int index;
    final double variance;

    public VertexEdgeKernelExpV(float[] arg) {
	assert arg.length == 2 : String.format(
	    "Invalid number of arguments for exponential vertex kernel (expected 2 but got %d)", arg.length);

	index = (int) arg[0];
	assert index == arg[0] : String.format("First parameter to exponential vertex kernel was not an integer (got %g)", arg[0]);

	// The variance is σ squared, so σ = -2 and σ = 2 behave alike.
	variance = arg[1] * arg[1];
	assert variance > 0 : String.format(
	    "Second parameter to exponential vertex kernel must be positive (got %g)", arg[1]);
    }

    public float eval(MolecularGraph molA, int i, MolecularGraph molB, int j) {
	return (float) Math.exp(-Math.pow(molA.atomDescriptor(i, index) - molB.atomDescriptor(j, index), 2) / (2 * variance));
    }

    /**
     * The name prints the variance, not σ, so σ = 2 appears as 4.000000.
     */
    public String name() { return String.format("gaussian [%d, %f]", index, variance); }
}
