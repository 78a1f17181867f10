package compat;

/**
 * Deprecated alias that adds nothing to l6.a_2; it exists only so the old name still resolves.
 */
@Deprecated
public final class LegacyAlias extends l6.a_2 {
}
