/*
 * Holds integer identifiers for alpha, ttcIndex and a set of font and font-provider attributes, as
 * public static final fields that other code reads by name.
 */
package app.resources.attrs;

public final class AttrRes {
    /**
     * The values rise in field order, with gaps between some neighbours, such as between alpha and
     * font.
     */
    public static final int alpha = 2130837546;
    public static final int font = 2130837631;
    public static final int fontProviderAuthority = 2130837633;
    public static final int fontProviderCerts = 2130837634;
    public static final int fontProviderFetchStrategy = 2130837635;
    public static final int fontProviderFetchTimeout = 2130837636;
    public static final int fontProviderPackage = 2130837637;
    public static final int fontProviderQuery = 2130837638;
    public static final int fontStyle = 2130837639;
    public static final int fontVariationSettings = 2130837640;
    public static final int fontWeight = 2130837641;
    public static final int ttcIndex = 2130837782;
}
