/*
 * Constant kernel that scores every vertex or edge pair as 1.0, and it expects an empty argument
 * array, checked only when assertions are enabled.
 */
package info.melveto.isoak1;

/**
 * Vertex kernel implementation always returning 1.0.
 */
class VertexEdgeKernelNone implements IVertexEdgeKernel {

    public VertexEdgeKernelNone(float[] args) {
	assert args.length == 0 : String.format(
	    "Invalid number of arguments for unity vertex/edge kernel (expected none but got %d)", args.length);
    }

    public float eval(MolecularGraph molA, int i, MolecularGraph molB, int j) { return 1.0f; }

    public String name() { return "none"; }
}
