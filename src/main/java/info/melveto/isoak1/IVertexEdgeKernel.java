package info.melveto.isoak1;

/**
 * A similarity measure between two atoms (vertex kernel) or two bonds (edge kernel) of two
 * molecules. Instances are created by {@link VertexEdgeKernel#create(float[])}.
 */
public interface IVertexEdgeKernel {

    /**
     * Compares atom or bond <code>i</code> of <code>molA</code> with atom or bond <code>j</code> of <code>molB</code>.
     * For a vertex kernel, <code>i</code> and <code>j</code> are atom indices, for an edge kernel bond indices.
     */
    float eval(MolecularGraph molA, int i, MolecularGraph molB, int j);

    /** Name and parameters of the kernel, for display. */
    String name();
}
