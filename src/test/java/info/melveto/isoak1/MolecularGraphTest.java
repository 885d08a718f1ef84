/*
 * Tests reading MDL SD records into MolecularGraph. Several records can be read in turn from one
 * reader. The assertions show that "AD:" and "BD:" data blocks become extra atom and bond
 * descriptor columns after the element number and bond order, while other blocks are skipped.
 * Malformed records raise ParseException.
 */
package info.melveto.isoak1;

import static info.melveto.isoak1.TestMolecules.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.LineNumberReader;
import java.text.ParseException;
import org.junit.jupiter.api.Test;

class MolecularGraphTest {

    private static final MolecularGraph.FileFormat MOL = MolecularGraph.FileFormat.MDL_MOL;

    @Test
    void readsMoleculesWithDataBlocks() throws Exception {
	LineNumberReader reader = reader(
		sd("chloroethanol", "Cl C C O", 1, 2, 1, 2, 3, 1, 3, 4, 2)
		+ "> <AD:charge>\n0.5 0,0 -1.25\n\n> <BD:length>\n1.8 1.5 1.4\n\n> <note>\nfree text\nmore\n\n$$$$\n"
		+ sd("methane", "C") + "$$$$\n");
	MolecularGraph a = new MolecularGraph(reader, MOL);
	// The second constructor call continues from where the first stopped, after its $$$$ line.
	MolecularGraph b = new MolecularGraph(reader, MOL);

	assertEquals("chloroethanol", a.name());
	assertEquals(4, a.numAtoms());
	assertEquals(3, a.numBonds());
	// Descriptor column 0 holds the atomic number, which is 17 for Cl.
	assertEquals(17f, a.atomDescriptor(0, 0));
	assertEquals(6f, a.atomDescriptor(1, 0));
	assertEquals(8f, a.atomDescriptor(3, 0));
	assertEquals(2, a.numNeighbours(1));
	assertEquals(0, a.neighbour(1, 0));
	assertEquals(2, a.neighbour(1, 1));
	assertEquals(2, a.bondIndex(2, 3));
	// bondIndex gives the same bond for either atom order.
	assertEquals(2, a.bondIndex(3, 2));
	assertEquals(2f, a.bondDescriptor(2, 0));
	assertEquals(1f, a.bondDescriptor(0, 0));
	assertEquals(0.5f, a.atomDescriptor(0, 1));
	// The fourth value in the AD block belongs to atom 3.
	assertEquals(-1.25f, a.atomDescriptor(3, 1));
	assertEquals(1.4f, a.bondDescriptor(2, 1));
	// Cl and O are not bonded, so asking for their bond throws.
	assertThrows(IllegalArgumentException.class, () -> a.bondIndex(0, 3));

	assertEquals("methane", b.name());
	assertEquals(1, b.numAtoms());
	assertEquals(0, b.numNeighbours(0));
    }

    @Test
    void rejectsMalformedMolecules() {
	// A record with zero atoms is rejected.
	assertThrows(ParseException.class, () -> new MolecularGraph(reader("empty\n\n\n  0  0\nM  END\n$$$$\n"), MOL));
	// Xq is not an element symbol.
	assertThrows(ParseException.class, () -> new MolecularGraph(reader(sd("x", "C Xq", 1, 2, 1) + "$$$$\n"), MOL));
	// Two records with no $$$$ line between them are rejected.
	assertThrows(ParseException.class, () -> new MolecularGraph(reader(sd("x", "C") + "\n" + sd("y", "C") + "$$$$\n"), MOL));
    }
}
