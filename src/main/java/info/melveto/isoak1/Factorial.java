package info.melveto.isoak1;

public class Factorial {

    /** Returns n! as an int, so n must not exceed 12. */
    public static int factorial(int n) {
	int result = 1;
	for (int i = 2; i <= n; ++i) result *= i;
	return result;
    }
}
