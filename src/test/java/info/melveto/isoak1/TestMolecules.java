package info.melveto.isoak1;

import java.io.LineNumberReader;
import java.io.StringReader;

/** Builds MDL SD text for the tests. */
class TestMolecules {

    /** The lines of a molecule up to "M  END"; bonds are triples of 1-based atoms and the bond order. */
    static String sd(String name, String symbols, int... bonds) {
	String[] atoms = symbols.split(" ");
	StringBuilder s = new StringBuilder(name + "\n\n\n");
	s.append(String.format("%3d%3d  0  0  0  0  0  0  0  0999 V2000\n", atoms.length, bonds.length / 3));
	for (String atom : atoms) s.append(String.format("    0.0000    0.0000    0.0000 %-3s 0  0  0\n", atom));
	for (int b = 0; b < bonds.length; b += 3) s.append(String.format("%3d%3d%3d  0\n", bonds[b], bonds[b + 1], bonds[b + 2]));
	return s.append("M  END\n").toString();
    }

    static LineNumberReader reader(String text) { return new LineNumberReader(new StringReader(text)); }

    static MolecularGraph molecule(String symbols, int... bonds) throws Exception {
	return new MolecularGraph(reader(sd("m", symbols, bonds) + "$$$$\n"), MolecularGraph.FileFormat.MDL_MOL);
    }
}
