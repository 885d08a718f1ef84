package info.melveto.isoak1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The <code>Isoak1Example</code> class provides a simple demonstration of the graph kernel defined in {@link IsoaKernel1}.
 *
 */
public class Isoak1Example {

    /**
     * Prints a 2D-array in a formatted fashion.
     * @param m
     * 		2D-array to be printed
     * @param prec
     * 		an array element is printed with as many digits behind the decimal point as would be
     * 		necessary to reach an accuracy corresponding to <code>prec</code>.
     * 
     */
    private static void prettyPrintMatrix(Array2Float m, float prec) {
	// The number of decimals is the magnitude of log10(prec). For example, prec 1e-3 gives log10 =
	// -3, so 3 digits follow the decimal point.
	int postdigits = (int) Math.round(Math.abs(Math.log10(prec)));
	int predigits = 0;
	for (int i = 0; i < m.elems(); ++i) {
	    // The integer digits come from the largest entry. For example, 12.5 gives ceil(1.097) = 2.
	    // Entries of 1 or below add nothing, because the maximum starts at 0.
	    predigits = Math.max(predigits, (int) Math.ceil(Math.log10(m.get(i))));
	}
	// The field width is the integer digits, plus one for the point, plus the decimals. For
	// example, 2 + 1 + 3 gives the pattern "%6.3f".
	int totaldigits = predigits + 1 + postdigits;
	for (int row = 0; row < m.rows(); ++row) {
	    for (int col = 0; col < m.cols(); ++col) {
		// The inner format builds the pattern for the outer one, and "%%" yields a literal percent
		// sign.
		System.out.printf(String.format("%%%d.%df ", totaldigits, postdigits), m.get(row, col));
	    }
	    System.out.println();
	}
	System.out.println();
    }

    /**
     * Prints an atom assignment computed by {@link IsoaKernel1#evalNorm(MolecularGraph, MolecularGraph, float, float, int[], Array2Float)}
     * or {@link IsoaKernel1#evalRaw(MolecularGraph, MolecularGraph, float, float, int[], Array2Float)}.
     * @param a
     * 		an atom assignment between two molecules
     * 
     */
    private static void prettyPrintAtomAssignment(int[] a) {
	StringBuilder s1 = new StringBuilder();
	StringBuilder s2 = new StringBuilder();
	for (int i = 0; i < a.length; ++i) {
	    // at least one digit, since a zero width is not a valid format
	    int digits = Math.max(1, (int) Math.ceil(Math.log10(Math.max(i + 1, a[i] + 1))));
	    s1.append(String.format(String.format("%%%dd ", digits), i));
	    s2.append(String.format(String.format("%%%dd ", digits), a[i]));
	}
	System.out.printf("%s\n%s\n\n", s1, s2);
    }

    /**
     * Computes and prints the kernel matrix for <code>moldb</code>, using the vertex kernel <code>vkernel</code>
     * and edge kernel <code>ekernel</code> with parameters <code>alpha</code> and <code>prec</code>
     * (see {@link IsoaKernel1#evalRaw(MolecularGraph, MolecularGraph, float, float, int[], Array2Float)}),
     * optionally normalized (see {@link IsoaKernel1#evalNorm(MolecularGraph, MolecularGraph, float, float, int[], Array2Float)}).
     *
     * @param moldb
     * 		a list of molecules
     * @param isoaKernel
     * 		an instance of the ISOA graph kernel
     * @param normalized
     * 		if set to <code>true</code>, normalized kernel values are computed, raw values otherwise
     * @param vkernel
     * 		the vertex kernel to be passed to <code>isoaKernel</code>
     * @param ekernel
     * 		the edge kernel to be passed to <code>isoaKernel</code>
     * @param alpha
     * 		parameter passed on to the kernel evaluation
     * @param prec
     * 		desired precision passed on to the kernel evaluation
     * 
     */
    private static void doKernelMatrixExperiment(List<MolecularGraph> moldb, IsoaKernel1 isoaKernel, boolean normalized,
    						IVertexEdgeKernel vkernel, IVertexEdgeKernel ekernel,
    						float alpha, float prec) {
	final int numMolecules = moldb.size();
	Array2Float kernelMatrix = new Array2Float(numMolecules, numMolecules);
	System.out.printf("Kernel matrix (%s values, vertex kernel = %s, edge kernel = %s, alpha = %f, precision = %f):\n\n",
			normalized ? "normalized" : "raw", vkernel.name(), ekernel.name(), alpha, prec);

	// The kernel instance is shared, so each experiment overwrites the kernels left by the
	// previous one.
	isoaKernel.setVertexKernel(vkernel);
	isoaKernel.setEdgeKernel(ekernel);

	for (int row = 0; row < numMolecules; ++row) {
	    // Only the upper triangle is evaluated and then mirrored. This halves the evaluations and
	    // relies on the kernel being symmetric.
	    for (int col = row; col < numMolecules; ++col) {
		// Unlike the final step of main, no assignment array or atom matrix is passed here.
		float entry = normalized ? isoaKernel.evalNorm(moldb.get(row), moldb.get(col), alpha, prec, null, null)
					: isoaKernel.evalRaw(moldb.get(row), moldb.get(col), alpha, prec, null, null);
		kernelMatrix.set(row, col, entry);
		kernelMatrix.set(col, row, entry);
	    }
	}
	prettyPrintMatrix(kernelMatrix, prec);
	System.out.println();
    }

