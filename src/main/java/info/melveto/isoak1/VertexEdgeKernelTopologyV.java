package info.melveto.isoak1;

/**
 * Similarity measure between to atoms depending on the difference in the atoms' degrees,
 * ignoring all atom descriptor values. Returns a non-negative value with 1.0 being best.
 */
class VertexEdgeKernelTopologyV implements IVertexEdgeKernel {

    public VertexEdgeKernelTopologyV(float[] args) {
	assert args.length == 0 : String.format(
	    "Invalid number of arguments for Topology vertex kernel (expected none but got %d)", args.length);
    }

    public float eval(MolecularGraph molA, int i, MolecularGraph molB, int j) {
	// The float cast avoids integer division. For example, degrees 4 and 1 give 1 - 3/6 = 0.5, and
	// degrees within 0..MAX_DEGREE keep the result in [0,1].
	return 1.0f - Math.abs(molA.numNeighbours(i) - molB.numNeighbours(j)) / (float) MolecularGraph.MAX_DEGREE;
    }

    public String name() { return "topology"; }
}
