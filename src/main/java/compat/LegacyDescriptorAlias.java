package compat;

/**
 * Deprecated alias that adds nothing to k6.c_2; it exists only so the old name still resolves.
 */
@Deprecated
public final class LegacyDescriptorAlias extends k6.c_2 {
}
