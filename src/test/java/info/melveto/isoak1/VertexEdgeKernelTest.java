/*
 * Looks up vertex and edge kernels by name and checks their values on a C-C=O chain and a lone N.
 */
package info.melveto.isoak1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VertexEdgeKernelTest {

    @Test
    void kernelsByName() throws Exception {
	// atoms 0 and 1 of a have the same element (column 0) and degree; bonds 0 and 1 differ in order
	MolecularGraph a = TestMolecules.molecule("C C O", 1, 2, 1, 2, 3, 2);
	MolecularGraph b = TestMolecules.molecule("N");

	assertEquals(1f, VertexEdgeKernel.fromString("none").create(new float[0]).eval(a, 0, b, 0));
	IVertexEdgeKernel diracV = VertexEdgeKernel.fromString("diracv").create(new float[] {0, 1});
	assertEquals(1f, diracV.eval(a, 0, b, 0));
	// C and O differ in descriptor column 0, so the Dirac kernel gives 0.
	assertEquals(0f, diracV.eval(a, 0, a, 2));
	IVertexEdgeKernel diracE = VertexEdgeKernel.fromString("dirace").create(new float[] {0, 0.5f});
	assertEquals(1f, diracE.eval(a, 0, a, 0));
	// Bond 0 is single and bond 1 is double, so the orders differ and the value is 0.
	assertEquals(0f, diracE.eval(a, 0, a, 1));
	assertEquals((float) Math.exp(-0.5), VertexEdgeKernel.fromString("expv").create(new float[] {0, 2}).eval(a, 0, a, 2), 1e-6);
	assertEquals((float) Math.exp(-2), VertexEdgeKernel.fromString("expe").create(new float[] {0, 0.5f}).eval(a, 0, a, 1), 1e-6);
	IVertexEdgeKernel topology = VertexEdgeKernel.fromString("topol").create(new float[0]);
	assertEquals(1f, topology.eval(a, 0, a, 2));
	// Atom 1 has two neighbours and the lone N has none, so the topology kernel gives 1 -
	// 2/MAX_DEGREE.
	assertEquals(1f - 2f / MolecularGraph.MAX_DEGREE, topology.eval(a, 1, b, 0));

	// Lookup is case-sensitive, so the upper-case name fails.
	assertThrows(IllegalArgumentException.class, () -> VertexEdgeKernel.fromString("DIRACV"));
    }
}
