/*
 * Builds two strings at each call by concatenating ConstantStrings fragments in a fixed order, so
 * changing any fragment changes both strings.
 */
package app.db;

import altitude2.ConstantStrings;

/**
 * Strings assembled from fragments of ConstantStrings.
 */
public abstract class QueryStrings {
    /**
     * Starts with the static d() and C() fragments and then appends instance fragments, with b()
     * appended twice in a row. It ends with the same eight calls as buildSecondaryQuery: C, a, m,
     * e, j, y, B, x.
     */
    public static final String buildPrimaryQuery() {
        ConstantStrings strings = ConstantStrings.INSTANCE;
        return ConstantStrings.d() + ConstantStrings.C()
                + strings.j() + strings.m() + strings.b() + strings.b()
                + strings.y() + strings.x() + strings.n()
                + strings.j() + ConstantStrings.C() + strings.a() + strings.m() + strings.e()
                + strings.j() + strings.y() + strings.B() + strings.x();
    }

    /**
     * Shares its first three fragments, d(), C() and j(), with buildPrimaryQuery. It then adds q()
     * and v() before the common eight-call ending.
     */
    public static final String buildSecondaryQuery() {
        ConstantStrings strings = ConstantStrings.INSTANCE;
        return ConstantStrings.d() + ConstantStrings.C()
                + strings.j() + strings.q() + strings.v() + ConstantStrings.C()
                + strings.a() + strings.m() + strings.e() + strings.j()
                + strings.y() + strings.B() + strings.x();
    }
}
