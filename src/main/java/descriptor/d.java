package descriptor;

/**
 * Fixes the second type parameter of a_2 to e_2.
 */
public interface d<T> extends a_2<T, e_2> {
}
