package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this name (normally generated): it
 * merges the modules' hand-written mappers, which bring in their own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galmera.cloud.merchants.merchant.DataBinderMapperImpl());
    addMapper(new com.galmera.cloud.merchants.user.DataBinderMapperImpl());
  }
}
