// What the data binding compiler generates for the app: the runtime's entry mapper, merging the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telnovan.customer.DataBinderMapperImpl());
    }
}
