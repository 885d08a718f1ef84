package info.melveto.isoak1;

/**
 * A two-dimensional float array of fixed size, kept row by row in a single <code>float[]</code>.
 */
public class Array2Float {

    private final int rows;
    private final int cols;
    private final float[] data;

    public Array2Float(int rows, int cols) {
	this.rows = rows; this.cols = cols; data = new float[rows * cols]; }

    public int		rows()					{ return rows; }
    public int		cols()					{ return cols; }
    public int		elems()					{ return data.length; }

    public float	get(int row, int col)			{ return data[row * cols + col]; }
    /** Returns the <code>i</code>-th element in row-major order. */
    public float	get(int i)				{ return data[i]; }

    public void		set(int row, int col, float value)	{ data[row * cols + col] = value; }
}
