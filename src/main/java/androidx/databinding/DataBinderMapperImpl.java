package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: it hands on to the app's own mapper, as the data
 * binding compiler's output would.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.aspdemo.DataBinderMapperImpl());
  }
}
