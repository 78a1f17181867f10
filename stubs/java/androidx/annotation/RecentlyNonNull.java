// Stand-in for androidx.annotation.RecentlyNonNull (Play services' marker for recently annotated non-null API; not in the served annotation jar).
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface RecentlyNonNull {
}
