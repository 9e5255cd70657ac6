// Stand-in for androidx.databinding:databinding-runtime's DataBinderMapper (not served here): only the member that the
// app's DataBinderMapperImpl overrides. The app uses no data binding.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
