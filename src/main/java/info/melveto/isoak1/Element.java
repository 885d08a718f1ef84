package info.melveto.isoak1;

import java.text.ParseException;

/**
 * The chemical elements, in order of their atomic numbers.
 */
public enum Element {
    H, He,
    Li, Be, B, C, N, O, F, Ne,
    Na, Mg, Al, Si, P, S, Cl, Ar,
    K, Ca, Sc, Ti, V, Cr, Mn, Fe, Co, Ni, Cu, Zn, Ga, Ge, As, Se, Br, Kr,
    Rb, Sr, Y, Zr, Nb, Mo, Tc, Ru, Rh, Pd, Ag, Cd, In, Sn, Sb, Te, I, Xe,
    Cs, Ba, La, Ce, Pr, Nd, Pm, Sm, Eu, Gd, Tb, Dy, Ho, Er, Tm, Yb, Lu,
    Hf, Ta, W, Re, Os, Ir, Pt, Au, Hg, Tl, Pb, Bi, Po, At, Rn,
    Fr, Ra, Ac, Th, Pa, U, Np, Pu, Am, Cm, Bk, Cf, Es, Fm, Md, No, Lr,
    Rf, Db, Sg, Bh, Hs, Mt, Ds, Rg, Cn, Nh, Fl, Mc, Lv, Ts, Og;

    public int atomicNumber() { return ordinal() + 1; }

    /**
     * Returns the element of a symbol such as "C " or "Cl"; one-letter symbols may be padded with a space.
     */
    public static Element fromString(String symbol) throws ParseException {
	try {
	    return valueOf(symbol.trim());
	} catch (IllegalArgumentException e) {
	    throw new ParseException(String.format("Unknown element symbol '%s'.", symbol.trim()), 0);
	}
    }
}
