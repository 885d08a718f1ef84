/*
 * Reads one molecule record of an MDL mol or SD stream into a name, per-atom and per-bond
 * descriptor tables and adjacency lists, then offers only read access to them. The constructor
 * hands the reader to createFromMdlMol, which reads the header, the counts, the atom block and the
 * bond block in that order, then skips to "M  END", turns "<AD:" and "<BD:" data items into extra
 * descriptor columns and demands the "$$$$" terminator. The reader is left just past that
 * terminator, so calling the constructor again on the same reader parses the next molecule.
 */
package info.melveto.isoak1;

import java.io.IOException;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * A <code>MolecularGraph</code> represents a molecular graph, retrieved from the MDL .mol file format.
 * It is of fixed size and immutable, that is, chemical structures or descriptors cannot be
 * modified once the <code>MolecularGraph</code> instance is created.
 */
public class MolecularGraph {
    /**
     * Besides capping the neighbours per atom, this value is the index of the neighbour count kept
     * at the end of each neighbours row; an atom with more bonds than this runs past the
     * bondIndices row while the bond block is read.
     */
    public static final int MAX_DEGREE = 6;

    private String name;

    private int numAtoms;
    private int numBonds;

    private Array2Float atomDescriptors;
    private Array2Float bondDescriptors;

    /**
     * Per atom, the first numNeighbours slots hold 0-based neighbour atom indices and unused slots
     * hold -1.
     */
    private int[][] neighbours;
    /**
     * Parallel to neighbours: bondIndices[v][k] is the bond row joining v to neighbours[v][k].
     */
    private int[][] bondIndices;

    public enum FileFormat { MDL_MOL }


    /** Constructs a new molecular graph from a {@link LineNumberReader} and the given file format. */
    public MolecularGraph(LineNumberReader reader, FileFormat format) throws IOException, ParseException {
	switch (format) {
	case MDL_MOL: createFromMdlMol(reader); break;
	default: throw new RuntimeException("Unknown file format constant.");
	}
    }

    public String               name()                          { return name; }
    public int                  numAtoms()                      { return numAtoms; }
    public int                  numBonds()                      { return numBonds; }

    public float                atomDescriptor(int v, int i)    { return atomDescriptors.get(v, i); }
    public float                bondDescriptor(int e, int i)    { return bondDescriptors.get(e, i); }

    public int                  numNeighbours(int v)            { return neighbours[v][MAX_DEGREE]; }
    public int                  neighbour(int v, int i)         { return neighbours[v][i]; }

    /**
     * Returns the index of the bond incident to the vertices <code>v1</code> and <code>v2</code> in the list of bonds.
     */
    public int bondIndex(int v1, int v2) {
	// Scans v1's filled slots from the last one down; with neighbours of v1 = {4, 7} and bonds {2,
	// 5}, bondIndex(v1, 7) returns 5, and a non-adjacent pair throws.
	int i = neighbours[v1][MAX_DEGREE];
	while (--i >= 0) {
	    if (neighbours[v1][i] == v2) return bondIndices[v1][i];
	}
	throw new IllegalArgumentException(String.format("No bond exists between the specified vertices %d and %d.", v1, v2));
    }