    public static void main(String[] args) {

	final String filename = "example.sdf";
	final IsoaKernel1 isoaKernel = new IsoaKernel1();

	System.out.printf("Loading file '%s'... ", filename);
	List<MolecularGraph> moldb = new ArrayList<MolecularGraph>();
	try (LineNumberReader sdfReader = new LineNumberReader(new InputStreamReader(new FileInputStream(new File(filename))))) {
	    // Each constructor call consumes one molecule through its "$$$$" line. Reading stops once
	    // the reader reports no more ready input.
	    while (sdfReader.ready()) {
		moldb.add(new MolecularGraph(sdfReader, MolecularGraph.FileFormat.MDL_MOL));
	    }
	} catch (FileNotFoundException e) {
	    System.err.printf("The file '%s' could not be found.", e.getMessage());
	    return;
	} catch (IOException e) {
	    System.err.printf("An error occurred while loading file '%s': '%s'.", filename, e.getMessage());
	    return;
	} catch (ParseException e) {
	    System.err.printf("An error occurred while parsing file '%s': '%s'.", filename, e.getMessage());
	    return;
	}
	System.out.printf("Done\n\n");

	final float alpha = 0.875f;
	final float prec = 1.0e-3f;
	// These two kernels serve only the final atom assignment; each experiment below creates its
	// own.
	final IVertexEdgeKernel vkernel = VertexEdgeKernel.NONE.create(null);
	final IVertexEdgeKernel ekernel = VertexEdgeKernel.NONE.create(null);
	// Atom descriptor column 0 always holds the atomic number. Column 1, used by args2, exists
	// only if the file supplies an <AD:> data block.
	final float[] args1 = {0.0f, 0.0f};
	final float[] args2 = {1.0f, 0.0f};

	// Print out some results with various kernels:
	doKernelMatrixExperiment(moldb, isoaKernel, false, VertexEdgeKernel.NONE.create(null), VertexEdgeKernel.NONE.create(null), alpha, prec);
	doKernelMatrixExperiment(moldb, isoaKernel, true, VertexEdgeKernel.NONE.create(null), VertexEdgeKernel.NONE.create(null), alpha, prec);
	doKernelMatrixExperiment(moldb, isoaKernel, true, VertexEdgeKernel.DIRACV.create(args1), VertexEdgeKernel.DIRACE.create(args1), alpha, prec);
	doKernelMatrixExperiment(moldb, isoaKernel, true, VertexEdgeKernel.DIRACV.create(args2), VertexEdgeKernel.NONE.create(null), alpha, prec);

	// This needs at least four molecules in the file.
	MolecularGraph molA = moldb.get(3);
	MolecularGraph molB = moldb.get(2);
	// The assignment has one entry per atom of the smaller molecule.
	int[] assignment = new int[Math.min(molA.numAtoms(), molB.numAtoms())];
	Array2Float atomMatrix = new Array2Float(molA.numAtoms(), molB.numAtoms());

	// Compute and display an atom assignment between two molecules:
	System.out.printf("Atom assignment and atom similarities (%s vs. %s, normalized values, " +
			"vertex kernel = %s, edge kernel = %s, alpha = %f, precision = %f):\n\n",
			molA.name(), molB.name(), vkernel.name(), ekernel.name(), alpha, prec);
	isoaKernel.setVertexKernel(vkernel);
	isoaKernel.setEdgeKernel(ekernel);
	isoaKernel.evalNorm(molA, molB, alpha, prec, assignment, atomMatrix);

	System.out.printf("Atom assignments:\n\n");
	prettyPrintAtomAssignment(assignment);
	System.out.printf("Atom similarities:\n\n");
	prettyPrintMatrix(atomMatrix, prec);

	System.out.println("Done.");
    }
}
