// Stand-in for the androidx.databinding library's androidx.databinding.library.baseAdapters.DataBinderMapperImpl
// (not served on Maven Central): the base adapters' mapper, which holds no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
