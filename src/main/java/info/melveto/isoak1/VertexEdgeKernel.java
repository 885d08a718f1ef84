package info.melveto.isoak1;

/**
 * This class acts as a factory to create {@link IVertexEdgeKernel} instances.
 */
public enum VertexEdgeKernel {

    /**
     * numArgs is the length of the array that create expects; the kernel constructors check it
     * only through assertions.
     */
    NONE    (0, "none",	    "Always returns 1.") {
		public IVertexEdgeKernel create(float[] args) { return new VertexEdgeKernelNone(args); }
	},
    TOPOLOGY(0, "topol",    "Returns a value in [0,1] scaling linearly with the difference in the vertex degrees.") {
		public IVertexEdgeKernel create(float[] args) { return new VertexEdgeKernelTopologyV(args); }
	},
    DIRACV  (2, "diracv",   "Returns 1 if the atom descriptor (first parameter) matches with a given tolerance (second parameter), 0 otherwise.") {
		public IVertexEdgeKernel create(float[] args) { return new VertexEdgeKernelDiracV(args); }
	},
    DIRACE  (2, "dirace",   "Returns 1 if the bond descriptor (first parameter) matches with a given tolerance (second parameter), 0 otherwise.") {
		public IVertexEdgeKernel create(float[] args) { return new VertexEdgeKernelDiracE(args); }
	},
    EXPV    (2, "expv",	    "Returns exponential kernel on an atom descriptor (first parameter) with given standard deviation (second parameter).") {
		public IVertexEdgeKernel create(float[] args) { return new VertexEdgeKernelExpV(args); }
	},
    EXPE    (2, "expe",	    "Returns exponential kernel on a bond descriptor (first parameter) with given standard deviation (second parameter).") {
		public IVertexEdgeKernel create(float[] args) { return new VertexEdgeKernelExpE(args); }
	};


    /** Number of arguments required by the kernel. */
    private final int numArgs;

    /** Name used to reference the kernel when parsing or displaying arguments or analysis data. */
    private final String argName;

    /** Description to be displayed by a CLI application or so. */
    private final String description;


    VertexEdgeKernel(int numArgs, String argName, String description) {
	this.numArgs = numArgs; this.argName = argName; this.description = description; }

    public int numArgs()	{ return numArgs; }
    public String argName()	{ return argName; }
    public String description()	{ return description; }

    /**
     * This is a linear, case-sensitive match on argName, and unknown names throw.
     */
    public static VertexEdgeKernel fromString(String str) {
	for (VertexEdgeKernel vek : values()) if (vek.argName().equals(str)) return vek;
	throw new IllegalArgumentException("Unknown argument name for vertex or edge kernel.");
    }


    /** Creates a new kernel object of the given type. */
    public abstract IVertexEdgeKernel create(float[] args);

}
