/*
 * Vertex kernel that compares one atom descriptor column of two atoms and returns 1 when they
 * differ by at most tol, 0 otherwise.
 */
package info.melveto.isoak1;

/**
 * Vertex kernel returning 1 if difference between two atoms's descriptors
 * is below a given value, 0 otherwise.
 */
class VertexEdgeKernelDiracV implements IVertexEdgeKernel {

    final int index;
    final float tol;

    public VertexEdgeKernelDiracV(float[] arg) {
	assert arg.length == 2 : String.format(
	    "Invalid number of arguments for Dirac vertex kernel (expected 2 but got %d)", arg.length);

	// Asserts apply only with assertions enabled; otherwise 1.7 becomes column 1 and a
	// non-positive tol is kept.
	index = (int) arg[0];
	assert index == arg[0] : String.format("First parameter to Dirac vertex kernel was not an integer (got %g)", arg[0]);

	tol = arg[1];
	assert tol > 0 : String.format("Second parameter to Dirac vertex kernel was not positive (got %g)", arg[1]);
    }

    public float eval(MolecularGraph molA, int i, MolecularGraph molB, int j) {
	assert i < molA.numAtoms() : String.format("Invalid atom index %d, number of atoms %d", i, molA.numAtoms());
	assert j < molB.numAtoms() : String.format("Invalid atom index %d, number of atoms %d", j, molB.numAtoms());

	// On column 0 (atomic number), carbon 6 against nitrogen 7 with tol 0.5 gives 0, while with
	// tol 1 it gives 1.
	return Math.abs(molA.atomDescriptor(i, index) - molB.atomDescriptor(j, index)) > tol ? 0.0f : 1.0f;
    }

    public String name() { return String.format("dirac [%d, %f]", index, tol); }
}