    private void createFromMdlMol(LineNumberReader reader) throws IOException, ParseException {
	// Header block:
	name = reader.readLine().trim();
	reader.readLine();
	reader.readLine();

	// Counts block:
	String line = reader.readLine();
	// The counts are fixed-width three-character fields; text that is not a number raises
	// NumberFormatException rather than ParseException, and zero bonds is accepted.
	numAtoms = Short.parseShort(line.substring(0, 3).trim());
	if (numAtoms < 1) throw new ParseException("Molecule must have at least one atom.", 0);
	numBonds = Short.parseShort(line.substring(3, 6).trim());

	// Both tables start with one column, so column 0 is the atomic number or bond order and each
	// later data item appends a column.
	addAtomDescriptorDim(1); // we need this descriptor for the atomic number
	addBondDescriptorDim(1); // we need this descriptor for the bond order

	// Atom block:
	for (int i = 0; i < numAtoms; ++i) {
	    // Characters 31 to 33 hold the element symbol; a one-letter symbol is padded, so "C"
	    // becomes "C " before the lookup.
	    line = reader.readLine().substring(31, 34).trim();
	    if (line.length() == 3) throw new ParseException("Three character element abbreviations are not supported.", 0);
	    if (line.length() == 1) line += ' ';
	    atomDescriptors.set(i, 0, Element.fromString(line).atomicNumber());
	}

	// Bond block:
	neighbours = new int[numAtoms][MAX_DEGREE+1];
	bondIndices = new int[numAtoms][MAX_DEGREE];
	for (int i = numAtoms; --i >= 0; ) {
	    Arrays.fill(neighbours[i], -1);
	    neighbours[i][MAX_DEGREE] = 0;
	    Arrays.fill(bondIndices[i], -1);
	}
	for (int i = 0; i < numBonds; ++i) {
	    line = reader.readLine();
	    // Atom numbers in the file are 1-based; a bond line "  1  2  1" links atoms 0 and 1 as
	    // bond order 1.0.
	    int v1 = Integer.parseInt(line.substring(0, 3).trim()) - 1;
	    int v2 = Integer.parseInt(line.substring(3, 6).trim()) - 1;
	    bondDescriptors.set(i, 0, Float.parseFloat(line.substring(6, 9).trim()));

	    // The bond goes into the next free slot of both endpoints, so adjacency stays symmetric
	    // and each side records the same bond index i.
	    int idx = neighbours[v1][MAX_DEGREE];
	    neighbours[v1][idx] = v2;
	    bondIndices[v1][idx] = i;
	    ++neighbours[v1][MAX_DEGREE];

	    idx = neighbours[v2][MAX_DEGREE];
	    neighbours[v2][idx] = v1;
	    bondIndices[v2][idx] = i;
	    ++neighbours[v2][MAX_DEGREE];
	}

	// Currently, we ignore the Properties block.
	while (!reader.readLine().equals("M  END")); 

	// Data block:
	Pattern delim = Pattern.compile("\\s|,");
	// Each data item header must start with ">" and contain "<"; the loop ends at the first line
	// that is not such a header.
	line = reader.readLine();
	while (line.length() > 3 && line.startsWith(">") && line.indexOf("<") > -1) {
	    if (line.indexOf("<AD:") > -1) {
		// Atom descriptors:
		int idx = atomDescriptors.cols();
		// The column count taken before growing is the index of the new column.
		addAtomDescriptorDim(1);
		// The single line that follows holds one value per atom, split on whitespace or commas,
		// and it is read with an English locale so that "." is the decimal mark; too few values
		// make the Scanner throw.
		Scanner scanner = new Scanner(reader.readLine());
		scanner.useLocale(Locale.ENGLISH);
		scanner.useDelimiter(delim);
		for (int v = 0; v < numAtoms; ++v) atomDescriptors.set(v, idx, scanner.nextFloat());
		// This discards the blank line that ends the item.
		reader.readLine();
	    } else if (line.indexOf("<BD:") > -1) {
		// Bond descriptors:
		int idx = bondDescriptors.cols();
		// Same as for atoms, with one value per bond.
		addBondDescriptorDim(1);
		Scanner scanner = new Scanner(reader.readLine());
		scanner.useLocale(Locale.ENGLISH);
		scanner.useDelimiter(delim);
		for (int b = 0; b < numBonds; ++b) bondDescriptors.set(b, idx, scanner.nextFloat());
		reader.readLine();
	    } else {
		// Unknown data header: ignore everything until the next blank line.
		while (!reader.readLine().trim().equals(""));
	    }
	    line = reader.readLine();
	}
	// One blank line before the terminator is tolerated.
	if (line.length() == 0) line = reader.readLine();

	// The terminator is required; the line number goes in the message, and the offset is 0.
	if (!line.equals("$$$$")) throw new ParseException(String.format(
			"Expected molecule terminator ''$$$$'' in line %d, but did not encounter it",
			reader.getLineNumber()), 0);
    }

    /**
     * Copies the existing columns into a table num columns wider; numAtoms must already be set,
     * and the first call just allocates num columns.
     */
    private void addAtomDescriptorDim(int num) {
	if (atomDescriptors != null) {
	    final int newLength = atomDescriptors.cols() + num;
	    Array2Float newArray = new Array2Float(numAtoms, newLength);
	    for (int i = numAtoms; --i >= 0; ) {
		for (int j = atomDescriptors.cols(); --j >= 0; ) {
		    newArray.set(i, j, atomDescriptors.get(i, j));
		}
	    }
	    atomDescriptors = newArray;
	} else atomDescriptors = new Array2Float(numAtoms, num);
    }

    /**
     * Bond-side counterpart of addAtomDescriptorDim, sized by numBonds.
     */
    private void addBondDescriptorDim(int num) {
	if (bondDescriptors != null) {
	    final int newLength = bondDescriptors.cols() + num;
	    Array2Float newArray = new Array2Float(numBonds, newLength);
	    for (int i = numBonds; --i >= 0; ) {
		for (int j = bondDescriptors.cols(); --j >= 0; ) {
		    newArray.set(i, j, bondDescriptors.get(i, j));
		}
	    }
	    bondDescriptors = newArray;
	} else bondDescriptors = new Array2Float(numBonds, num);
    }

}
