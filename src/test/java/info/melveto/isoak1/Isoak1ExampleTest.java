/*
 * Runs the example program with standard output captured and checks the layout of its printout. It
 * expects four kernel-matrix blocks of five rows, unit diagonals in the normalized ones, then the
 * assignment and similarity tables. Output is restored in finally, so a failure doesn't redirect
 * later tests.
 */
package info.melveto.isoak1;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class Isoak1ExampleTest {

    @Test
    void printsKernelMatricesAndAssignment() {
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	System.setOut(new PrintStream(out, true));
	try {
	    Isoak1Example.main(new String[0]);
	} finally {
	    System.setOut(stdout);
	}
	// The split gives the text before the first header plus one piece per header, hence five.
	String[] blocks = out.toString().split("Kernel matrix \\(");
	assertEquals(5, blocks.length, out.toString());
	for (int m = 1; m <= 4; ++m) {
	    String[] rows = blocks[m].split("\n\n")[1].split("\n");
	    assertEquals(5, rows.length, blocks[m]);
	    if (blocks[m].startsWith("normalized")) {
		for (int r = 0; r < rows.length; ++r) assertEquals("1.000", rows[r].trim().split(" +")[r]);
	    }
	}
	String tail = blocks[4].substring(blocks[4].indexOf("Atom assignments:"));
	// The pattern expects six assigned atoms and seven rows of six similarities, each with three
	// decimals.
	assertTrue(tail.matches("Atom assignments:\n\n0 1 2 3 4 5 \n(\\d ){6}\n\nAtom similarities:\n\n((\\d\\.\\d{3} ){6}\n){7}\nDone\\.\n"), tail);
    }
}
