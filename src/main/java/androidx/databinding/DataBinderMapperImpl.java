// What the data binding compiler generates for the app: the runtime's entry mapper, merging the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Loads com.telnovan.customer.DataBinderMapperImpl by name on the first lookup (that file is not in the
        // build yet); once it is, this may become addMapper(new com.telnovan.customer.DataBinderMapperImpl()).
        addMapper("com.telnovan.customer");
    }
}
