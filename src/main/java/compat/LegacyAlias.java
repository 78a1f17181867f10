package compat;

/**
 * Deprecated alias whose library parent (l6.a_2) is not in this build; it exists only so the old name still resolves.
 */
@Deprecated
public final class LegacyAlias {
}
