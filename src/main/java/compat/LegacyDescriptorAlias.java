package compat;

/**
 * Deprecated alias whose library parent (k6.c_2) is not in this build; it exists only so the old name still resolves.
 */
@Deprecated
public final class LegacyDescriptorAlias {
}
