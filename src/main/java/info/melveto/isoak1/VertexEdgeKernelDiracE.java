/*
 * Edge kernel that compares one bond descriptor column of two bonds and returns 1 when they differ
 * by at most tol, 0 otherwise.
 */
package info.melveto.isoak1;

/**
 * Edge kernel returning 1 if difference between two bonds' descriptors
 * is below a given value, 0 otherwise.
 */
class VertexEdgeKernelDiracE implements IVertexEdgeKernel {

    final int index;
    final float tol;

    public VertexEdgeKernelDiracE(float[] arg) {
	assert arg.length == 2 : String.format(
	    "Invalid number of arguments for Dirac edge kernel (expected 2 but got %d)", arg.length);

	// The asserts run only with assertions enabled; otherwise a fractional column index is
	// truncated.
	index = (int) arg[0];
	assert index == arg[0] : String.format("First parameter to Dirac edge kernel was not an integer (got %g)", arg[0]);

	tol = arg[1];
	assert tol > 0 : String.format("Second parameter to Dirac edge kernel was not positive (got %g)", arg[1]);
    }

    public float eval(MolecularGraph molA, int i, MolecularGraph molB, int j) {
	assert i < molA.numBonds() : String.format("Invalid bond index %d, number of bonds is %d", i, molA.numBonds());
	assert j < molB.numBonds() : String.format("Invalid bond index %d, number of bonds is %d", j, molB.numBonds());

	// A difference equal to tol still gives 1; with bond orders 1 and 2 and tol 0.5 the difference
	// 1 exceeds tol, so the result is 0.
	return (Math.abs(molA.bondDescriptor(i, index) - molB.bondDescriptor(j, index)) > tol) ? 0.0f : 1.0f;
    }

    public String name() { return String.format("dirac [%d, %f]", index, tol); }
}
