// Stand-in for the androidx.databinding runtime's DataBinderMapper base class (not served on Maven Central):
// a mapper from layouts to bindings, with the mappers it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
